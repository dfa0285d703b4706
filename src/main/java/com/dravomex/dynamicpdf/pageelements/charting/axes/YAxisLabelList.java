/*
 * Makes the labels of a Y axis with their positions and draws each one at its position against the
 * axis.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.AxisLabelList;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

/** The labels of a Y axis, each centred on its position beside the axis. */
public class YAxisLabelList extends AxisLabelList {
    @Override
    public void add(String text, float position) {
        YAxisLabel label = new YAxisLabel(text);
        // The position is set before the label joins the list, so drawing never finds it unset.
        label.position = position;
        add(label);
    }

    public void drawLabels(PageWriter writer, PlotArea plotArea, YAxis axis) {
        for (int i = 0; i < size(); i++) {
            YAxisLabel label = (YAxisLabel) getLabel(i);
            // Each label is drawn at the position stored when it was added.
            label.drawLabel(writer, plotArea, axis, label.position);
        }
    }
}
