/*
 * Describes the standard Type 1 fonts that are used without embedding. Each instance carries its
 * base font name, vertical metrics and a width per code. It measures a character by encoding it
 * with the Latin encoder and indexing the width table. draw writes a font dictionary naming the
 * base font and either WinAnsiEncoding or a Differences array. Both constructors are private, so
 * the constants are the only instances.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * One of the PDF standard Type 1 fonts that every reader has, so nothing is embedded: the text is written in
 * WinAnsiEncoding and measured with the font's Adobe metrics (AFM), in thousandths of the font size.
 */
public class CoreLatinFont extends Font {
    /**
     * The 224 widths run in rows of 16 starting at code 32, so row r, column c holds code 32 + 16r
     * + c.
     */
    public static final CoreLatinFont HELVETICA = new CoreLatinFont("Helvetica", 718, -207, 231, new short[] {
        278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278,
        556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556,
        1015, 667, 667, 722, 722, 667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778,
        667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 278, 278, 278, 469, 556,
        333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556, 556,
        556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584, 0,
        556, 0, 222, 556, 333, 1000, 556, 556, 333, 1000, 667, 333, 1000, 0, 611, 0,
        0, 222, 222, 333, 333, 350, 556, 1000, 333, 1000, 500, 333, 944, 0, 500, 667,
        278, 333, 556, 556, 556, 556, 260, 556, 333, 737, 370, 556, 584, 333, 737, 333,
        400, 584, 333, 333, 333, 578, 537, 278, 333, 333, 365, 556, 834, 834, 834, 611,
        667, 667, 667, 667, 667, 667, 1000, 722, 667, 667, 667, 667, 278, 278, 278, 278,
        722, 722, 778, 778, 778, 778, 778, 584, 778, 722, 722, 722, 722, 667, 667, 611,
        556, 556, 556, 556, 556, 556, 889, 500, 556, 556, 556, 556, 278, 278, 278, 278,
        556, 556, 556, 556, 556, 556, 556, 584, 611, 556, 556, 556, 556, 500, 556, 500});
    /**
     * Same layout as HELVETICA: 224 widths, indexed by code minus 32.
     */
    public static final CoreLatinFont HELVETICA_BOLD = new CoreLatinFont("Helvetica-Bold", 718, -207, 265, new short[] {
        278, 333, 474, 556, 556, 889, 722, 238, 333, 333, 389, 584, 278, 333, 278, 278,
        556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 333, 333, 584, 584, 584, 611,
        975, 722, 722, 722, 722, 667, 611, 778, 722, 278, 556, 722, 611, 833, 722, 778,
        667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 333, 278, 333, 584, 556,
        333, 556, 611, 556, 611, 556, 333, 611, 611, 278, 278, 556, 278, 889, 611, 611,
        611, 611, 389, 556, 333, 611, 556, 778, 556, 556, 500, 389, 280, 389, 584, 0,
        556, 0, 278, 556, 500, 1000, 556, 556, 333, 1000, 667, 333, 1000, 0, 611, 0,
        0, 278, 278, 500, 500, 350, 556, 1000, 333, 1000, 556, 333, 944, 0, 500, 667,
        278, 333, 556, 556, 556, 556, 280, 556, 333, 737, 370, 556, 584, 333, 737, 333,
        400, 584, 333, 333, 333, 611, 556, 278, 333, 333, 365, 556, 834, 834, 834, 611,
        722, 722, 722, 722, 722, 722, 1000, 722, 667, 667, 667, 667, 278, 278, 278, 278,
        722, 722, 778, 778, 778, 778, 778, 584, 778, 722, 722, 722, 722, 667, 667, 611,
        556, 556, 556, 556, 556, 556, 889, 556, 556, 556, 556, 556, 278, 278, 278, 278,
        611, 611, 611, 611, 611, 611, 611, 584, 611, 611, 611, 611, 611, 556, 611, 556});

    /**
     * The bullets of unordered lists: ZapfDingbats, a standard font, whose codes 97 ('a'), 98 ('b') and 100 ('d')
     * are re-encoded to a circle, a disc and a square (metrics from its AFM).
     */
    public static final CoreLatinFont CETE_BULLETS = new CoreLatinFont("ZapfDingbats", 705, -14, 0, bulletWidths(),
        new Object[] {97, "a72", "a71", 100, "a73"});

    private final String baseFont;
    /** The Differences from the standard encoding (a code, then the glyph names from it on), or null for WinAnsiEncoding. */
    private final Object[] differences;
    private final short ascender;
    private final short descender;
    private final int lineGap;
    /** Advance widths of the codes 32 to 255 (0 where the encoding has no character). */
    private final short[] widths;

    /** lineGap is the space the font's bounding box takes beyond ascender and descender. */
    private CoreLatinFont(String baseFont, int ascender, int descender, int lineGap, short[] widths) {
        this(baseFont, ascender, descender, lineGap, widths, null);
    }

    private CoreLatinFont(String baseFont, int ascender, int descender, int lineGap, short[] widths, Object[] differences) {
        // Every instance measures with the Latin encoder, the bullets too: 'a' encodes to 97 and
        // so reads widths[65].
        super(Encoder.getLatin());
        this.baseFont = baseFont;
        this.differences = differences;
        // Stored as shorts to match the return type of getAscender and getDescender.
        this.ascender = (short) ascender;
        this.descender = (short) descender;
        this.lineGap = lineGap;
        this.widths = widths;
    }

    @Override
    public void draw(DocumentWriter writer) {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName("Type");
        writer.writeName("Font");
        writer.writeName("Subtype");
        writer.writeName("Type1");
        writer.writeName("BaseFont");
        writer.writeName(baseFont);
        writer.writeName("Encoding");
        // A null differences writes the name WinAnsiEncoding. Otherwise it writes an encoding
        // dictionary holding only Differences, with no BaseEncoding, so codes not listed keep the
        // font's built-in encoding.
        if (differences == null) {
            writer.writeName("WinAnsiEncoding");
        } else {
            writer.writeDictionaryOpen();
            writer.writeName("Differences");
            writer.writeArrayOpen();
            for (Object difference : differences) {
                // An integer starts a run of codes, and each following name takes the next code:
                // 97 gets a72, 98 gets a71, then 100 gets a73.
                if (difference instanceof Integer) {
                    writer.writeNumber((Integer) difference);
                } else {
                    writer.writeName((String) difference);
                }
            }
            writer.writeArrayClose();
            writer.writeDictionaryClose();
        }
        writer.writeDictionaryClose();
        writer.writeEndObject();
    }

    private static short[] bulletWidths() {
        // 224 entries like the other tables; only the space and the three re-encoded codes get
        // widths, so any other character measures 0.
        short[] widths = new short[224];
        widths[0] = 278;
        widths['a' - 32] = 873;
        widths['b' - 32] = 791;
        widths['d' - 32] = 761;
        return widths;
    }

    @Override
    public int getGlyphWidth(char character) {
        // Encodes first, so a character outside the encoding is measured as '?'. Codes below 32
        // measure 0. Example: 'A' is 65 and is read from widths[33].
        int code = getEncoder().encode(character);
        return code < 32 ? 0 : widths[code - 32];
    }

    @Override
    public short getAscender() {
        return ascender;
    }

    @Override
    public short getDescender() {
        return descender;
    }

    @Override
    public float getLineGap() {
        return lineGap;
    }

    @Override
    public LineBreaker getLineBreaker() {
        // All standard fonts share the default breaker.
        return LineBreaker.getDefault();
    }
}
