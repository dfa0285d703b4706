package com.dravomex.dynamicpdf.pageelements;

import java.util.Iterator;

/** A word of a FormattedTextArea: its segments (a part per style), the last one holding the spaces after it. */
class TextWord {
    private final WordList segments;

    TextWord(FormattedTextArea area) {
        segments = new WordList(area, null);
    }

    WordList getSegments() {
        return segments;
    }

    /** The width of the word without the spaces after it. */
    float getWidth() {
        float width = 0f;
        for (Iterator iterator = segments.iterator(); iterator.hasNext();) {
            width += ((WordSegment) iterator.next()).getTextWidth();
        }
        return width;
    }

    float getSpaceWidth() {
        return segments.getWord(segments.size() - 1).getSpaceWidth();
    }

    float getLeading() {
        float leading = 0f;
        for (Iterator iterator = segments.iterator(); iterator.hasNext();) {
            FormattedTextAreaStyle style = ((WordSegment) iterator.next()).getStyle();
            leading = Math.max(leading, style.getFont().getDefaultLeading(style.font.size));
        }
        return leading;
    }

    float getAscender() {
        float ascender = 0f;
        for (Iterator iterator = segments.iterator(); iterator.hasNext();) {
            FormattedTextAreaStyle style = ((WordSegment) iterator.next()).getStyle();
            ascender = Math.max(ascender, style.getFont().getAscender(style.font.size));
        }
        return ascender;
    }

    /** The depth below the baseline, as a positive number. */
    float getDescender() {
        float descender = 0f;
        for (Iterator iterator = segments.iterator(); iterator.hasNext();) {
            FormattedTextAreaStyle style = ((WordSegment) iterator.next()).getStyle();
            descender = Math.max(descender, -style.getFont().getDescender(style.font.size));
        }
        return descender;
    }

    float getLineGap() {
        float lineGap = 0f;
        for (Iterator iterator = segments.iterator(); iterator.hasNext();) {
            FormattedTextAreaStyle style = ((WordSegment) iterator.next()).getStyle();
            lineGap = Math.max(lineGap, style.getFont().getLineGap(style.font.size));
        }
        return lineGap;
    }
}
