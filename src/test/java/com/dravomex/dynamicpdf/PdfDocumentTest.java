/*
 * Drives the library end to end. PdfExample.write produces a two page document, and poppler's
 * command line tools read it back so the tests can check metadata, the order of extracted text,
 * word positions and the cross reference table. Other tests call the font metrics, the page writer
 * and line breaking directly. The static helpers run and words are shared with the other test
 * classes: run starts a tool found on the PATH and fails the test unless it exits 0 with an empty
 * error stream, and words pulls word boxes from a pdftotext -bbox listing.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.TextLineList;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The PDF library as the app uses it, read back by poppler (pdfinfo, pdftotext). */
public class PdfDocumentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheAppsDocumentAsAPdfThatReadsBackInOrder() throws Exception {
        String path = folder.newFile("receipt.pdf").getPath();
        PdfExample.write(path);

        String info = run("pdfinfo", path);
        // (?s) lets .* cross newlines, so the four fields are matched in this order anywhere in
        // the listing.
        assertTrue(info, info.matches("(?s).*Title: +pdf\n.*Author: +PayDesk\n.*Creator: +PayDesk\n.*Pages: +2\n.*"));
        String text = run("pdftotext", path, "-");
        // pdftotext ends each page with a form feed. The statement header's first line breaks
        // after "Bal,", so the expected text puts a newline there.
        assertTrue(text, text.startsWith("Pay Desk\nTransaction Receipt\nName : Asha Rao\nMobile No : 9876543210\n\n\f"
                + PdfExample.HEADER.replace("Bal, CR/DR", "Bal,\nCR/DR") + "\n2024/01/05"));
        String pdf = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
        // 0 0 1 rg sets the blue fill before the text is shown; the x, 253.295, is 30 + (580 -
        // 133.41) / 2 for a title 133.41 wide.
        assertTrue("blue title", pdf.contains("0 0 1 rg\n1 0 0 1 253.295 790.46 Tm\n(Pay Desk) Tj"));

        // Words 0 and 1 are "Pay" and "Desk". 320 is the label's centre, 30 + 580 / 2, so the
        // first word starts 66.705 left of it at 253.295 and the second ends as far to the right.
        List<float[]> words = words(run("pdftotext", "-bbox", path, "-"));
        // "Pay Desk" in Helvetica-Bold 30: 667+556+556+278+722+556+556+556 = 4447 thousandths, centred in the 580 wide
        // label that starts at the 30pt margin
        assertEquals(320 - 4447 * 0.03f / 2, words.get(0)[0], 0.01f);
        assertEquals(320 + 4447 * 0.03f / 2, words.get(1)[2], 0.01f);
        // the statement header wraps where the next word would pass the label's 580pt width
        int header = 12;
        // Index 12 is the first word of page 2, after the twelve words of the receipt page. The
        // loop walks on while the following word shares the header's yMin, leaving next on the
        // last word of the first line.
        int next = header;
        while (words.get(next + 1)[1] == words.get(header)[1]) {
            next++;
        }
        float firstLineWidth = words.get(next)[2] - 30;
        float nextWord = words.get(next + 1)[2] - words.get(next + 1)[0];
        // 278 × 0.014 is a Helvetica space at 14pt (3.892). The first line ends within 580, but
        // one more space and word would pass it, and the wrapped word starts back at the 30pt
        // margin.
        assertTrue(firstLineWidth <= 580 && firstLineWidth + 278 * 0.014f + nextWord > 580);
        assertEquals(30, words.get(next + 1)[0], 0.01f);
    }

    @Test
    public void crossReferenceTablePointsAtEachObject() throws Exception {
        String path = folder.newFile("receipt.pdf").getPath();
        PdfExample.write(path);
        String pdf = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);

        // startxref's value is the byte offset of the xref keyword, and the pattern is anchored at
        // the end of the file.
        Matcher start = Pattern.compile("startxref\n(\\d+)\n%%EOF\n$").matcher(pdf);
        assertTrue(start.find());
        int xref = Integer.parseInt(start.group(1));
        // region makes the match start at that offset, and lookingAt requires the subsection
        // header and the free entry for object 0 to sit exactly there.
        Matcher table = Pattern.compile("xref\n0 (\\d+)\n0000000000 65535 f \n").matcher(pdf).region(xref, pdf.length());
        assertTrue(table.lookingAt());
        int size = Integer.parseInt(table.group(1));
        for (int object = 1; object < size; object++) {
            // Every entry is 20 bytes (10 digit offset, space, 5 digit generation, space, type,
            // two byte end of line), so object n's entry sits (n - 1) × 20 after the free entry;
            // its offset must land on "n 0 obj".
            int entry = table.end() + (object - 1) * 20;
            int offset = Integer.parseInt(pdf.substring(entry, entry + 10));
            assertTrue(pdf.startsWith(object + " 0 obj\n", offset));
        }
        // The trailer's /Size must equal the count in the subsection header; /Root names object 1
        // as the catalog and /Info names object 3.
        assertTrue(pdf.contains("trailer\n<< /Size " + size + " /Root 1 0 R /Info 3 0 R >>"));
    }

    @Test
    public void textIsMeasuredAndWrittenInWinAnsiEncoding() {
        Font helvetica = Font.getHelvetica();
        Font bold = Font.getHelveticaBold();
        // Widths are in thousandths of the font size and are looked up by Unicode character
        // through the WinAnsi encoding; a character outside that encoding, such as the rupee sign,
        // measures as '?'.
        assertEquals(944, helvetica.getGlyphWidth('W'));
        assertEquals(975, bold.getGlyphWidth('@'));
        assertEquals(556, helvetica.getGlyphWidth('\u20ac'));  // Euro, code 128
        assertEquals(222, helvetica.getGlyphWidth('\u2019'));  // right single quote, code 146
        assertEquals(556, helvetica.getGlyphWidth('\u00e9'));  // e acute, code 233
        assertEquals(helvetica.getGlyphWidth('?'), helvetica.getGlyphWidth('\u20b9'));  // rupee sign: not in the encoding

        PageWriter writer = new PageWriter(new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f));
        writer.setTextMode();
        writer.setFont(helvetica, 12);
        // The six characters come out as \( and \) for the parentheses, \\ for the backslash,
        // octal \351 and \200 for é and € (WinAnsi codes 233 and 128), and ? for the rupee sign.
        // With the last argument true, the second call writes its characters in reverse order.
        writer.write_Tj_("(\\\u00e9\u20ac\u20b9)".toCharArray(), 0, 6, false);
        writer.write_Tj_("ab".toCharArray(), 0, 2, true);
        assertEquals("BT\n/F0 12 Tf\n(\\(\\\\\\351\\200?\\)) Tj\n(ba) Tj\nET\n",
                new String(writer.toByteArray(), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void linesBreakBetweenWordsWithinTheWidthAndShowWhatTheHeightHolds() {
        Font font = Font.getHelvetica();
        // at size 10 'a' is 5.56 wide, a space 2.78 and the leading 11.56: in 50 x 25 "aaaa aaaa" (47.26) fits a
        // line, a third word does not; a newline ends a paragraph; a longer word breaks every 8 letters (44.48);
        // the box holds two lines
        TextLineList lines = font.getTextLines("aaaa aaaa aaaa\naaaaaaaaaaaaaaaaaaaa".toCharArray(), 50, 25, 10);
        // 25 / 11.56 is about 2.16, so two lines show. They hold the first paragraph, and the
        // whole second paragraph is reported as overflow.
        assertEquals(11.56f, lines.getLeading(), 0.001f);
        assertEquals(2, lines.getVisibleLineCount());
        assertTrue(lines.hasOverflow());
        assertEquals("aaaaaaaaaaaaaaaaaaaa", lines.getOverflowText());
        // Once setLines(true) is called, texts reads every line: the 20 letters split 8, 8, 4, and
        // a hard return marks the last line of each paragraph (indices 1 and 4) but not a wrapped
        // line (index 2).
        lines.setLines(true);
        assertEquals(List.of("aaaa aaaa", "aaaa", "aaaaaaaa", "aaaaaaaa", "aaaa"), texts(lines));
        assertTrue(lines.getTextLine(1).getHardReturn() && lines.getTextLine(4).getHardReturn() && !lines.getTextLine(2).getHardReturn());

        // the first line shows even where the box is lower than a line
        TextLineList title = Font.getHelveticaBold().getTextLines("Pay Desk".toCharArray(), 580, 25, 30);
        // The leading at 30pt is more than the box's 25pt height, yet one line is visible and
        // nothing overflows.
        assertEquals(1, title.getVisibleLineCount());
        assertTrue(!title.hasOverflow());
    }

    @Test
    public void everyClassOfTheLibraryInTheBuildLoads() throws Exception {
        // Resolves the directory that holds Font.class, which needs the classes as files rather
        // than inside a jar. Every .class under it, subpackages included, gets its class name from
        // its path relative to that directory.
        Path classes = Paths.get(Font.class.getResource("Font.class").toURI()).getParent();
        List<String> failures = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                String name = "com.dravomex.dynamicpdf." + classes.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", "");
                try {
                    // Passing true initialises each class, so static initialisers run too. Any
                    // Throwable, linkage errors included, is collected rather than stopping the
                    // walk, and the test then lists all failures at once.
                    Class.forName(name, true, getClass().getClassLoader());
                } catch (Throwable e) {
                    failures.add(name + ": " + e);
                }
            }
        }
        assertEquals(List.of(), failures);
    }

    /**
     * Builds each line's string from its own slice of the shared text array, taken from its start
     * for its length.
     */
    private static List<String> texts(TextLineList lines) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lines.getLineCount(); i++) {
            texts.add(new String(lines.getTextArray(), lines.getTextLine(i).getStart(), lines.getTextLine(i).getLength()));
        }
        return texts;
    }

    /** xMin, yMin, xMax of each word in a pdftotext -bbox listing. */
    static List<float[]> words(String bbox) {
        List<float[]> words = new ArrayList<>();
        // The pattern takes digits and dots only and ignores yMax. pdftotext measures y from the
        // page top, so yMin is the top of a word's box.
        Matcher word = Pattern.compile("<word xMin=\"([\\d.]+)\" yMin=\"([\\d.]+)\" xMax=\"([\\d.]+)\"").matcher(bbox);
        while (word.find()) {
            words.add(new float[] {Float.parseFloat(word.group(1)), Float.parseFloat(word.group(2)), Float.parseFloat(word.group(3))});
        }
        return words;
    }

    /** Runs a poppler tool; it must succeed and report nothing on its error stream. */
    static String run(String... command) throws IOException, InterruptedException {
        // Output is read in full before the error stream, and only then is the exit code awaited;
        // the exit assertion's message carries the command and its error text.
        Process process = new ProcessBuilder(command).start();
        String out = read(process.getInputStream());
        String err = read(process.getErrorStream());
        assertEquals(String.join(" ", command) + ": " + err, 0, process.waitFor());
        assertEquals("", err);
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString("UTF-8");
    }
}
