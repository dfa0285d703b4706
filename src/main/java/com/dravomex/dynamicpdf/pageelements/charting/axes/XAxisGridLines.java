package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.GridLines;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

/**
 * Represents grid lines for an <code>XAxis</code>.
 */
public class XAxisGridLines extends GridLines {

    /**
     * Instantiates a new instance of the <code>XAxisGridLines</code> class.
     */
    public XAxisGridLines() {
    }

    /**
     * Instantiates a new instance of the <code>XAxisGridLines</code> class.
     *
     * @param gridInterval The interval to use between grid lines.
     */
    public XAxisGridLines(float gridInterval) {
        super(gridInterval);
    }

    /**
     * Sets the grid line defaults from the axis.
     *
     * @param xAxis The axis supplying the defaults.
     * @param style The kind of grid lines.
     */
    private void setDefaults(XAxis xAxis, TickMarkSide style) {
        String[] flags = XAxis.getSentinelArray();

        // If the style or color is not explicitly set, use the axis values.
        if (lineStyle == null) {
            lineStyle = xAxis.getLineStyle();
        }
        if (color == null) {
            color = xAxis.getLineColor();
        }

        // Set interval size.
        if (interval <= 0 && style == TickMarkSide.BOTH) {
            interval = (float) (xAxis.getAxisInterval());
            if (flags != null) {
                return;
            }
        }
        if (interval <= 0 && style == TickMarkSide.ONE_SIDE) {
            interval = (float) (xAxis.getAxisInterval() / 2);
        }
    }

    /**
     * Draws the grid lines.
     *
     * @param writer          The writer to draw with.
     * @param plotArea        The plot area of the grid lines.
     * @param xAxis           The axis of the grid lines.
     * @param labelPartLength The number of axis intervals to cover.
     * @param style           The kind of grid lines.
     */
    void drawGridLines(PageWriter writer, PlotArea plotArea, XAxis xAxis, int labelPartLength,
                       TickMarkSide style) {
        String[] flags = XAxis.getSentinelArray();

        // Sets an axis-specific color if none is already set.
        setDefaults(xAxis, style);

        // Plots grid lines.
        float intervalDifference = xAxis.getAxisInterval() / this.interval;
        float gridLineDistance = xAxis.getUnitWidth() / intervalDifference;
        float j = xAxis.getUnitWidth() * xAxis.getPadding() + plotArea.getX();
        if (getLineStyle() != LineStyle.getNone()) {
            writeLineStyle(writer);
            // Begin drawing grid lines.
            int styleValue = style.getValue();
            int offset = 0;
            int minorSkipEnd = 1;
            int skipEnd;
            int startIndex;
            switch (styleValue) {
                case 0: {
                    if (intervalDifference > 1) {
                        offset = (int) (intervalDifference - 1);
                    } else {
                        offset = 0;
                    }
                    if (xAxis.getPadding() == 0) {
                        startIndex = plotArea.getYAxes().hasLeftAxis() ? 1 : 0;
                        if (plotArea.getYAxes().hasRightAxis()) {
                            skipEnd = 1;
                        } else {
                            skipEnd = 0;
                        }
                    } else {
                        skipEnd = 0;
                        startIndex = 0;
                    }
                    int intCount = startIndex;
                    do {
                        float position = intCount;
                        if (!(position < labelPartLength * intervalDifference - skipEnd - offset)) {
                            break;
                        }
                        float xaxisLhs = j + position * gridLineDistance;
                        float yaxisLyLine1 = plotArea.getY() + plotArea.getHeight();
                        float yaxisLxLine1 = plotArea.getY();
                        drawLine(writer, xaxisLhs, yaxisLyLine1, xaxisLhs, yaxisLxLine1);
                        intCount++;
                    } while (flags != null);
                    writer.write_S();
                    if (flags == null) {
                        break;
                    }
                    return;
                }
                case 1:
                    startIndex = 0;
                    skipEnd = 0;
                    break;
                default:
                    return;
            }

            // Lines that fall on a major grid line are skipped.
            int minorOffset = intervalDifference > 1 ? (int) (intervalDifference - 1) : offset;
            float majorInterval;
            majorSetup:
            {
                if (xAxis.getMajorGridLines() != null) {
                    majorInterval = xAxis.getMajorGridLines().getInterval();
                    if (flags != null) {
                        startIndex = 1;
                        break majorSetup;
                    }
                    startIndex = 1;
                    skipEnd = 1;
                } else {
                    majorInterval = 0;
                }
                if (xAxis.getPadding() == 0) {
                    if (plotArea.getYAxes().hasLeftAxis()) {
                        startIndex = 1;
                    }
                    if (!plotArea.getYAxes().hasRightAxis()) {
                        minorSkipEnd = skipEnd;
                    }
                } else {
                    minorSkipEnd = skipEnd;
                }
            }

            do {
                float position = startIndex;
                if (!(position < labelPartLength * intervalDifference - minorSkipEnd - minorOffset)) {
                    break;
                }
                drawing:
                {
                    if (majorInterval != 0 && getInterval() * position % majorInterval != 0) {
                        float xaxisLhs1 = j + gridLineDistance * position;
                        float yaxisLyLine11 = plotArea.getY() + plotArea.getHeight();
                        float yaxisLxLine11 = plotArea.getY();
                        drawLine(writer, xaxisLhs1, yaxisLyLine11, xaxisLhs1, yaxisLxLine11);
                        if (flags != null) {
                            break drawing;
                        }
                    }
                    if (majorInterval == 0) {
                        float xaxisLhs1 = gridLineDistance * position + j;
                        float yaxisLyLine11 = plotArea.getY() + plotArea.getHeight();
                        float yaxisLxLine11 = plotArea.getY();
                        drawLine(writer, xaxisLhs1, yaxisLyLine11, xaxisLhs1, yaxisLxLine11);
                    }
                }
                startIndex++;
            } while (flags != null);
            writer.write_S();
        }
    }
}
