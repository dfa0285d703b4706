/*
 * Builds a data label's text from the point's value and, if chosen, its position, between the
 * prefix and suffix inherited from XYDataLabel.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

/** A data label showing a point's value and, if asked, its position (the axis label it stands at). */
public class ValuePositionDataLabel extends XYDataLabel {
    /**
     * Both flags are fixed at construction.
     */
    private final boolean showValue;
    private final boolean showPosition;

    /** A label of the value. */
    public ValuePositionDataLabel() {
        // Shows the value only, without the position.
        this(true, false);
    }

    public ValuePositionDataLabel(boolean showValue, boolean showPosition) {
        this.showValue = showValue;
        this.showPosition = showPosition;
    }

    /** The label's text: the prefix, the position and the value (apart by the separator), the suffix. */
    public String getText(String position, String value) {
        StringBuilder text = new StringBuilder(getPrefix());
        if (showPosition) {
            text.append(position);
        }
        // The separator goes in only when both parts are shown; with prefix "", separator ", ",
        // suffix "", position "Q1" and value "42", the text is "Q1, 42", and with the value alone
        // it is "42".
        if (showPosition && showValue) {
            text.append(getSeparator());
        }
        if (showValue) {
            text.append(value);
        }
        // With neither flag set, the text is just the prefix and suffix.
        return text.append(getSuffix()).toString();
    }
}
