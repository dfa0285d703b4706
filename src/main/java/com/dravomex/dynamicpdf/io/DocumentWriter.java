/*
 * Builds the whole file in memory and copies it to the output only at the end. draw first renders
 * every page into its own PageWriter, then writes objects in a fixed order, recording each
 * object's byte offset for the cross-reference table. Fonts, the form and widgets need their
 * numbers before they are written, so they get them from reserveObjects along with a drawer that
 * writes them after the pages. Drawers run in reservation order, so each must write exactly as
 * many objects as it reserved, or later numbers and offsets stop matching. With Security, strings
 * and streams pass through the current encrypter, which is dropped before the encryption
 * dictionary is written.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.Section;
import com.dravomex.dynamicpdf.Security;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Writes a Document as a PDF file: the catalog (object 1), the page tree (2), the document information (3), each
 * page followed by its content stream, the objects the pages use (fonts, imported objects, the form and its
 * fields' widgets) in the order they were first used, then the cross-reference table and the trailer.
 */
public class DocumentWriter {
    private final Document document;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /** The byte offset of each object written, object n at index n - 1. */
    private final List<Integer> offsets = new ArrayList<>();
    /** The first number of the objects reserved for each font or other object the pages use. */
    private final Map<Object, Integer> reserved = new IdentityHashMap<>();
    /** What writes the reserved objects, in the order of their numbers. */
    private final List<Consumer<DocumentWriter>> pending = new ArrayList<>();
    /**
     * The number the next reservation gets, starting just after the page objects.
     */
    private int nextObject;
    /** Encrypts strings and streams where the document has security. */
    private Encrypter encrypter;
    private int pageIndex;
    private int elementCount;
    /**
     * Counter for marked content ids, advanced by StructureElement.writeBegin.
     */
    private int markedContentId;

    public DocumentWriter(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }

    public void draw(OutputStream out) throws IOException {
        List<Page> pages = document.getPages();
        // Objects 1 to 3 are the catalog, page tree and info, and page i is 4 + 2i with its
        // content stream at 5 + 2i; with 3 pages, reservations start at 10.
        nextObject = 4 + 2 * pages.size();
        Security security = document.getSecurity();
        byte[] documentId = null;
        if (security != null) {
            // The identifier is the hexadecimal digits of the time XOR the document's identity
            // hash, padded with '0' characters and cut to 16 bytes; "1f3a" becomes
            // "1f3a000000000000".
            documentId = Arrays.copyOf(Long.toString(System.nanoTime() ^ System.identityHashCode(document), 16)
                .concat("0000000000000000").getBytes(StandardCharsets.ISO_8859_1), 16);
            // Set before the first object is begun, so every string and stream from the catalog on
            // goes through it.
            encrypter = security.getEncrypter(documentId);
        }
        List<PageWriter> writers = new ArrayList<>();
        List<PageContext> fields = new ArrayList<>();
        for (Page page : pages) {
            // Marked content ids restart at 0 on each page.
            markedContentId = 0;
            PageWriter writer = new PageWriter(page, this);
            page.getDimensions().writeHeader(writer);
            page.getElements().draw(writer);
            page.getDimensions().writeFooter(writer);
            for (PageContext field : writer.getFields()) {
                // Each field is painted once here, before any object is written, and kept for the
                // form's /Fields.
                field.paint(this);
                fields.add(field);
            }
            writers.add(writer);
            pageIndex++;
        }
        // The four characters above 127 on the second line mark the file as binary.
        write("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        writeBeginObject();
        writeDictionaryOpen();
        writeName("Type");
        writeName("Catalog");
        writeName("Pages");
        writeReference(2);
        if (!fields.isEmpty()) {
            writeName("AcroForm");
            // The form is reserved while the catalog is written, so it is the first reservation
            // (object 10 with 3 pages). Its drawer runs after the pages, once every widget has its
            // number.
            writeReference(reserveObjects(document.getForm(), 1, w -> w.drawForm(fields)));
        }
        writeDictionaryClose();
        writeEndObject();

        writeBeginObject();
        writeDictionaryOpen();
        writeName("Type");
        writeName("Pages");
        writeName("Kids");
        writeArrayOpen();
        for (int i = 0; i < pages.size(); i++) {
            // These match the numbers the page loop below writes at, as long as nothing else is
            // begun between the info object and the pages.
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

        for (int p = 0; p < pages.size(); p++) {
            Page page = pages.get(p);
            PageWriter writer = writers.get(p);
            byte[] content = writer.toByteArray();

            writeBeginObject();
            // Right after writeBeginObject, offsets.size() is this page's own number, which the
            // widgets' /P refers back to.
            int pageObject = offsets.size();
            writeDictionaryOpen();
            writeName("Type");
            writeName("Page");
            writeName("Parent");
            writeReference(2);
            page.drawEntries(this);
            writeName("Resources");
            writeDictionaryOpen();
            // Page fonts are named F0, F1 and on in the PageWriter's order, and each font's
            // objects are reserved on its first use anywhere in the document.
            writeFonts(writer.getFonts().size(), writer.getFonts()::get);
            page.drawResources(this);
            writeDictionaryClose();
            if (!writer.getFields().isEmpty()) {
                writeName("Annots");
                writeArrayOpen();
                for (PageContext field : writer.getFields()) {
                    // Two objects per field, the widget and its appearance stream; a field seen
                    // again keeps its first numbers.
                    writeReference(reserveObjects(field, 2, w -> w.drawWidget(field, pageObject)));
                }
                writeArrayClose();
            }
            writeName("Contents");
            // The content stream is the object begun right after this one.
            writeReference(offsets.size() + 1);
            writeDictionaryClose();
            writeEndObject();

            writeBeginObject();
            writeDictionaryOpen();
            writeName("Length");
            // The length before encryption; RC4, the cipher Security chooses, keeps it unchanged.
            writeNumber(content.length);
            writeDictionaryClose();
            writeStream(content, 0, content.length);
            writeEndObject();
        }

        for (int i = 0; i < pending.size(); i++) {  // what they write may reserve more
            pending.get(i).accept(this);
        }
        if (security != null) {
            // Dropped so the encryption dictionary's own strings go out as they are and
            // writeBeginObject resets no encrypter.
            encrypter = null;
            writeBeginObject();
            security.draw(this, documentId);
            writeEndObject();
        }

        // The table's offset, written after startxref.
        int xref = buffer.size();
        // Entry 0 heads the free list, and object n's entry is line n; this holds only because
        // objects were begun in number order.
        write("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each offset is ten zero-padded digits, so 1234 becomes 0000001234; Locale.ROOT keeps
            // the digits ASCII.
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
        if (security != null) {
            writeName("Encrypt");
            // The encryption dictionary was the last object begun, so its number is the count of
            // objects.
            writeReference(offsets.size());
            writeName("ID");
            writeArrayOpen();
            // The same identifier twice, the one the file key was derived from.
            writeHexText(documentId);
            writeHexText(documentId);
            writeArrayClose();
        }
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
        // Always null.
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

    /** Starts the next object, numbered from 1 in the order written. */
    public void writeBeginObject() {
        // The offset is taken before the header, so it points at "n 0 obj".
        offsets.add(buffer.size());
        write(offsets.size() + " 0 obj\n");
        if (encrypter != null) {
            // The encrypter learns the new object's number before any of its strings or streams
            // are written.
            encrypter.reset(offsets.size());
        }
    }

    /**
     * The number of the first of count objects that the key (a font, an imported object) is written as after the
     * pages, by the drawer; reserved on the key's first use.
     */
    public int reserveObjects(Object key, int count, Consumer<DocumentWriter> drawer) {
        // Repeat calls with the same key return the first number and ignore the new count and
        // drawer.
        Integer number = reserved.get(key);
        if (number == null) {
            number = nextObject;
            // With nextObject at 10 and count 2, this key gets 10 and the next reservation 12.
            nextObject += count;
            reserved.put(key, number);
            pending.add(drawer);
        }
        return number;
    }

    /** The number of the object that many objects after the one begun last. */
    public int getObjectNumber(int offset) {
        // getObjectNumber(0) is the object begun last; getObjectNumber(1) is the next to be begun.
        return offsets.size() + offset;
    }

    public void writeEndObject() {
        write("\nendobj\n");
    }

    public void writeName(byte[] name) {
        write("/" + new String(name, StandardCharsets.ISO_8859_1) + " ");
    }

    /** Writes the one-letter name of that character code. */
    public void writeName(byte name) {
        // 'T' gives "/T ".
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

    public void writeNumber1() {
        write("1 ");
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

    /**
     * Writes a text string: as Latin-1 bytes where every character is one, else as UTF-16 with its byte order mark;
     * no text (null) as the empty string.
     */
    public void writeText(String text) {
        if (text == null) {
            text = "";
        }
        if (encrypter != null) {
            // Each UTF-16 unit below 256 counts as Latin-1.
            boolean latin = text.chars().allMatch(c -> c < 256);
            // Java's UTF-16 charset writes a big-endian byte order mark first.
            byte[] bytes = text.getBytes(latin ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16);
            writeHexText(encrypter.encrypt(bytes));
            return;
        }
        StringBuilder literal = new StringBuilder();
        if (text.chars().allMatch(c -> c < 256)) {
            literal.append('(');
            // Each character code is handed to OperatorWriter.appendLiteral to build the literal.
            text.chars().forEach(c -> OperatorWriter.appendLiteral(literal, c));
            literal.append(") ");
        } else {
            literal.append("<FEFF");
            // "€" (U+20AC) is written as <FEFF20AC>; characters beyond U+FFFF go out as their two
            // surrogate units.
            text.chars().forEach(c -> literal.append(String.format("%04X", c)));
            literal.append("> ");
        }
        write(literal.toString());
    }

    /** Writes a string of bytes as a literal, or encrypted in hexadecimal. */
    public void writeText(byte[] text) {
        if (encrypter != null) {
            writeHexText(encrypter.encrypt(text));
            return;
        }
        StringBuilder literal = new StringBuilder("(");
        for (byte b : text) {
            // Masking with 0xFF keeps bytes above 127 from becoming negative codes.
            OperatorWriter.appendLiteral(literal, b & 0xFF);
        }
        write(literal.append(") ").toString());
    }

    /** Writes bytes of PDF syntax (a token read from a file) as they are, then a space. */
    public void writeTextRawWithoutEncryption(byte[] data, int offset, int length) {
        // Goes straight to the buffer, bypassing the encrypter even when one is set.
        buffer.write(data, offset, length);
        write(" ");
    }

    /** Writes a string of bytes in hexadecimal as it is. */
    public void writeHexText(byte[] text) {
        StringBuilder hex = new StringBuilder("<");
        for (byte b : text) {
            // A byte of -1 becomes "FF".
            hex.append(String.format("%02X", b & 0xFF));
        }
        write(hex.append("> ").toString());
    }

    /** Writes the data of a stream object (encrypted where the document has security), after its dictionary. */
    public void writeStream(byte[] data, int offset, int length) {
        write("\nstream\n");
        if (encrypter != null) {
            // Only the given range is encrypted; the copy starts at offset, so offset drops to 0
            // for the write below.
            data = encrypter.encrypt(Arrays.copyOfRange(data, offset, offset + length));
            offset = 0;
        }
        buffer.write(data, offset, length);
        write("\nendstream");
    }

    /** Writes the form: its fields and the fonts their default appearances name. */
    private void drawForm(List<PageContext> fields) {
        // Written as the form's single reserved object.
        writeBeginObject();
        writeDictionaryOpen();
        writeName("Fields");
        writeArrayOpen();
        for (PageContext field : fields) {
            // Every field here came through draw's fields list, and its page's /Annots reserved
            // its widget, so the lookup finds a number.
            writeReference(reserved.get(field));  // reserved by the page's /Annots
        }
        writeArrayClose();
        writeName("DR");
        writeDictionaryOpen();
        // The form's font list becomes /DR, and those fonts are reserved just like page fonts.
        writeFonts(document.getForm().getFontList().size(), document.getForm().getFontList()::get);
        writeDictionaryClose();
        writeDictionaryClose();
        writeEndObject();
    }

    /** Writes a field's widget (its field dictionary too) and its appearance, a form XObject. */
    private void drawWidget(PageContext field, int pageObject) {
        float[] rectangle = field.getRectangle();
        writeBeginObject();
        writeDictionaryOpen();
        writeName("Type");
        writeName("Annot");
        writeName("Subtype");
        writeName("Widget");
        writeName("Rect");
        writeArrayOpen();
        for (float value : rectangle) {
            writeNumber(value);
        }
        writeArrayClose();
        writeName("P");
        writeReference(pageObject);
        writeName("F");
        writeNumber(4);
        // The field writes its own entries into this widget dictionary, so field and widget share
        // one object.
        field.getField().draw(this);
        writeName("AP");
        writeDictionaryOpen();
        writeName("N");
        // The appearance is the second of the two reserved objects, begun right after this one.
        writeReference(getObjectNumber(1));
        writeDictionaryClose();
        writeDictionaryClose();
        writeEndObject();

        FormFieldPainter appearance = field.getAppearance();
        byte[] content = appearance.toByteArray();
        writeBeginObject();
        writeDictionaryOpen();
        writeName("Type");
        writeName("XObject");
        writeName("Subtype");
        writeName("Form");
        writeName("BBox");
        writeArrayOpen();
        writeNumber0();
        writeNumber0();
        // The box starts at the origin with the rectangle's width and height, taking its corners
        // as lower-left then upper-right; [100 200 250 220] gives [0 0 150 20].
        writeNumber(rectangle[2] - rectangle[0]);
        writeNumber(rectangle[3] - rectangle[1]);
        writeArrayClose();
        writeName("Resources");
        writeDictionaryOpen();
        writeFonts(appearance.getFonts().size(), appearance.getFonts()::get);
        writeDictionaryClose();
        writeName("Length");
        writeNumber(content.length);
        writeDictionaryClose();
        writeStream(content, 0, content.length);
        writeEndObject();
    }

    /** Writes a /Font resource dictionary: font i as F<i>. */
    private void writeFonts(int count, java.util.function.IntFunction<Font> fonts) {
        writeName("Font");
        writeDictionaryOpen();
        for (int i = 0; i < count; i++) {
            Font font = fonts.apply(i);
            writeName("F" + i);
            // The font's drawer writes getRequiredPdfObjects objects, and the reference points at
            // the first of them.
            writeReference(reserveObjects(font, font.getRequiredPdfObjects(), font::draw));
        }
        writeDictionaryClose();
    }

    private void writeInfo(String key, String value) {
        // A null value leaves its key out.
        if (value != null) {
            writeName(key);
            writeText(value);
        }
    }

    private void write(String text) {
        // One byte per character, as ISO-8859-1; characters outside it become the charset's
        // replacement byte.
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        buffer.write(bytes, 0, bytes.length);
    }
}
