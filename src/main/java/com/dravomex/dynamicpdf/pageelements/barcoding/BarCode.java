/*
 * Base for bar code elements. It holds the value, the top left position, the height, the module
 * width and the fill colour. draw does the base element's drawing, then the subclass's
 * drawBarCode. Subclasses report their width through getSymbolWidth, may open a figure tag with
 * writeTagStart, and can pack a module grid into 1-bit image rows with createImageData.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;
import java.util.BitSet;

/**
 * A bar code at x, y (its top left corner) with a height: its value drawn as bars, each module (the narrowest bar
 * or space) xDimension points wide. The subclass encodes the value (drawBarCode, getSymbolWidth).
 */
public abstract class BarCode extends TaggablePageElement {
    private final String value;
    private final float x;
    private final float y;
    private final float height;
    private final float xDimension;
    private Color color = Grayscale.getBlack();

    protected BarCode(String value, float x, float y, float height, float xDimension) {
        this.value = value;
        this.x = x;
        this.y = y;
        this.height = height;
        this.xDimension = xDimension;
    }

    /** Opaque flag that the encoders test; null keeps them on their normal path. */
    static String getControlFlag() {
        return null;
    }

    /**
     * A 1 bit gray image of the modules (a clear bit black, a set one white): width modules a row, rows rows, each
     * module pixelsPerModule pixels wide and pixelsHigh high, each image row starting on a new byte.
     */
    static byte[] createImageData(BitSet modules, int pixelsPerModule, int pixelsHigh, int width, int rows) {
        // Rows are padded to whole bytes: 10 modules at 1 pixel each take (10 + 7) / 8 = 2 bytes a
        // row.
        int rowBytes = (width * pixelsPerModule + 7) / 8;
        byte[] data = new byte[rowBytes * rows * pixelsHigh];
        for (int line = 0; line < rows * pixelsHigh; line++) {
            for (int pixel = 0; pixel < width * pixelsPerModule; pixel++) {
                // line / pixelsHigh picks the module row, repeated pixelsHigh times, and each
                // module spans pixelsPerModule pixels. Bits fill each byte from its high end, so
                // pixel 0 is 0x80 of the first byte and pixel 9 is 0x40 of the second.
                if (modules.get(line / pixelsHigh * width + pixel / pixelsPerModule)) {
                    data[line * rowBytes + pixel / 8] |= 0x80 >> pixel % 8;
                }
            }
        }
        return data;
    }

    public String getValue() {
        return value;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getHeight() {
        return height;
    }

    public float getXDimension() {
        return xDimension;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /** The image pixels a module takes: one, the image being stretched to the symbol's width. */
    public int getPixelsPerXDimension() {
        return 1;
    }

    @Override
    public byte getElementType() {
        return 32;
    }

    /** Begins the bar code's tag (a figure, unless it has one) in a tagged PDF. */
    protected void writeTagStart(PageWriter writer) {
        // A bar code without a tag is given the figure tag, which it keeps for later draws.
        if (getTag() == null) {
            setTag(Tag.getFigure());
        }
        getTag().beginTag(writer, this);
    }

    /** The width of the bars, in points. */
    public abstract float getSymbolWidth();

    protected abstract void drawBarCode(PageWriter writer);

    @Override
    public void draw(PageWriter writer) {
        super.draw(writer);
        drawBarCode(writer);
    }
}
