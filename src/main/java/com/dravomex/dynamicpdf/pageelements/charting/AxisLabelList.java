/*
 * Keeps an axis's labels in the order they were added and measures them as a group for layout: the
 * widest, the highest, and the depth they take across the axis at an angle. Subclasses decide in
 * add(text, position) how a label is made, then pass it to the protected add.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.pageelements.charting.axes.AxisLabel;
import java.util.ArrayList;
import java.util.List;

/** The labels of an axis, each at its position along the axis (in intervals from the minimum). */
public abstract class AxisLabelList {
    private final List<AxisLabel> labels = new ArrayList<>();
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Adds a label with the given text at the position. */
    public abstract void add(String text, float position);

    protected void add(AxisLabel label) {
        labels.add(label);
    }

    public void clear() {
        labels.clear();
    }

    public int size() {
        return labels.size();
    }

    public AxisLabel getLabel(int index) {
        return labels.get(index);
    }

    /** Gives the labels the chart's font, size and colour where they have none, and measures them. */
    public void applyChartStyle(Chart chart) {
        for (AxisLabel label : labels) {
            label.applyDefaults(chart.getFont(), chart.getFontSize(), chart.getTextColor());
        }
    }

    /** The width of the widest label. */
    public float getMaxWidth() {
        // An empty list gives 0, as it does for getMaxHeight.
        float max = 0f;
        for (AxisLabel label : labels) {
            max = Math.max(max, label.getLabelWidth());
        }
        return max;
    }

    /** The height of the highest label. */
    public float getMaxHeight() {
        float max = 0f;
        for (AxisLabel label : labels) {
            max = Math.max(max, label.getLabelHeight());
        }
        return max;
    }

    /** The space the labels, turned by the angle, take across the axis: for upright labels, their widest width. */
    public float getLabelExtent(int angle) {
        double radians = Math.toRadians(angle);
        // Width counts by the cosine and height by the sine of the angle: a widest label of 40 and
        // a highest of 10 give 10 at 90 degrees, and 40 × 0.866 + 10 × 0.5 = 39.6 at 30 degrees.
        return (float) (getMaxWidth() * Math.abs(Math.cos(radians)) + getMaxHeight() * Math.abs(Math.sin(radians)));
    }
}
