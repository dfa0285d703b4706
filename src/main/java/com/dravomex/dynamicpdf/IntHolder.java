package com.dravomex.dynamicpdf;

/** An int that a method reads and advances for its caller (a position in a buffer). */
public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
