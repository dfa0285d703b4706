/*
 * Holds a chart's plot areas in the order they were added; only code in the charting package can
 * add one.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import java.util.ArrayList;
import java.util.List;

/** The plot areas of a chart. */
public class PlotAreaList {
    private final List<PlotArea> plotAreas = new ArrayList<>();

    void add(PlotArea plotArea) {
        plotAreas.add(plotArea);
    }

    public int size() {
        return plotAreas.size();
    }

    public PlotArea getPlotArea(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
        return plotAreas.get(index);
    }
}
