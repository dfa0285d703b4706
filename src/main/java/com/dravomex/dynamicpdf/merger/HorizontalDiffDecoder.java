/*
 * Inflates deflate-compressed rows one at a time and undoes horizontal differencing, where each
 * byte after the first is stored as its difference from the byte before it. The Inflater keeps its
 * position between calls, so each decodeRow call continues where the last one stopped. Every call
 * fills and returns the same row array.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

class HorizontalDiffDecoder extends FilterStream {

    private byte[] row;

    private Inflater inflater;

    HorizontalDiffDecoder(byte[] data, int offset, int length, int columns,
            Rect size, Rect area) {
        super(columns, size, area, 0);
        // One buffer sized to a full row is reused for every row.
        row = new byte[super.getRowLength()];
        inflater = new Inflater();
        inflater.setInput(data, offset, length);
    }

    /**
     * Restores a string that is stored in scrambled form.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
            case 0:
                mask = 105;
                break;
            case 1:
                mask = 21;
                break;
            case 2:
                mask = 66;
                break;
            case 3:
                mask = 17;
                break;
            case 4:
                mask = 107;
                break;
            case 5:
                mask = 63;
                break;
            default:
                mask = 87;
                break;
            }
            chars[i] = (char) (chars[i] ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            try { chars[0] ^= 0x57; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
        }
        return chars;
    }

    @Override
    protected byte[] decodeRow() {

        try {
            inflater.inflate(row, 0, row.length);
        } catch (DataFormatException e) {
            // A corrupt deflate stream becomes a GeneratorException carrying the prefix and the
            // inflater's message.
            throw new GeneratorException(errorPrefix + e);
        }

        // A running sum restores the bytes, so stored 10, 3, -2 become 10, 13, 11. Byte addition
        // wraps modulo 256, so 250 followed by a difference of 10 gives 4.
        for (int i = 1; i < row.length; i++) {
            row[i] += row[i - 1];
        }

        // The caller must use this row before the next call overwrites it.
        return row;
    }

    private static final String errorPrefix = decode(1, toChars(""));
}
