/*
 * A device gray. Fills are set through write_g and strokes through write_G, so each must be
 * applied separately; getBlack returns one shared instance holding 0.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;

/** A gray from 0 (black) to 1 (white). */
public class Grayscale extends DeviceColor {
    private static final Grayscale black = new Grayscale(0f);
    private final float gray;

    public Grayscale(float gray) {
        this.gray = gray;
    }

    public static Grayscale getBlack() {
        return black;
    }

    @Override
    public void drawFill(OperatorWriter writer) {
        writer.write_g(gray);
    }

    @Override
    public void drawStroke(OperatorWriter writer) {
        writer.write_G(gray);
    }
}
