/*
 * Four outline text styles whose names come from an array indexed by value.
 */
package com.dravomex.dynamicpdf;

/** The style of an outline entry's text. */
public final class TextStyle extends Enums {
    public static final TextStyle REGULAR = new TextStyle(0);
    public static final TextStyle ITALIC = new TextStyle(1);
    public static final TextStyle BOLD = new TextStyle(2);
    public static final TextStyle BOLD_ITALIC = new TextStyle(3);

    private TextStyle(int value) {
        super(value);
    }

    @Override
    public String getName() {
        // BOLD_ITALIC (3) picks "BoldItalic"; the constants use exactly the values 0 to 3 that the
        // array covers.
        return new String[] {"Regular", "Italic", "Bold", "BoldItalic"}[getValue()];
    }
}
