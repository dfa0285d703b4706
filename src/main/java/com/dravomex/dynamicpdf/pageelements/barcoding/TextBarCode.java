/*
 * Adds text settings to a bar code. Whether its value is shown, and in what font and size, is
 * fixed at construction, while the colour and alignment can be changed by setters. Each shorter
 * constructor fills in one default and calls the next longer one.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;

/** A bar code that can show its value as text below the bars (in Helvetica 12, centred, unless set otherwise). */
public abstract class TextBarCode extends BarCode {
    private final boolean showText;
    private final Font font;
    private final float fontSize;
    /**
     * Black until set; together with the alignment, these are the only text settings that can
     * change after construction.
     */
    private Color textColor = Grayscale.getBlack();
    private Align textAlign = Align.CENTER;

    protected TextBarCode(String value, float x, float y, float height, float xDimension) {
        this(value, x, y, height, xDimension, true);
    }

    protected TextBarCode(String value, float x, float y, float height, float xDimension, boolean showText) {
        this(value, x, y, height, xDimension, showText, Font.getHelvetica(), 12f);
    }

    protected TextBarCode(String value, float x, float y, float height, float xDimension, boolean showText, Font font, float fontSize) {
        // The value, position, height and bar width go to BarCode; only the text settings are kept
        // here.
        super(value, x, y, height, xDimension);
        this.showText = showText;
        this.font = font;
        this.fontSize = fontSize;
    }

    public boolean getShowText() {
        return showText;
    }

    public Font getFont() {
        return font;
    }

    public float getFontSize() {
        return fontSize;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    public Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Align textAlign) {
        this.textAlign = textAlign;
    }
}
