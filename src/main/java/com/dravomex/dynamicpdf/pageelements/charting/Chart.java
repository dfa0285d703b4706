/*
 * Lays a chart out inside its padding and draws it. The titles take height from the top, a legend
 * with entries takes width from the right, and each plot area is laid out in the box that remains,
 * then drawn. The constructor adds the first plot area, which getPrimaryPlotArea reads at index 0.
 * The font, size and colour given here become the defaults that the legend and labels inherit.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

/**
 * A chart placed on a page: x, y are its top left corner. Inside its padding it shows its titles at the top, its legend
 * at the right (when a series is in it) and its plot area, with the axes and series, in the rest. Titles, labels and
 * the legend take the chart's font, size and colour unless given their own.
 */
public class Chart extends TaggablePageElement {
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final Font font;
    private final float fontSize;
    private final Color textColor;
    /**
     * The padding is fixed at 5 on every side; no setter changes it.
     */
    private final float leftPadding = 5f;
    private final float rightPadding = 5f;
    private final float topPadding = 5f;
    private final float bottomPadding = 5f;
    private final TitleList titles = new TitleList(this);
    private final PlotAreaList plotAreas = new PlotAreaList();
    private final Legend legend = new Legend();

    public Chart(float x, float y, float width, float height) {
        this(x, y, width, height, Font.getHelvetica(), 10f, Grayscale.getBlack());
    }

    public Chart(float x, float y, float width, float height, Font font, float fontSize, Color textColor) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.font = font;
        this.fontSize = fontSize;
        this.textColor = textColor;
        plotAreas.add(new PlotArea(this));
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

    public float getLeftPadding() {
        return leftPadding;
    }

    public float getRightPadding() {
        return rightPadding;
    }

    public float getTopPadding() {
        return topPadding;
    }

    public float getBottomPadding() {
        return bottomPadding;
    }

    public Font getFont() {
        return font;
    }

    public float getFontSize() {
        return fontSize;
    }

    public Color getTextColor() {
        return textColor;
    }

    /** The titles above the plot area, the first at the top. */
    public TitleList getTitles() {
        return titles;
    }

    public PlotAreaList getPlotAreas() {
        return plotAreas;
    }

    /** The plot area the chart starts with. */
    public PlotArea getPrimaryPlotArea() {
        return plotAreas.getPlotArea(0);
    }

    /** The legend that lists the series. */
    public Legend getLegend() {
        return legend;
    }

    @Override
    public void draw(PageWriter writer) {
        super.draw(writer);
        float left = x + leftPadding;
        // Larger y is lower here: the top of the box sits below the top padding and all the
        // titles.
        float top = y + topPadding + titles.totalHeight();
        float right = x + width - rightPadding;
        float bottom = y + height - bottomPadding;
        if (legend.size() > 0) {
            // This must come before getWidth, which measures names with the legend's font, and
            // that font is null until inherited.
            legend.inheritChartStyle(this);
            // The right padding is used twice, between the plot area and the legend and again at
            // the chart's edge: x 0, width 300 and a legend 60 wide leave the plot area ending at
            // 230 and the legend starting at 235.
            right -= legend.getWidth() + rightPadding;
            legend.draw(writer, right + rightPadding, top);
        }
        // position 4 is the top of the chart
        titles.drawChartTitles(writer, DataLabelPosition2.LEFT);
        for (int i = 0; i < plotAreas.size(); i++) {
            PlotArea plotArea = plotAreas.getPlotArea(i);
            // Every plot area gets the same box, and each is laid out just before it is drawn.
            plotArea.layout(left, top, right - left, bottom - top);
            plotArea.draw(writer);
        }
    }
}
