/*
 * Draws a line through values at the category positions of an indexed X axis against a numeric Y
 * axis, in the default line style and width. It takes the plot area's default axes when added.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.LineValueList;

/** A line through values on an IndexedXAxis, one at each category (the values' positions 0, 1, 2 …). */
public class IndexedLineSeries extends LineSeries {
    public IndexedLineSeries(String name, Color color) {
        // The style and width come from calls made before the superclass is built, which Java
        // allows only for static methods.
        super(name, null, null, color, getDefaultLineStyle(), getDefaultWidth(), null, null);
        setValues(new LineValueList(this));
    }

    @Override
    XAxis getDefaultXAxis(PlotArea plotArea) {
        return plotArea.getXAxes().getDefaultIndexedAxis();
    }

    @Override
    YAxis getDefaultYAxis(PlotArea plotArea) {
        return plotArea.getYAxes().getDefaultNumericAxis();
    }
}
