/*
 * Holds a series' values as (position, value) pairs and provides the shared arithmetic that the
 * bar, column, line and area lists use: page coordinates, the base line, fill and border setup,
 * and label text. Values may be added in any order. prepareValues sorts them by position, after
 * which an index means the same pair for toPoints, getPosition and getValue.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.XYDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.AxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * The values of a series, each at a position along the other axis: an index (0, 1, 2 … in the order added), a
 * number, or a date (as days since 1970 on the local clock).
 */
public abstract class XYValueList {
    /**
     * Each entry is {position, value}.
     */
    private final List<float[]> values = new ArrayList<>();

    /** Adds a value at the next index. */
    public void add(float value) {
        // The position is the current count, not one past the largest position: after add(5, 10f),
        // add(7) puts 7 at position 1.
        add(value, (float) values.size());
    }

    public void add(float value, float position) {
        values.add(new float[] {position, value});
    }

    public void add(float value, Calendar date) {
        // The zone and daylight offsets move the instant onto the local clock before dividing by
        // the milliseconds in a day. For example, 90000000 ms with a zone offset of 3600000 and no
        // daylight offset gives 93600000 / 86400000 ≈ 1.083 days.
        add(value, (date.getTimeInMillis() + date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET)) / 86400000f);
    }

    public int size() {
        return values.size();
    }

    public float getPosition(int index) {
        return values.get(index)[0];
    }

    public float getValue(int index) {
        return values.get(index)[1];
    }

    /** Widens range (lowest, highest) to hold the positions, or the values. */
    public void includeRange(boolean positions, float[] range) {
        // range must already hold a starting pair; an empty list leaves it unchanged.
        for (float[] value : values) {
            float v = value[positions ? 0 : 1];
            range[0] = Math.min(range[0], v);
            range[1] = Math.max(range[1], v);
        }
    }

    /** Puts the values in the order of their positions. */
    public void prepareValues() {
        // List.sort is stable, so equal positions keep the order in which they were added.
        values.sort(Comparator.comparingDouble(value -> value[0]));
    }

    /** The x of a position (or value) on an X axis. */
    static float toX(XAxis axis, float position) {
        PlotArea plotArea = axis.getPlotArea();
        // Example: plot area x 50, unit width 40, padding 0.5, minimum 0 and interval 1 map
        // position 2 to 50 + 40 × 2.5 = 150.
        return plotArea.getX() + axis.getUnitWidth() * (axis.getPadding() + (position - axis.getMinimum()) / axis.getAxisInterval());
    }

    /** The y of a value (or position) on a Y axis. */
    static float toY(YAxis axis, float value) {
        PlotArea plotArea = axis.getPlotArea();
        // Measured up from the plot area's bottom edge, so larger values get a smaller y. Example:
        // y 100, height 200, unit length 20, padding 0, minimum 0 and interval 10 put value 50 at
        // 300 − 100 = 200.
        return plotArea.getY() + plotArea.getHeight()
            - axis.getUnitLength() * (axis.getPadding() + (value - axis.getMinimum()) / axis.getAxisInterval());
    }

    /**
     * Sets the writer to fill in the colour and, if there is a border colour and width, to stroke the border; returns
     * whether it strokes.
     */
    static boolean setFillAndBorder(PageWriter writer, Color fill, Color border, float borderWidth) {
        writer.setGraphicsMode();
        writer.setFillColor(fill);
        if (border == null || borderWidth <= 0) {
            return false;
        }
        writer.setStrokeColor(border);
        writer.setLineWidth(borderWidth);
        writer.setLineStyle(LineStyle.getSolid());
        return true;
    }

    /** The points of the values on the page: their x, then their y. */
    static float[][] toPoints(XYValueList values, XAxis xAxis, YAxis yAxis) {
        float[][] points = new float[2][values.size()];
        for (int i = 0; i < values.size(); i++) {
            points[0][i] = toX(xAxis, values.getPosition(i));
            points[1][i] = toY(yAxis, values.getValue(i));
        }
        return points;
    }

    /** Zero, or the end of the axis nearest it: where bars and areas start. */
    static float getBase(Axis axis) {
        // Examples: an axis from -10 to 50 gives 0, from 20 to 100 gives 20, and from -50 to -10
        // gives -10.
        return Math.max(axis.getMinimum(), Math.min(0f, axis.getEndValue()));
    }

    /** The data label's text for the value at index: the position as the axis labels it, the value in the format. */
    static String getLabelText(XYDataLabel label, Axis positionAxis, float position, float value, String format) {
        // Without a format, the float's shortest decimal form is used with trailing zeros dropped,
        // so 2.50 shows as 2.5 and 100.0 as 100.
        String valueText = format == null || format.isEmpty()
            ? new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString() : new DecimalFormat(format).format(value);
        // at counts the position in intervals from the axis minimum, the unit in which the axis
        // labels' positions are compared. A label within 0.001 of it supplies the text, and the
        // last such label wins.
        float at = (position - positionAxis.getMinimum()) / positionAxis.getAxisInterval();
        String positionText = new BigDecimal(Float.toString(position)).stripTrailingZeros().toPlainString();
        for (int i = 0; i < positionAxis.getLabelList().size(); i++) {
            AxisLabel axisLabel = positionAxis.getLabelList().getLabel(i);
            if (Math.abs(axisLabel.getPosition() - at) < 1e-3f) {
                positionText = axisLabel.getText();
            }
        }
        // label must be a ValuePositionDataLabel, or the cast throws.
        return ((ValuePositionDataLabel) label).getText(positionText, valueText);
    }
}
