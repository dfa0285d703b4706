/*
 * Builds ordered and unordered lists, draws them, and compares what pdftotext reads, with newlines
 * turned into | and page ends into #. A list too tall for its page is split by getOverflowList,
 * each remainder going onto a new page. The tests check that every line still appears once and in
 * order.
 */
package com.dravomex.dynamicpdf;

import static com.dravomex.dynamicpdf.PdfDocumentTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.pageelements.ListItem;
import com.dravomex.dynamicpdf.pageelements.OrderedSubList;
import com.dravomex.dynamicpdf.pageelements.SubList;
import com.dravomex.dynamicpdf.pageelements.UnorderedListStyle;
import com.dravomex.dynamicpdf.pageelements.UnorderedSubList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Ordered and unordered lists, nested, and continued over pages, read back by pdftotext. */
public class ListTest {
    /**
     * This is the whole list read in one piece. The 200-point width wraps each item's text over
     * two lines, and the nested lists of item 2 come before item 3.
     */
    private static final String FULL = "1. Item 1 with a text long enough to|wrap over two lines|2. Item 2 with a text long enough to|"
        + "wrap over two lines|\u25cf sub a|\u25cf sub b with a longer text that|wraps too|i. roman one|ii. roman two|"
        + "3. Item 3 with a text long enough to|wrap over two lines|";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void numberedListWithNestedListsShowsItsBulletsInOrder() throws Exception {
        // A height of 500 holds everything on one page. The extra | is the blank line before the
        // page end.
        assertEquals(FULL + "|#", read(list(500)));
    }

    @Test
    public void aListGoesOnOverPagesWithEachLineOnce() throws Exception {
        // the page ends within an item's text, between items, within a nested list's item, between nested lists
        for (float height : new float[] {30, 50, 70, 120}) {
            String text = read(list(height));
            // split drops trailing empty strings, so more than one piece means a page end before
            // the last one, that is, at least two pages.
            assertTrue(height + ": " + text, text.split("#").length > 1);
            // Removing each page end and its blank line must give FULL, so no line is lost or
            // repeated at a split.
            assertEquals(height + "", FULL, text.replace("|#", "").replace("||", "|"));
        }
    }

    @Test
    public void bulletsTakeTheirStyles() throws Exception {
        UnorderedSubList bullets = new UnorderedSubList(0, 0, 300, 200);
        bullets.addItem("disc");
        bullets.setBulletStyle(UnorderedListStyle.SQUARE);
        OrderedSubList letters = bullets.addItem("square").getSubLists().addOrderedSubList();
        // Uppercase letters between the prefix and the suffix give (A) and (B).
        letters.setBulletType(NumberingStyle.ALPHABETIC_UPPERCASE);
        letters.setBulletPrefix("(");
        letters.setBulletSuffix(")");
        letters.addItem("first");
        letters.addItem("second");
        // A second list starts 100 points down, and its blank line in the expected text separates
        // the two lists.
        UnorderedSubList plain = new UnorderedSubList(0, 100, 300, 100);
        plain.setBulletStyle(UnorderedListStyle.NONE);
        plain.addItem("no bullet");
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        page.getElements().add(bullets);
        page.getElements().add(plain);
        document.getPages().add(page);
        // the style is the list's, when it is drawn
        assertEquals("\u25a0 disc|\u25a0 square|(A) first|(B) second||no bullet||#", read(document));
    }

    /** A numbered list, its second item holding a bulleted and a roman numbered list, in pages of the given height. */
    private static Document list(float height) {
        OrderedSubList list = new OrderedSubList(0, 0, 200, height);
        for (int i = 1; i <= 3; i++) {
            ListItem item = list.addItem("Item " + i + " with a text long enough to wrap over two lines");
            if (i == 2) {
                UnorderedSubList bullets = item.getSubLists().addUnorderedSubList();
                bullets.addItem("sub a");
                bullets.addItem("sub b with a longer text that wraps too");
                OrderedSubList roman = item.getSubLists().addOrderedSubList();
                roman.setBulletType(NumberingStyle.ROMAN_LOWERCASE);
                roman.addItem("roman one");
                roman.addItem("roman two");
            }
        }
        Document document = new Document();
        // getOverflowList gives the part that did not fit, and the loop ends when it returns null.
        // Each part starts at the top left of its own page.
        for (SubList part = list; part != null; part = part.getOverflowList(0, 0)) {
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
            page.getElements().add(part);
            document.getPages().add(page);
        }
        return document;
    }

    private String read(Document document) throws Exception {
        String path = folder.newFile().getPath();
        document.draw(path);
        // pdftotext ends every page with a form feed, which becomes #.
        return run("pdftotext", path, "-").replace('\n', '|').replace('\f', '#');
    }
}
