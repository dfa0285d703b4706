/*
 * Each constant carries a fixed int from construction; the subclasses add getName and make their
 * constants through private constructors.
 */
package com.dravomex.dynamicpdf;

/** Base of the library's enumerations: each value is a constant object holding an int. */
public abstract class Enums {
    private final int value;

    protected Enums(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public abstract String getName();
}
