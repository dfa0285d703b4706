/*
 * Mutable holder: a callee writes value and the caller reads it back.
 */
package com.dravomex.dynamicpdf;

/** An int that a method hands back through its argument. */
public class IntegerReference {
    public int value;

    public IntegerReference(int value) {
        this.value = value;
    }
}
