/*
 * Lists the byte mode bits as pairs of a value and its width: an optional 4-bit FNC1 indicator,
 * the mode, the count, then the bytes. The base class turns them into codewords. Example: "ab"
 * without FNC1 gives 4, 2, 97, 98 in 4, 8, 8, 8 bits.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

/** Encodes bytes in the QR code's byte mode (mode 4): 8 bits each after a count of 8 or 16 bits. */
class QrBinaryEncoder extends QrEncoderBase {
    QrBinaryEncoder(int symbolSize, QrCodeFnc1 fnc1) {
        super(symbolSize, fnc1);
    }

    short[] encodeBytes(byte[] data) {
        int header = fnc1Mode == QrCodeFnc1.NONE ? 0 : 1;
        int[] values = new int[header + 2 + data.length];
        byte[] bits = new byte[values.length];
        if (header == 1) {
            values[0] = fnc1Mode == QrCodeFnc1.GS1 ? 5 : 9;
            bits[0] = 4;
        }
        values[header] = 4;
        bits[header] = 4;
        values[header + 1] = data.length;
        // QrCode passes the version less one, so versions 1 to 9 get an 8-bit count and version 10
        // a 16-bit one.
        bits[header + 1] = (byte) (symbolSize <= 8 ? 8 : 16);
        for (int i = 0; i < data.length; i++) {
            values[header + 2 + i] = data[i] & 0xFF;
            bits[header + 2 + i] = 8;
        }
        return createCodewords(packBits(values, bits));
    }
}
