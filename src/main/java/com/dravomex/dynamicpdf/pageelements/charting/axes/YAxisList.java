/*
 * Holds a plot area's Y axes without duplicates and in the order added, and finds or makes the
 * default numeric and date and time axes that series without their own Y axis use. It measures how
 * far axis lines on the left and right edges reach out, and passes layout and each drawing layer
 * to every axis in order, so axes added earlier are drawn under later ones.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import java.util.ArrayList;

/** The Y axes of a plot area, as XAxisList holds its X axes. */
public class YAxisList {
    private final ArrayList<YAxis> axes = new ArrayList<>();
    private final PlotArea plotArea;
    /**
     * Cached once found or made, so later series share the same default axis.
     */
    private NumericYAxis defaultNumericAxis;
    private DateTimeYAxis defaultDateTimeAxis;

    public YAxisList(PlotArea plotArea) {
        this.plotArea = plotArea;
    }

    public void add(YAxis axis) {
        // Adding an axis already held does nothing, as contains uses equals.
        if (!axes.contains(axis)) {
            axes.add(axis);
            // An axis that already belongs to a plot area keeps it.
            if (axis.getPlotArea() == null) {
                axis.setPlotArea(plotArea);
            }
        }
    }

    public int size() {
        return axes.size();
    }

    public YAxis getYAxis(int index) {
        return axes.get(index);
    }

    public YAxis getFirstYAxis() {
        // Null on an empty list, never an exception.
        return axes.isEmpty() ? null : axes.get(0);
    }

    /** The first numeric axis, added if there is none. */
    public NumericYAxis getDefaultNumericAxis() {
        if (defaultNumericAxis == null) {
            // An axis added earlier by the caller is reused as the default before a new one is
            // made.
            for (YAxis axis : axes) {
                if (axis instanceof NumericYAxis) {
                    // The found axis is cached and returned at once.
                    return defaultNumericAxis = (NumericYAxis) axis;
                }
            }
            // The new axis is cached and added, so the next call returns it without searching.
            add(defaultNumericAxis = new NumericYAxis());
        }
        return defaultNumericAxis;
    }

    /** The first date and time axis, added if there is none. */
    public DateTimeYAxis getDefaultDateTimeAxis() {
        if (defaultDateTimeAxis == null) {
            // An axis added earlier by the caller is reused as the default before a new one is
            // made.
            for (YAxis axis : axes) {
                if (axis instanceof DateTimeYAxis) {
                    return defaultDateTimeAxis = (DateTimeYAxis) axis;
                }
            }
            // The new axis is cached and added, so the next call returns it without searching.
            add(defaultDateTimeAxis = new DateTimeYAxis());
        }
        return defaultDateTimeAxis;
    }

    /** Whether a visible axis lies on the plot area's left edge. */
    public boolean hasLeftAxis() {
        // True only when some visible edge axis has a line width above zero.
        return getLeftWidth() > 0;
    }

    /** Whether a visible axis lies on the plot area's right edge. */
    public boolean hasRightAxis() {
        return getRightWidth() > 0;
    }

    /** How far the lines of the axes on the left edge reach out of the plot area: half the widest line. */
    public float getLeftWidth() {
        return getEdgeWidth(YAxisAnchorType.LEFT);
    }

    /** How far the lines of the axes on the right edge reach out of the plot area: half the widest line. */
    public float getRightWidth() {
        return getEdgeWidth(YAxisAnchorType.RIGHT);
    }

    private float getEdgeWidth(YAxisAnchorType anchor) {
        // Stays zero when no axis qualifies.
        float width = 0f;
        for (YAxis axis : axes) {
            // An axis counts only if it is visible, anchored to this edge with the same instance,
            // and offset no more than half its line width; with width 2, offsets up to 1 count and
            // an offset of 3 does not.
            if (axis.isVisible() && axis.getAnchorType() == anchor && Math.abs(axis.getOffset()) <= axis.getLineWidth() / 2) {
                // The widest qualifying line sets the width: lines of 2 and 4 give 2.
                width = Math.max(width, axis.getLineWidth() / 2);
            }
        }
        return width;
    }

    public void layoutAxes() {
        for (YAxis axis : axes) {
            // Each axis first takes its range and labels from its series, then updates its scale.
            axis.prepareLayout();
            axis.updateScale();
        }
    }

    public void drawGridLines(PageWriter writer) {
        for (YAxis axis : axes) {
            axis.drawGridLines(writer);
        }
    }

    public void drawAxes(PageWriter writer) {
        for (YAxis axis : axes) {
            axis.drawAxisLine(writer);
        }
    }

    public void drawLabels(PageWriter writer) {
        for (YAxis axis : axes) {
            axis.drawLabels(writer);
        }
    }
}
