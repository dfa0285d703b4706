/*
 * An abstract line list whose subclasses also report kerning; it takes its text, size, area and
 * settings from the list it wraps, through TextLineList's copying constructor.
 */
package com.dravomex.dynamicpdf.text;

/** Lines laid out with the kerning pairs of their font (Font.getKernedTextLines). */
public abstract class KerningTextLineList extends TextLineList {
    protected KerningTextLineList(TextLineList lines) {
        super(lines);
    }

    /** The kerning of the text's characters, in the order they are read. */
    public abstract KerningValues getKerningValues(boolean rightToLeft);
}
