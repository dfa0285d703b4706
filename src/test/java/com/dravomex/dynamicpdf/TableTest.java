/*
 * Draws one table and checks it two ways: word positions from pdftotext -bbox place each cell's
 * text, and the raw content holds each cell's border rectangle and fill. The table has three
 * columns (100, 150 and 80 wide) and five rows: a bold black header with white text, a row whose
 * middle cell wraps to three lines, a row with a cell two rows tall and a cell two columns wide, a
 * row whose only cell is pushed right by that tall cell, and a row holding a centred area group.
 * Row.add takes the column span before the row span.
 */
package com.dravomex.dynamicpdf;

import static com.dravomex.dynamicpdf.PdfDocumentTest.run;
import static com.dravomex.dynamicpdf.PdfDocumentTest.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.pageelements.AreaGroup;
import com.dravomex.dynamicpdf.pageelements.CellAlign;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.dravomex.dynamicpdf.pageelements.Row;
import com.dravomex.dynamicpdf.pageelements.Table;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Tables: cells in their columns and rows, spans, alignment (of text, and of an area group), borders and backgrounds. */
public class TableTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cellsSitInTheirColumnsAndRows() throws Exception {
        String path = draw(table());
        List<float[]> words = words(run("pdftotext", "-bbox", path, "-"));
        // columns at 30, 130 and 280 (the margin), padding 2; rows 18.28 (bold header), 45.62 (three lines), 17.87
        assertEquals(32, words.get(0)[0], 0.01f);                         // Name
        assertEquals(132, words.get(1)[0], 0.01f);                        // Description
        assertEquals(358, words.get(2)[2], 0.01f);                        // Price, right aligned
        // Row tops add up from 30 with heights 18.28, 45.616 and 17.872. 45.616 is three lines of
        // 13.872 (1.156 × 12) plus 2 padding above and below, and 17.872 is one such line plus the
        // padding.
        assertEquals(32 + 18.28f, words.get(3)[1], 0.01f);                // Widget, second row
        assertEquals(132, words.get(9)[0], 0.01f);                        // many, the cell's second line
        assertEquals(32 + 18.28f + 45.616f, words.get(14)[1], 0.01f);     // Spans two columns: third row
        assertEquals(132, words.get(14)[0], 0.01f);
        // Tall still holds column 0 in the fourth row, so B, that row's first cell, goes into
        // column 1.
        assertEquals(132, words.get(17)[0], 0.01f);                       // B: column 1 is Tall's, two rows high
        // B's row starts below the third row. Further down, the group's label sits at 30 + (100 -
        // 40) / 2 = 60.
        assertEquals(32 + 18.28f + 45.616f + 17.872f, words.get(17)[1], 0.01f);
        // a group 40 wide, centred in its 100 wide cell
        assertEquals(30 + 30, words.get(20)[0], 0.01f);
    }

    @Test
    public void cellsHaveBordersAndBackgroundsTheirSpansLong() throws Exception {
        // Heights become PDF rectangles measured from the bottom: 812 - 18.28 = 793.72 for the
        // header. b closes, fills and strokes, while s only closes and strokes, so only the header
        // cells are filled.
        String pdf = new String(Files.readAllBytes(Paths.get(draw(table()))), StandardCharsets.ISO_8859_1);
        // the header's cells are filled black and bordered, the others bordered; Tall spans two rows, Spans two
        // columns
        assertTrue(pdf.contains("1 w\n[] 0 d\n0 g\n0 G\n30 793.72 100 18.28 re\nb\n"));
        assertTrue(pdf.contains("0 G\n30 748.104 100 45.616 re\ns\n"));
        // Tall's border is a single rectangle over both rows (2 × 17.872 = 35.744), down to
        // 712.36. The border of Spans is 150 + 80 = 230 wide, starting from column 1 at x 130.
        assertTrue(pdf.contains("30 712.36 100 35.744 re\ns\n"));
        assertTrue(pdf.contains("130 730.232 230 17.872 re\ns\n"));
    }

    /**
     * Colour and font set on the header row reach all of its cells. add returns the new cell, so
     * alignment is set per cell.
     */
    private static Document table() {
        Table table = new Table(0, 0);
        table.getColumns().add(100);
        table.getColumns().add(150);
        table.getColumns().add(80);
        Row header = table.getRows().add();
        header.setBackgroundColor(Grayscale.getBlack());
        header.setTextColor(new Grayscale(1));
        header.setFont(Font.getHelveticaBold());
        header.add("Name");
        header.add("Description");
        header.add("Price").setAlign(CellAlign.RIGHT);
        Row row = table.getRows().add();
        row.add("Widget");
        row.add("A small widget used for many things in many places");
        row.add("9.99").setAlign(CellAlign.RIGHT);
        row = table.getRows().add();
        row.add("Tall", 1, 2);
        row.add("Spans two columns", 2, 1);
        row = table.getRows().add();
        row.add("B");
        AreaGroup group = new AreaGroup(40, 12);
        group.add(new Label("mid", 0, 0, 40, 12, Font.getHelvetica(), 12, TextAlign.LEFT));
        // Adds a row and a cell in one chain. Centring that cell places the whole 40 wide group in
        // the middle of the column, not just its text.
        table.getRows().add().add(group).setAlign(CellAlign.CENTER);
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        page.getElements().add(table);
        document.getPages().add(page);
        return document;
    }

    private String draw(Document document) throws Exception {
        String path = folder.newFile().getPath();
        document.draw(path);
        return path;
    }
}
