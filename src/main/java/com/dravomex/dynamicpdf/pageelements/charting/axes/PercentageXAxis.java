/*
 * Gives an X axis a fixed scale of 0 to 100 in steps of 10 with labels "0%" to "100%", whatever
 * its series hold.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

/** An X axis of percentages, from 0% to 100% in steps of 10%. */
public class PercentageXAxis extends XAxis {
    public PercentageXAxis() {
        super(0f);
        labels = new XAxisLabelList();
        ensureMajorTickMarks();
    }

    @Override
    void prepareLayout() {
        minimum = 0f;
        maximum = 100f;
        interval = 10f;
        // Clearing first keeps the labels from doubling, since layout calls this twice; labels
        // added by a caller are dropped too.
        labels.clear();
        for (int i = 0; i <= 10; i++) {
            // Positions count intervals, so "30%" stands at position 3; i * 10 is added to a
            // string, which turns it into text.
            labels.add(i * 10 + "%", i);
        }
        labels.applyChartStyle(getPlotArea().getChart());
    }
}
