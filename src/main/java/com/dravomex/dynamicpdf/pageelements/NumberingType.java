/*
 * A closed set of eight instances with values 0 to 7; the private constructor keeps any others
 * from being made, so instances can be compared by reference. PatternSegment defaults to NONE and
 * maps characters such as 'i' or 'A' onto the other types.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/** How a page number is written (PageNumberFormatter); NONE takes the style of the page's section. */
public final class NumberingType extends Enums {
    /** 1, 2, 3 … */
    public static final NumberingType NUMERIC = new NumberingType(0);
    /** a … z, aa … zz, aaa … */
    public static final NumberingType ALPHABETIC_LOWER_CASE = new NumberingType(1);
    public static final NumberingType ALPHABETIC_UPPER_CASE = new NumberingType(2);
    /** i, ii, iii, iv … */
    public static final NumberingType ROMAN_LOWER_CASE = new NumberingType(3);
    public static final NumberingType ROMAN_UPPER_CASE = new NumberingType(4);
    /** a … z, aa, ab … az, ba … */
    public static final NumberingType SHORTENED_ALPHABETIC_LOWER_CASE = new NumberingType(5);
    public static final NumberingType SHORTENED_ALPHABETIC_UPPER_CASE = new NumberingType(6);
    public static final NumberingType NONE = new NumberingType(7);

    private NumberingType(int value) {
        super(value);
    }

    /**
     * The name is the value written in decimal, so ROMAN_LOWER_CASE gives "3" and NONE gives "7".
     */
    @Override
    public String getName() {
        return String.valueOf(getValue());
    }
}
