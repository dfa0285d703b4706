/*
 * Holds one width, fixed when ColumnList.add creates the column.
 */
package com.dravomex.dynamicpdf.pageelements;

/** A column of a Table: its width. */
public class Column {
    private final float width;

    Column(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }
}
