/*
 * Adds a location for bar and column labels to ValuePositionDataLabel's value and position
 * switches; the location starts as DataLabelLocation.DEFAULT and can be changed at any time.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

/** A data label of a bar or column: past its end, or in its middle (DataLabelLocation.MIDDLE). */
public class BarColumnValuePositionDataLabel extends ValuePositionDataLabel {
    private DataLabelLocation location = DataLabelLocation.DEFAULT;

    public BarColumnValuePositionDataLabel() {
    }

    public BarColumnValuePositionDataLabel(boolean showValue, boolean showPosition) {
        super(showValue, showPosition);
    }

    public DataLabelLocation getLocation() {
        return location;
    }

    public void setLocation(DataLabelLocation location) {
        this.location = location;
    }
}
