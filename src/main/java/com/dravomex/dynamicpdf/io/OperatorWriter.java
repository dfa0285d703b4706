package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * Writes the operators of a PDF content stream. Positions are given as elements give them, down from the top left
 * of the area's body; the area's dimensions turn them into PDF coordinates.
 */
public abstract class OperatorWriter {
    private final StringBuilder content = new StringBuilder();
    private final AreaDimensions dimensions;
    private boolean textMode;
    private Font font;

    protected OperatorWriter(AreaDimensions dimensions) {
        this.dimensions = dimensions;
    }

    /** The name under which the font is among the resources of this content. */
    protected abstract String getFontResource(Font font);

    /** Opens a text object unless one is open. */
    public void setTextMode() {
        if (!textMode) {
            content.append("BT\n");
            textMode = true;
        }
    }

    /** Closes the text object if one is open. */
    public void setGraphicsMode() {
        if (textMode) {
            content.append("ET\n");
            textMode = false;
        }
    }

    public void setFont(Font font, float fontSize) {
        this.font = font;
        content.append('/').append(getFontResource(font)).append(' ');
        write("Tf", fontSize);
    }

    public void setFillColor(Color color) {
        color.drawFill(this);
    }

    public void setStrokeColor(Color color) {
        color.drawStroke(this);
    }

    public void setLineWidth(float width) {
        write("w", width);
    }

    public void write_rg(float red, float green, float blue) {
        write("rg", red, green, blue);
    }

    public void write_RG(float red, float green, float blue) {
        write("RG", red, green, blue);
    }

    public void write_g(float gray) {
        write("g", gray);
    }

    public void write_G(float gray) {
        write("G", gray);
    }

    /** Starts the next text at x, y (its baseline). */
    public void write_Tm(float x, float y) {
        write("Tm", 1, 0, 0, 1, dimensions.toPdfX(x), dimensions.toPdfY(y));
    }

    /** Sets the extra space after each space character of the text. */
    public void write_Tw(float wordSpacing) {
        write("Tw", wordSpacing);
    }

    /** Sets how text is painted: 0 filled, 1 outlined, 2 both. */
    public void write_Tr(int mode) {
        write("Tr", mode);
    }

    /** Shows the characters in the current font's encoding, in reverse order for right to left text. */
    public void write_Tj_(char[] text, int start, int length, boolean rightToLeft) {
        content.append('(');
        for (int i = 0; i < length; i++) {
            appendLiteral(content, font.getEncoder().encode(text[rightToLeft ? start + length - 1 - i : start + i]));
        }
        content.append(") Tj\n");
    }

    public void write_m_(float x, float y) {
        write("m", dimensions.toPdfX(x), dimensions.toPdfY(y));
    }

    public void write_l_(float x, float y) {
        write("l", dimensions.toPdfX(x), dimensions.toPdfY(y));
    }

    public void write_S() {
        content.append("S\n");
    }

    /** The content written so far, with the text object closed. */
    public byte[] toByteArray() {
        setGraphicsMode();
        return content.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private void write(String operator, float... operands) {
        for (float operand : operands) {
            content.append(number(operand)).append(' ');
        }
        content.append(operator).append('\n');
    }

    /** A number as PDF writes it: plain digits, at most three decimals. */
    static String number(float value) {
        return new BigDecimal(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Appends a byte to a PDF literal string, escaped where the syntax needs it. */
    static void appendLiteral(StringBuilder literal, int code) {
        if (code == '(' || code == ')' || code == '\\') {
            literal.append('\\').append((char) code);
        } else if (code < 32 || code > 126) {
            literal.append(String.format("\\%03o", code));
        } else {
            literal.append((char) code);
        }
    }
}
