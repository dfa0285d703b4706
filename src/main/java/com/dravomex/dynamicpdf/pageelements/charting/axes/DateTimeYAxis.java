/*
 * Sets a Y axis's scale as dates and times from the lowest to the highest value its series show
 * along it, then styles its labels from the chart. With no series on it, the range is 0 to 0.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

/** An Y axis of dates and times, from the first to the last of its series' dates, in a nice step of time. */
public class DateTimeYAxis extends YAxis {
    public DateTimeYAxis() {
        super(0f);
        labels = new YAxisLabelList();
        ensureMajorTickMarks();
        padding = 0.5f;
    }

    @Override
    void prepareLayout() {
        // The range is recomputed on each layout pass, since layout calls this once per pass.
        float[] range = getPlotArea().getSeries().getRange(this);
        setDateScale(range[0], range[1]);
        labels.applyChartStyle(getPlotArea().getChart());
    }
}
