/*
 * Checks two decoders against input the test builds itself, with the expected bytes computed
 * alongside. In the first test, ImageIO writes an ARGB image to PNG, and FlateImageDecoder must
 * turn the IDAT zlib stream into RGB samples plus a separate alpha soft mask. In the second,
 * palette rows are packed and filtered by hand, and PngPredictorDecoder must inflate, unfilter and
 * map them through a lookup. imageData strips the PNG container, while paeth and deflate reproduce
 * the encoder side, so the assertions cover only the decoders.
 */
package com.dravomex.dynamicpdf.io;

import static org.junit.Assert.assertArrayEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.Deflater;
import javax.imageio.ImageIO;
import org.junit.Test;

/** PNG image data (the zlib stream of the IDAT chunks) decoded into samples and a soft mask. */
public class ImageDecoderTest {
    @Test
    public void rgbaImageWrittenByImageIoDecodesIntoColoursAndSoftMask() throws Exception {
        int width = 9;
        int height = 6;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        byte[] rgb = new byte[width * height * 3];
        byte[] alpha = new byte[width * height];
        for (int y = 0, i = 0; y < height; y++) {
            for (int x = 0; x < width; x++, i++) {
                // smooth and rough parts, so that the writer picks different row filters
                int argb = (x * 28 + y * 3) << 24 | (y * 40 + (x * x) % 7) << 16 | (x * y * 11 % 256) << 8 | (x + y) * 20;
                image.setRGB(x, y, argb);
                // Expected RGB is three bytes per pixel in row-major order, indexed by the running
                // counter i; alpha goes to its own array, one byte per pixel, for comparison with
                // getSoftMask.
                rgb[3 * i] = (byte) (argb >> 16);
                rgb[3 * i + 1] = (byte) (argb >> 8);
                rgb[3 * i + 2] = (byte) argb;
                alpha[i] = (byte) (argb >>> 24);
            }
        }
        // Only the concatenated IDAT payload is handed over, with the dimensions needed to split
        // it into rows; the row filters ImageIO chose must be undone by the decoder.
        FlateImageDecoder decoder = new FlateImageDecoder(imageData(image), width, height, false, 1);
        assertArrayEquals(rgb, decoder.getData());
        assertArrayEquals(alpha, decoder.getSoftMask());
    }

    @Test
    public void paletteRowsOfOneTwoAndFourBitsUnpackThroughTheirLookup() {
        // rows that end inside a byte (12 columns of 1 bit, 5 of 2 or 4 bits), filtered None, Up and Paeth
        byte[] lookup = {10, 20, 30};
        for (int bits : new int[] {1, 2, 4}) {
            int columns = bits == 1 ? 12 : 5;
            // Bytes per row, rounded up: 12 columns of 1 bit take (12+7)/8 = 2 bytes, 5 of 2 bits
            // take 2, and 5 of 4 bits take 3, so every row ends partway through its last byte.
            int rowBytes = (columns * bits + 7) / 8;
            ByteArrayOutputStream filtered = new ByteArrayOutputStream();
            byte[] expected = new byte[columns * 3];
            byte[] above = new byte[rowBytes];
            for (int row = 0; row < 3; row++) {
                byte[] packed = new byte[rowBytes];
                for (int col = 0; col < columns; col++) {
                    // Indices cycle through every value the depth allows; at 2 and 4 bits some
                    // exceed the three-entry lookup, and for those the expected byte is -1.
                    int index = (col * 3 + row * 2 + 1) % (1 << bits);
                    // Packs most significant bits first: a column starts col*bits%8 bits from the
                    // top of its byte, so at 2 bits column 1 is shifted by 8-2-2 = 4.
                    packed[col * bits / 8] |= index << (8 - bits - col * bits % 8);
                    expected[row * columns + col] = index < lookup.length ? lookup[index] : -1;
                }
                // PNG filter types: 0 (None) for row 0, 2 (Up) for row 1, 4 (Paeth) for row 2; row
                // 0 sees an all-zero row above.
                int filter = row == 0 ? 0 : row == 1 ? 2 : 4;
                filtered.write(filter);
                for (int i = 0; i < rowBytes; i++) {
                    int up = above[i] & 0xFF;
                    // Predictions use unfiltered bytes. With one byte per pixel, byte 0 has left
                    // and upper-left of zero, and Paeth then returns up, which is why i == 0 takes
                    // up.
                    int predicted = filter == 0 ? 0 : filter == 2 || i == 0 ? up : paeth(packed[i - 1] & 0xFF, up, above[i - 1] & 0xFF);
                    // write keeps the low 8 bits, so a negative difference wraps modulo 256, as
                    // the PNG filter arithmetic requires.
                    filtered.write(packed[i] - predicted);
                }
                // The next row is predicted from this row's raw bytes, not its filtered ones.
                above = packed;
            }
            // Built for 3 rows at this column count and depth; inflate, then unpack, then
            // getPixels are called in that order.
            PngPredictorDecoder decoder = new PngPredictorDecoder(columns, 3, bits);
            decoder.inflate(deflate(filtered.toByteArray()));
            decoder.unpack(lookup);
            assertArrayEquals("bits " + bits, expected, decoder.getPixels());
        }
    }

    /** The zlib stream of the image's IDAT chunks, as ImageIO writes the PNG. */
    private static byte[] imageData(BufferedImage image) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Skips the 8-byte PNG signature; the rest is a sequence of length, type, data, CRC
        // chunks.
        ByteBuffer in = ByteBuffer.wrap(png.toByteArray(), 8, png.size() - 8);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        while (in.hasRemaining()) {
            // A chunk's length field counts only its data: the array holds type and data (length +
            // 4 bytes are read), and the CRC is read and dropped by the next getInt.
            byte[] chunk = new byte[in.getInt() + 8];
            in.get(chunk, 0, chunk.length - 4);
            in.getInt();
            // Every IDAT chunk is appended, because the zlib stream may be split across several of
            // them.
            if (new String(chunk, 0, 4, "ISO-8859-1").equals("IDAT")) {
                data.write(chunk, 4, chunk.length - 8);
            }
        }
        return data.toByteArray();
    }

    private static int paeth(int left, int up, int upperLeft) {
        // PNG's Paeth predictor: the neighbour closest to left + up - upperLeft, with ties going
        // to left, then up.
        int estimate = left + up - upperLeft;
        int a = Math.abs(estimate - left);
        int b = Math.abs(estimate - up);
        return a <= b && a <= Math.abs(estimate - upperLeft) ? left : b <= Math.abs(estimate - upperLeft) ? up : upperLeft;
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        // A single deflate call after finish writes the stream into this buffer, and the result is
        // trimmed to the byte count it returns.
        byte[] out = new byte[data.length + 64];
        return java.util.Arrays.copyOf(out, deflater.deflate(out));
    }
}
