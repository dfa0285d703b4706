package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.Section;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Writes a Document as a PDF file: the catalog (object 1), the page tree (2), the document information (3), each
 * page followed by its content stream, the fonts the pages use, then the cross-reference table and the trailer.
 */
public class DocumentWriter {
    private final Document document;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /** The byte offset of each object written, object n at index n - 1. */
    private final List<Integer> offsets = new ArrayList<>();
    private final List<Font> fonts = new ArrayList<>();
    private int pageIndex;
    private int elementCount;
    private int markedContentId;

    public DocumentWriter(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }

    public void draw(OutputStream out) throws IOException {
        List<Page> pages = document.getPages();
        int firstFont = 4 + 2 * pages.size();
        write("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        writeBeginObject();
        writeDictionaryOpen();
        writeName("Type");
        writeName("Catalog");
        writeName("Pages");
        writeReference(2);
        writeDictionaryClose();
        writeEndObject();

        writeBeginObject();
        writeDictionaryOpen();
        writeName("Type");
        writeName("Pages");
        writeName("Kids");
        writeArrayOpen();
        for (int i = 0; i < pages.size(); i++) {
            writeReference(4 + 2 * i);
        }
        writeArrayClose();
        writeName("Count");
        writeNumber(pages.size());
        writeDictionaryClose();
        writeEndObject();

        writeBeginObject();
        writeDictionaryOpen();
        writeInfo("Creator", document.getCreator());
        writeInfo("Author", document.getAuthor());
        writeInfo("Title", document.getTitle());
        writeDictionaryClose();
        writeEndObject();

        for (Page page : pages) {
            markedContentId = 0;
            PageWriter writer = new PageWriter(page, this);
            page.getDimensions().writeHeader(writer);
            page.getElements().draw(writer);
            page.getDimensions().writeFooter(writer);
            byte[] content = writer.toByteArray();

            writeBeginObject();
            writeDictionaryOpen();
            writeName("Type");
            writeName("Page");
            writeName("Parent");
            writeReference(2);
            writeName("MediaBox");
            writeArrayOpen();
            writeNumber0();
            writeNumber0();
            writeNumber(page.getDimensions().getEdge().getWidth());
            writeNumber(page.getDimensions().getEdge().getHeight());
            writeArrayClose();
            writeName("Resources");
            writeDictionaryOpen();
            writeName("Font");
            writeDictionaryOpen();
            for (int i = 0; i < writer.getFonts().size(); i++) {
                Font font = writer.getFonts().get(i);
                if (!fonts.contains(font)) {
                    fonts.add(font);
                }
                writeName("F" + i);
                writeReference(firstFont + fonts.indexOf(font));
            }
            writeDictionaryClose();
            writeDictionaryClose();
            writeName("Contents");
            writeReference(offsets.size() + 1);
            writeDictionaryClose();
            writeEndObject();

            writeBeginObject();
            writeDictionaryOpen();
            writeName("Length");
            writeNumber(content.length);
            writeDictionaryClose();
            write("\nstream\n");
            buffer.write(content, 0, content.length);
            write("\nendstream");
            writeEndObject();
            pageIndex++;
        }

        for (Font font : fonts) {
            writeBeginObject();
            font.draw(this);
            writeEndObject();
        }

        int xref = buffer.size();
        write("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            write(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        write("trailer\n");
        writeDictionaryOpen();
        writeName("Size");
        writeNumber(offsets.size() + 1);
        writeName("Root");
        writeReference(1);
        writeName("Info");
        writeReference(3);
        writeDictionaryClose();
        write("\nstartxref\n" + xref + "\n%%EOF\n");
        buffer.writeTo(out);
    }

    /** The index of the page being written, from 0. */
    public int getPageIndex() {
        return pageIndex;
    }

    /** The section that the page being written is in: none, the document has no sections. */
    public Section getCurrentSection() {
        return null;
    }

    /** The number of structure elements begun so far. */
    public int getElementCount() {
        return elementCount;
    }

    public void setElementCount(int count) {
        elementCount = count;
    }

    /** The id that the next marked content of the page takes. */
    public int getMarkedContentId() {
        return markedContentId;
    }

    public void setMarkedContentId(int id) {
        markedContentId = id;
    }

    /** The same as getMarkedContentId. */
    public int getMarkedContentCount() {
        return getMarkedContentId();
    }

    /** The same as setMarkedContentId. */
    public void setMarkedContentCount(int count) {
        setMarkedContentId(count);
    }

    /** Starts the next object, numbered from 1 in the order written. */
    public void writeBeginObject() {
        offsets.add(buffer.size());
        write(offsets.size() + " 0 obj\n");
    }

    public void writeEndObject() {
        write("\nendobj\n");
    }

    public void writeName(byte[] name) {
        write("/" + new String(name, StandardCharsets.ISO_8859_1) + " ");
    }

    /** Writes the one-letter name of that character code. */
    public void writeName(byte name) {
        write("/" + (char) name + " ");
    }

    public void writeName(String name) {
        write("/" + name + " ");
    }

    public void writeNumber(int number) {
        write(number + " ");
    }

    public void writeNumber(float number) {
        write(OperatorWriter.number(number) + " ");
    }

    public void writeNumber0() {
        write("0 ");
    }

    public void writeReference(int objectNumber) {
        write(objectNumber + " 0 R ");
    }

    public void writeArrayOpen() {
        write("[ ");
    }

    public void writeArrayClose() {
        write("] ");
    }

    public void writeDictionaryOpen() {
        write("<< ");
    }

    public void writeDictionaryClose() {
        write(">> ");
    }

    /** Writes a text string: as Latin-1 bytes where every character is one, else as UTF-16 with its byte order mark. */
    public void writeText(String text) {
        StringBuilder literal = new StringBuilder();
        if (text.chars().allMatch(c -> c < 256)) {
            literal.append('(');
            text.chars().forEach(c -> OperatorWriter.appendLiteral(literal, c));
            literal.append(") ");
        } else {
            literal.append("<FEFF");
            text.chars().forEach(c -> literal.append(String.format("%04X", c)));
            literal.append("> ");
        }
        write(literal.toString());
    }

    private void writeInfo(String key, String value) {
        if (value != null) {
            writeName(key);
            writeText(value);
        }
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        buffer.write(bytes, 0, bytes.length);
    }
}
