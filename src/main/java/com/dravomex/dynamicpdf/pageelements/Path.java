/*
 * Writes one path per draw: the TaggablePageElement part first, then graphics mode, the stroke and
 * fill settings in use, a move to x, y, every sub path in order, an optional close, and one
 * finishing call chosen by whether it strokes, fills, both or neither. Line colour and width are
 * fixed at construction; style, fill and closing can change before drawing.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A shape drawn from x, y through its sub paths (lines and curves), stroked in a line colour, width and style,
 * filled if it has a fill colour, and closed back to its start if asked.
 */
public class Path extends TaggablePageElement {
    private final float x;
    private final float y;
    private final SubPathList subPaths = new SubPathList();
    private final Color lineColor;
    private final float lineWidth;
    private LineStyle lineStyle = LineStyle.getSolid();
    private Color fillColor;
    private boolean closed;

    /** A path from x, y stroked in black, 1 point wide. */
    public Path(float x, float y) {
        this(x, y, Grayscale.getBlack(), 1f);
    }

    public Path(float x, float y, Color lineColor, float lineWidth) {
        this.x = x;
        this.y = y;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
    }

    public SubPathList getSubPaths() {
        return subPaths;
    }

    public void setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Override
    public void draw(PageWriter writer) {
        super.draw(writer);
        // Stroking needs a line colour and a style other than LineStyle.getNone(), compared by
        // reference; the stroke settings are written only then.
        boolean stroke = lineStyle != LineStyle.getNone() && lineColor != null;
        writer.setGraphicsMode();
        if (stroke) {
            writer.setLineWidth(lineWidth);
            writer.setLineStyle(lineStyle);
            writer.setStrokeColor(lineColor);
        }
        if (fillColor != null) {
            writer.setFillColor(fillColor);
        }
        writer.write_m_(x, y);
        subPaths.drawPaths(writer);
        // write_h is written before the finishing call, so the close is part of the path that call
        // ends.
        if (closed) {
            writer.write_h();
        }
        // E.g. an unchanged Path(x, y) strokes only and ends with write_S; given a fill colour it
        // ends with write_B, and with LineStyle.getNone() plus a fill colour it ends with write_f.
        if (fillColor != null) {
            if (stroke) {
                writer.write_B();
            } else {
                writer.write_f();
            }
        } else if (stroke) {
            writer.write_S();
        } else {
            writer.write_n();
        }
    }
}
