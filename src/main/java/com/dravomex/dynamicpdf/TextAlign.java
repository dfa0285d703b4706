/*
 * A fixed set of five alignments compared by their numeric value. The name is just that number as
 * text, so CENTER prints as "2", and equals treats any two instances with the same value as equal.
 */
package com.dravomex.dynamicpdf;

/** Horizontal alignment of text lines in their box; the values are those of CellAlign, which maps onto them. */
public final class TextAlign extends Enums {
    public static final TextAlign LEFT = new TextAlign(1);
    public static final TextAlign CENTER = new TextAlign(2);
    public static final TextAlign RIGHT = new TextAlign(3);
    /** Lines spread to the full width, except the last line of each paragraph. */
    public static final TextAlign JUSTIFY = new TextAlign(4);
    /** Every line spread to the full width. */
    public static final TextAlign FULL_JUSTIFY = new TextAlign(5);

    private TextAlign(int value) {
        super(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TextAlign && ((TextAlign) obj).getValue() == getValue();
    }

    @Override
    public String getName() {
        // Names are the values, not words: FULL_JUSTIFY gives "5".
        return String.valueOf(getValue());
    }

    @Override
    public String toString() {
        return getName();
    }
}
