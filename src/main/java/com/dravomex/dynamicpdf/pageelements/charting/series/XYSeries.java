/*
 * Gives every series an X and a Y axis and the plot area it belongs to; subclasses choose the
 * default axes and draw the series. An axis left null at construction is filled with the plot
 * area's default when the series is attached, and both axes are then added to the plot area's axis
 * lists. Attaching has to come before layout or drawing, since until then the plot area is null
 * and the axes may be.
 */
package com.dravomex.dynamicpdf.pageelements.charting.series;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.PlotAreaElement;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.values.XYValueList;

/**
 * A series of values drawn against an X and a Y axis of a plot area. An axis not given is the plot area's default of
 * the series' kind, taken when the series is added to the plot area's series.
 */
public abstract class XYSeries extends PlotAreaElement {
    /** Not null: the series take their normal path. */
    private static final int[] flags = new int[0];
    /**
     * Null until attach when none was given at construction.
     */
    private XAxis xAxis;
    private YAxis yAxis;
    private PlotArea plotArea;
    /**
     * False by default, so series are drawn over the axes.
     */
    private boolean drawBehindAxis;

    XYSeries(XAxis xAxis, YAxis yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    static int[] getFlags() {
        return flags;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public PlotArea getPlotArea() {
        return plotArea;
    }

    /** Whether the series is drawn before the axes, which then lie over it. */
    public boolean isDrawBehindAxis() {
        return drawBehindAxis;
    }

    public void setDrawBehindAxis(boolean drawBehindAxis) {
        this.drawBehindAxis = drawBehindAxis;
    }

    /** Puts the series in the plot area, with the plot area's default axes where it has none. */
    void attach(PlotArea plotArea) {
        // The plot area is set before the defaults are asked for, so a subclass can use it.
        this.plotArea = plotArea;
        // Axes given at construction are kept; only missing ones are filled.
        if (xAxis == null) {
            xAxis = getDefaultXAxis(plotArea);
        }
        if (yAxis == null) {
            yAxis = getDefaultYAxis(plotArea);
        }
        // Both axes are added to the plot area's lists even when given at construction, so a
        // caller's axis need not be added separately.
        plotArea.getXAxes().add(xAxis);
        plotArea.getYAxes().add(yAxis);
    }

    abstract XAxis getDefaultXAxis(PlotArea plotArea);

    abstract YAxis getDefaultYAxis(PlotArea plotArea);

    abstract XYValueList getValues();

    /** Draws the series. */
    public abstract void writeSeries(PageWriter writer);

    /** Draws the series' data labels. */
    public abstract void writeData(PageWriter writer);
}
