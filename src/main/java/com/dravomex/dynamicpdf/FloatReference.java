/*
 * Mutable holder: a callee writes value and the caller reads it back.
 */
package com.dravomex.dynamicpdf;

/** A float that a method hands back through its argument. */
public class FloatReference {
    public float value;

    public FloatReference(float value) {
        this.value = value;
    }
}
