/*
 * A holder that cannot be instantiated; getFlag always returns null.
 */
package com.dravomex.dynamicpdf.text;

/** Opaque flag that the packed tables and the name entry test; null keeps them on their normal path. */
final class RuntimeFlags {
    private RuntimeFlags() {
    }

    static String getFlag() {
        return null;
    }
}
