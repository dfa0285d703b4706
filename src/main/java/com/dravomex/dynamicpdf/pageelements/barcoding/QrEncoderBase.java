/*
 * Keeps the symbol size and FNC1 mode that the QR mode encoders share, turns values into a bit
 * stream, and cuts that stream into 8-bit codewords.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

/** What the QR code's mode encoders share: the symbol size they encode for and the bit stream they write. */
class QrEncoderBase {
    /** The version of the symbol less one: 0 for 21 x 21 modules, 1 for 25 x 25 … */
    final int symbolSize;
    final QrCodeFnc1 fnc1Mode;

    QrEncoderBase(int symbolSize, QrCodeFnc1 fnc1) {
        this.symbolSize = symbolSize;
        this.fnc1Mode = fnc1;
    }

    /** The bit stream of the values, each written in as many bits as bits gives it, highest bit first. */
    boolean[] packBits(int[] values, byte[] bits) {
        // There is one width per value, so values and bits are read in pairs, and the stream is as
        // long as the widths add up to.
        int length = 0;
        for (byte width : bits) {
            length += width;
        }
        boolean[] stream = new boolean[length];
        int at = 0;
        for (int i = 0; i < values.length; i++) {
            for (int bit = bits[i] - 1; bit >= 0; bit--) {
                // Bits are taken highest first, so the value 5 in 4 bits gives false, true, false,
                // true.
                stream[at++] = (values[i] >> bit & 1) != 0;
            }
        }
        return stream;
    }

    /** The stream ended by the terminator (four 0 bits) and cut into codewords of 8 bits, the last filled with 0s. */
    short[] createCodewords(boolean[] stream) {
        // Room is left for the four terminator bits, then rounded up to whole bytes: 13 bits give
        // (13 + 11) / 8 = 3 codewords, and the bits left unset stay 0 as terminator and fill.
        short[] codewords = new short[(stream.length + 4 + 7) / 8];
        for (int i = 0; i < stream.length; i++) {
            if (stream[i]) {
                // Bit i lands in codeword i / 8 under the mask 0x80 >> i % 8, so bit 0 is the top
                // bit of the first codeword.
                codewords[i / 8] |= 0x80 >> i % 8;
            }
        }
        return codewords;
    }
}
