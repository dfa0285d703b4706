package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;

/** Breaks text into lines: the default breaks Latin text between words (LatinTextLineList). */
public class LineBreaker {
    private static final LineBreaker latin = new LineBreaker();

    public static LineBreaker getDefault() {
        return latin;
    }

    /** The lines of the length characters from start on, in the given width and height. */
    public TextLineList getLines(char[] text, int start, int length, float width, float height, Font font, float fontSize) {
        return new LatinTextLineList(text, start, start + length - 1, width, height, font, fontSize);
    }
}
