/*
 * Measures a slice of a shared character array in one style. The slice is kept as the array plus
 * start and length, and widths come from the style font's glyph widths scaled by its size. After
 * setAtLineEnd(true) the trailing spaces drop out of getWidth, getSpaceCount and getLength;
 * getSpaceWidth and getBreakCount still count them.
 */
package com.dravomex.dynamicpdf.pageelements;

/**
 * A part of a word in one style: some characters of a FormattedTextArea's text, and the spaces after them where the
 * word ends. At the end of a line its spaces do not count.
 */
class WordSegment {
    private final char[] text;
    private final int start;
    private final int length;
    private final int spaces;
    private final FormattedTextAreaStyle style;
    private boolean atLineEnd;

    WordSegment(char[] text, int start, int length, int spaces, FormattedTextAreaStyle style) {
        this.text = text;
        this.start = start;
        this.length = length;
        this.spaces = spaces;
        this.style = style;
    }

    FormattedTextAreaStyle getStyle() {
        return style;
    }

    char[] getText() {
        return text;
    }

    int getStart() {
        return start;
    }

    /** The number of characters, without the spaces. */
    int getTextLength() {
        return length;
    }

    /** The width of the characters, without the spaces. */
    float getTextWidth() {
        float width = 0f;
        for (int i = start; i < start + length; i++) {
            width += style.getFont().getGlyphWidth(text[i]);
        }
        // Glyph widths are in thousandths of the font size: two glyphs of 500 at size 12 give 1000
        // × 12 / 1000 = 12.
        return width * style.font.size / 1000f;
    }

    float getSpaceWidth() {
        return spaces * style.getFont().getGlyphWidth(' ') * style.font.size / 1000f;
    }

    float getWidth() {
        return getTextWidth() + (atLineEnd ? 0f : getSpaceWidth());
    }

    int getSpaceCount() {
        return atLineEnd ? 0 : spaces;
    }

    int getLength() {
        return length + getSpaceCount();
    }

    /** The places after which the line may break: after the spaces, if any. */
    int getBreakCount() {
        // A segment gives at most one break, however many spaces follow it.
        return spaces > 0 ? 1 : 0;
    }

    void setAtLineEnd(boolean atLineEnd) {
        this.atLineEnd = atLineEnd;
    }
}
