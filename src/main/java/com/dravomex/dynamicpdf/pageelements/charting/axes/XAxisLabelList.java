/*
 * Makes the labels of an X axis with their positions and draws each one at its position against
 * the axis, upright and without wrapping.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.AxisLabelList;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

/** The labels of an X axis, drawn upright and centred on their positions. */
public class XAxisLabelList extends AxisLabelList {
    @Override
    public void add(String text, float position) {
        XAxisLabel label = new XAxisLabel(text);
        // The position is set before the label joins the list, so drawing never finds it unset.
        label.position = position;
        add(label);
    }

    /** The height the labels take below or above the axis; they do not wrap, so the unit width does not change it. */
    public float getRequiredHeight(float unitWidth) {
        // The tallest label sets the height whatever the unit width.
        return getMaxHeight();
    }

    public void draw(PageWriter writer, PlotArea plotArea, XAxis axis) {
        for (int i = 0; i < size(); i++) {
            XAxisLabel label = (XAxisLabel) getLabel(i);
            // Each label is drawn at the position stored when it was added.
            label.drawRotated(writer, plotArea, axis, label.position, 0, 1f, 0f, true);
        }
    }
}
