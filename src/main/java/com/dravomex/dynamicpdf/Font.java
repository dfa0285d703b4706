/*
 * Base of the fonts. Subclasses give glyph widths, ascender, descender and line gap in thousandths
 * of the font size, supply a line breaker and write their PDF objects. This class scales those
 * metrics to a font size and uses them to measure and break text, and to derive leading and
 * baseline. The name constants are PDF dictionary keys and values for subclasses to write, kept as
 * ISO-8859-1 bytes. Kerning is refused unless a subclass overrides it.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.text.CoreLatinFont;
import com.dravomex.dynamicpdf.text.Encoder;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.TextLineList;

/** A font: its metrics in thousandths of the font size, the encoding of its text and its PDF font object. */
public abstract class Font {
    /**
     * Built once at class load by name(), one byte per character.
     */
    protected static final byte[] text_Type = name("Type");
    protected static final byte[] text_Font = name("Font");
    protected static final byte[] text_SubType = name("Subtype");
    protected static final byte[] text_Type0 = name("Type0");
    protected static final byte[] text_BaseFont = name("BaseFont");
    protected static final byte[] text_Encoding = name("Encoding");
    protected static final byte[] text_UniJIS_UCS2_H = name("UniJIS-UCS2-H");
    protected static final byte[] text_DescendantFonts = name("DescendantFonts");
    protected static final byte[] text_CIDFontType2 = name("CIDFontType2");
    protected static final byte[] text_CIDSystemInfo = name("CIDSystemInfo");
    protected static final byte[] text_Registry = name("Registry");
    protected static final byte[] text_Ordering = name("Ordering");
    protected static final byte[] text_Supplement = name("Supplement");
    protected static final byte[] text_FontDescriptor = name("FontDescriptor");
    protected static final byte[] text_DW = name("DW");
    protected static final byte[] text_FontBBox = name("FontBBox");
    /**
     * Fixed at construction and never replaced.
     */
    private final Encoder encoder;

    protected Font(Encoder encoder) {
        this.encoder = encoder;
    }

    public static Font getHelvetica() {
        // Returns the same shared instance on every call, as do the other two factories.
        return CoreLatinFont.HELVETICA;
    }

    public static Font getHelveticaBold() {
        return CoreLatinFont.HELVETICA_BOLD;
    }

    /** The font of the bullets of unordered lists (circle 'a', disc 'b', square 'd'). */
    public static Font getCeTeBullets() {
        return CoreLatinFont.CETE_BULLETS;
    }

    public Encoder getEncoder() {
        return encoder;
    }

    /** Writes the font's PDF objects, getRequiredPdfObjects() of them, the font dictionary first. */
    public abstract void draw(DocumentWriter writer);

    /**
     * The default of one suits a font written as its dictionary alone.
     */
    public int getRequiredPdfObjects() {
        return 1;
    }

    /** The advance width of the character, in thousandths of the font size. */
    public abstract int getGlyphWidth(char character);

    public abstract short getAscender();

    public abstract short getDescender();

    /** The space between one line's descender and the next line's ascender: none unless the font states one. */
    public float getLineGap() {
        return 0f;
    }

    public abstract LineBreaker getLineBreaker();

    /** The height above the baseline at the given font size. */
    public float getAscender(float fontSize) {
        // Metrics are in thousandths: an ascender of 750 at 12 points gives 9.
        return getAscender() * fontSize / 1000f;
    }

    /** How far below a line's top its text's baseline is: the ascender, as TextLineList draws lines, whatever the leading. */
    public float getBaseLine(float fontSize, float leading) {
        // leading plays no part: a 12-point font with an ascender of 750 puts the baseline 9 below
        // the line's top at any leading.
        return getAscender(fontSize);
    }

    /** The depth below the baseline at the given font size, as a negative number. */
    public float getDescender(float fontSize) {
        // A descender of -250 at 12 points gives -3.
        return getDescender() * fontSize / 1000f;
    }

    /** The gap between lines beyond ascender and descender at the given font size. */
    public float getLineGap(float fontSize) {
        return getLineGap() * fontSize / 1000f;
    }

    public float getTextWidth(String text, float fontSize) {
        return getTextWidth(text.toCharArray(), fontSize);
    }

    public float getTextWidth(char[] text, float fontSize) {
        // Sums integer widths and scales once at the end: glyphs of 500 and 278 at 10 points
        // measure 7.78, and an empty text measures 0.
        int width = 0;
        for (char character : text) {
            width += getGlyphWidth(character);
        }
        return width * fontSize / 1000f;
    }

    /** The distance between the baselines of two lines at the given font size. */
    public float getDefaultLeading(float fontSize) {
        // The descender is negative, so subtracting it adds depth: 750, -250 and a gap of 0 at 12
        // points give 12.
        return (getAscender() - getDescender() + getLineGap()) * fontSize / 1000f;
    }

    /** Whether the font is one of an imported document's form. */
    public boolean isImportedFont() {
        return false;
    }

    /** The text's lines as getTextLines breaks them, leading apart. */
    public TextLineList getTextLinesWithLeading(char[] text, float width, float height, float fontSize, float leading) {
        // Lines are broken first with no regard to leading, which only sets their spacing
        // afterwards.
        TextLineList lines = getTextLines(text, width, height, fontSize);
        lines.setLeading(leading);
        return lines;
    }

    /**
     * The lines laid out again with the font's kerning pairs. The standard fonts here carry none, so they refuse.
     *
     * @throws GeneratorException for a font without kerning pairs
     */
    public TextLineList getKernedTextLines(TextLineList lines) {
        // Throws for every font unless a subclass overrides it.
        throw new GeneratorException("The font has no kerning pairs");
    }

    /** The lines laid out again without kerning: the standard fonts never kern, so they stay as they are. */
    public TextLineList getTextLines(TextLineList lines) {
        return lines;
    }

    /** The text broken into the lines that fit the given width, all of them. */
    public TextLineList getTextLines(char[] text, float width, float fontSize) {
        // Float.MAX_VALUE as the height means no line is left out for lack of room.
        return getTextLines(text, width, Float.MAX_VALUE, fontSize);
    }

    /** The text broken into the lines that fit the given width, as far as the height holds them. */
    public TextLineList getTextLines(char[] text, float width, float height, float fontSize) {
        // Breaks the whole array, from 0 to its length, with the subclass's breaker and this
        // font's metrics.
        return getLineBreaker().getLines(text, 0, text.length, width, height, this, fontSize);
    }

    private static byte[] name(String name) {
        // ISO-8859-1 maps each char of these ASCII names to one byte.
        return name.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
