/*
 * Draws Japanese text through a UniJisCidFontDelta label next to a Helvetica label, then searches
 * the written PDF as ISO-8859-1 text. The checks cover the two-byte codes and line break in the
 * content stream, and three chained font objects (Type0, its CIDFontType2 descendant and a
 * FontDescriptor) with consecutive numbers. Helvetica comes right after those three, at first + 3.
 */
package com.dravomex.dynamicpdf.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/** The CJK fonts (Type0 with a CIDFontType2 descendant, not embedded): their objects, codes and line breaks. */
public class CidFontTest {
    @Test
    public void japaneseTextIsWrittenInTwoByteCodesWithTheFontsThreeObjectsChained() throws Exception {
        Font font = new UniJisCidFontDelta();
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        // at 12pt each ideograph is 12 wide, a Latin letter or space 6: five ideographs fill the 60pt line
        page.getElements().add(new Label("\u65e5\u672c\u8a9e\u306e\u30c6\u30ad\u30b9\u30c8 ab", 0, 0, 60, 100, font, 12, TextAlign.LEFT));
        page.getElements().add(new Label("Total", 0, 200, 200, 20, Font.getHelvetica(), 12, TextAlign.LEFT));
        document.getPages().add(page);
        File file = File.createTempFile("cid", ".pdf");
        file.deleteOnExit();
        document.draw(file.getPath());
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);

        // Two byte strings with a Tm between them: the five ideographs on the first line, then the
        // remaining text; the Latin characters on the second line also take two bytes each.
        assertTrue(pdf, pdf.contains("(e\\345g,\\212\\2360n0\\306) Tj\n1 0 0 1 30 789.716 Tm\n(0\\2550\\2710\\310\\000 \\000a\\000b) Tj\n"));
        Matcher type0 = Pattern.compile("(\\d+) 0 obj\n<< /Type /Font /Subtype /Type0 /BaseFont / /Encoding /UniJIS-UCS2-H "
            + "/DescendantFonts \\[ (\\d+) 0 R \\] >>").matcher(pdf);
        assertTrue(pdf, type0.find());
        int first = Integer.parseInt(type0.group(1));
        // The descendant CID font is always the object right after the Type0 font.
        assertEquals(first + 1, Integer.parseInt(type0.group(2)));
        // The page names the CJK font F0 and Helvetica F1; Helvetica's object follows the three
        // CJK objects.
        assertTrue(pdf, pdf.contains("/F0 " + first + " 0 R /F1 " + (first + 3) + " 0 R"));
        // /DW 1000 gives ideographs the full em, 12pt at size 12, while /W sets CIDs 1 to 95 to
        // 500, half that: the 6pt Latin width assumed above.
        assertTrue(pdf, pdf.contains((first + 1) + " 0 obj\n<< /Type /Font /Subtype /CIDFontType2 /BaseFont / "
            + "/CIDSystemInfo << /Registry () /Ordering () /Supplement 2 >> /FontDescriptor " + (first + 2) + " 0 R "
            + "/W [ 1 95 500 231 632 500 ] /DW 1000 >>"));
        assertTrue(pdf, pdf.contains((first + 2) + " 0 obj\n<< /Type /FontDescriptor /FontBBox [ -123 -257 1001 910 ] >>"));
        assertTrue(pdf, pdf.contains((first + 3) + " 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica "));
    }
}
