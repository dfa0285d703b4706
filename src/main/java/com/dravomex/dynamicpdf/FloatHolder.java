package com.dravomex.dynamicpdf;

/** A float that a method sets for its caller. */
public class FloatHolder {
    public float value;

    public FloatHolder(float value) {
        this.value = value;
    }
}
