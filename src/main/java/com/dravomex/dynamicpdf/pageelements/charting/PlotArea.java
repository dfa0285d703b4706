/*
 * Holds a chart's axes, series and top and bottom titles, and fits and draws them in one area.
 * Layout runs in two passes: the axes' scales are set over the whole box, the space their labels
 * and titles need is measured, and the scales are set again over what is left. Drawing then goes
 * in layers: grid lines, then series and axes in an order set by each series, then axis labels,
 * data labels and titles. The axis and series lists are built with this plot area, so a series
 * added to them can reach its axes and chart through it.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxisList;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisList;
import com.dravomex.dynamicpdf.pageelements.charting.series.SeriesList;

/**
 * The part of a chart where its series are drawn, with their X and Y axes around it and titles above and below. Its
 * x, y, width and height are those of the area inside the axes, which layout sets.
 */
public class PlotArea {
    /**
     * The owning chart; the title lists and series use it for styles and the legend.
     */
    private final Chart chart;
    private final XAxisList xAxes = new XAxisList(this);
    private final YAxisList yAxes = new YAxisList(this);
    private final SeriesList series = new SeriesList(this);
    private final TitleList topTitles;
    private final TitleList bottomTitles;
    /**
     * The position and size of the area inside the axes; they stay zero until layout sets them.
     */
    private float x;
    private float y;
    private float width;
    private float height;

    /**
     * Only code in the charting package creates plot areas, always for a chart given here.
     */
    PlotArea(Chart chart) {
        this.chart = chart;
        topTitles = new TitleList(chart);
        bottomTitles = new TitleList(chart);
    }

    public Chart getChart() {
        return chart;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public XAxisList getXAxes() {
        return xAxes;
    }

    public YAxisList getYAxes() {
        return yAxes;
    }

    public SeriesList getSeries() {
        return series;
    }

    /** The titles above the plot area, the first at the top. */
    public TitleList getTopTitles() {
        return topTitles;
    }

    /** The titles below the plot area, the first at the top. */
    public TitleList getBottomTitles() {
        return bottomTitles;
    }

    /** The X axis that the Y axes and titles are placed against: the first. */
    public XAxis getPrimaryXAxis() {
        // Null when no X axis has been added yet.
        return xAxes.getFirstXAxis();
    }

    /** The Y axis that the X axes and titles are placed against: the first. */
    public YAxis getPrimaryYAxis() {
        return yAxes.getFirstYAxis();
    }

    /**
     * Fits the plot area, with its axes' labels, titles and tick marks and its own titles around it, into the box at x,
     * y: the axes' scales are set first over the whole box, to know their labels, then again over what is left.
     */
    void layout(float boxX, float boxY, float boxWidth, float boxHeight) {
        // The first pass lays the axes over the whole box, so their labels exist and can be
        // measured.
        x = boxX;
        y = boxY;
        width = boxWidth;
        height = boxHeight;
        xAxes.layoutAxes();
        yAxes.layoutAxes();
        float[] axes = measureAxes();
        // The space is taken from each side; for a box at 0, 0 of 400 by 300, with axes needing 0
        // above, 20 below, 30 left and 0 right, and titles of 15 above and 10 below, the area is x
        // 30, y 15, width 370, height 255.
        x = boxX + axes[2];
        // y grows downward here: the space above the area and the top titles are added to the
        // box's y.
        y = boxY + axes[0] + topTitles.totalHeight();
        width = boxWidth - axes[2] - axes[3];
        height = boxHeight - axes[0] - axes[1] - topTitles.totalHeight() - bottomTitles.totalHeight();
        // The second pass fits the scales to the smaller area; the space measured in the first
        // pass is kept as it is.
        xAxes.layoutAxes();
        yAxes.layoutAxes();
    }

    /** The space the axes' labels, tick marks and titles take above, below, left and right of the plot area. */
    private float[] measureAxes() {
        // Index 0 holds the space above, 1 below, 2 left and 3 right.
        float[] space = new float[4];
        for (int i = 0; i < xAxes.size(); i++) {
            XAxis axis = xAxes.getXAxis(i);
            // Each side takes the largest need of any axis, not the sum of them.
            space[0] = Math.max(space[0], axis.computeTopLabelHeight() + axis.computeTopTitleHeight());
            space[1] = Math.max(space[1], axis.computeBottomLabelHeight() + axis.computeBottomTitleHeight());
        }
        for (int i = 0; i < yAxes.size(); i++) {
            YAxis axis = yAxes.getYAxis(i);
            space[2] = Math.max(space[2], axis.getLeftExtent() + axis.getLeftTitlesWidth());
            space[3] = Math.max(space[3], axis.getRightExtent() + axis.getRightTitlesWidth());
        }
        return space;
    }

    /** Draws the grid lines, the series (those behind the axes first), the axes, the data labels and the titles. */
    void draw(PageWriter writer) {
        // Grid lines go first, so everything drawn later lies over them.
        xAxes.writeGridLines(writer);
        yAxes.drawGridLines(writer);
        // Series marked to draw behind the axes are drawn before the axis lines, so the lines lie
        // over them.
        for (int i = 0; i < series.size(); i++) {
            if (series.getSeries(i).isDrawBehindAxis()) {
                series.getSeries(i).writeSeries(writer);
            }
        }
        xAxes.writeAxes(writer);
        yAxes.drawAxes(writer);
        // The other series are drawn after the axis lines and so cover them.
        for (int i = 0; i < series.size(); i++) {
            if (!series.getSeries(i).isDrawBehindAxis()) {
                series.getSeries(i).writeSeries(writer);
            }
        }
        xAxes.writeLabels(writer);
        yAxes.drawLabels(writer);
        // Data labels of every series come after all series and axis labels, so no series covers
        // another's labels.
        for (int i = 0; i < series.size(); i++) {
            series.getSeries(i).writeData(writer);
        }
        // beyond the axes as drawn (tick marks placed automatically take their side when drawn); position 0 is above
        // the plot area, 1 below
        float[] axes = measureAxes();
        topTitles.drawTitlesBackward(writer, this, DataLabelPosition2.AUTO, axes[0]);
        bottomTitles.drawTitlesForward(writer, this, DataLabelPosition2.ABOVE, axes[1]);
    }
}
