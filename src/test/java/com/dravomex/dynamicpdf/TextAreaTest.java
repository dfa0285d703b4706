/*
 * Draws documents with page numbering labels, text areas and a rotated label, reads them back with
 * pdftotext, and compares the plain text and word boxes. Page numbering tokens between double
 * percent signs are replaced page by page when the document is drawn. A text area's overflow is
 * carried to a new area on the next page through getOverflowTextArea. The last test checks that
 * drawing refuses a document with tag options set.
 */
package com.dravomex.dynamicpdf;

import static com.dravomex.dynamicpdf.PdfDocumentTest.run;
import static com.dravomex.dynamicpdf.PdfDocumentTest.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.pageelements.Label;
import com.dravomex.dynamicpdf.pageelements.PageNumberingLabel;
import com.dravomex.dynamicpdf.pageelements.TextArea;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Text areas (wrapping, overflow, alignment, rotation) and page numbering labels, read back by pdftotext. */
public class TextAreaTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pageNumberingLabelsShowEachPagesNumberAndTheTotal() throws Exception {
        Document document = new Document();
        for (int i = 0; i < 3; i++) {
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
            // %%CP%% becomes the page's own number and %%TP%% the page count, so the same label
            // reads differently on each of the three pages.
            page.getElements().add(new PageNumberingLabel("Page %%CP%% of %%TP%%", 0, 0, 200, 20));
            document.getPages().add(page);
        }
        String text = run("pdftotext", draw(document), "-");
        assertEquals("Page 1 of 3\n\n\fPage 2 of 3\n\n\fPage 3 of 3\n\n\f", text);
    }

    @Test
    public void numberingPatternsTakeStylesOffsetsAndLiteralPercentSigns() throws Exception {
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        PageNumberingLabel roman = new PageNumberingLabel("%%CP(I)%% %%CP(i)%% %%TP(a)%% %%TP(B)%% %%ST%% 5%%%", 0, 0, 535, 20,
            Font.getHelvetica(), 8);
        // The offset makes page 1 count as 1994 in every token. MCMXCIV is 1000 + 900 + 90 + 4; in
        // the uppercase spreadsheet style, B, X and R are 2, 24 and 18, and 2 × 676 + 24 × 26 + 18
        // = 1994.
        roman.setPageOffset(1993);
        page.getElements().add(roman);
        // a pattern that ends inside a token is text
        page.getElements().add(new PageNumberingLabel("50%%CP(", 0, 30, 400, 20));
        document.getPages().add(page);
        // %%ST%% also shows 1994 here, and the trailing "5%%%" comes out as "5%%".
        String text = run("pdftotext", draw(document), "-");
        // page 1994 of 1994: a letter repeated 1994 / 26 + 1 times, or spreadsheet style (26 * 76 + 18)
        assertEquals("MCMXCIV mcmxciv " + "r".repeat(77) + " BXR 1994 5%%\n\n50%%CP(\n\n\f", text);
    }

    @Test
    public void textAreasAlignWrapOverflowAndTurn() throws Exception {
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        // The 60 × 30 box shows two lines, "one two" and "three four"; "five six" is left over for
        // the overflow area.
        TextArea area = new TextArea("one two three four five six", 0, 0, 60, 30);
        area.setStrikethrough(true);
        TextArea bottom = new TextArea("low", 100, 0, 100, 100, Font.getHelvetica(), 10);
        bottom.setVAlign(VAlign.BOTTOM);
        Label turned = new Label("up", 300, 200, 100, 20, Font.getHelvetica(), 10, TextAlign.LEFT);
        turned.setAngle(270);
        page.getElements().add(area);
        page.getElements().add(bottom);
        page.getElements().add(turned);
        document.getPages().add(page);
        Page next = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        // The overflow area copies strikethrough and is placed at 0,0 on the next page. It holds
        // all the remaining text, so asking it for a further overflow area gives null.
        TextArea overflow = area.getOverflowTextArea(0, 0);
        assertTrue(overflow.getStrikethrough());
        next.getElements().add(overflow);
        assertEquals(null, overflow.getOverflowTextArea());
        document.getPages().add(next);
        String path = draw(document);

        assertEquals("one two\nthree four\n\nup\n\nlow\n\n\ffive six\n\n\f", run("pdftotext", path, "-"));
        // Word 5 is "low": its top lies one leading (11.56) above the box's bottom at 30 + 100.
        // Word 4 is the turned "up".
        List<float[]> words = words(run("pdftotext", "-bbox", path, "-"));
        // the bottom line of a 100pt high box, less the descent (Helvetica 10: leading 11.56, ascender 7.18)
        assertEquals(30 + 100 - 11.56f, words.get(5)[1], 0.5f);
        // turned a quarter clockwise three times about its corner: the word runs up from it
        assertEquals(330, words.get(4)[0], 0.5f);
        // Turned 270 degrees, the word's box starts at the label's left edge, x 330, and runs
        // upward from y 230, so its top is more than 8 above that.
        assertTrue(words.get(4)[1] < 230 - 8);
    }

    @Test
    public void taggedDocumentsNeedALicence() throws Exception {
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        page.getElements().add(new Label("tagged", 0, 0, 100, 20, Font.getHelvetica(), 10, TextAlign.LEFT));
        document.getPages().add(page);
        document.setTag(new TagOptions());
        assertThrows(GeneratorException.class, () -> draw(document));
    }

    /**
     * Each call writes to a new temporary file and returns its path for the poppler tools.
     */
    private String draw(Document document) throws Exception {
        String path = folder.newFile().getPath();
        document.draw(path);
        return path;
    }
}
