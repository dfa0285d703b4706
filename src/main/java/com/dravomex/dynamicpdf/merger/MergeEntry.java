/*
 * Records one marked-content kid of a structure element. The page reference and the content it
 * came from are fixed at construction; marked, order and index are set afterwards through the
 * setters or the package-visible fields.
 */
package com.dravomex.dynamicpdf.merger;

/**
 * Marked content that a structure element holds: a marked-content id (order) on a page, given as a number or in a
 * marked-content reference dictionary; marked when it is in a stream of its own (/Stm) rather than the page's.
 */
class MergeEntry {
    final PdfReference page;
    final Object content;
    boolean marked;
    int order;
    int index;

    MergeEntry(PdfReference page, Object content) {
        this.page = page;
        this.content = content;
    }

    void setMarked(boolean marked) {
        this.marked = marked;
    }

    void setOrder(int order) {
        this.order = order;
    }

    /** Its place among its element's kids. */
    void setIndex(int index) {
        this.index = index;
    }
}
