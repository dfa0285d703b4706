/*
 * Tests the merger package end to end. Input files are drawn by Document, rewritten by pdfunite or
 * assembled byte by byte, then opened as PdfDocument; their pages are wrapped in ImportedPage and
 * drawn into a new Document, and the result is read back with poppler's pdftotext and pdfinfo.
 * Those tools must be on the path, since run fails the test on a nonzero exit or any error output.
 * Other tests cover outlines in object and cross-reference streams, the errors for unreadable,
 * encrypted and out-of-range input, and the structure tree a ContentMerger collects. The
 * byte-level builders compute every offset they write, so edits to their strings keep the files
 * valid.
 */
package com.dravomex.dynamicpdf.merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.Security;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.TextStyle;
import com.dravomex.dynamicpdf.pageelements.Label;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.zip.Deflater;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Existing PDF files read and their pages imported into new documents, read back by poppler. */
public class MergerTest {
    /**
     * A fresh folder for each test, deleted after it, so fixed file names do not collide.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pagesOfAFileAreImportedInAnyOrderAndStamped() throws Exception {
        Document source = new Document();
        for (int i = 1; i <= 2; i++) {
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
            page.getElements().add(new Label("Receipt " + i, 0, 0, 300, 20, Font.getHelvetica(), 14, TextAlign.LEFT));
            source.getPages().add(page);
        }
        String sourcePath = folder.newFile("source.pdf").getPath();
        source.draw(sourcePath);
        // poppler's own writer gives the same pages another structure
        String unitedPath = folder.getRoot() + "/united.pdf";
        // pdfunite takes its output path last; the source is listed twice, giving four pages.
        run("pdfunite", sourcePath, sourcePath, unitedPath);

        PdfDocument united = new PdfDocument(unitedPath);
        assertTrue(run("pdfinfo", unitedPath).matches("(?s).*Pages: +4\n.*"));
        Document merged = new Document();
        // Page numbers start at 1; page 4 is the second copy of source page 2, so "Receipt 2"
        // comes first.
        for (int number : new int[] {4, 1}) {
            ImportedPage page = new ImportedPage(united, number);
            page.getElements().add(new Label("Copy of page " + number, 0, 100, 300, 20, Font.getHelveticaBold(), 12, TextAlign.LEFT));
            merged.getPages().add(page);
        }
        String path = folder.getRoot() + "/merged.pdf";
        merged.draw(path);

        // pdftotext ends each page with a form feed: the pages keep the order they were added, and
        // each added label follows the imported text.
        assertEquals("Receipt 2\n\nCopy of page 4\n\n\fReceipt 1\n\nCopy of page 1\n\n\f", run("pdftotext", path, "-"));
        // The A4 size of the source pages is kept by the imported pages.
        assertTrue(run("pdfinfo", path).matches("(?s).*Pages: +2\n.*Page size: +595 x 842 pts \\(A4\\).*"));
    }

    @Test
    public void compressedObjectsAnXrefStreamAndTheOutlineAreRead() throws Exception {
        String path = folder.getRoot() + "/packed.pdf";
        Files.write(Paths.get(path), packedPdf());
        PdfDocument document = new PdfDocument(path);
        assertTrue(run("pdfinfo", path).matches("(?s).*Pages: +1\n.*"));

        // getOutlines gives the first top-level entry; its siblings are reached through getNext.
        OutlineEntry outline = document.getOutlines();
        assertEquals("Chapter 1", outline.getTitle().getString());
        // The entry's /F 2 is read as bold.
        assertEquals(TextStyle.BOLD, outline.getTextStyle());
        // The third /C component, .5, must come back as 0.5 exactly.
        assertEquals(0.5f, ((PdfInteger) outline.getColorArray().get(2)).floatValue(), 0f);
        // The /Dest array becomes an ImportedDestination.
        assertTrue(outline.getAction() instanceof ImportedDestination);
        assertEquals("Chapter 2", outline.getNext().getTitle().getString());
        // Chapter 2 has no /Next, so the chain ends with null.
        assertNull(outline.getNext().getNext());

        Document merged = new Document();
        merged.getPages().add(new ImportedPage(document, 1));
        String out = folder.getRoot() + "/out.pdf";
        merged.draw(out);
        assertEquals("Packed text\n\n\f", run("pdftotext", out, "-"));
        // The 200 x 100 media box and /Rotate 90 inherited or set in the source carry over to the
        // output page.
        assertTrue(run("pdfinfo", out).matches("(?s).*Page size: +200 x 100 pts\nPage rot: +90\n.*"));
    }

    @Test
    public void whatIsNotAReadablePdfIsRefused() throws Exception {
        String path = folder.newFile("text.pdf").getPath();
        Files.write(Paths.get(path), "Not a PDF".getBytes(StandardCharsets.ISO_8859_1));
        try {
            // The constructor reads the file itself, so a bad header fails here, before any page
            // is imported.
            new PdfDocument(path);
            fail();
        } catch (MergerException expected) {
            assertEquals("Not a PDF file", expected.getMessage());
        }
        // the decrypting handlers' digest and cipher names are in their hidden tables: encrypted files are refused
        Document encrypted = new Document();
        encrypted.setSecurity(new Security("owner", ""));
        encrypted.getPages().add(new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f));
        encrypted.draw(path);
        try {
            new PdfDocument(path);
            fail();
        } catch (MergerException expected) {
            // The message starts with "Cannot decrypt " followed by the file's path.
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Cannot decrypt " + path));
        }
        Files.write(Paths.get(path), packedPdf());
        try {
            // packedPdf has one page, so asking for page 2 fails when the ImportedPage is built.
            new ImportedPage(new PdfDocument(path), 2);
            fail();
        } catch (MergerException expected) {
            assertEquals("No page 2 in a document of 1", expected.getMessage());
        }
    }

    @Test
    public void theStructureOfTheMergedPagesIsCollected() throws Exception {
        String path = folder.getRoot() + "/tagged.pdf";
        Files.write(Paths.get(path), taggedPdf());
        PdfDocument document = new PdfDocument(path);
        Merge merge = new Merge();
        // Object 5 is the StructTreeRoot; its /K refers to the Document element, object 6.
        PdfObject structureTreeKids = ((PdfDictionary) document.lookup(5).getObject()).get(PdfName.idOf("K"));
        merge.load(structureTreeKids, document.getSource(), document, 1, 1);

        // The first collected element is the tree's root node, marked by its root flag.
        TreeNode root = (TreeNode) merge.elements()[0];
        assertTrue(root.root);
        StringBuilder paragraphs = new StringBuilder();
        for (Object kid : root.kids) {
            // Each paragraph node's kids are MergeEntry objects whose order values are listed per
            // paragraph.
            paragraphs.append(((TreeNode) kid).kids.stream().map(entry -> ((MergeEntry) entry).order)
                .collect(Collectors.toList()));
        }
        // the marked content of page 1 only: the third paragraph's is on page 2
        assertEquals("[0, 1][2][]", paragraphs.toString());
        // The elements after the root are its three paragraph nodes, in the same order as its
        // kids.
        assertEquals(root.kids, Arrays.asList(merge.elements()).subList(1, 4));
        // Page 1's marked-content ids in the file run from 0 to 2, matching the 2 expected here.
        assertEquals(2, document.getPage(1).getMaximum());
    }

    /** The elements that a merge collects. */
    private static class Merge extends ContentMerger {
        /**
         * Exposes the elements array that ContentMerger fills during load.
         */
        Object[] elements() {
            return elements;
        }
    }

    /** A tagged file of two pages: a Document element of three paragraphs, their marked content on pages 1, 1 and 2. */
    private static byte[] taggedPdf() {
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R /StructTreeRoot 5 0 R /MarkInfo << /Marked true >> >>",
            "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 200 100] >>",
            "<< /Type /Page /Parent 2 0 R /StructParents 0 >>",
            "<< /Type /Page /Parent 2 0 R /StructParents 1 >>",
            "<< /Type /StructTreeRoot /K 6 0 R >>",
            "<< /Type /StructElem /S /Document /P 5 0 R /K [7 0 R 8 0 R 9 0 R] >>",
            "<< /Type /StructElem /S /P /P 6 0 R /Pg 3 0 R /K [0 1] >>",
            "<< /Type /StructElem /S /P /P 6 0 R /Pg 3 0 R /K 2 >>",
            "<< /Type /StructElem /S /P /P 6 0 R /Pg 4 0 R /K 0 >>"};
        StringBuilder file = new StringBuilder("%PDF-1.4\n");
        // Each cross-reference entry is 20 bytes: a 10-digit offset, a 5-digit generation, a type
        // letter, a space and a newline; entry 0 is the free list head.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before the object is appended; all text is ASCII, so character
            // counts equal byte offsets.
            xref.append(String.format("%010d 00000 n \n", file.length()));
            file.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must point at the "xref" keyword, recorded here before it is appended.
        int start = file.length();
        file.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
            .append(start).append("\n%%EOF\n");
        return file.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * A one-page PDF 1.5 file whose catalog, outline, page tree, page and font are in an object stream (with the TIFF
     * predictor, one row), listed by a cross-reference stream with the PNG Up predictor; the page's content is
     * Flate-compressed.
     */
    private static byte[] packedPdf() throws IOException {
        // Index i holds object i + 1; the nulls are objects 4 and 6, the content stream and the
        // object stream, which cannot sit inside an object stream.
        String[] packed = {
            "<< /Type /Catalog /Pages 2 0 R /Outlines 7 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 200 100] >>",
            "<< /Type /Page /Parent 2 0 R /Rotate 90 /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            null,
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            null,
            "<< /First 8 0 R /Last 9 0 R /Count 2 >>",
            "<< /Title (Chapter 1) /Parent 7 0 R /Next 9 0 R /F 2 /C [1 0 .5] /Dest [3 0 R /Fit] >>",
            "<< /Title (Chapter 2) /Parent 7 0 R /Prev 8 0 R /Dest [3 0 R /Fit] >>"};
        StringBuilder header = new StringBuilder();
        StringBuilder objects = new StringBuilder();
        int count = 0;
        for (int i = 0; i < packed.length; i++) {
            if (packed[i] != null) {
                // Header pairs are object number and offset, counted from the first object, that
                // is, from /First.
                header.append(i + 1).append(' ').append(objects.length()).append(' ');
                objects.append(packed[i]).append('\n');
                count++;
            }
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        write(file, "%PDF-1.5\n");
        // Object 4's offset, needed for its type 1 row in the cross-reference stream.
        int contentOffset = file.size();
        byte[] content = deflate("BT /F1 12 Tf 20 40 Td (Packed text) Tj ET".getBytes(StandardCharsets.ISO_8859_1));
        write(file, "4 0 obj\n<< /Length " + content.length + " /Filter /FlateDecode >>\nstream\n");
        file.write(content);
        write(file, "\nendstream\nendobj\n");
        int streamOffset = file.size();
        // /First is header.length() because the header is ASCII and is written directly before the
        // objects.
        byte[] plain = (header + objects.toString()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] differences = new byte[plain.length];
        for (int i = 0; i < plain.length; i++) {
            // TIFF predictor 2 with /Columns equal to the whole length is one row of 8-bit
            // samples: each byte minus the one before, and the first byte unchanged. The byte cast
            // wraps the differences modulo 256.
            differences[i] = (byte) (plain[i] - (i == 0 ? 0 : plain[i - 1]));
        }
        byte[] packedData = deflate(differences);
        write(file, "6 0 obj\n<< /Type /ObjStm /N " + count + " /First " + header.length() + " /Length " + packedData.length
            + " /Filter /FlateDecode /DecodeParms << /Predictor 2 /Columns " + plain.length + " >> >>\nstream\n");
        file.write(packedData);
        write(file, "\nendstream\nendobj\n");
        int xrefOffset = file.size();
        // rows of 1 + 2 + 1 bytes: type, offset or object stream, generation or index; each row PNG-filtered Up
        int[][] rows = new int[11][];
        // Object 0 is free (type 0) with generation 255, the largest value one byte holds.
        rows[0] = new int[] {0, 0, 0xFF};
        rows[4] = new int[] {1, contentOffset, 0};
        rows[6] = new int[] {1, streamOffset, 0};
        rows[10] = new int[] {1, xrefOffset, 0};
        // Type 2 rows name object stream 6 and the object's index in it, in the order the header
        // lists them.
        for (int i = 0, index = 0; i < packed.length; i++) {
            if (packed[i] != null) {
                rows[i + 1] = new int[] {2, 6, index++};
            }
        }
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        byte[] above = new byte[4];
        for (int[] row : rows) {
            // Offsets are stored big-endian in two bytes, matching /W [1 2 1], so every offset
            // must stay below 65536.
            byte[] bytes = {(byte) row[0], (byte) (row[1] >> 8), (byte) row[1], (byte) row[2]};
            // With /Predictor 12, each row starts with its PNG filter type; 2 is Up.
            entries.write(2);
            for (int i = 0; i < 4; i++) {
                // Each byte minus the byte above it; the first row is taken against zeros.
                entries.write(bytes[i] - above[i]);
            }
            above = bytes;
        }
        byte[] xref = deflate(entries.toByteArray());
        write(file, "10 0 obj\n<< /Type /XRef /Size 11 /Root 1 0 R /W [1 2 1] /Length " + xref.length
            + " /Filter /FlateDecode /DecodeParms << /Columns 4 /Predictor 12 >> >>\nstream\n");
        file.write(xref);
        // startxref points at object 10, the cross-reference stream, since there is no xref table.
        write(file, "\nendstream\nendobj\nstartxref\n" + xrefOffset + "\n%%EOF\n");
        return file.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] out = new byte[data.length + 64];
        return java.util.Arrays.copyOf(out, deflater.deflate(out));
    }

    /** Runs a poppler tool; it must succeed and report nothing on its error stream. */
    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).start();
        String out = read(process.getInputStream());
        String err = read(process.getErrorStream());
        // The failure message carries the command and whatever it wrote to its error stream.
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
