/*
 * Holds one axis label's text and style and its measured width and height. Style left unset is
 * filled by applyDefaults, which then measures the text, so the size getters return zero until
 * applyDefaults or validate has run.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;

/** A label of an axis: its text, font, size and colour, and its position along the axis in intervals from the minimum. */
public abstract class AxisLabel {
    /**
     * The text is fixed; only style and position change after construction.
     */
    private final String text;
    private Font font;
    /**
     * A size of zero or less counts as unset.
     */
    private float fontSize;
    private Color textColor;
    private float labelWidth;
    private float labelHeight;
    /**
     * Package-private so the label lists can set it right after creating a label.
     */
    float position;

    AxisLabel(String text) {
        this.text = text;
    }

    AxisLabel(String text, Font font, float fontSize, Color textColor) {
        this.text = text;
        this.font = font;
        this.fontSize = fontSize;
        this.textColor = textColor;
    }

    /** The label's position along the axis, in intervals from the minimum. */
    public float getPosition() {
        return position;
    }

    public String getText() {
        return text;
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

    /** The width of the text on one line, as validate measured it. */
    public float getLabelWidth() {
        return labelWidth;
    }

    /** The height of the text's line, as validate measured it. */
    public float getLabelHeight() {
        return labelHeight;
    }

    /** Fills the font, size and colour left unset, and measures the label. */
    public void applyDefaults(Font font, float fontSize, Color textColor) {
        if (this.font == null) {
            this.font = font;
        }
        // A size of zero or below counts as unset, not only zero.
        if (this.fontSize <= 0) {
            this.fontSize = fontSize;
        }
        if (this.textColor == null) {
            this.textColor = textColor;
        }
        // Measuring comes last, so it uses the font and size as filled in.
        validate();
    }

    /** Measures the text in the label's font. */
    void validate() {
        // The font must be set by now, either at construction or by applyDefaults.
        labelWidth = font.getTextWidth(text, fontSize);
        // An unlimited width keeps the text from wrapping, so the height is that of one line of
        // text.
        labelHeight = font.getTextLines(text.toCharArray(), Float.MAX_VALUE, fontSize).getRequiredHeight(0);
    }
}
