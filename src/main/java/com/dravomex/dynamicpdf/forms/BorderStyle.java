/*
 * Five fixed border styles, each holding the one letter of its PDF name; the private constructor
 * allows no others.
 */
package com.dravomex.dynamicpdf.forms;

/** How a field's border is drawn: its type is the letter the PDF border style (/BS /S) names it by. */
public final class BorderStyle {
    public static final BorderStyle SOLID = new BorderStyle('S');
    public static final BorderStyle DASHED = new BorderStyle('D');
    public static final BorderStyle BEVELED = new BorderStyle('B');
    public static final BorderStyle INSET = new BorderStyle('I');
    public static final BorderStyle UNDERLINE = new BorderStyle('U');
    private final char type;

    private BorderStyle(char type) {
        this.type = type;
    }

    public int getType() {
        // The char widens to its code, so DASHED gives 68, the code of 'D', not the letter itself.
        return type;
    }
}
