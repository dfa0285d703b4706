/*
 * Holds a fixed structure type name; the package-private constructor leaves TagType's shared
 * instances as the way to get one.
 */
package com.dravomex.dynamicpdf;

/** One of the structure types that PDF defines, named as PDF names it. */
public final class StandardTagType extends TagType {
    private final String name;

    StandardTagType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
