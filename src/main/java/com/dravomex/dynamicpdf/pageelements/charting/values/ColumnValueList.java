/*
 * Draws a column series. writeSeries sizes each column's slot from the X axis interval and the
 * series' index among count column series, then fills one rectangle per value. It keeps left and
 * columnWidth for writeData, which centres the labels on the columns. writeData must therefore run
 * after writeSeries; before it, both fields are zero.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.DataLabelLocation;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.ColumnSeries;

/**
 * The values of a column series: a column from the Y axis' zero to each value, filled in the series' colour and
 * bordered in its border colour (if any); the columns of the plot area's column series stand side by side in 80% of
 * an interval.
 */
public class ColumnValueList extends XYValueList {
    private final ColumnSeries series;
    private float left;
    private float columnWidth;

    public ColumnValueList(ColumnSeries series) {
        this.series = series;
    }

    public void writeSeries(PageWriter writer, int index, int count) {
        XAxis xAxis = series.getXAxis();
        YAxis yAxis = series.getYAxis();
        // Example: unit width 50 and count 2 give a group of 40 and columns 20 wide. Index 0 sits
        // 20 left of the position's x and index 1 starts at it, so together they fill the 40
        // centred on that x.
        float group = xAxis.getUnitWidth() * 0.8f;
        columnWidth = group / count;
        left = index * columnWidth - group / 2;
        float base = toY(yAxis, getBase(yAxis));
        boolean border = setFillAndBorder(writer, series.getColor(), series.getBorderColor(), series.getBorderWidth());
        for (int i = 0; i < size(); i++) {
            float top = toY(yAxis, getValue(i));
            // Uses the smaller y of value and base and the distance between them, so columns on
            // the other side of the base still get a positive height.
            writer.write_re(toX(xAxis, getPosition(i)) + left, Math.min(top, base), columnWidth, Math.abs(base - top));
            // write_B is used only when setFillAndBorder set a stroke colour and width; otherwise
            // write_f fills alone.
            if (border) {
                writer.write_B();
            } else {
                writer.write_f();
            }
        }
    }

    /** Draws the data labels (if the series has one) past the columns' ends, or in their middles. */
    public void writeData(PageWriter writer) {
        BarColumnValuePositionDataLabel label = series.getDataLabel();
        if (label == null) {
            return;
        }
        label.inheritChartStyle(series.getPlotArea().getChart());
        YAxis yAxis = series.getYAxis();
        float base = toY(yAxis, getBase(yAxis));
        for (int i = 0; i < size(); i++) {
            float x = toX(series.getXAxis(), getPosition(i)) + left + columnWidth / 2;
            float y = toY(yAxis, getValue(i));
            label.drawLabelAt(writer, x, label.getLocation() == DataLabelLocation.MIDDLE ? (y + base) / 2 : y,
                getLabelText(label, series.getXAxis(), getPosition(i), getValue(i), series.getValueFormat()), false, false,
                getValue(i) < 0, label.getLocation());
        }
    }
}
