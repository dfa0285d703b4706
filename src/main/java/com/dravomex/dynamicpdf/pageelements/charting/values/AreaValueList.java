/*
 * Draws an area series from page points worked out in advance: preparePoints fills xs and ys from
 * both axes, writeSeries fills the closed shape and then puts markers on it, and writeData labels
 * the same points. Both writing methods read the arrays that preparePoints set, so it must run
 * first. It should also run after the values are sorted, because the outline follows array order.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.series.AreaSeries;

/** The values of an area series: the shape between the Y axis' zero and the line through the points, filled. */
public class AreaValueList extends XYValueList {
    private final AreaSeries series;
    private float[] xs = new float[0];
    private float[] ys = new float[0];

    public AreaValueList(AreaSeries series) {
        this.series = series;
    }

    /** Works out where the points are on the page. */
    public void preparePoints() {
        float[][] points = toPoints(this, series.getXAxis(), series.getYAxis());
        xs = points[0];
        ys = points[1];
    }

    public void writeSeries(PageWriter writer) {
        float base = toY(series.getYAxis(), getBase(series.getYAxis()));
        writer.setGraphicsMode();
        writer.setFillColor(series.getColor());
        // The path starts and ends on the base line below the first and last points, so the
        // closing segment runs along the base. It needs at least one point: with none, xs[0]
        // throws.
        writer.write_m_(xs[0], base);
        for (int i = 0; i < xs.length; i++) {
            writer.write_l_(xs[i], ys[i]);
        }
        writer.write_l_(xs[xs.length - 1], base);
        writer.write_h();
        writer.write_f();
        LineValueList.drawMarkers(writer, series.getMarker(), series.getColor(), xs, ys);
    }

    public void writeData(PageWriter writer) {
        LineValueList.drawLabels(writer, series.getDataLabel(), series.getValueFormat(), xs, ys, this, series.getXAxis());
    }
}
