/*
 * Collects a line's TextWords in the order added and hands them out through a raw iterator over
 * the live list. finalizeWords touches only the last word's segments and does nothing on an empty
 * line.
 */
package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The words of a FormattedTextLine. */
class LineWordList {
    private final List<TextWord> words = new ArrayList<>();

    LineWordList(FormattedTextArea area, AccessMarker marker) {
    }

    void add(TextWord word) {
        words.add(word);
    }

    Iterator iterator() {
        return words.iterator();
    }

    /** Ends the line after the last word: the spaces after it no longer count. */
    void finalizeWords() {
        if (!words.isEmpty()) {
            words.get(words.size() - 1).getSegments().breakAtLastSpace();
        }
    }
}
