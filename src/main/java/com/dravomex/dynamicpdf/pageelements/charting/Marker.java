/*
 * Holds a marker's size and optional colour and fills one square of that size, centred on a point,
 * in the marker's colour or else the colour the caller passes for the series.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;

/** A filled square drawn at each point of a line or area series, in its own colour or else the series'. */
public class Marker {
    /**
     * The side of the square, in the same units as the point passed to draw.
     */
    private final float size;
    /**
     * Null means the series' colour is used at each draw.
     */
    private final Color color;

    /**
     * With no colour of its own, the marker takes the series' colour every time it is drawn.
     */
    public Marker(float size) {
        this(size, null);
    }

    public Marker(float size, Color color) {
        this.size = size;
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public Color getColor() {
        return color;
    }

    /** Draws the marker centred on x, y. */
    public void draw(PageWriter writer, float x, float y, Color seriesColor) {
        // The writer is put in graphics mode before the fill colour and path are written.
        writer.setGraphicsMode();
        writer.setFillColor(color != null ? color : seriesColor);
        // The corner is moved back by half the size in each direction, so a size of 6 at (100, 50)
        // covers 97 to 103 and 47 to 53.
        writer.write_re(x - size / 2, y - size / 2, size, size);
        writer.write_f();
    }
}
