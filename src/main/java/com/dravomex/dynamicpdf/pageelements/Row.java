/*
 * Holds a table's row: its cells, its layout height and the formatting its cells fall back on.
 * Cells come only through add, which flags the table with columnsChanged and heightsChanged so it
 * recomputes; the padding, font and font size setters flag only heightsChanged, and the colour and
 * alignment setters flag nothing.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.Tag;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of a Table: its cells from left to right, and the formatting they take unless they set their own (NaN or
 * null here: the table's).
 */
public class Row {
    private final Table table;
    private final List<Cell> cells = new ArrayList<>();
    /**
     * 0 until setLayoutHeight is called.
     */
    private float height;
    /**
     * NaN marks padding and font size as unset, as null does for the font and colours and INHERIT
     * for the alignments.
     */
    private float padding = Float.NaN;
    private float fontSize = Float.NaN;
    private Font font;
    private Color backgroundColor;
    private Color textColor;
    private CellAlign align = CellAlign.INHERIT;
    private CellVAlign vAlign = CellVAlign.INHERIT;
    private Tag tag;

    Row(Table table) {
        this.table = table;
    }

    /** Adds a cell with the text, in the row's formatting. */
    public Cell add(String text) {
        return add(text, 1, 1);
    }

    /** Adds a cell with the text that spans the given numbers of columns and rows. */
    public Cell add(String text, int columnSpan, int rowSpan) {
        // The cell gets NaN and nulls for its own formatting, the same unset markers the row uses.
        return add(new Cell(this, text, null, Float.NaN, null, null, columnSpan, rowSpan));
    }

    /** Adds a cell holding the element, placed in it by the cell's alignment when it has a width and height (IArea). */
    public Cell add(PageElement element) {
        // The cell spans one column and one row.
        return add(new Cell(this, element, 1, 1));
    }

    private Cell add(Cell cell) {
        cells.add(cell);
        // A new cell can add columns and height, so both flags are raised.
        table.columnsChanged = true;
        table.heightsChanged = true;
        return cell;
    }

    /**
     * The live list, in the order added, left to right.
     */
    List<Cell> getCells() {
        return cells;
    }

    /** The table. */
    Table getTable() {
        return table;
    }

    /** The row's height, as the table's layout gives it. */
    float getLayoutHeight() {
        return height;
    }

    void setLayoutHeight(float height) {
        this.height = height;
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
        table.heightsChanged = true;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        table.heightsChanged = true;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
        table.heightsChanged = true;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    public CellAlign getAlign() {
        return align;
    }

    public void setAlign(CellAlign align) {
        this.align = align;
    }

    public CellVAlign getVAlign() {
        return vAlign;
    }

    public void setVAlign(CellVAlign vAlign) {
        this.vAlign = vAlign;
    }

    /** The row's tag in a tagged PDF; rows have none of their own here. */
    public Tag getTag() {
        return tag;
    }
}
