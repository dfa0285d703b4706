/*
 * Four fixed modes whose values are the PDF Tr operands, so getName yields the number to write;
 * INVISIBLE gives "3".
 */
package com.dravomex.dynamicpdf;

/** How text is painted; the values are PDF's own (the Tr operator). */
public final class TextRenderingMode extends Enums {
    public static final TextRenderingMode FILL = new TextRenderingMode(0);
    public static final TextRenderingMode STROKE = new TextRenderingMode(1);
    public static final TextRenderingMode FILL_AND_STROKE = new TextRenderingMode(2);
    public static final TextRenderingMode INVISIBLE = new TextRenderingMode(3);

    private TextRenderingMode(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return String.valueOf(getValue());
    }
}
