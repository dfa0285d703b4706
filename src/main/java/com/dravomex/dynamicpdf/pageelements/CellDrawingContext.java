/*
 * Shares a table's writer and a mutable position among the table's cell drawing; x and y start at
 * 0 until set.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/** What a table's cells are drawn with: the writer, the table, and the top left corner of the next cell. */
public class CellDrawingContext {
    private final Table table;
    private final PageWriter writer;
    private float x;
    private float y;

    CellDrawingContext(Table table, PageWriter writer) {
        this.table = table;
        this.writer = writer;
    }

    /** The x of the next cell. */
    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    /** The y of the row's top. */
    public float getY() {
        return y;
    }

    /**
     * Unlike setX, only code in this package can move the row top.
     */
    void setY(float y) {
        this.y = y;
    }

    public PageWriter getWriter() {
        return writer;
    }

    public Table getTable() {
        return table;
    }
}
