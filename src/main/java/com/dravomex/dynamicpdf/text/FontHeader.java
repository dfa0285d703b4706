/*
 * Holds a font's vertical metrics and bounding box in the font's own units, for OpenTypeFont to
 * scale by 1000/unitsPerEm before it reports them or writes them into a font descriptor. Every
 * field is fixed at construction, but the bounding box array is stored and returned as given, so a
 * caller that changes it changes the header.
 */
package com.dravomex.dynamicpdf.text;

/** The metrics an OpenType font's head, hhea and OS/2 tables give, in font units. */
public class FontHeader {
    private final int unitsPerEm;
    /**
     * OpenTypeFont writes these values in array order as the descriptor's FontBBox, scaling each
     * one on its own.
     */
    private final short[] boundingBox;
    private final short ascender;
    private final short descender;
    private final short lineGap;
    private final short capHeight;
    /**
     * Only usesFontMetrics reads this; nothing else in the class uses it.
     */
    private final boolean useTypoMetrics;

    FontHeader(int unitsPerEm, short[] boundingBox, short ascender, short descender, short lineGap, short capHeight,
            boolean useTypoMetrics) {
        this.unitsPerEm = unitsPerEm;
        this.boundingBox = boundingBox;
        this.ascender = ascender;
        this.descender = descender;
        this.lineGap = lineGap;
        this.capHeight = capHeight;
        this.useTypoMetrics = useTypoMetrics;
    }

    /** Whether the font asks for its typographic metrics (OS/2 fsSelection USE_TYPO_METRICS) to space lines. */
    public boolean usesFontMetrics() {
        return useTypoMetrics;
    }

    int getUnitsPerEm() {
        return unitsPerEm;
    }

    short[] getBoundingBox() {
        return boundingBox;
    }

    short getAscender() {
        return ascender;
    }

    short getDescender() {
        return descender;
    }

    short getLineGap() {
        return lineGap;
    }

    short getCapHeight() {
        return capHeight;
    }
}
