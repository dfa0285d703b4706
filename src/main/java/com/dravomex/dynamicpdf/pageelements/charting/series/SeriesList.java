/*
 * Holds a plot area's series in the order they are drawn. Adding a series attaches it to the plot
 * area and its axes, numbers column and bar series by kind so they can stand side by side, and
 * puts the series in the chart's legend when it has none. Axes ask it for the range of the values
 * their series show.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import java.util.ArrayList;
import java.util.List;

/** The series of a plot area, drawn in the order added; columns (and bars) of a kind stand side by side. */
public class SeriesList {
    private final PlotArea plotArea;
    private final List<XYSeries> series = new ArrayList<>();

    public SeriesList(PlotArea plotArea) {
        this.plotArea = plotArea;
    }

    public void add(XYSeries item) {
        item.attach(plotArea);
        // The index is counted before the series joins the list, so it starts at 0 per kind: two
        // indexed columns and then a date and time column get 0, 1 and 0.
        if (item instanceof DateTimeColumnSeries) {
            ((ColumnSeries) item).setSeriesIndex(getDateTimeColumnSeriesCount());
        } else if (item instanceof ColumnSeries) {
            ((ColumnSeries) item).setSeriesIndex(getColumnSeriesCount());
        } else if (item instanceof DateTimeBarSeries) {
            ((BarSeries) item).setSeriesIndex(getDateTimeBarSeriesCount());
        } else if (item instanceof BarSeries) {
            ((BarSeries) item).setSeriesIndex(getBarSeriesCount());
        }
        // A series whose legend was already set is left in that legend and not added again.
        if (item instanceof LegendXYSeries && ((LegendXYSeries) item).getLegend() == null) {
            ((LegendXYSeries) item).setLegend(plotArea.getChart().getLegend());
        }
        // The series is added last, after its axes and index are set.
        series.add(item);
    }

    public int size() {
        return series.size();
    }

    public XYSeries getSeries(int index) {
        return series.get(index);
    }

    public int getColumnSeriesCount() {
        // Date and time columns are also ColumnSeries, so they are taken off to count the other
        // columns alone.
        return count(ColumnSeries.class) - count(DateTimeColumnSeries.class);
    }

    public int getDateTimeColumnSeriesCount() {
        return count(DateTimeColumnSeries.class);
    }

    public int getBarSeriesCount() {
        // Date and time bars are also BarSeries, so they are taken off to count the other bars
        // alone.
        return count(BarSeries.class) - count(DateTimeBarSeries.class);
    }

    public int getDateTimeBarSeriesCount() {
        return count(DateTimeBarSeries.class);
    }

    private int count(Class<?> kind) {
        int count = 0;
        for (XYSeries item : series) {
            if (kind.isInstance(item)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The lowest and highest of what the series show along the axis: their values along a value axis (Y, or X for
     * bars), their positions along the other; 0 and 0 when no series is drawn against it.
     */
    public float[] getRange(Axis axis) {
        // The range starts inverted, so the first value taken sets both ends.
        float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (XYSeries item : series) {
            // Only series drawn against this exact axis instance count.
            if (item.getXAxis() == axis || item.getYAxis() == axis) {
                // The flag is true for a non-bar series' X axis and for a bar series' Y axis, and
                // false for the other axis.
                item.getValues().includeRange((item.getXAxis() == axis) != (item instanceof BarSeries), range);
            }
        }
        // A range still inverted means no series added anything, and gives 0 to 0.
        return range[0] > range[1] ? new float[] {0f, 0f} : range;
    }
}
