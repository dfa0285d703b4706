/*
 * Builds a one-page form of text fields with different flags, alignments and fonts, and draws it
 * to a temporary file. It then checks the widget dictionaries in the raw bytes, and also what the
 * poppler tools pdfinfo, pdftotext and pdffonts report. field() places each field at x 100, run()
 * executes a tool and fails on a nonzero exit, and words() reads word boxes from pdftotext -bbox
 * output so that positions can be checked.
 */
package com.dravomex.dynamicpdf.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.merger.forms.FontNotFoundException;
import com.dravomex.dynamicpdf.pageelements.forms.TextField;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Text fields of a document's form: their dictionaries, and their appearances as poppler reads and places them. */
public class TextFieldTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fieldsShowTheirValuesAsTheirFlagsAndAlignmentSay() throws Exception {
        // The 30-point margin shifts every field: x 100 lands at 130, and y 0 lands 30 points
        // below the top of the 842-point-high A4 page.
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        TextField name = field(page, "name", 0, FormFieldAlign.LEFT, 0, 200, 20, "Asha Rao");
        // Even an empty default value is written, and it shows as /DV () in the name field's
        // dictionary.
        name.setDefaultValue("");
        TextField amount = field(page, "amount", 40, FormFieldAlign.CENTER, 0, 200, 20, "5000.00");
        amount.setFont(Font.getHelveticaBold(), 12);
        amount.setTextColor(new RgbColor(0, 0, 0.5f));
        field(page, "note", 80, FormFieldAlign.LEFT, FormFieldFlags.VAR_MULTILINE, 200, 60, "First line of a note that runs on to a second line")
            .setFont(Font.getHelvetica(), 10);
        field(page, "pin", 160, FormFieldAlign.LEFT, FormFieldFlags.VAR_PASSWORD, 80, 20, "1234");
        TextField otp = field(page, "otp", 200, FormFieldAlign.LEFT, FormFieldFlags.VAR_COMB, 120, 20, "4829");
        // A maximum length of 6 over a width of 120 gives comb cells of 20 points each.
        otp.setMaximumLength(6);
        otp.setFont(Font.getHelvetica(), 12);
        Document document = new Document();
        document.getPages().add(page);
        String path = folder.newFile("form.pdf").getPath();
        document.draw(path);

        // ISO-8859-1 maps each byte to one char, so binary streams can't disturb the decoding of
        // the dictionaries around them.
        String pdf = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
        // The rectangle follows from the margin: x runs from 130 to 330, and y runs from 842 - 30
        // - 0 - 20 = 792 up to 812 in PDF's bottom-up coordinates. No font size was set on this
        // field, so /DA carries 0.0.
        assertTrue(pdf, pdf.contains("/Subtype /Widget /Rect [ 130 792 330 812 ] /P 4 0 R /F 4 /FT /Tx /T (name) "
            + "/DA (/F0 0.0 Tf 0 g) /V (Asha Rao) /DV () /AP << /N "));
        assertTrue(pdf.contains("/T (amount) /DA (/F1 12.0 Tf 0 0 0.5 rg) /Q 1 /V (5000.00) /AP"));
        // 16777216 is 1 << 24, the single bit written for VAR_COMB, which is the only flag this
        // field got.
        assertTrue(pdf.contains("/T (otp) /Ff 16777216 /DA (/F0 12.0 Tf 0 g) /V (4829) /MaxLen 6 /AP"));
        assertTrue(run("pdfinfo", path).contains("Form:            AcroForm\n"));
        // The crop keeps the top 220 points. The password field ends 210 points down and is kept,
        // while the comb field starts 230 points down and is left out. Doubled newlines are
        // collapsed before the comparison.
        assertEquals("Asha Rao\n5000.00\nFirst line of a note that runs on to a second\nline\n****\n\f", run("pdftotext", "-f", "1", "-l", "1", "-x", "0", "-y", "0",
            "-W", "600", "-H", "220", path, "-").replace("\n\n", "\n"));

        // In reading order the name gives two words, so the amount is the third word, at index 2.
        // The comb's four digits are the last four words.
        List<float[]> words = words(run("pdftotext", "-bbox", path, "-"));
        // the bold amount centred in the field from 130 to 330
        float[] centred = words.get(2);
        assertEquals(230, (centred[0] + centred[2]) / 2, 0.01f);
        // the comb's digits each centred in one of 6 cells of 20: the first four cells
        for (int i = 0; i < 4; i++) {
            float[] digit = words.get(words.size() - 4 + i);
            // Cell i spans 130 + 20i to 150 + 20i, so its centre is 140 + 20i, which gives 140,
            // 160, 180 and 200.
            assertEquals(140 + 20 * i, (digit[0] + digit[2]) / 2, 0.01f);
        }
    }

    @Test
    public void aFieldWithoutAFontNeedsTheFormsSubstituteFont() throws Exception {
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        TextField field = field(page, "name", 0, FormFieldAlign.LEFT, 0, 200, 20, "Asha Rao");
        field.setFont(null, 12);
        document.getPages().add(page);
        String path = folder.newFile("form.pdf").getPath();
        try {
            document.draw(path);
            fail();
        } catch (FontNotFoundException expected) {
            // no substitute font
        }
        // Both steps are needed: the field opts in to the substitute, and the form supplies the
        // font used.
        field.setUseSubstituteFont(true);
        document.getForm().setSubstituteFont(Font.getHelveticaBold());
        document.draw(path);
        assertTrue(run("pdffonts", path).contains("Helvetica-Bold"));
        assertEquals("Asha Rao\n\n\f", run("pdftotext", path, "-"));
    }

    private static TextField field(Page page, String name, float y, FormFieldAlign align, int flags, float width, float height, String value) {
        TextField field = new TextField(name, 100, y, width, height, align, flags);
        field.setValue(value);
        page.getElements().add(field);
        return field;
    }

    /** xMin, yMin, xMax of each word in a pdftotext -bbox listing. */
    private static List<float[]> words(String bbox) {
        List<float[]> words = new ArrayList<>();
        Matcher word = Pattern.compile("<word xMin=\"([\\d.]+)\" yMin=\"([\\d.]+)\" xMax=\"([\\d.]+)\"").matcher(bbox);
        while (word.find()) {
            words.add(new float[] {Float.parseFloat(word.group(1)), Float.parseFloat(word.group(2)), Float.parseFloat(word.group(3))});
        }
        return words;
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        process.getInputStream().transferTo(out);
        // Standard error is merged into the output, and that output becomes the failure message if
        // the tool exits nonzero.
        assertEquals(out.toString("UTF-8"), 0, process.waitFor());
        return out.toString("UTF-8");
    }
}
