/*
 * Measures a word from its segments. The width is the sum of their text widths, while leading,
 * ascender, descender and line gap are each the largest over the segments' styles, so a word that
 * mixes sizes is as tall as its tallest part. Only the last segment supplies the spaces after the
 * word.
 */
package com.dravomex.dynamicpdf.pageelements;

import java.util.Iterator;
import java.util.function.Function;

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
        // Reads the last segment, so the word needs at least one.
        return segments.getWord(segments.size() - 1).getSpaceWidth();
    }

    float getLeading() {
        return largest(style -> style.getFont().getDefaultLeading(style.font.size));
    }

    float getAscender() {
        return largest(style -> style.getFont().getAscender(style.font.size));
    }

    /** The depth below the baseline, as a positive number. */
    float getDescender() {
        // Negated before comparing, because largest keeps only values above its starting 0.
        return largest(style -> -style.getFont().getDescender(style.font.size));
    }

    float getLineGap() {
        return largest(style -> style.getFont().getLineGap(style.font.size));
    }

    /** The largest of a metric over the styles of the segments. */
    private float largest(Function<FormattedTextAreaStyle, Float> metric) {
        // Starting at 0, a word without segments gives 0 for every metric.
        float largest = 0f;
        for (Iterator iterator = segments.iterator(); iterator.hasNext();) {
            largest = Math.max(largest, metric.apply(((WordSegment) iterator.next()).getStyle()));
        }
        return largest;
    }
}
