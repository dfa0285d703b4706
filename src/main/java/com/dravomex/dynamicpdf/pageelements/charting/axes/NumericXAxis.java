/*
 * Sets a numeric X axis's scale through setScale to hold the lowest and highest value its series
 * show along it, then styles its labels from the chart; with no series the range is 0 to 0.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

/** An X axis of numbers, its scale set to hold the values of its series. */
public class NumericXAxis extends XAxis {
    public NumericXAxis() {
        super(0f);
        labels = new XAxisLabelList();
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
