/*
 * Collects a page's content-stream operators, the fonts they use and the form fields placed on it.
 * Fonts are named F0, F1 and so on in order of first use. Fields become PageContext entries whose
 * rectangles are converted to PDF coordinates at placement. Document, page number and structure
 * lookups go through the DocumentWriter given at construction.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.forms.FormField;
import java.util.ArrayList;
import java.util.List;

/** Writes the content of a page and keeps the fonts it uses: font i is the resource named F<i>. */
public class PageWriter extends OperatorWriter {
    private final List<Font> fonts = new ArrayList<>();
    private final List<PageContext> fields = new ArrayList<>();
    private final Page page;
    private final DocumentWriter documentWriter;

    public PageWriter(Page page) {
        // Leaves the document writer null, so getDocument, getPageNumber and getParentElement
        // throw NullPointerException on a writer built this way.
        this(page, null);
    }

    /** Writes the page that documentWriter is writing now. */
    public PageWriter(Page page, DocumentWriter documentWriter) {
        super(page.getDimensions());
        this.page = page;
        this.documentWriter = documentWriter;
    }

    public DocumentWriter getDocumentWriter() {
        return documentWriter;
    }

    public Document getDocument() {
        return documentWriter.getDocument();
    }

    /** The number of the page in the document, from 1. */
    public int getPageNumber() {
        // The document writer's page index counts from 0, so adding 1 gives the number counting
        // from 1.
        return documentWriter.getPageIndex() + 1;
    }

    /** The structure element that the elements drawn here belong to: the document's root. */
    public StructureElement getParentElement() {
        return getDocument().getStructureRoot();
    }

    /** Places a form field's widget with its top left corner at x, y in the page body. */
    public void addField(FormField field, float x, float y, float width, float height) {
        AreaDimensions area = page.getDimensions();
        // Top left and size become a PDF rectangle. The bottom is the converted y + height, the
        // top is the converted y, and the right edge is the converted x + width.
        fields.add(new PageContext(field, area.toPdfX(x), area.toPdfY(y + height), area.toPdfX(x + width), area.toPdfY(y)));
    }

    List<PageContext> getFields() {
        return fields;
    }

    public List<Font> getFonts() {
        return fonts;
    }

    @Override
    protected String getFontResource(Font font) {
        // Reuses a font's earlier index, so a repeated font keeps its first name, as in
        // FormFieldPainter.
        if (!fonts.contains(font)) {
            fonts.add(font);
        }
        return "F" + fonts.indexOf(font);
    }
}
