/*
 * Builds a closed path from line segments, fills it gray, strokes it black on an A4 page with a
 * 30pt margin, then checks both the operators written into the PDF and the pixels poppler renders
 * from them. Path coordinates are relative to the margin's top left corner with y running down,
 * while the written operators are in PDF user space with y running up from the page bottom.
 */
package com.dravomex.dynamicpdf;

import static com.dravomex.dynamicpdf.PdfDocumentTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.pageelements.CurveSubPath;
import com.dravomex.dynamicpdf.pageelements.LineSubPath;
import com.dravomex.dynamicpdf.pageelements.Path;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Paths of lines and curves, filled and stroked, rendered by pdftoppm. */
public class PathTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aClosedPathOfLinesAndACurveIsFilledAndStroked() throws Exception {
        Path path = new Path(0, 0, Grayscale.getBlack(), 2);
        path.getSubPaths().add(new LineSubPath(100, 0));
        path.getSubPaths().add(new CurveSubPath(0, 100, 100, 60, 40, 100));
        // Replaces the curve just added at index 1 with a line to (100,100), so the written path
        // holds only m and l operators.
        path.getSubPaths().setSubPath(1, new LineSubPath(100, 100));
        path.getSubPaths().add(new LineSubPath(0, 100));
        path.setFillColor(new Grayscale(0.5f));
        path.setClosed(true);
        Document document = new Document();
        Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
        page.getElements().add(path);
        document.getPages().add(page);
        String pdf = folder.newFile("path.pdf").getPath();
        document.draw(pdf);

        String content = new String(Files.readAllBytes(Paths.get(pdf)), StandardCharsets.ISO_8859_1);
        // The origin (0,0) lands at 30 812, the margin in from the left and down from A4's 842pt
        // top; h closes the subpath and B fills and strokes it.
        assertTrue(content, content.contains("30 812 m\n130 812 l\n130 712 l\n30 712 l\nh\nB\n"));
        // at 72 dpi a point is a pixel: inside the square gray, its edge black, outside white
        run("pdftoppm", "-r", "72", "-gray", "-png", "-singlefile", pdf, folder.getRoot() + "/path");
        BufferedImage image = ImageIO.read(new File(folder.getRoot(), "path.png"));
        // Pixel (80,80) lies inside the square spanning 30..130 each way, and gray 0.5 of 255 is
        // about 127, hence the tolerance of 1. Column 130 is on the right edge under the 2pt black
        // stroke, and column 140 is outside it.
        assertEquals(0x7f, image.getRaster().getSample(80, 80, 0), 1);
        assertEquals(0, image.getRaster().getSample(130, 80, 0));
        assertEquals(255, image.getRaster().getSample(140, 80, 0));
    }
}
