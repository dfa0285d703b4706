package com.mobile.bonrix.rechargexp.fragments;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts input only while the combined text length stays between min and max.
 */
public class InputFilterMinMaxLength implements InputFilter {

    /**
     * Bounds may be given in either order; isInRange sorts out which one is lower.
     */
    private int min, max;

    public InputFilterMinMaxLength(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Both strings must parse as integers, or construction throws NumberFormatException.
     */
    public InputFilterMinMaxLength(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    /**
     * Returning null accepts the edit unchanged; returning "" drops the typed characters.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Text as it would read after the edit replaces the selected range
            String newVal = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int input = newVal.length();
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }

    private boolean isInRange(int lower, int upper, int value) {
        // Inclusive on both ends and order-independent. For example, (10, 3, 5) and (3, 10, 5)
        // both test 3 <= 5 <= 10 and return true.
        return upper > lower ? value >= lower && value <= upper : value >= upper && value <= lower;
    }

}
