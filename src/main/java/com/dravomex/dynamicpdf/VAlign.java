/*
 * Three alignments compared by value, like TextAlign; the name is the value as text, so BOTTOM
 * prints as "3".
 */
package com.dravomex.dynamicpdf;

/** Vertical alignment of text in its box. */
public final class VAlign extends Enums {
    public static final VAlign TOP = new VAlign(1);
    public static final VAlign CENTER = new VAlign(2);
    public static final VAlign BOTTOM = new VAlign(3);

    private VAlign(int value) {
        super(value);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on the value, not identity, so two instances are equal whenever their
        // values match.
        return obj instanceof VAlign && ((VAlign) obj).getValue() == getValue();
    }

    @Override
    public String getName() {
        return String.valueOf(getValue());
    }

    @Override
    public String toString() {
        return getName();
    }
}
