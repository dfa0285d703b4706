/*
 * Sizes a category X axis to the larger of the highest position in its series and the number of
 * labels added, one interval per category, and numbers the categories itself when no labels were
 * added.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

/**
 * An X axis of categories: the series' values are at the positions 0, 1, 2 … in the order added, each in the middle of
 * its interval. The labels are those added to getLabelList() at those positions, else the numbers 1, 2, 3 ….
 */
public class IndexedXAxis extends XAxis {
    public IndexedXAxis() {
        super(0f);
        labels = new XAxisLabelList();
        ensureMajorTickMarks();
        padding = 0.5f;
    }

    @Override
    void prepareLayout() {
        float[] range = getPlotArea().getSeries().getRange(this);
        // The cast truncates the highest position; positions 0 to 4 and three labels give 5
        // categories, minimum 0, maximum 4 and interval 1.
        int count = Math.max((int) range[1] + 1, labels.size());
        // The scale is set directly, not through setScale, so each category stays exactly one
        // interval.
        minimum = 0f;
        maximum = count - 1;
        interval = 1f;
        // Layout calls this twice, and the second call finds the labels made by the first and
        // keeps them, so none are added twice; with no series and no labels one label, "1", is
        // made.
        if (labels.size() == 0) {
            for (int i = 0; i < count; i++) {
                labels.add(String.valueOf(i + 1), i);
            }
        }
        labels.applyChartStyle(getPlotArea().getChart());
    }
}
