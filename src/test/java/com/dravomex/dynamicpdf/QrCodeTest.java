/*
 * Round-trips QR codes. Each value is drawn as a QrCode on a fresh page, pdftoppm renders the top
 * left 300 × 300 points to PNG at 72 dpi, and ZXing must decode the same text back. A second test
 * checks symbol widths, where the choice of version shows up as the module count. Each decode
 * writes its own temporary PDF but renders to the same qr.png, which is overwritten every time.
 */
package com.dravomex.dynamicpdf;

import static com.dravomex.dynamicpdf.PdfDocumentTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dravomex.dynamicpdf.pageelements.barcoding.InvalidValueBarCodeException;
import com.dravomex.dynamicpdf.pageelements.barcoding.QrCode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** QR codes drawn on a page, rendered by pdftoppm and read back by a QR decoder (ZXing). */
public class QrCodeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void qrCodesReadBackInEachMode() throws Exception {
        // alphanumeric in version 1; byte mode (UTF-8) over several blocks and versions with version information;
        // Kanji
        for (String value : new String[] {"PAY DESK 42", "https://example.com/receipt?id=" + "0123456789abcdef".repeat(9) + " \u20b9",
            "\u65e5\u672c\u8a9e"}) {
            // Each value must decode to exactly the same string, including the rupee sign carried
            // as UTF-8 in byte mode and the three Kanji characters.
            assertEquals(value, decode(value).getText());
        }
    }

    @Test
    public void theSmallestVersionThatHoldsTheValueIsTakenUpToTen() throws Exception {
        // version 1 (21 modules) holds 20 alphanumeric characters at level M, version 2 (25) 38
        assertEquals(21 * 2, new QrCode("A".repeat(20), 0, 0).getSymbolWidth(), 0);
        // getSymbolWidth is modules × 2 here: version 1 has 21 modules, and one more alphanumeric
        // character moves the value to version 2, with 25 modules.
        assertEquals(25 * 2, new QrCode("A".repeat(21), 0, 0).getSymbolWidth(), 0);
        // Lowercase 'a' is outside the alphanumeric set, so these values use byte mode. 213 bytes
        // fill version 10, which has 17 + 4 × 10 = 57 modules; 214 bytes fit no allowed version
        // and throw InvalidValueBarCodeException.
        assertEquals(57 * 2, new QrCode("a".repeat(213), 0, 0).getSymbolWidth(), 0);
        assertThrows(InvalidValueBarCodeException.class, () -> new QrCode("a".repeat(214), 0, 0).getSymbolWidth());
    }

    /**
     * The 30pt margin plus the code's offset of 20 puts the symbol 50 points in, inside the 300
     * point crop, and at 72 dpi one point is one pixel. HybridBinarizer thresholds the RGB pixels
     * before QRCodeReader decodes them, and decode throws if it finds no code.
     */
    private Result decode(String value) throws Exception {
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        page.getElements().add(new QrCode(value, 20, 20, 3));
        document.getPages().add(page);
        String pdf = folder.newFile().getPath();
        document.draw(pdf);
        run("pdftoppm", "-r", "72", "-png", "-singlefile", "-x", "0", "-y", "0", "-W", "300", "-H", "300", pdf, folder.getRoot() + "/qr");
        BufferedImage image = ImageIO.read(new File(folder.getRoot(), "qr.png"));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        return new QRCodeReader().decode(bitmap);
    }
}
