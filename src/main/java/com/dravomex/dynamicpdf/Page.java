package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.Group;

/** A page of a Document: its size and margins, and the elements placed on it. */
public class Page {
    private final PageDimensions dimensions;
    private final Group elements = new Group();

    public Page(PageSize size, PageOrientation orientation, float margin) {
        dimensions = new PageDimensions(size, orientation, margin);
    }

    public PageDimensions getDimensions() {
        return dimensions;
    }

    public Group getElements() {
        return elements;
    }
}
