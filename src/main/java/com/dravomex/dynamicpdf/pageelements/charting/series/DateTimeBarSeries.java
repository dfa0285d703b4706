/*
 * Draws bars whose values run along a numeric X axis and whose dates place them on a date and time
 * Y axis. It starts with no axes, so the defaults below are taken when the series joins a plot
 * area, and its value list is built with the series itself.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.BarValueList;

/** Bars of values along a NumericXAxis, each at the date it was added with on a DateTimeYAxis. */
public class DateTimeBarSeries extends BarSeries {
    public DateTimeBarSeries(String name, Color color) {
        // Null axes here leave the choice of axes to attach.
        super(name, null, null, color, 1f, null, null);
        setValues(new BarValueList(this));
    }

    @Override
    public BarValueList getValues() {
        // Narrows the return type to BarValueList without changing the result.
        return super.getValues();
    }

    @Override
    XAxis getDefaultXAxis(PlotArea plotArea) {
        // The value axis of a bar series is its X axis, so this is numeric.
        return plotArea.getXAxes().getDefaultNumericAxis();
    }

    @Override
    YAxis getDefaultYAxis(PlotArea plotArea) {
        return plotArea.getYAxes().getDefaultDateTimeAxis();
    }
}
