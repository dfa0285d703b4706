/*
 * Collects PDF content-stream operators in a string buffer and returns them as bytes. Element
 * positions are measured down from the top left, and the area's dimensions turn them into PDF
 * coordinates before drawing operators are written. The writer tracks whether a text object (BT)
 * is open. Operators that are not allowed inside a text object, such as q, Q and cm, close it
 * first. The current font is kept for write_Tj_ to encode characters with, so setFont must come
 * before any text is shown. Subclasses decide how fonts become resource names.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.TextRenderingMode;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * Writes the operators of a PDF content stream. Positions are given as elements give them, down from the top left
 * of the area's body; the area's dimensions turn them into PDF coordinates.
 */
public abstract class OperatorWriter {
    /**
     * Everything written so far; toByteArray turns it into bytes.
     */
    private final StringBuilder content = new StringBuilder();
    private final AreaDimensions dimensions;
    /**
     * True between the BT that setTextMode wrote and the ET that setGraphicsMode writes, which
     * keeps them paired.
     */
    private boolean textMode;
    /**
     * Set by setFont and read by write_Tj_. Before setFont it is null, and showing text fails.
     */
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
        // With resource F0 and size 12, this writes "/F0 12 Tf".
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

    /** Sets the dash pattern of the lines stroked from here on. */
    public void setLineStyle(LineStyle style) {
        content.append('[');
        // A pattern of 3 and 2 gives "[3 2 ] 0 d". An empty pattern gives "[] 0 d", a solid line.
        for (float dash : style.getPattern()) {
            content.append(number(dash)).append(' ');
        }
        content.append("] 0 d\n");
    }

    /**
     * Turns what is drawn from here on by angle degrees clockwise about x, y, until resetDimensions; positions stay
     * as elements give them.
     */
    public void setDimensionsSimpleRotate(float x, float y, float angle) {
        // The angle is negated because a positive PDF rotation turns counterclockwise. At 90
        // degrees, cos is 0 and sin is -1, so a point one unit right of x, y maps one unit below
        // it: a clockwise turn.
        double radians = Math.toRadians(-angle);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float pdfX = dimensions.toPdfX(x);
        float pdfY = dimensions.toPdfY(y);
        // q and cm may not appear inside a text object, so any open BT is closed first.
        setGraphicsMode();
        content.append("q\n");
        // The translation terms keep the pivot fixed. For the pivot itself, x' = cos·px − sin·py +
        // px − cos·px + sin·py = px, and y' works out to py the same way.
        write("cm", cos, sin, -sin, cos, pdfX - cos * pdfX + sin * pdfY, pdfY - sin * pdfX - cos * pdfY);
    }

    /**
     * Transforms what is drawn from here on by the matrix a b c d (as PDF's cm: a b c d of a rotation are cos, sin,
     * -sin, cos) about x, y, until resetDimensions; positions stay as elements give them.
     */
    public void setDimensionsSimpleRotate(float x, float y, float a, float b, float c, float d) {
        float pdfX = dimensions.toPdfX(x);
        float pdfY = dimensions.toPdfY(y);
        setGraphicsMode();
        content.append("q\n");
        // The same fixed-point translation as the rotation above, applied to any a b c d.
        write("cm", a, b, c, d, pdfX - a * pdfX - c * pdfY, pdfY - b * pdfX - d * pdfY);
    }

    /** Moves what is drawn from here on so that 0, 0 is at x, y, until resetDimensions; width and height are the area's. */
    public void setDimensionsShift(float x, float y, float width, float height) {
        setGraphicsMode();
        content.append("q\n");
        // Moves x to the right and y down. For example, x 10 and y 20 writes "1 0 0 1 10 -20 cm".
        write("cm", 1, 0, 0, 1, x, -y);
    }

    /** Ends the last setDimensionsSimpleRotate or setDimensionsShift. */
    public void resetDimensions() {
        setGraphicsMode();
        // Restores the state saved by the matching q, so calls must pair one-to-one with the set
        // calls.
        content.append("Q\n");
    }

    public void setLineCap(LineCap cap) {
        write("J", cap.getValue());
    }

    public void setLineJoin(LineJoin join) {
        write("j", join.getValue());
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
        // Sets an absolute text matrix at the converted point. Tm belongs inside a text object,
        // but this does not open one; setTextMode must come first.
        write("Tm", 1, 0, 0, 1, dimensions.toPdfX(x), dimensions.toPdfY(y));
    }

    /** Sets the extra space after each space character of the text. */
    public void write_Tw(float wordSpacing) {
        write("Tw", wordSpacing);
    }

    /** Sets the extra space after each character of the text. */
    public void write_Tc(float characterSpacing) {
        write("Tc", characterSpacing);
    }

    /** Sets how text is painted: 0 filled, 1 outlined, 2 both. */
    public void write_Tr(int mode) {
        write("Tr", mode);
    }

    public void setTextRenderingMode(TextRenderingMode mode) {
        write_Tr(mode.getValue());
    }

    /** Sets the text state that other text may have changed back to PDF's defaults. */
    public void setTextDefaults() {
        content.append("0 Tc 0 Tw 100 Tz 0 Tr 0 Ts\n");
    }

    public void write_Tj_(char[] text, boolean rightToLeft) {
        write_Tj_(text, 0, text.length, rightToLeft);
    }

    /** Shows the characters in the current font's encoding, in reverse order for right to left text. */
    public void write_Tj_(char[] text, int start, int length, boolean rightToLeft) {
        content.append('(');
        for (int i = 0; i < length; i++) {
            // For right-to-left text the index runs backwards. With start 2 and length 3, the
            // characters are read at 4, 3, then 2.
            int code = font.getEncoder().encode(text[rightToLeft ? start + length - 1 - i : start + i]);
            if (font.getEncoder().isTwoByte()) {
                // A two-byte code is written high byte first. Code 0x0128 writes "\001" followed
                // by "\(".
                appendLiteral(content, code >> 8);
            }
            appendLiteral(content, code & 0xFF);
        }
        content.append(") Tj\n");
    }

    public void write_m_(float x, float y) {
        write("m", dimensions.toPdfX(x), dimensions.toPdfY(y));
    }

    public void write_l_(float x, float y) {
        write("l", dimensions.toPdfX(x), dimensions.toPdfY(y));
    }

    /** A curve from the current point to x, y, bent towards the two control points. */
    public void write_c_(float x1, float y1, float x2, float y2, float x, float y) {
        write("c", dimensions.toPdfX(x1), dimensions.toPdfY(y1), dimensions.toPdfX(x2), dimensions.toPdfY(y2), dimensions.toPdfX(x),
            dimensions.toPdfY(y));
    }

    /** Strokes the path. */
    public void write_S() {
        content.append("S\n");
    }

    /** Saves the graphics state. */
    public void write_q_() {
        setGraphicsMode();
        content.append("q\n");
    }

    /** Restores the graphics state saved last. */
    public void write_Q() {
        setGraphicsMode();
        content.append("Q\n");
    }

    /** Paints the XObject that the resources name so. */
    public void write_Do(String name) {
        content.append('/').append(name).append(" Do\n");
    }

    /** A rectangle with its top left corner at x, y. */
    public void write_re(float x, float y, float width, float height) {
        // re takes the lower left corner in PDF coordinates, so the bottom edge y + height is
        // converted. Width and height pass through unchanged.
        write("re", dimensions.toPdfX(x), dimensions.toPdfY(y + height), width, height);
    }

    /** Fills the path. */
    public void write_f() {
        content.append("f\n");
    }

    /** Fills and strokes the path. */
    public void write_B() {
        content.append("B\n");
    }

    /** Ends the path without painting it. */
    public void write_n() {
        content.append("n\n");
    }

    /** Closes the path. */
    public void write_h() {
        content.append("h\n");
    }

    /** Closes, fills and strokes the path. */
    public void write_b_() {
        content.append("b\n");
    }

    /** Closes and strokes the path. */
    public void write_s_() {
        content.append("s\n");
    }

    /**
     * Draws a 1 bit gray image (a 0 bit black) of the given pixels, stretched to width x height points with its
     * bottom left corner at x, y. Each row of data starts on a new byte.
     */
    public void writeInlineImage(float x, float y, float width, int height, int pixelWidth, int pixelHeight, byte[] data) {
        setGraphicsMode();
        content.append("q\n");
        // An inline image fills the unit square, so this matrix scales the square to width by
        // height and moves it to the converted x, y.
        write("cm", width, 0, 0, height, dimensions.toPdfX(x), dimensions.toPdfY(y));
        // The data is hex (ASCIIHex) encoded one-bit gray, and the ">" after it ends the hex data.
        content.append("BI /W ").append(pixelWidth).append(" /H ").append(pixelHeight).append(" /CS /G /BPC 1 /F /AHx ID\n");
        for (byte b : data) {
            // Masking stops a negative byte from sign extending. The byte 0x80 is -128 as a Java
            // byte but is written as "80".
            content.append(String.format("%02X", b & 0xFF));
        }
        content.append(">\nEI\nQ\n");
    }

    /** Opens marked content of the given structure type, numbered markedContentId. */
    public void beginMarkedContent(String tag, int markedContentId) {
        content.append('/').append(tag).append(" << /MCID ").append(markedContentId).append(" >> BDC\n");
    }

    /** Opens marked content of an artifact, of the given type or of none. */
    public void beginArtifact(String type) {
        content.append(type == null ? "/Artifact BMC\n" : "/Artifact << /Type /" + type + " >> BDC\n");
    }

    /** Closes the innermost marked content. */
    public void endMarkedContent() {
        content.append("EMC\n");
    }

    /** The content written so far, with the text object closed. */
    public byte[] toByteArray() {
        // Closes any open text object first, so output ends with BT and ET balanced. appendLiteral
        // emits only ASCII, so ISO 8859-1 maps each character to one byte.
        setGraphicsMode();
        return content.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Writes an operator without operands, or with operands already written out. */
    protected void writeOperator(String operator) {
        content.append(operator).append('\n');
    }

    protected void write(String operator, float... operands) {
        for (float operand : operands) {
            content.append(number(operand)).append(' ');
        }
        content.append(operator).append('\n');
    }

    /** A number as PDF writes it: plain digits, at most three decimals. */
    static String number(float value) {
        // The exact binary value of the float is rounded to 3 decimals. 0.1f gives "0.1", and
        // 100.0 gives "100" because toPlainString avoids the "1E+2" that stripTrailingZeros
        // leaves. NaN or an infinite value throws NumberFormatException.
        return new BigDecimal(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Appends a byte to a PDF literal string, escaped where the syntax needs it. */
    static void appendLiteral(StringBuilder literal, int code) {
        // These three characters would end the string or start an escape inside a PDF literal, so
        // each gets a backslash before it.
        if (code == '(' || code == ')' || code == '\\') {
            literal.append('\\').append((char) code);
        } else if (code < 32 || code > 126) {
            // Bytes outside printable ASCII become three-digit octal escapes: 10 becomes "\012",
            // and 255 becomes "\377".
            literal.append(String.format("\\%03o", code));
        } else {
            literal.append((char) code);
        }
    }
}
