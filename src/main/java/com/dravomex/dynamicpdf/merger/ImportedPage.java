/*
 * Copies one page of an existing file into a new document as a form XObject. The constructor sizes
 * the new page from the source page's boxes and adds an element that paints the form. drawEntries
 * writes the page's boxes and rotation, and drawResources names the form under the name the
 * element paints. drawForm is handed to the writer as the code that writes the form's stream,
 * together with the source page's resources. The boxes are read again from the source each time
 * they are needed.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Dimensions;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import java.io.ByteArrayOutputStream;

/**
 * A page of an existing PDF file as a page of a new Document: its boxes and rotation, and its content drawn first
 * (a form XObject holding the page's content and resources), under any elements added to it.
 */
public class ImportedPage extends Page {
    private static final int CONTENTS = PdfName.idOf("Contents");
    private static final int FILTER = PdfName.idOf("Filter");
    private static final int DECODE_PARMS = PdfName.idOf("DecodeParms");
    /**
     * The resource name of the form. The element's Do and the XObject dictionary in drawResources
     * must use the same name, or the page would paint a name its resources don't define.
     */
    private static final String formName = "Page";
    private final PdfDocument document;
    private final PageSource source;

    /** The page with that number (from 1) of the document. */
    public ImportedPage(PdfDocument document, int pageNumber) {
        // super must come first, so the page is looked up here and again below. An out-of-range
        // pageNumber throws MergerException from getPage before any field is set.
        super(boxes(document.getPage(pageNumber), document).build());
        this.document = document;
        this.source = document.getPage(pageNumber);
        getElements().add(new PageElement() {
            @Override
            public void draw(PageWriter writer) {
                // Saves and restores the graphics state around painting the form, so whatever
                // state the imported content leaves behind does not reach elements drawn after it.
                writer.write_q_();
                writer.write_Do(formName);
                writer.write_Q();
            }
        });
    }

    private static PageBoxSet boxes(PageSource page, PdfDocument document) {
        PageBoxSet boxes = page.getPageBoxes(document.getSource());
        boxes.ensureDefaults();
        return boxes;
    }

    @Override
    public void drawEntries(DocumentWriter writer) {
        PageBoxSet boxes = boxes(source, document);
        writer.writeName("MediaBox");
        drawBox(writer, boxes.selectBox(OptionEnum.ZERO));
        writer.writeName("CropBox");
        drawBox(writer, boxes.selectBox(OptionEnum.ONE));
        // Rotate is written only when the source rotation is not 0, which is the value a page
        // without the entry has.
        if (source.getRotation(document.getSource()) != 0) {
            writer.writeName("Rotate");
            writer.writeNumber(source.getRotation(document.getSource()));
        }
    }

    @Override
    public void drawResources(DocumentWriter writer) {
        writer.writeName("XObject");
        writer.writeDictionaryOpen();
        writer.writeName(formName);
        // reserveObjects is given drawForm as the code that writes the form, and the reference
        // written here points at that object.
        writer.writeReference(writer.reserveObjects(this, 1, this::drawForm));
        writer.writeDictionaryClose();
    }

    /** Writes the form that holds the page's content: one stream as it is, or several decoded and joined. */
    private void drawForm(DocumentWriter writer) {
        // Contents may be a stream, an array of streams or missing; a reference is resolved first.
        PdfObject contents = source.getDictionary().get(CONTENTS);
        contents = contents == null ? null : contents.resolve(document.getSource());
        PdfStream single = contents instanceof PdfStream ? (PdfStream) contents : null;
        byte[] data;
        if (single != null) {
            // A single stream is copied with its bytes still encoded, which is why its Filter and
            // DecodeParms are copied into the form below.
            data = single.getRawData();
        } else {
            // Several streams are decoded before joining, because each can have its own filter and
            // the form can name only one. A newline after each part keeps its last token from
            // running into the next part's first. Array items that aren't streams are skipped, and
            // missing Contents gives an empty stream of length 0.
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (int i = 0; contents instanceof PdfArray && i < ((PdfArray) contents).size(); i++) {
                PdfObject part = ((PdfArray) contents).get(i).resolve(document.getSource());
                if (part instanceof PdfStream) {
                    joined.writeBytes(((PdfStream) part).getDecodedData());
                    joined.write('\n');
                }
            }
            data = joined.toByteArray();
        }
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName("Type");
        writer.writeName("XObject");
        writer.writeName("Subtype");
        writer.writeName("Form");
        writer.writeName("BBox");
        // BBox uses the same box option as MediaBox in drawEntries.
        drawBox(writer, boxes(source, document).selectBox(OptionEnum.ZERO));
        // getResources yields what the page names for its content, including resources it inherits
        // from a page tree node.
        PageResources resources = source.getResources(document.getSource());
        if (resources != null) {
            writer.writeName("Resources");
            resources.getDictionary().draw(writer);
        }
        // Filter is copied only for the single raw stream; joined data is already decoded and gets
        // none.
        if (single != null && single.get(FILTER) != null) {
            writer.writeName("Filter");
            single.get(FILTER).draw(writer);
            if (single.get(DECODE_PARMS) != null) {
                writer.writeName("DecodeParms");
                single.get(DECODE_PARMS).draw(writer);
            }
        }
        writer.writeName("Length");
        // Length is the byte count of data as it is written: the encoded bytes for one stream, the
        // decoded joined bytes otherwise.
        writer.writeNumber(data.length);
        writer.writeDictionaryClose();
        writer.writeStream(data, 0, data.length);
        writer.writeEndObject();
    }

    /** Writes a box as PDF writes it: [left bottom right top], y upwards. */
    private static void drawBox(DocumentWriter writer, Dimensions box) {
        writer.writeArrayOpen();
        writer.writeNumber(box.getLeft());
        writer.writeNumber(box.getTop());
        writer.writeNumber(box.getRight());
        writer.writeNumber(box.getBottom());
        writer.writeArrayClose();
    }
}
