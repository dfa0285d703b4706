/*
 * Fills an area between the zero of a numeric Y axis and values placed at category positions of an
 * indexed X axis. It starts with no axes and takes the plot area's defaults when added.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.AreaValueList;

/** An area filled between the Y axis' zero and values on an IndexedXAxis (the values' positions 0, 1, 2 …). */
public class IndexedAreaSeries extends AreaSeries {
    public IndexedAreaSeries(String name, Color color) {
        // Null axes here leave the choice of axes to attach.
        super(name, null, null, color, null, null);
        setValues(new AreaValueList(this));
    }

    @Override
    XAxis getDefaultXAxis(PlotArea plotArea) {
        // All indexed series in one plot area share the same default indexed axis.
        return plotArea.getXAxes().getDefaultIndexedAxis();
    }

    @Override
    YAxis getDefaultYAxis(PlotArea plotArea) {
        return plotArea.getYAxes().getDefaultNumericAxis();
    }
}
