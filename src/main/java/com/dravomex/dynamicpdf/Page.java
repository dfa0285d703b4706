/*
 * Pairs fixed page dimensions with a Group of elements. The writer asks the page for its media box
 * entry and for extra resources, of which it adds none.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.pageelements.Group;

/** A page of a Document: its size and margins, and the elements placed on it. */
public class Page {
    private final PageDimensions dimensions;
    private final Group elements = new Group();

    public Page(PageSize size, PageOrientation orientation, float margin) {
        // Size, orientation and margin fix the edge and body once; the dimensions object is never
        // replaced.
        dimensions = new PageDimensions(size, orientation, margin);
    }

    protected Page(PageDimensions dimensions) {
        this.dimensions = dimensions;
    }

    public PageDimensions getDimensions() {
        return dimensions;
    }

    public Group getElements() {
        return elements;
    }

    /** Writes the page dictionary's entries about the page's area: its media box. */
    public void drawEntries(DocumentWriter writer) {
        writer.writeName("MediaBox");
        writer.writeArrayOpen();
        // The box always starts at 0, 0 and takes only the edge's size: a 595 by 842 edge writes
        // [0 0 595 842].
        writer.writeNumber0();
        writer.writeNumber0();
        writer.writeNumber(dimensions.getEdge().getWidth());
        writer.writeNumber(dimensions.getEdge().getHeight());
        writer.writeArrayClose();
    }

    /** Writes the page's resources other than the fonts its elements use: none. */
    public void drawResources(DocumentWriter writer) {
    }
}
