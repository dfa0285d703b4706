/*
 * Works out an axis scale from a data range. AxisTickCalculator gives a nice interval, the minimum
 * and maximum are rounded out to whole intervals, and one label per step is written into labels.
 * setScale does this for numbers and always takes in 0, while setDateScale does it for dates,
 * stepping in whole units of time.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.pageelements.charting.axes.AxisTickCalculator;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base of the X and Y axes: the scale from minimum to maximum in steps of interval, with padding (in intervals) at
 * each end, the offset of the line from its anchor, the line and the labels, in the plot area it belongs to.
 */
public abstract class Axis {
    /**
     * Only subclasses set this; setScale and setDateScale call clear on it, so it must be set
     * before either runs.
     */
    protected AxisLabelList labels;
    protected float interval = 1f;
    protected float minimum;
    protected float maximum;
    protected float offset;
    protected float padding;
    private PlotArea plotArea;
    private boolean visible = true;
    private float lineWidth = 1f;
    private Color lineColor = Grayscale.getBlack();
    private LineStyle lineStyle = LineStyle.getSolid();
    private float labelOffset = 2f;

    protected Axis() {
    }

    protected Axis(float offset) {
        this.offset = offset;
    }

    public float getOffset() {
        return offset;
    }

    public PlotArea getPlotArea() {
        return plotArea;
    }

    public void setPlotArea(PlotArea plotArea) {
        this.plotArea = plotArea;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    /** The gap between the tick marks and the labels. */
    public float getLabelOffset() {
        return labelOffset;
    }

    /** The space before the first and after the last value, in intervals. */
    public float getPadding() {
        return padding;
    }

    public AxisLabelList getLabelList() {
        return labels;
    }

    public float getMinimum() {
        return minimum;
    }

    /** The maximum of the scale. */
    public float getEndValue() {
        return maximum;
    }

    public float getAxisInterval() {
        return interval;
    }

    /**
     * Sets a scale of dates from low to high (days since 1970 on the local clock), in a nice step (a whole number) of
     * the largest unit of time the range spans, and gives the labels the date of each step.
     */
    protected void setDateScale(float low, float high) {
        AxisTickCalculator calculator = AxisTickCalculator.getInstance();
        Calendar start = toCalendar(low);
        Calendar end = toCalendar(high);
        DateTimeType unit = calculator.getLargestUnit(end, start);
        // The days in one unit, averaged over the range: the range in days divided by the units
        // elapsed, or 1 when no unit is found.
        double unitDays = unit == DateTimeType.UNDEFINED ? 1 : (end.getTimeInMillis() - start.getTimeInMillis()) / 86400000d
            / calculator.getElapsed(end, start, unit);
        // The step is at least one unit: if the nice step of the elapsed units is 3, the interval
        // is 3 × unitDays days.
        interval = unit == DateTimeType.UNDEFINED ? 1f
            : (float) (Math.max(1f, calculator.getNiceStep((float) calculator.getElapsed(end, start, unit))) * unitDays);
        minimum = (float) Math.floor(low / interval) * interval;
        // Both ends are rounded out to whole intervals, and the maximum never falls below the
        // minimum.
        maximum = Math.max((float) Math.ceil(high / interval) * interval, minimum);
        // The label shows as much as the step needs: a step of a year or more shows the year, 28
        // days the month, one day the day and month, one minute (1/1440 of a day) hours and
        // minutes, and anything shorter adds seconds.
        SimpleDateFormat format = new SimpleDateFormat(interval >= 365 ? "yyyy" : interval >= 28 ? "MMM yyyy"
            : interval >= 1 ? "d MMM" : interval >= 1 / 1440f ? "HH:mm" : "HH:mm:ss", Locale.ENGLISH);
        // UTC is used on both sides, as in toCalendar, so a label shows the clock time the days
        // stand for, with no zone shift.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        labels.clear();
        // Rounding the count guards against float error: minimum 0, maximum 28 and interval 7 give
        // labels at positions 0 to 4, five in all.
        for (int i = 0; i <= Math.round((maximum - minimum) / interval); i++) {
            labels.add(format.format(toCalendar(minimum + i * interval).getTime()), i);
        }
    }

    /** The date at a position of days since 1970 on the local clock, as a calendar of those days in UTC. */
    private static Calendar toCalendar(float days) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(Math.round(days * 86400000d));
        return calendar;
    }

    /**
     * Sets a scale from low to high that holds 0, in steps of AxisTickCalculator's nice step for the range, and gives
     * the labels the value of each step.
     */
    protected void setScale(float low, float high) {
        // Taking in 0 keeps the zero line on the axis, and an all-zero range is widened to 0..1 so
        // the step is never taken of 0.
        low = Math.min(low, 0f);
        high = Math.max(high, 0f);
        if (high == low) {
            high = low + 1f;
        }
        interval = AxisTickCalculator.getInstance().getNiceStep(high - low);
        // With low -3, high 7 and a step of 2, the scale runs from -4 to 8.
        minimum = (float) Math.floor(low / interval) * interval;
        maximum = (float) Math.ceil(high / interval) * interval;
        labels.clear();
        // The decimal places of the step come from its shortest decimal text, so float noise adds
        // none: 0.25 gives 2, and 5 and 10 give 0 (10 strips to a negative scale, held at 0).
        int scale = Math.max(new BigDecimal(Float.toString(interval)).stripTrailingZeros().scale(), 0);
        for (int i = 0; i <= Math.round((maximum - minimum) / interval); i++) {
            // Each value is rounded to that many places, so 0.1 times 3 prints as 0.3 rather than
            // its float error.
            labels.add(BigDecimal.valueOf(minimum + (double) i * interval).setScale(scale, RoundingMode.HALF_UP).toPlainString(), i);
        }
    }
}
