/*
 * Draws a bar series. writeSeries works out each bar's slot within a position's interval from the
 * series' index among count bar series, then fills one rectangle per value. writeData places
 * labels in the same slot. The slot offset and height are kept in fields between the two calls, so
 * writeData must follow writeSeries; before it, both are zero.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.DataLabelLocation;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.BarSeries;

/**
 * The values of a bar series: a bar from the X axis' zero to each value, at its position on the Y axis, as
 * ColumnValueList draws columns turned on their side; the bars of a kind lie one above the other in 80% of an interval.
 */
public class BarValueList extends XYValueList {
    private final BarSeries series;
    private float top;
    private float barHeight;

    public BarValueList(BarSeries series) {
        this.series = series;
    }

    public void writeSeries(PageWriter writer, int index, int count) {
        XAxis xAxis = series.getXAxis();
        YAxis yAxis = series.getYAxis();
        // Example: unit length 50 and count 2 give a group of 40 and bars 20 high. Index 0 gets an
        // offset of -20 and index 1 an offset of 0, so together they span 20 either side of the
        // position.
        float group = yAxis.getUnitLength() * 0.8f;
        barHeight = group / count;
        top = index * barHeight - group / 2;
        float base = toX(xAxis, getBase(xAxis));
        boolean border = setFillAndBorder(writer, series.getColor(), series.getBorderColor(), series.getBorderWidth());
        for (int i = 0; i < size(); i++) {
            float end = toX(xAxis, getValue(i));
            // The rectangle starts at the smaller of end and base and takes the distance between
            // them, so the bar of a negative value runs the other way from the base.
            writer.write_re(Math.min(end, base), toY(yAxis, getPosition(i)) + top, Math.abs(end - base), barHeight);
            if (border) {
                writer.write_B();
            } else {
                writer.write_f();
            }
        }
    }

    /** Draws the data labels (if the series has one) right of the bars' ends, or in their middles. */
    public void writeData(PageWriter writer) {
        BarColumnValuePositionDataLabel label = series.getDataLabel();
        if (label == null) {
            return;
        }
        label.inheritChartStyle(series.getPlotArea().getChart());
        XAxis xAxis = series.getXAxis();
        float base = toX(xAxis, getBase(xAxis));
        for (int i = 0; i < size(); i++) {
            float x = toX(xAxis, getValue(i));
            // Centred on the bar's height, using the offset and height that writeSeries left; the
            // label text reads its position from the Y axis, since bars are placed along it.
            float y = toY(series.getYAxis(), getPosition(i)) + top + barHeight / 2;
            label.drawLabelAt(writer, label.getLocation() == DataLabelLocation.MIDDLE ? (x + base) / 2 : x, y,
                getLabelText(label, series.getYAxis(), getPosition(i), getValue(i), series.getValueFormat()), true, false,
                getValue(i) < 0, label.getLocation());
        }
    }
}
