/*
 * Base of what a page holds. Subclasses draw into a PageWriter and may override the tagging
 * defaults (no tag, element type 0) and the layout hooks, which do nothing here.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;

/** Something placed on a page: it draws itself into the page's content. */
public abstract class PageElement {
    public abstract void draw(PageWriter writer);

    /** Whether the element can carry a tag of a tagged PDF's structure (TaggablePageElement). */
    public boolean isTaggable() {
        // False by default, so an element takes part in tagging only if it overrides this.
        return false;
    }

    /** The kind of element, which chooses the structure type of its tag: 0 where it has none. */
    public byte getElementType() {
        return 0;
    }

    /** Called when a change of the given kinds needs the element laid out again; nothing to do here. */
    protected void onLayoutChanged(long changes) {
    }

    /** Sets the id by which a layout knows the element; the elements here keep none. */
    protected void setElementId(long id) {
    }
}
