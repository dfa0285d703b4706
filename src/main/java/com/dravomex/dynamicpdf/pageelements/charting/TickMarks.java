/*
 * Holds the length, visibility, interval, line style, colour and width of an axis's tick marks and
 * writes the line settings and line segments a subclass needs to draw them. Subclasses choose
 * where the marks go and set the length through the protected field or constructors.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;

/** Short lines across an axis at an interval; the style, width, colour and interval left unset are the axis's. */
public abstract class TickMarks {
    /**
     * Protected so that subclasses can set their own default length.
     */
    protected float length;
    /**
     * Marks are visible until setVisible(false) is called.
     */
    private boolean visible = true;
    /**
     * Zero until set.
     */
    private float interval;
    private LineStyle lineStyle;
    private Color color;
    /**
     * Zero until set.
     */
    private float width;

    protected TickMarks() {
    }

    /** Tick marks of the given length in points. */
    protected TickMarks(float length) {
        this.length = length;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getInterval() {
        return interval;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /** Sets the writer's line width, colour and style to the tick marks'. */
    protected void applyLineProperties(PageWriter writer) {
        // Graphics mode is set before the line settings, which apply to every segment written
        // afterwards.
        writer.setGraphicsMode();
        // The fields are written as stored, so any value taken from the axis must already be in
        // them.
        writer.setLineWidth(width);
        writer.setStrokeColor(color);
        writer.setLineStyle(lineStyle);
    }

    protected void drawLine(PageWriter writer, float x1, float y1, float x2, float y2) {
        // Only a move and a line are written; stroking the path is left to the caller, so many
        // marks can share one stroke.
        writer.write_m_(x1, y1);
        writer.write_l_(x2, y2);
    }
}
