package com.dravomex.dynamicpdf;

/** Horizontal alignment: left, centre or right. */
public final class Align extends Enums {
    public static final Align LEFT = new Align(0);
    public static final Align CENTER = new Align(1);
    public static final Align RIGHT = new Align(2);

    private Align(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return new String[] {"Left", "Center", "Right"}[getValue()];
    }
}
