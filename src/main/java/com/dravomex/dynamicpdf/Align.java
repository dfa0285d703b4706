/*
 * Alignment constants valued 0, 1 and 2; getName returns the value as text, so RIGHT gives "2".
 */
package com.dravomex.dynamicpdf;

/** Horizontal alignment of a thing (a list's bullets …) in its space. */
public final class Align extends Enums {
    public static final Align LEFT = new Align(0);
    public static final Align CENTER = new Align(1);
    public static final Align RIGHT = new Align(2);

    private Align(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return String.valueOf(getValue());
    }
}
