/*
 * Numbers list items by pairing a counter with a PageNumberFormatter chosen from the style.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.NumberingType;

/** The numbers of a list's items in a NumberingStyle: 1, 2, 3 …, a, b, c …, i, ii, iii … */
public class NumberSequence {
    /**
     * Indexed by NumberingStyle value, so the style order must match this array; a value past 5
     * throws.
     */
    private static final NumberingType[] types = {NumberingType.NUMERIC, NumberingType.ALPHABETIC_LOWER_CASE,
        NumberingType.ALPHABETIC_UPPER_CASE, NumberingType.ROMAN_LOWER_CASE, NumberingType.ROMAN_UPPER_CASE, NumberingType.NONE};
    private final PageNumberFormatter formatter;
    private int current;

    public NumberSequence(NumberingStyle style) {
        formatter = new PageNumberFormatter(types[style.getValue()]);
    }

    /** Continues after the given number of items. */
    public void setStart(int start) {
        current = start;
    }

    public char[] getNextNumber() {
        // Pre-increments: a new sequence yields 1 first, and after setStart(3) the next number is
        // 4.
        return formatter.getNumber(++current);
    }
}
