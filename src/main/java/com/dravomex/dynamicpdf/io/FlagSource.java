/*
 * Fixed flag values that the image decoders read. The flags make every decoder loop and filter
 * switch take its normal path. The class holds only constants and has no instances.
 */
package com.dravomex.dynamicpdf.io;

/**
 * The flags the image decoders test at each step of their loops and filter switches. Decoding takes its normal
 * path with isSet() and branchFlag() false and controlFlag() true: each loop runs to its end and each filter case
 * returns instead of falling into the next.
 */
final class FlagSource {
    private FlagSource() {
    }

    static boolean isSet() {
        return false;
    }

    static boolean controlFlag() {
        return true;
    }

    static boolean branchFlag() {
        return false;
    }
}
