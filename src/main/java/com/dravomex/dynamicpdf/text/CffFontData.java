/*
 * Marks a font file whose outlines are CFF, so it is not treated as TrueType.
 */
package com.dravomex.dynamicpdf.text;

/** An OpenType font with CFF outlines (OTTO). */
public class CffFontData extends FontData {
    CffFontData(byte[] data) {
        super(data);
    }

    @Override
    boolean isTrueType() {
        return false;
    }
}
