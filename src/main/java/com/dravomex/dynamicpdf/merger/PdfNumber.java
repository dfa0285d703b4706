/*
 * Represents a true or false token. getValue is true only when the token's first byte is 't'.
 */
package com.dravomex.dynamicpdf.merger;

/** A boolean (true or false). */
public class PdfNumber extends PdfToken {
    PdfNumber(byte[] data, int start) {
        super(data, start);
    }

    public boolean getValue() {
        return getData()[getStartOffset()] == 't';
    }

    @Override
    public PdfObjectType getObjectType() {
        return PdfObjectType.BOOLEANOBJECT;
    }
}
