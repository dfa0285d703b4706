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
 * row's formatting, and the row the table's, where it sets none. The short field names are those the cells use.
 */
public class Table extends TaggablePageElement {
    private float x;
    private float y;
    /** The columns. */
    final ColumnList a = new ColumnList(this);
    /** The rows. */
    final RowList b = new RowList(this);
    /** The cells' alignment, background colour, font, font size, padding, text colour and vertical alignment. */
    TextAlign d = TextAlign.LEFT;
    Color e;
    Font f;
    float g;
    float h = 2f;
    Color i = Grayscale.getBlack();
    VAlign j = VAlign.TOP;
    /** Both true while body rows are drawn, whose cells are tagged as data cells (TD), not headers (TH). */
    boolean A = true;
    boolean B = true;
    /** The width and colour of the cells' borders. */
    float q = 1f;
    Color r = Grayscale.getBlack();
    /** What changed since the layout: anything, spans, heights (h()), column places and widths (g()). */
    boolean s;
    boolean t;
    boolean u = true;
    boolean v = true;

    /** A table at x, y whose cells are in Helvetica 12 unless they say otherwise. */
    public Table(float x, float y) {
        this(x, y, Font.getHelvetica(), 12f);
    }

    public Table(float x, float y, Font font, float fontSize) {
        this.x = x;
        this.y = y;
        this.f = font;
        this.g = fontSize;
    }

    public ColumnList getColumns() {
        return a;
    }

    public RowList getRows() {
        return b;
    }

    public void setBorderWidth(float width) {
        q = width;
    }

    public void setBorderColor(Color color) {
        r = color;
    }

    public void setBackgroundColor(Color color) {
        e = color;
    }

    public void setPadding(float padding) {
        h = padding;
        u = true;
    }

    @Override
    public byte getElementType() {
        return 48;
    }

    /** Lays out the columns, if they changed: gives each cell its column, the next one free in its row, and width. */
    Table g() {
        if (v || t) {
            Set<Long> taken = new HashSet<>();
            for (int row = 0; row < b.size(); row++) {
                int column = 0;
                for (Cell cell : b.getRow(row).getCells()) {
                    while (taken.contains(((long) row << 32) + column)) {
                        column++;
                    }
                    cell.setColumnIndex(column);
                    cell.setRowIndex(row);
                    for (int spanned = 0; spanned < cell.getRowSpan() * cell.getColumnSpan(); spanned++) {
                        taken.add(((long) (row + spanned / cell.getColumnSpan()) << 32) + column + spanned % cell.getColumnSpan());
                    }
                    column += cell.getColumnSpan();
                    cell.computeWidth();
                }
            }
            v = false;
            t = false;
        }
        return this;
    }

    /** Lays out the heights: each row as its highest cell; a cell spanning rows too high for them lengthens the last. */
    void h() {
        g();
        for (int row = 0; row < b.size(); row++) {
            float height = 0f;
            for (Cell cell : b.getRow(row).getCells()) {
                if (cell.getRowSpan() <= 1) {
                    height = Math.max(height, cell.layoutHeight(true));
                }
            }
            b.getRow(row).setLayoutHeight(height);
        }
        for (int row = 0; row < b.size(); row++) {
            for (Cell cell : b.getRow(row).getCells()) {
                int last = Math.min(row + cell.getRowSpan(), b.size()) - 1;
                float spanned = 0f;
                for (int other = row; other <= last; other++) {
                    spanned += b.getRow(other).d();
                }
                float needed = cell.layoutHeight(true);
                if (cell.getRowSpan() > 1 && needed > spanned) {
                    b.getRow(last).setLayoutHeight(b.getRow(last).d() + needed - spanned);
                }
            }
        }
        u = false;
        s = false;
    }

    @Override
    public void draw(PageWriter writer) {
        super.draw(writer);
        h();
        A context = new A(this, writer);
        for (boolean backgrounds : new boolean[] {true, false}) {
            context.b(y);
            for (int row = 0; row < b.size(); row++) {
                for (Cell cell : b.getRow(row).getCells()) {
                    float left = x;
                    for (int column = 0; column < cell.getColumnIndexValue() && column < a.size(); column++) {
                        left += a.getColumn(column).getWidth();
                    }
                    context.a(left);
                    if (backgrounds) {
                        cell.drawBackground(context, cell.getColumnIndexValue());
                    } else if (writer.getDocument().getTag() != null) {
                        cell.drawTagged(context, cell.getColumnIndexValue(), writer.getParentElement());
                    } else {
                        cell.drawPlain(context, cell.getColumnIndexValue());
                    }
                }
                context.b(context.b() + b.getRow(row).d());
            }
        }
    }
}
