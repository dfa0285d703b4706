/*
 * Offers exactly three anchor values for an X axis, one per edge or floating; the private
 * constructor means no others can exist, so they can be compared with ==.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/** Where an X axis lies: along the plot area's bottom or top edge, or floating at a value of the Y axis. */
public final class XAxisAnchorType extends Enums {
    /**
     * The plain numbers behind the three instances.
     */
    public static final int VAR_BOTTOM = 0;
    public static final int VAR_TOP = 1;
    public static final int VAR_FLOATING = 2;
    public static final XAxisAnchorType BOTTOM = new XAxisAnchorType(VAR_BOTTOM);
    public static final XAxisAnchorType TOP = new XAxisAnchorType(VAR_TOP);
    public static final XAxisAnchorType FLOATING = new XAxisAnchorType(VAR_FLOATING);

    private XAxisAnchorType(int value) {
        super(value);
    }

    @Override
    public String getName() {
        // The name is the number as text, so TOP gives "1".
        return String.valueOf(getValue());
    }
}
