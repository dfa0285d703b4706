/*
 * Holds how grid lines are stroked and draws them as path segments: writeLineStyle sets the
 * writer's width, colour and style, then drawLine adds a line from one point to another.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;

/** Lines across the plot area at an interval of an axis; the style, colour and interval left unset are the axis's. */
public abstract class GridLines {
    /**
     * These start as null, and the interval as 0, when not given.
     */
    protected LineStyle lineStyle;
    protected Color color;
    protected float interval;
    private boolean visible = true;
    private float width = 1f;

    protected GridLines() {
    }

    protected GridLines(float interval) {
        this.interval = interval;
    }

    public float getInterval() {
        return interval;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Sets the writer's line width, colour and style to the grid lines'. */
    protected void writeLineStyle(PageWriter writer) {
        writer.setGraphicsMode();
        writer.setLineWidth(width);
        writer.setStrokeColor(color);
        writer.setLineStyle(lineStyle);
    }

    protected void drawLine(PageWriter writer, float x1, float y1, float x2, float y2) {
        // Only the move and the line are written; no stroke follows here.
        writer.write_m_(x1, y1);
        writer.write_l_(x2, y2);
    }
}
