/*
 * Writes a one page document with a Security object set, checks that neither the title nor the
 * text can be read in the raw bytes, and checks that poppler opens the file only with a password.
 * The constructor takes the owner password first and the user password second, as the -opw and
 * -upw runs show. The local run helper returns standard output when the expected exit code is 0
 * and the error stream otherwise, so a refused open can be asserted by its message.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.pageelements.Label;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A document written encrypted (standard security handler, RC4 128-bit), opened by poppler with its passwords. */
public class SecurityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encryptedDocumentOpensWithItsUserOrOwnerPasswordOnly() throws Exception {
        Document document = new Document();
        document.setTitle("Statement");
        document.setSecurity(new Security("owner", "secret"));
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        page.getElements().add(new Label("Balance 5000.00", 0, 0, 300, 20, Font.getHelvetica(), 14, TextAlign.LEFT));
        document.getPages().add(page);
        String path = folder.newFile("secret.pdf").getPath();
        document.draw(path);

        String pdf = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
        // Both the page text and the Info title are missing from the bytes, so strings in objects
        // are encrypted as well as the content stream.
        assertTrue(!pdf.contains("Balance") && !pdf.contains("Statement"));
        // With no password, pdftotext exits 1 and prints only this error.
        assertEquals("Command Line Error: Incorrect password\n", run(1, "pdftotext", path, "-"));
        assertEquals("Balance 5000.00\n\n\f", run(0, "pdftotext", "-upw", "secret", path, "-"));
        assertEquals("Balance 5000.00\n\n\f", run(0, "pdftotext", "-opw", "owner", path, "-"));
        // Opened with the user password, pdfinfo shows the decrypted title and reports every
        // permission as granted.
        assertTrue(run(0, "pdfinfo", "-upw", "secret", path).matches(
            "(?s)Title: +Statement\n.*Encrypted: +yes \\(print:yes copy:yes change:yes addNotes:yes algorithm:RC4\\).*"));
    }

    /** Runs a poppler tool: its output where it exits with the code expected, else its error stream. */
    private static String run(int exitCode, String... command) throws IOException, InterruptedException {
        // Standard output is read before the error stream, and the exit code is asserted with the
        // error text as the failure message.
        Process process = new ProcessBuilder(command).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        process.getInputStream().transferTo(out);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        process.getErrorStream().transferTo(err);
        assertEquals(err.toString("UTF-8"), exitCode, process.waitFor());
        return exitCode == 0 ? out.toString("UTF-8") : err.toString("UTF-8");
    }
}
