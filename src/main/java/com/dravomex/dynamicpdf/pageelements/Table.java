/*
 * Lays out and draws a grid of cells. layoutColumns puts each cell in the first column its row
 * leaves free, skipping places claimed by spans from rows above, and then gives the cell its
 * width. layoutHeights first runs that column layout. It then sizes each row from its single-row
 * cells and lengthens the last row of any span that needs more. draw runs the height layout and
 * walks the rows twice with one CellDrawingContext, moving down by each row's height. The change
 * flags let layoutColumns skip its work unless columns or spans changed.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import java.util.HashSet;
import java.util.Set;

/**
 * A table at x, y: columns of given widths and rows of cells (text or page elements), which may span columns and
 * rows. Each row is as high as its highest cell; cells have a border and may have a background. A cell takes its
 * row's formatting, and the row the table's, where it sets none.
 */
public class Table extends TaggablePageElement {
    private float x;
    private float y;
    /** The columns. */
    final ColumnList columns = new ColumnList(this);
    /** The rows. */
    final RowList rows = new RowList(this);
    /** The cells' alignment, background colour, font, font size, padding, text colour and vertical alignment. */
    TextAlign textAlign = TextAlign.LEFT;
    Color backgroundColor;
    Font font;
    float fontSize;
    float padding = 2f;
    Color textColor = Grayscale.getBlack();
    VAlign vAlign = VAlign.TOP;
    /** Both true while body rows are drawn, whose cells are tagged as data cells (TD), not headers (TH). */
    boolean A = true;
    boolean B = true;
    /** The width and colour of the cells' borders. */
    float borderWidth = 1f;
    Color borderColor = Grayscale.getBlack();
    /**
     * What changed since the layout: anything, spans, heights (layoutHeights()), column places and widths
     * (layoutColumns()).
     */
    boolean changed;
    boolean spansChanged;
    boolean heightsChanged = true;
    boolean columnsChanged = true;

    /** A table at x, y whose cells are in Helvetica 12 unless they say otherwise. */
    public Table(float x, float y) {
        this(x, y, Font.getHelvetica(), 12f);
    }

    public Table(float x, float y, Font font, float fontSize) {
        this.x = x;
        this.y = y;
        this.font = font;
        this.fontSize = fontSize;
    }

    public ColumnList getColumns() {
        return columns;
    }

    public RowList getRows() {
        return rows;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderColor(Color color) {
        borderColor = color;
    }

    public void setBackgroundColor(Color color) {
        backgroundColor = color;
    }

    public void setPadding(float padding) {
        this.padding = padding;
        // Padding changes how tall cells lay out, so the heights are marked for a new layout.
        heightsChanged = true;
    }

    @Override
    public byte getElementType() {
        return 48;
    }

    /** Lays out the columns, if they changed: gives each cell its column, the next one free in its row, and width. */
    Table layoutColumns() {
        if (columnsChanged || spansChanged) {
            // Each taken place is one long key: the row in the high 32 bits, the column in the
            // low. Row 1, column 3 becomes (1 << 32) + 3.
            Set<Long> taken = new HashSet<>();
            for (int row = 0; row < rows.size(); row++) {
                int column = 0;
                for (Cell cell : rows.getRow(row).getCells()) {
                    // Places taken by a span from an earlier row are skipped. With a 2 × 2 cell
                    // first in row 0, the first cell of row 1 lands in column 2.
                    while (taken.contains(((long) row << 32) + column)) {
                        column++;
                    }
                    cell.setColumnIndex(column);
                    cell.setRowIndex(row);
                    // spanned runs over rowSpan × columnSpan places. Its row offset is spanned /
                    // columnSpan and its column offset spanned % columnSpan, so a 2 × 2 cell marks
                    // (0,0), (0,1), (1,0), (1,1) from its place.
                    for (int spanned = 0; spanned < cell.getRowSpan() * cell.getColumnSpan(); spanned++) {
                        taken.add(((long) (row + spanned / cell.getColumnSpan()) << 32) + column + spanned % cell.getColumnSpan());
                    }
                    column += cell.getColumnSpan();
                    cell.computeWidth();
                }
            }
            columnsChanged = false;
            spansChanged = false;
        }
        return this;
    }

    /** Lays out the heights: each row as its highest cell; a cell spanning rows too high for them lengthens the last. */
    void layoutHeights() {
        // Places and widths are settled before any height is measured.
        layoutColumns();
        for (int row = 0; row < rows.size(); row++) {
            float height = 0f;
            for (Cell cell : rows.getRow(row).getCells()) {
                // Cells spanning rows are left out here, so a tall span does not stretch its first
                // row by itself; the second pass fits them.
                if (cell.getRowSpan() <= 1) {
                    height = Math.max(height, cell.layoutHeight(true));
                }
            }
            // A row holding only spanning cells gets 0 here.
            rows.getRow(row).setLayoutHeight(height);
        }
        for (int row = 0; row < rows.size(); row++) {
            for (Cell cell : rows.getRow(row).getCells()) {
                // A span is cut at the table's last row, so a cell spanning past the end lengthens
                // the final row.
                int last = Math.min(row + cell.getRowSpan(), rows.size()) - 1;
                float spanned = 0f;
                for (int other = row; other <= last; other++) {
                    spanned += rows.getRow(other).getLayoutHeight();
                }
                float needed = cell.layoutHeight(true);
                // Example: a cell over two rows of 20 and 15 that needs 50 lengthens the second by
                // 15, to 30. Cells met later see the heights already lengthened.
                if (cell.getRowSpan() > 1 && needed > spanned) {
                    rows.getRow(last).setLayoutHeight(rows.getRow(last).getLayoutHeight() + needed - spanned);
                }
            }
        }
        heightsChanged = false;
        changed = false;
    }

    @Override
    public void draw(PageWriter writer) {
        super.draw(writer);
        layoutHeights();
        CellDrawingContext context = new CellDrawingContext(this, writer);
        // Two passes: every background is painted before any cell content, so no background covers
        // content or borders a neighbouring cell drew earlier.
        for (boolean backgrounds : new boolean[] {true, false}) {
            // Both passes start from the table's y.
            context.setY(y);
            for (int row = 0; row < rows.size(); row++) {
                for (Cell cell : rows.getRow(row).getCells()) {
                    float left = x;
                    // The left edge is x plus the widths of the columns before the cell's index.
                    // The loop also stops at the last column, so an index past it ends at the
                    // table's full width.
                    for (int column = 0; column < cell.getColumnIndexValue() && column < columns.size(); column++) {
                        left += columns.getColumn(column).getWidth();
                    }
                    context.setX(left);
                    if (backgrounds) {
                        cell.drawBackground(context, cell.getColumnIndexValue());
                    } else if (writer.getDocument().getTag() != null) {
                        cell.drawTagged(context, cell.getColumnIndexValue(), writer.getParentElement());
                    } else {
                        cell.drawPlain(context, cell.getColumnIndexValue());
                    }
                }
                context.setY(context.getY() + rows.getRow(row).getLayoutHeight());
            }
        }
    }
}
