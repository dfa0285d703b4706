/*
 * snapshot copies into a new list sized to the current count; both lists then hold the same
 * AttributeObject instances, not copies of them.
 */
package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/** The attribute objects of a structure element. */
public class AttributeTypeList extends ArrayList<AttributeObject> {
    public AttributeTypeList() {
    }

    public AttributeTypeList(int capacity) {
        super(capacity);
    }

    public AttributeTypeList snapshot() {
        AttributeTypeList copy = new AttributeTypeList(size());
        copy.addAll(this);
        return copy;
    }
}
