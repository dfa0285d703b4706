/*
 * Inflates deflate-compressed rows and reverses the PNG per-row filters. The first byte of each
 * row selects the filter: 0 none, 1 Sub, 2 Up, 3 Average, 4 Paeth. Two buffers are swapped after
 * each row, so the previous decoded row serves as the row above. priorRow starts as zeros, so the
 * first row decodes against an all-zero row above. A returned array stays intact through the next
 * call and is overwritten by the call after that.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

class PngPredictorDecoder extends FilterStream {

    private byte[] row;

    private byte[] priorRow;

    private Inflater inflater;

    PngPredictorDecoder(byte[] data, int offset, int length, int columns, Rect size, Rect area) {
        super(columns, size, area, 1);
        row = new byte[super.getRowLength()];
        priorRow = new byte[super.getRowLength()];
        inflater = new Inflater();
        inflater.setInput(data, offset, length);
    }

    /**
     * a is the byte to the left, b the byte above and c the byte above-left. The one nearest p = a
     * + b - c wins, and ties go to a, then b. For a=10, b=20, c=15, p is 15 and c wins with
     * distance 0.
     */
    private byte paethPredictor(byte a, byte b, byte c) {
        int p = toUnsigned(a) + toUnsigned(b) - toUnsigned(c);
        int pa = Math.abs(p - toUnsigned(a));
        int pb = Math.abs(p - toUnsigned(b));
        int pc = Math.abs(p - toUnsigned(c));

        byte predictor;

        if ((pa <= pb) && (pa <= pc)) {
            predictor = a;
        } else if (pb <= pc) {
            predictor = b;
        } else {
            predictor = c;
        }

        return predictor;
    }

    /**
     * Restores a string that is stored in scrambled form.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
            case 0:
                mask = 107;
                break;
            case 1:
                mask = 25;
                break;
            case 2:
                mask = 31;
                break;
            case 3:
                mask = 70;
                break;
            case 4:
                mask = 113;
                break;
            case 5:
                mask = 64;
                break;
            default:
                mask = 124;
                break;
            }
            chars[i] = (char) (chars[i] ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            try { chars[0] ^= 0x7c; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
        }
        return chars;
    }

    /**
     * Widens a signed byte to 0..255, for example -1 becomes 255.
     */
    private static int toUnsigned(byte b) {
        int value = b;
        return value < 0 ? value + 256 : value;
    }

    @Override
    protected byte[] decodeRow() {
        try {
            inflater.inflate(row, 0, row.length);
        } catch (DataFormatException e) {
            throw new GeneratorException(errorPrefix + e);
        }

        // Index 0 holds the filter type. A signed value above 127 becomes negative, so it matches
        // no case and the row passes through unfiltered, as do unknown types.
        int predictor = row[0];

        switch (predictor) {
        case 0:
            break;

        case 1:
            // Starting at 2 skips the filter byte and treats each byte's left neighbour as the
            // byte just before it.
            for (int i = 2; i < row.length; i++) {
                row[i] += row[i - 1];
            }

            break;

        case 2:
            for (int i = 1; i < row.length; i++) {
                row[i] += priorRow[i];
            }

            break;

        case 3:
            // The first data byte has no left neighbour, so left counts as 0. With 201 above, it
            // adds 100.
            row[1] += (byte) (toUnsigned(priorRow[1]) / 2);

            for (int i = 2; i < row.length; i++) {
                row[i] += (byte) ((toUnsigned(priorRow[i]) +
                        toUnsigned(row[i - 1])) / 2);
            }

            break;

        case 4:
            // With left and above-left taken as 0, p equals the byte above, so Paeth picks the
            // byte above.
            row[1] += paethPredictor((byte) 0, priorRow[1], (byte) 0);

            for (int i = 2; i < row.length; i++) {
                row[i] = (byte) (row[i] +
                        paethPredictor(row[i - 1], priorRow[i], priorRow[i - 1]));
            }

            break;
        }

        // After the swap, the decoded row becomes the row above for the next call, and the older
        // buffer is reused for the next inflate.
        byte[] temp = priorRow;
        priorRow = row;
        row = temp;

        return priorRow;
    }

    private static final String errorPrefix = decode(82, toChars(""));
}
