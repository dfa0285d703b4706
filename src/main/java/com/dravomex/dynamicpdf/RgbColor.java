/*
 * Paints with a colour given as red, green and blue in PDF's DeviceRGB space. drawFill writes the
 * non-stroking rg operator and drawStroke the stroking RG operator, both with the three parts as
 * given.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/** A colour from red, green and blue parts, each from 0 to 1. */
public class RgbColor extends DeviceColor {
    private final float red;
    private final float green;
    private final float blue;

    public RgbColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void drawFill(OperatorWriter writer) {
        writer.write_rg(red, green, blue);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        writer.write_RG(red, green, blue);
    }
}
