/*
 * Wraps raw font bytes as FontData whose isTrueType check always answers true.
 */
package com.dravomex.dynamicpdf.text;

/** An OpenType font with TrueType outlines (glyf). */
public class TrueTypeFontData extends FontData {
    TrueTypeFontData(byte[] data) {
        super(data);
    }

    @Override
    boolean isTrueType() {
        return true;
    }
}
