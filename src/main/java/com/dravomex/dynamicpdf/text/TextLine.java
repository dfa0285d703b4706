/*
 * One laid-out line, held as a range of indexes into its list's character array plus measurements.
 * Every field is fixed at construction except the hard-return flag, which a subclass can set after
 * the line is made.
 */
package com.dravomex.dynamicpdf.text;

/** One line of a TextLineList: its characters, width (thousandths of the font size), place and spaces. */
public class TextLine {
    private final int start;
    private final int length;
    /**
     * TextLineList multiplies this width by fontSize / 1000 to get points.
     */
    private final int width;
    private final float y;
    /**
     * When justifying, the leftover width is divided by this count; a line with 0 spaces is never
     * stretched.
     */
    private final int spaces;
    /**
     * A line that starts a paragraph gets the list's paragraph indent when it is left-aligned or
     * justified.
     */
    private final boolean newParagraph;
    /**
     * With JUSTIFY, a line that has this flag set is not stretched; FULL_JUSTIFY stretches it
     * anyway.
     */
    private boolean hardReturn;

    /** y is the line's distance below the first line; the last parameter is unused. */
    public TextLine(int start, int length, int width, float y, int spaces, boolean newParagraph, boolean hardReturn, boolean unused) {
        this.start = start;
        this.length = length;
        this.width = width;
        this.y = y;
        this.spaces = spaces;
        this.newParagraph = newParagraph;
        this.hardReturn = hardReturn;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    public int getWidth() {
        return width;
    }

    public float getY() {
        return y;
    }

    public int getSpaces() {
        return spaces;
    }

    public boolean getNewParagraph() {
        return newParagraph;
    }

    /** Whether the line ends its paragraph. */
    public boolean getHardReturn() {
        return hardReturn;
    }

    public void setHardReturn(boolean hardReturn) {
        this.hardReturn = hardReturn;
    }
}
