/*
 * Reads a number token once as a float for floatValue; getValue parses whole tokens again as int
 * so that large integers keep their exact value.
 */
package com.dravomex.dynamicpdf.merger;

/** A number, whole or real. */
public class PdfInteger extends PdfToken {
    private final float value;

    PdfInteger(byte[] data, int start) {
        super(data, start);
        float number;
        try {
            number = Float.parseFloat(getToken());
        } catch (NumberFormatException e) {
            number = 0f;  // a malformed number reads as 0, as readers take it
        }
        value = number;
    }

    public int getValue() {
        if (isWhole()) {
            // For '16777217' the float holds 16777216, but parseInt gives 16777217. A whole token
            // too large for int, such as '3000000000', falls back to the cast, which gives
            // Integer.MAX_VALUE. '12.7' is not whole and gives 12.
            try {
                return Integer.parseInt(getToken());
            } catch (NumberFormatException e) {
                // not a plain int; fall back to the real value
            }
        }
        return (int) value;
    }

    public float floatValue() {
        return value;
    }

    boolean isWhole() {
        return getToken().indexOf('.') < 0;
    }

    @Override
    public PdfObjectType getObjectType() {
        return PdfObjectType.NUMBEROBJECT;
    }
}
