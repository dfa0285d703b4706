/*
 * Keeps an ordered list of titles for one chart and draws them as a stack. Each draw method walks
 * the list, passes the running sum of earlier titles' `measureHeight()` to the next title as its
 * offset, and so moves every title further out. The walk runs forward or backward depending on the
 * placement, so that list order still reads top to bottom, or left to right for Y-axis titles.
 * Chart defaults are copied into a title when it is added, provided the list already has a chart.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxisAnchorType;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisAnchorType;

import java.util.ArrayList;

/**
 * Represents a chart or axis list of titles.
 */
public class TitleList {

    private Chart chart;
    /**
     * Untyped list of Title objects; insertion order decides the stacking order.
     */
    private ArrayList titles;

    /**
     * Constructor
     * @param chart The chart that the TitleList belongs to.
     */
    public TitleList(Chart chart) {
        this.chart = chart;
        titles = new ArrayList();
    }

    Chart getChart() {
        return chart;
    }

    /**
     * Stacks titles from last to first. The caller's bottomReturn fills drawOnPlotArea's
     * topPadding argument, and the running offset fills its bottomReturn argument.
     */
    void drawTitlesBackward(PageWriter pw, PlotArea pl, DataLabelPosition2 dataLabelPosition, float bottomReturn) {
        float offset = 0;
        for (int i = titles.size() - 1; i >= 0; i--) {
            Title title = (Title) titles.get(i);
            title.drawOnPlotArea(pw, pl, dataLabelPosition, bottomReturn, offset);
            offset += title.measureHeight();
        }
    }

    /**
     * Titles placed above the plot (position values 3 and 1, and anchored on a top axis) are drawn
     * last-first, so the last title sits nearest the plot and the first ends outermost. Below-plot
     * placements are drawn first-first, so the first title sits nearest. In both cases the first
     * title is the topmost. For example, two titles measuring 16 each above the plot: the second
     * is drawn at return 0 and the first at 16.
     */
    public void drawXAxisTitles(PageWriter pw, PlotArea pl, XAxis xAxis) {
        float bottomReturn = 0;
        switch (xAxis.getTitlePosition().getValue()) {
            case 3:
                for (int i = titles.size() - 1; i >= 0; i--) {
                    Title title = (Title) titles.get(i);
                    title.drawXAxisTitle(pw, pl, xAxis, bottomReturn);
                    bottomReturn += title.measureHeight();
                }
                break;
            case 4:
                if (xAxis.getAnchorType() == XAxisAnchorType.BOTTOM || xAxis.getAnchorType() == XAxisAnchorType.FLOATING) {
                    for (int i = 0; i < titles.size(); i++) {
                        Title title = (Title) titles.get(i);
                        title.drawXAxisTitle(pw, pl, xAxis, bottomReturn);
                        bottomReturn += title.measureHeight();
                    }
                } else {
                    for (int i = titles.size() - 1; i >= 0; i--) {
                        Title title = (Title) titles.get(i);
                        title.drawXAxisTitle(pw, pl, xAxis, bottomReturn);
                        bottomReturn += title.measureHeight();
                    }
                }
                break;
            case 2:
                for (int i = 0; i < titles.size(); i++) {
                    Title title = (Title) titles.get(i);
                    title.drawXAxisTitle(pw, pl, xAxis, bottomReturn);
                    bottomReturn += title.measureHeight();
                }
                break;
            case 0:
                for (int i = 0; i < titles.size(); i++) {
                    Title title = (Title) titles.get(i);
                    title.drawXAxisTitle(pw, pl, xAxis, bottomReturn);
                    bottomReturn += title.measureHeight();
                }
                break;
            case 1:
                for (int i = titles.size() - 1; i >= 0; i--) {
                    Title title = (Title) titles.get(i);
                    title.drawXAxisTitle(pw, pl, xAxis, bottomReturn);
                    bottomReturn += title.measureHeight();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rotated titles are stacked by measureHeight because a rotated title's height is its
     * horizontal thickness. Left-side placements (values 2 and 0, and anchored on a left or
     * floating axis) draw last-first, and right-side ones draw first-first, so list order always
     * runs left to right.
     */
    public void drawYAxisTitles(PageWriter pw, PlotArea pl, YAxis yAxis) {
        float rightReturn = 0;
        switch (yAxis.getTitlePosition().getValue()) {
            case 2:
                for (int i = titles.size() - 1; i >= 0; i--) {
                    Title title = (Title) titles.get(i);
                    title.drawYAxisTitle(pw, pl, yAxis, rightReturn);
                    rightReturn += title.measureHeight();
                }
                break;
            case 4:
                if (yAxis.getAnchorType() == YAxisAnchorType.FLOATING || yAxis.getAnchorType() == YAxisAnchorType.LEFT) {
                    for (int i = titles.size() - 1; i >= 0; i--) {
                        Title title = (Title) titles.get(i);
                        title.drawYAxisTitle(pw, pl, yAxis, rightReturn);
                        rightReturn += title.measureHeight();
                    }
                } else {
                    for (int i = 0; i < titles.size(); i++) {
                        Title title = (Title) titles.get(i);
                        title.drawYAxisTitle(pw, pl, yAxis, rightReturn);
                        rightReturn += title.measureHeight();
                    }
                }
                break;
            case 3:
                for (int i = 0; i < titles.size(); i++) {
                    Title title = (Title) titles.get(i);
                    title.drawYAxisTitle(pw, pl, yAxis, rightReturn);
                    rightReturn += title.measureHeight();
                }
                break;
            case 0:
                for (int i = titles.size() - 1; i >= 0; i--) {
                    Title title = (Title) titles.get(i);
                    title.drawYAxisTitle(pw, pl, yAxis, rightReturn);
                    rightReturn += title.measureHeight();
                }
                break;
            case 1:
                for (int i = 0; i < titles.size(); i++) {
                    Title title = (Title) titles.get(i);
                    title.drawYAxisTitle(pw, pl, yAxis, rightReturn);
                    rightReturn += title.measureHeight();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Value 4 stacks first-first down from the chart top. Value 5 stacks last-first up from the
     * chart bottom, so the first title still ends topmost. Any other value draws nothing.
     */
    void drawChartTitles(PageWriter pw, DataLabelPosition2 dataLabelPosition) {
        float offset = 0;
        switch (dataLabelPosition.getValue()) {
            case 4:
                for (int i = 0; i < titles.size(); i++) {
                    Title title = (Title) titles.get(i);
                    title.drawInChart(pw, chart, dataLabelPosition, offset, true);
                    offset += title.measureHeight();
                }
                break;
            case 5:
                for (int i = titles.size() - 1; i >= 0; i--) {
                    Title title = (Title) titles.get(i);
                    title.drawInChart(pw, chart, dataLabelPosition, offset, true);
                    offset += title.measureHeight();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Changing the chart does not re-apply defaults to titles already in the list.
     */
    void setChart(Chart chart) {
        this.chart = chart;
    }

    /**
     * Adds a Title to the title list.
     * @param title The Title to add.
     */
    public void add(Title title) {
        // A null title is stored but gets no defaults. Defaults are applied only if a chart is
        // attached at the moment of adding.
        titles.add(title);
        if (chart != null && title != null && chart != null) {
            title.applyChartDefaults(chart);
        }
    }

    /**
     * Sum of each title's measureHeight, including its paddings; measuring any unset heights along
     * the way is a side effect.
     */
    float totalHeight() {
        float height = 0;
        for (int i = 0; i < titles.size(); i++) {
            Title title = (Title) titles.get(i);
            height += title.measureHeight();
        }
        return height;
    }

    /**
     * Stacks titles from first to last. The caller's bottomPadding fills drawOnPlotArea's
     * topPadding argument, and the running total fills its bottomReturn argument.
     */
    void drawTitlesForward(PageWriter pw, PlotArea pl, DataLabelPosition2 dataLabelPosition, float bottomPadding) {
        float bottomReturn = 0;
        for (int i = 0; i < titles.size(); i++) {
            Title title = (Title) titles.get(i);
            title.drawOnPlotArea(pw, pl, dataLabelPosition, bottomPadding, bottomReturn);
            bottomReturn += title.measureHeight();
        }
    }

    /**
     * Gets a specified title at the designated index.
     * @param index The index of the title to get from the collection.
     * @return The title at the specified index.
     */
    public Title getTitle(int index) {
        // An index outside 0 to size() - 1 makes the list throw IndexOutOfBoundsException.
        return (Title) titles.get(index);
    }

    /**
     * Gets the number of titles in the TitleList.
     * @return the number of titles in the TitleList.
     */
    public int size() {
        return titles.size();
    }
}
