/*
 * Draws a FormattedTextArea on an A4 page with a 30-point margin and checks its layout through
 * pdftotext: plain text for line breaks, and word boxes for positions. In each word box the checks
 * use the first value as the left edge, the third as the right edge and the second as the vertical
 * position.
 */
package com.dravomex.dynamicpdf;

import static com.dravomex.dynamicpdf.PdfDocumentTest.run;
import static com.dravomex.dynamicpdf.PdfDocumentTest.words;
import static org.junit.Assert.assertEquals;

import com.dravomex.dynamicpdf.pageelements.FormattedTextArea;
import com.dravomex.dynamicpdf.pageelements.FormattedTextAreaStyle;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Formatted text areas: runs of styles, paragraphs (indent, spacing, justification) and leading types. */
public class FormattedTextAreaTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void runsOfStylesWrapIntoJustifiedParagraphs() throws Exception {
        FormattedTextAreaStyle plain = new FormattedTextAreaStyle(Font.getHelvetica(), 12);
        // The text is justified, the first line of each paragraph is indented by 20, and a
        // paragraph gets 10 points of space before it.
        plain.paragraph.align = TextAlign.JUSTIFY;
        plain.paragraph.indent = 20;
        plain.paragraph.spacingBefore = 10;
        FormattedTextAreaStyle bold = new FormattedTextAreaStyle(Font.getHelveticaBold(), 18);
        FormattedTextArea area = new FormattedTextArea(0, 0, 200, 300);
        area.add("The quick brown fox jumps over the ", plain);
        area.add("lazy", bold);
        // The newline starts a new paragraph, so "The end." is indented and spaced again.
        area.add("dog and runs away into the woods where nobody finds it.\nThe end.", plain);
        String path = draw(area);

        // No space separates lazy from dog, so pdftotext reads them as one word, lazydog.
        assertEquals("The quick brown fox jumps over\nthe lazydog and runs away into the\nwoods where nobody finds it.\nThe end.\n\n\f",
            run("pdftotext", path, "-"));
        List<float[]> words = words(run("pdftotext", "-bbox", path, "-"));
        // By index, word boxes 0 to 5 are the first line, 6 to 13 the second, 14 to 18 the third,
        // and 19 and 20 the last paragraph.
        assertEquals(30 + 20, words.get(0)[0], 0.01f);       // the first line indented
        assertEquals(30 + 200, words.get(5)[2], 0.01f);      // and spread to the width
        assertEquals(30, words.get(6)[0], 0.01f);
        assertEquals(30 + 200, words.get(13)[2], 0.01f);
        assertEquals(words.get(7)[2], words.get(8)[0], 0.01f);  // lazy|dog: one word in two styles
        // lines 13.872 apart, the second as deep as its bold word (18 x 1.19); 10 before the next paragraph
        assertEquals(30 + 13.872f + 21.42f + 13.872f + 10, words.get(19)[1], 0.01f);
        // The sum above comes to 89.164, with 13.872 = 12 × 1.156. The new paragraph's first word
        // is indented by 20 again.
        assertEquals(30 + 20, words.get(19)[0], 0.01f);
        assertEquals(words.size(), 21);
    }

    @Test
    public void linesTakeTheLeadingTheirTypeSays() throws Exception {
        FormattedTextAreaStyle exactly = new FormattedTextAreaStyle(Font.getHelvetica(), 10);
        exactly.line.leadingType = LineLeadingType.EXACTLY;
        exactly.line.leading = 30;
        FormattedTextAreaStyle atLeast = new FormattedTextAreaStyle(Font.getHelvetica(), 10);
        atLeast.line.leadingType = LineLeadingType.ATLEAST;
        // The area holds lines in two styles: exactly 30, then at least 5, which the font's own
        // leading exceeds.
        atLeast.line.leading = 5;
        FormattedTextArea area = new FormattedTextArea(0, 0, 300, 300);
        area.add("one\ntwo\n", exactly);
        area.add("three\nfour", atLeast);
        List<float[]> words = words(run("pdftotext", "-bbox", draw(area), "-"));
        // exactly 30: the ascender grows so that the lines add up to it; at least 5: the font's own 11.56
        float ascender = 7.18f;
        // 30 × 718 / 1156 = 18.633, so the first word's box sits at 30 + 18.633 - 7.18 = 41.453.
        float exactAscender = 30 * 718 / 1156f;
        assertEquals(30 + exactAscender - ascender, words.get(0)[1], 0.01f);
        assertEquals(30 + 30 + exactAscender - ascender, words.get(1)[1], 0.01f);
        // The third line starts after two 30-point lines, and the fourth sits 11.56 (10 × 1.156)
        // below it.
        assertEquals(30 + 60, words.get(2)[1], 0.01f);
        assertEquals(30 + 60 + 11.56f, words.get(3)[1], 0.01f);
    }

    private String draw(FormattedTextArea area) throws Exception {
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        page.getElements().add(area);
        document.getPages().add(page);
        // newFile with no name makes a fresh file on each call.
        String path = folder.newFile().getPath();
        document.draw(path);
        return path;
    }
}
