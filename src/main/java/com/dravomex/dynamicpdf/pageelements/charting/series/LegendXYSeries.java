/*
 * Gives a series a fixed name and colour and a legend that lists it. The name and colour are set
 * once at construction, while the legend is set later, either by the caller or by SeriesList when
 * the series is added.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.pageelements.charting.Legend;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;

/** A series with a name and a colour, listed in a legend: its own, or else the chart's. */
public abstract class LegendXYSeries extends XYSeries {
    private final String name;
    private final Color color;
    /**
     * Null until setLegend is called.
     */
    private Legend legend;

    LegendXYSeries(String name, XAxis xAxis, YAxis yAxis, Color color) {
        super(xAxis, yAxis);
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The legend is stored and the series is added to it, so a non-null legend here means the
     * series is already listed.
     */
    public void setLegend(Legend legend) {
        this.legend = legend;
        legend.add(this);
    }
}
