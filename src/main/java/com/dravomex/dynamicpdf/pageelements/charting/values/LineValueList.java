/*
 * Draws a line series from page points worked out in advance: preparePoints converts the values,
 * writeSeries strokes a path through the points and places markers, and writeData labels each
 * point. The static drawMarkers and drawLabels also serve AreaValueList, which keeps its points
 * the same way.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.LineSeries;

/** The values of a line series: a line through the points in the order of their positions, a marker on each. */
public class LineValueList extends XYValueList {
    private final LineSeries series;
    private float[] xs = new float[0];
    private float[] ys = new float[0];

    public LineValueList(LineSeries series) {
        this.series = series;
    }

    /** Works out where the points are on the page. */
    public void preparePoints() {
        float[][] points = toPoints(this, series.getXAxis(), series.getYAxis());
        xs = points[0];
        ys = points[1];
    }

    public void writeSeries(PageWriter writer) {
        writer.setGraphicsMode();
        writer.setStrokeColor(series.getColor());
        writer.setLineWidth(series.getWidth());
        writer.setLineStyle(series.getLineStyle());
        writer.setLineCap(series.getLineCap());
        writer.setLineJoin(series.getLineJoin());
        // Needs at least one point: with none, xs[0] throws. A single point gives a path with no
        // segments.
        writer.write_m_(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            writer.write_l_(xs[i], ys[i]);
        }
        writer.write_S();
        // Markers are drawn after the stroke so they sit on top of the line.
        drawMarkers(writer, series.getMarker(), series.getColor(), xs, ys);
    }

    public void writeData(PageWriter writer) {
        drawLabels(writer, series.getDataLabel(), series.getValueFormat(), xs, ys, this, series.getXAxis());
    }

    static void drawMarkers(PageWriter writer, Marker marker, Color color, float[] xs, float[] ys) {
        if (marker != null) {
            for (int i = 0; i < xs.length; i++) {
                marker.draw(writer, xs[i], ys[i], color);
            }
        }
    }

    /** Draws the data label (if any) of each point, above it. */
    static void drawLabels(PageWriter writer, ValuePositionDataLabel label, String format, float[] xs, float[] ys, XYValueList values,
            Axis positionAxis) {
        if (label == null) {
            return;
        }
        // The label takes its style from the chart before drawing; the chart is reached through
        // the position axis's plot area.
        label.inheritChartStyle(positionAxis.getPlotArea().getChart());
        for (int i = 0; i < xs.length; i++) {
            // Positions and values are read by index, so xs and ys must come from this same list
            // in the same order, that is, from toPoints after prepareValues.
            label.drawLabel(writer, xs[i], ys[i], getLabelText(label, positionAxis, values.getPosition(i), values.getValue(i), format));
        }
    }
}
