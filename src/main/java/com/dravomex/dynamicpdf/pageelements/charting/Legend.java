/*
 * Lists each series once, in the order added, as a coloured square followed by its name, one line
 * each. The font, size and colour start unset and are taken from the chart by inheritChartStyle,
 * which must run before getWidth, getHeight or draw, since they all measure with the font.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.series.LegendXYSeries;
import java.util.ArrayList;
import java.util.List;

/** The names of a chart's series, one a line, each after a square of its colour; drawn right of the plot area. */
public class Legend {
    private final List<LegendXYSeries> entries = new ArrayList<>();
    private Font font;
    private float fontSize;
    private Color textColor;
    private float padding = 4f;

    public void add(LegendXYSeries series) {
        if (!entries.contains(series)) {
            entries.add(series);
        }
    }

    public int size() {
        return entries.size();
    }

    /** Gives the legend the chart's font, size and colour where it has none. */
    void inheritChartStyle(Chart chart) {
        if (font == null) {
            font = chart.getFont();
        }
        // A size of 0 or less counts as unset.
        if (fontSize <= 0) {
            fontSize = chart.getFontSize();
        }
        if (textColor == null) {
            textColor = chart.getTextColor();
        }
    }

    private float getSwatchSize() {
        return fontSize * 0.7f;
    }

    public float getWidth() {
        float names = 0f;
        for (LegendXYSeries series : entries) {
            names = Math.max(names, font.getTextWidth(series.getName(), fontSize));
        }
        // Padding is counted three times, at the left, between square and name, and at the right:
        // size 10, padding 4 and a longest name of 50 give 12 + 7 + 50 = 69.
        return padding * 3 + getSwatchSize() + names;
    }

    public float getHeight() {
        // Padding at the top and bottom, plus one line of leading per entry.
        return padding * 2 + entries.size() * font.getDefaultLeading(fontSize);
    }

    /** Draws the entries with the legend's top left corner at x, y. */
    void draw(PageWriter writer, float x, float y) {
        float leading = font.getDefaultLeading(fontSize);
        float swatch = getSwatchSize();
        for (int i = 0; i < entries.size(); i++) {
            LegendXYSeries series = entries.get(i);
            float top = y + padding + i * leading;
            writer.setGraphicsMode();
            writer.setFillColor(series.getColor());
            // The square is centred in its line, lowered by half the leading it leaves over.
            writer.write_re(x + padding, top + (leading - swatch) / 2, swatch, swatch);
            writer.write_f();
            // An unlimited width keeps each name on one line.
            font.getTextLines(series.getName().toCharArray(), Float.MAX_VALUE, fontSize)
                .draw(writer, x + padding * 2 + swatch, top, TextAlign.LEFT, textColor, null, 0, false, false, false);
        }
    }
}
