/*
 * One constant, LAYOUT, with value 0; getName always returns "Layout".
 */
package com.dravomex.dynamicpdf;

/** Who defines a set of structure attributes; its name is the one PDF gives the owner. */
public final class AttributeOwner extends Enums {
    public static final AttributeOwner LAYOUT = new AttributeOwner(0);

    private AttributeOwner(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return "Layout";
    }
}
