package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;

/** Something placed on a page: it draws itself into the page's content. */
public abstract class PageElement {
    public abstract void draw(PageWriter writer);
}
