/*
 * snapshot returns a new list of the same strings, so later changes to either list leave the other
 * alone.
 */
package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/** The attribute classes (names of shared attribute sets) of a structure element. */
public class AttributeClassList extends ArrayList<String> {
    public AttributeClassList snapshot() {
        AttributeClassList copy = new AttributeClassList();
        copy.addAll(this);
        return copy;
    }
}
