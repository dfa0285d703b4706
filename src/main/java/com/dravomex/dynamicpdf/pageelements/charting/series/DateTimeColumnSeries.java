/*
 * Draws columns at dates along a date and time X axis with values up a numeric Y axis. It starts
 * with no axes, so the defaults below are taken when the series joins a plot area, and its value
 * list is built with the series itself.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.ColumnValueList;

/** Columns of values on a DateTimeXAxis, each at the date it was added with. */
public class DateTimeColumnSeries extends ColumnSeries {
    public DateTimeColumnSeries(String name, Color color) {
        // Null axes here leave the choice of axes to attach.
        super(name, null, null, color, 1f, null, null);
        setValues(new ColumnValueList(this));
    }

    @Override
    public ColumnValueList getValues() {
        // Narrows the return type to ColumnValueList without changing the result.
        return super.getValues();
    }

    @Override
    XAxis getDefaultXAxis(PlotArea plotArea) {
        return plotArea.getXAxes().getDefaultDateTimeAxis();
    }

    @Override
    YAxis getDefaultYAxis(PlotArea plotArea) {
        return plotArea.getYAxes().getDefaultNumericAxis();
    }
}
