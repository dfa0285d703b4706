/*
 * Sets a numeric Y axis's scale through setScale to hold the lowest and highest value its series
 * show along it, then styles its labels from the chart; with no series the range is 0 to 0.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

/** An Y axis of numbers, its scale set to hold the values of its series. */
public class NumericYAxis extends YAxis {
    public NumericYAxis() {
        super(0f);
        labels = new YAxisLabelList();
        ensureMajorTickMarks();
    }

    @Override
    void prepareLayout() {
        // The range is recomputed on each layout pass.
        float[] range = getPlotArea().getSeries().getRange(this);
        setScale(range[0], range[1]);
        labels.applyChartStyle(getPlotArea().getChart());
    }
}
