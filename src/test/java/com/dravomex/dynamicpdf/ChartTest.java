/*
 * Checks drawn charts end to end. Each test builds one or more charts and draws them onto one A4
 * page with a 30-point margin. It then reads the PDF back three ways: pdftotext in layout mode for
 * the order of labels, pdftotext's word boxes for their positions, and pdftoppm for pixels. Pixel
 * probes are placed at the positions of axis labels, so a value such as 45 is looked for at the
 * height of the label 45 instead of at computed coordinates. The commands go through
 * PdfDocumentTest.run.
 */
package com.dravomex.dynamicpdf;

import static com.dravomex.dynamicpdf.PdfDocumentTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.pageelements.charting.BarColumnValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.Chart;
import com.dravomex.dynamicpdf.pageelements.charting.Marker;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.Title;
import com.dravomex.dynamicpdf.pageelements.charting.axes.XAxis;
import com.dravomex.dynamicpdf.pageelements.charting.axes.YAxisGridLines;
import com.dravomex.dynamicpdf.pageelements.charting.series.DateTimeBarSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedAreaSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedColumnSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedLineSeries;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Charts: titles, axis labels and legend read back by pdftotext; columns, lines, areas, bars, grid lines and tick marks by their pixels. */
public class ChartTest {
    /**
     * Pure colours let pixel probes expect exactly 0000FF or FF0000.
     */
    private static final Color BLUE = new RgbColor(0f, 0f, 1f);
    private static final Color RED = new RgbColor(1f, 0f, 0f);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void columnsAndALineStandOnTheirAxesUnderTheTitleBesideTheLegend() throws Exception {
        Chart chart = new Chart(0, 0, 500, 300);
        chart.getTitles().add(new Title("Monthly Sales"));
        PlotArea plotArea = chart.getPrimaryPlotArea();
        IndexedColumnSeries revenue = new IndexedColumnSeries("Revenue", BLUE);
        IndexedLineSeries target = new IndexedLineSeries("Target", RED);
        // Revenue columns of 42, 47 and 31 stand under a Target line of 50, 55 and 60. The largest
        // value, 60, tops a scale drawn from 0 to 60 in fives.
        for (float value : new float[] {42, 47, 31}) {
            revenue.getValues().add(value);
        }
        for (float value : new float[] {50, 55, 60}) {
            target.getValues().add(value);
        }
        target.setMarker(new Marker(5));
        revenue.setDataLabel(new BarColumnValuePositionDataLabel());
        plotArea.getSeries().add(revenue);
        plotArea.getSeries().add(target);
        XAxis months = plotArea.getPrimaryXAxis();
        months.getLabelList().add("Jan", 0);
        months.getLabelList().add("Feb", 1);
        months.getLabelList().add("Mar", 2);
        months.getTitles().add(new Title("Month"));
        plotArea.getPrimaryYAxis().getTitles().add(new Title("Amount"));
        String pdf = draw(chart);

        String text = run("pdftotext", "-layout", pdf, "-");
        // (?s) lets .* cross lines. The legend entries sit on the rows of the two top scale
        // labels, to the right of them.
        assertTrue(text, text.matches("(?s).*Monthly Sales\\s*\\n\\s*60\\s*\\n\\s*Revenue\\s*\\n\\s*55\\s+Target\\s*\\n.*"));
        assertTrue(text, text.matches("(?s).*\\n\\s*5\\s*\\n\\s*0\\s*\\n\\s*Jan\\s+Feb\\s+Mar\\s*\\n\\s*Month\\s*\\n.*"));
        Map<String, float[]> at = words(pdf);
        for (String word : new String[] {"Amount", "42", "47", "31"}) {       // the axis title, the data labels
            assertTrue(text, at.containsKey(word));
        }
        // the scale 0 to 60 in fives, the columns as high as their values, the line through its values
        BufferedImage image = render(pdf);
        // At Jan the column of 42 covers 20, the Target line passes 50, and nothing reaches 60. At
        // Feb the column of 47 covers 45. At Mar the line is at 60 and the column of 31 stays
        // below 40.
        assertPixel(0x0000FF, image, at.get("Jan")[0], at.get("20")[1]);
        assertPixel(0xFF0000, image, at.get("Jan")[0], at.get("50")[1]);
        assertPixel(0xFFFFFF, image, at.get("Jan")[0], at.get("60")[1]);
        assertPixel(0x0000FF, image, at.get("Feb")[0], at.get("45")[1]);
        assertPixel(0xFF0000, image, at.get("Mar")[0], at.get("60")[1]);
        assertPixel(0xFFFFFF, image, at.get("Mar")[0], at.get("40")[1]);
    }

    @Test
    public void aScaleWithNegativeValuesHoldsZeroAndColumnsHangFromIt() throws Exception {
        Chart chart = new Chart(0, 0, 300, 300);
        IndexedColumnSeries series = new IndexedColumnSeries("Profit", BLUE);
        // With no label list, the two categories are labelled 1 and 2.
        series.getValues().add(-15);
        series.getValues().add(35);
        chart.getPrimaryPlotArea().getSeries().add(series);
        String pdf = draw(chart);

        // a nice step of 5 for the range -15 to 35
        String text = run("pdftotext", "-layout", pdf, "-");
        // The pattern is anchored at both ends: 35 tops the scale beside the Profit legend, and
        // the category labels 1 and 2 end the page.
        assertTrue(text, text.matches("(?s)\\s*35\\s*\\n\\s*Profit\\s*\\n\\s*30\\s*\\n.*\\n\\s*0\\s*\\n\\s*-5\\s*\\n\\s*-10\\s*\\n\\s*-15\\s*\\n\\s*1\\s+2\\s*"));
        Map<String, float[]> at = words(pdf);
        BufferedImage image = render(pdf);
        // The column of -15 hangs from zero, so it covers -10 but not 5. The column of 35 covers
        // 30 but not -10.
        assertPixel(0x0000FF, image, at.get("1")[0], at.get("-10")[1]);
        assertPixel(0xFFFFFF, image, at.get("1")[0], at.get("5")[1]);
        assertPixel(0xFFFFFF, image, at.get("2")[0], at.get("-10")[1]);
        assertPixel(0x0000FF, image, at.get("2")[0], at.get("30")[1]);
    }

    @Test
    public void areasFillDownToZeroAndBarsLieAlongTheirDates() throws Exception {
        Chart areaChart = new Chart(0, 0, 300, 200);
        IndexedAreaSeries area = new IndexedAreaSeries("Stock", BLUE);
        area.getValues().add(10);
        area.getValues().add(30);
        areaChart.getPrimaryPlotArea().getSeries().add(area);
        // The bar chart is placed 300 points below the area chart on the same page.
        Chart barChart = new Chart(0, 300, 300, 200);
        DateTimeBarSeries bars = new DateTimeBarSeries("Sales", RED);
        // Days 1, 4, 7 and 10 get the values 2, 8, 14 and 20.
        for (int day = 1; day <= 10; day += 3) {
            bars.getValues().add(day * 2, new GregorianCalendar(2026, 0, day));
        }
        barChart.getPrimaryPlotArea().getSeries().add(bars);
        // Both charts go onto one page, because draw can create its file only once per test.
        String pdf = draw(areaChart, barChart);

        String text = run("pdftotext", "-layout", pdf, "-");
        // the dates, a day apart, up the Y axis; the values along the X axis in twos
        assertTrue(text, text.matches("(?s).*10 Jan\\s+Sales\\s*\\n\\s*9 Jan\\s*\\n\\s*8 Jan\\s*\\n.*\\n\\s*1 Jan\\s*\\n\\s*0\\s+2\\s+4\\s.*20\\s*"));
        Map<String, float[]> at = words(pdf);
        BufferedImage image = render(pdf);
        // the area's edge rises from 10 at the first position to 30 at the second (3 points inside its ends)
        float first = at.get("1")[0] + 3;
        // The area chart's X labels 1 and 2 mark the two value positions, and its Y labels 5, 15
        // and 25 give the heights to probe.
        float second = at.get("2")[0] - 3;
        assertPixel(0x0000FF, image, first, at.get("5")[1]);
        assertPixel(0xFFFFFF, image, first, at.get("15")[1]);
        // Half way between the positions the edge is at 20, so 15 is covered.
        assertPixel(0x0000FF, image, (first + second) / 2, at.get("15")[1]);
        assertPixel(0x0000FF, image, second, at.get("25")[1]);
        // the bar of 1 Jan reaches 2, that of 10 Jan 20
        float two = at.get("12")[0] - 5 * (at.get("14")[0] - at.get("12")[0]);
        assertPixel(0xFF0000, image, two - 3, at.get("1 Jan")[1]);
        assertPixel(0xFFFFFF, image, two + 3, at.get("1 Jan")[1]);
        // The last bar, with value 20, reaches past 18 on the last day's row.
        assertPixel(0xFF0000, image, at.get("18")[0], at.get("10 Jan")[1]);
    }

    @Test
    public void gridLinesCrossThePlotAtEachStepAndTickMarksMarkIt() throws Exception {
        Chart chart = new Chart(0, 0, 300, 300);
        IndexedLineSeries series = new IndexedLineSeries("Rise", RED);
        series.getValues().add(0);
        series.getValues().add(40);
        chart.getPrimaryPlotArea().getSeries().add(series);
        // Major grid lines cross the plot at each Y label, and minor tick marks fall between the
        // major ones.
        chart.getPrimaryPlotArea().getPrimaryYAxis().setMajorGridLines(new YAxisGridLines());
        chart.getPrimaryPlotArea().getPrimaryYAxis().ensureMinorTickMarks();
        String pdf = draw(chart);

        Map<String, float[]> at = words(pdf);
        BufferedImage image = render(pdf);
        // Y grows down the page, so the label 30 sits below the label 35. That makes step the
        // positive distance of one major step, and between is half way from 30 to 35.
        float step = at.get("30")[1] - at.get("35")[1];
        float between = at.get("30")[1] - step / 2;
        // A grid line crosses the plot at 30 but not half a step above it.
        assertDark(image, at.get("1")[0], at.get("30")[1]);
        assertPixel(0xFFFFFF, image, at.get("1")[0], between);
        // the Y axis half a category left of the first; its labels past the major tick marks (4) and the offset (2),
        // minor tick marks (2) half way between
        float axis = at.get("1")[0] - (at.get("2")[0] - at.get("1")[0]) / 2;
        assertEquals(axis - 6, at.get("30")[2], 0.5f);
        // A minor tick, 2 points long, covers the pixel 1.5 points left of the axis at the half
        // step, but not a quarter step away.
        assertDark(image, axis - 1.5f, between);
        assertPixel(0xFFFFFF, image, axis - 1.5f, between - step / 4);
    }

    /**
     * TemporaryFolder.newFile refuses a name that already exists, so draw runs once per test and
     * takes every chart for the page at once.
     */
    private String draw(Chart... charts) throws Exception {
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        for (Chart chart : charts) {
            page.getElements().add(chart);
        }
        document.getPages().add(page);
        String pdf = folder.newFile("chart.pdf").getPath();
        document.draw(pdf);
        return pdf;
    }

    /**
     * The centre of each word (or pair of words, as a date label's) on the page, in points from its top left, and its
     * right edge.
     */
    private static Map<String, float[]> words(String pdf) throws Exception {
        // Each value holds the word box's centre x, centre y and right edge, in points from the
        // page's top left as pdftotext reports them. putIfAbsent keeps the first box found for a
        // repeated word. Each word is also stored joined to the word before it, so a two-word
        // label such as a day label can be looked up; such a pair can also span a line break.
        Map<String, float[]> words = new HashMap<>();
        Matcher word = Pattern.compile("<word xMin=\"([\\d.]+)\" yMin=\"([\\d.]+)\" xMax=\"([\\d.]+)\" yMax=\"([\\d.]+)\">([^<]*)</word>")
            .matcher(run("pdftotext", "-bbox", pdf, "-"));
        String last = null;
        while (word.find()) {
            float[] centre = {(Float.parseFloat(word.group(1)) + Float.parseFloat(word.group(3))) / 2,
                (Float.parseFloat(word.group(2)) + Float.parseFloat(word.group(4))) / 2, Float.parseFloat(word.group(3))};
            words.putIfAbsent(word.group(5), centre);
            if (last != null) {
                words.putIfAbsent(last + " " + word.group(5), centre);
            }
            last = word.group(5);
        }
        return words;
    }

    private BufferedImage render(String pdf) throws Exception {
        // at 72 dpi a point is a pixel
        run("pdftoppm", "-r", "72", "-png", "-singlefile", pdf, folder.getRoot() + "/chart");
        // pdftoppm's -singlefile renders only the first page and names the output chart.png, with
        // no page number.
        return ImageIO.read(new File(folder.getRoot(), "chart.png"));
    }

    /** A line across x within 2 points of y (a label's centre is a point or two off its tick). */
    private static void assertDark(BufferedImage image, float x, float y) {
        // Looks at five pixels, from y - 2 to y + 2, and keeps the lowest low byte, which is the
        // blue channel. Dark means below 0x40, so a pure red pixel also counts as dark.
        int darkest = 0xFF;
        for (int dy = -2; dy <= 2; dy++) {
            darkest = Math.min(darkest, image.getRGB(Math.round(x), Math.round(y) + dy) & 0xFF);
        }
        assertTrue(String.format("%.0f, %.0f", x, y), darkest < 0x40);
    }

    /** The colour of the pixel at x, y (points from the page's top left). */
    private static void assertPixel(int rgb, BufferedImage image, float x, float y) {
        // Formatting both sides with the position makes a failure show the expected and actual
        // colours at that spot. Alpha is masked off before comparing.
        assertEquals(String.format("%06X at %.0f, %.0f", rgb, x, y),
            String.format("%06X at %.0f, %.0f", image.getRGB(Math.round(x), Math.round(y)) & 0xFFFFFF, x, y));
    }
}
