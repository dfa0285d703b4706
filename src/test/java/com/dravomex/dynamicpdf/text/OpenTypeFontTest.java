/*
 * Embeds an installed TrueType font through OpenTypeFont, draws two labels to a PDF, and checks
 * the file with the pdffonts and pdftotext command-line tools that run() starts. The second
 * label's position is read back from pdftotext's bounding boxes and compared with the width the
 * font itself reports, so the drawn placement and getTextWidth must agree.
 */
package com.dravomex.dynamicpdf.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A TrueType font of this machine (Debian's fonts-dejavu-core) embedded, its text read back by poppler. */
public class OpenTypeFontTest {
    private static final String dejaVuSans = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void textInAnEmbeddedFontIsPlacedByItsGlyphWidthsAndReadsBack() throws Exception {
        OpenTypeFont font = new OpenTypeFont(dejaVuSans);
        assertTrue(font.getFontData() instanceof TrueTypeFontData);
        Document document = new Document();
        // With a 30-point margin, A4's 595-point width leaves 535 points for content, which is the
        // width of the centred label below.
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        // The text includes characters outside Latin-1, so it reads back only if their glyphs and
        // their Unicode mapping are both embedded.
        page.getElements().add(new Label("Balance \u20b9 5,000.00 \u2014 \u0391\u03b2\u03b3", 0, 0, 400, 20, font, 14, TextAlign.LEFT));
        page.getElements().add(new Label("Centred", 0, 40, 535, 20, font, 14, TextAlign.CENTER));
        document.getPages().add(page);
        String path = folder.newFile("font.pdf").getPath();
        document.draw(path);

        // Those are pdffonts' type, encoding and emb, sub and uni columns: embedded, not subset,
        // and carrying a Unicode map.
        assertTrue(run("pdffonts", path).contains("DejaVuSans                           CID TrueType      Identity-H       yes no  yes"));
        assertEquals("Balance \u20b9 5,000.00 \u2014 \u0391\u03b2\u03b3\nCentred\n\n\f", run("pdftotext", path, "-"));
        Matcher centred = Pattern.compile("xMin=\"([\\d.]+)\" yMin=\"[\\d.]+\" xMax=\"([\\d.]+)\"[^>]*>Centred<").matcher(run("pdftotext", "-bbox", path, "-"));
        assertTrue(centred.find());
        float width = font.getTextWidth("Centred", 14);
        // For a 535-wide box and text width w, centring gives xMin = 30 + (535 - w) / 2 and xMax =
        // 30 + (535 + w) / 2.
        assertEquals(30 + (535 - width) / 2, Float.parseFloat(centred.group(1)), 0.01f);
        assertEquals(30 + (535 + width) / 2, Float.parseFloat(centred.group(2)), 0.01f);
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard error is merged into the output, and the output is drained before waitFor so a
        // full pipe cannot stall the process; a non-zero exit fails with that output as the
        // message.
        process.getInputStream().transferTo(out);
        assertEquals(out.toString("UTF-8"), 0, process.waitFor());
        return out.toString("UTF-8");
    }
}
