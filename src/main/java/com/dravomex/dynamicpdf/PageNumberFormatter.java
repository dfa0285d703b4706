/*
 * Formats one number per call according to the NumberingType value. It has decimal,
 * repeated-letter, roman and base-26 letter branches, and upper-cases the result for even non-zero
 * values.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.NumberingType;
import java.util.Arrays;
import java.util.Locale;

/** Writes numbers as a NumberingType asks: decimal, alphabetic or roman, in lower or upper case. */
public class PageNumberFormatter {
    /**
     * Parallel to romanDigits, largest first, with the subtractive pairs included.
     */
    private static final int[] romanValues = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] romanDigits = {"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};
    private final NumberingType type;

    public PageNumberFormatter(NumberingType type) {
        this.type = type;
    }

    /** The number as text; alphabetic and roman numbers start at 1, so a lower number is written in decimal. */
    public char[] getNumber(int number) {
        int style = type.getValue();
        String text;
        // Zero and negative numbers always come out in decimal, whatever the style; values 0 and 7
        // always use decimal.
        if (number < 1 || style == 0 || style == 7) {
            text = String.valueOf(number);
        } else if (style == 1 || style == 2) {
            // One letter is repeated: 28 gives (27 / 26) + 1 = 2 copies of 'a' + 1, that is "bb".
            char[] letters = new char[(number - 1) / 26 + 1];
            Arrays.fill(letters, (char) ('a' + (number - 1) % 26));
            text = new String(letters);
        } else if (style == 3 || style == 4) {
            StringBuilder roman = new StringBuilder();
            for (int i = 0; i < romanValues.length; i++) {
                // Greedy subtraction: 14 takes x and then iv, giving "xiv".
                for (; number >= romanValues[i]; number -= romanValues[i]) {
                    roman.append(romanDigits[i]);
                }
            }
            text = roman.toString();
        } else {
            StringBuilder letters = new StringBuilder();
            // Bijective base 26: 28 gives 'b' from 27 % 26, then number becomes 27 / 26 = 1,
            // giving 'a', so the result is "ab".
            for (; number > 0; number = (number - 1) / 26) {
                letters.insert(0, (char) ('a' + (number - 1) % 26));
            }
            text = letters.toString();
        }
        // Even non-zero styles upper-case, so style 4 turns "xiv" into "XIV".
        return (style % 2 == 0 && style != 0 ? text.toUpperCase(Locale.ROOT) : text).toCharArray();
    }
}
