/*
 * Turns PDFDocEncoding bytes into a Java string, one char per byte. Most codes map to the char of
 * the same value, as in Latin-1, while two ranges and 0xA0 come from fixed tables.
 */
package com.dravomex.dynamicpdf.merger;

/** PDFDocEncoding, the one-byte encoding of text strings without a byte order mark. */
class PdfTextEncoding {
    /** The characters of codes 0x18-0x1F and 0x80-0x9F, where PDFDocEncoding differs from Latin-1. */
    private static final String low = "\u02d8\u02c7\u02c6\u02d9\u02dd\u02db\u02da\u02dc";
    private static final String high = "\u2022\u2020\u2021\u2026\u2014\u2013\u0192\u2044\u2039\u203a\u2212\u2030\u201e\u201c\u201d\u2018"
        + "\u2019\u201a\u2122\ufb01\ufb02\u0141\u0152\u0160\u0178\u017d\u0131\u0142\u0153\u0161\u017e\ufffd";

    private PdfTextEncoding() {
    }

    static String decode(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            int code = b & 0xFF;
            // Code 0x1A maps to low.charAt(2) and 0x85 to high.charAt(5), while 0x41 stays 'A'.
            text.append(code >= 0x18 && code < 0x20 ? low.charAt(code - 0x18)
                : code >= 0x80 && code < 0xA0 ? high.charAt(code - 0x80) : code == 0xA0 ? '\u20ac' : (char) code);
        }
        return text.toString();
    }
}
