package com.dravomex.dynamicpdf.text;

import java.nio.charset.Charset;

/** Turns characters into the one-byte codes of a font's encoding: here WinAnsiEncoding (Windows code page 1252). */
public class Encoder {
    private static final Encoder latin = new Encoder();
    /** The characters that codes 128 to 159 stand for (U+FFFD where the code page has none). */
    private static final String codes128to159 = new String(new byte[] {
        -128, -127, -126, -125, -124, -123, -122, -121, -120, -119, -118, -117, -116, -115, -114, -113,
        -112, -111, -110, -109, -108, -107, -106, -105, -104, -103, -102, -101, -100, -99, -98, -97},
        Charset.forName("windows-1252"));

    public static Encoder getLatin() {
        return latin;
    }

    /** The code of the character, or that of '?' for a character the encoding lacks. */
    public int encode(char character) {
        if (character < 128 || character >= 160 && character < 256) {
            return character;
        }
        int at = character == '\uFFFD' ? -1 : codes128to159.indexOf(character);
        return at < 0 ? '?' : 128 + at;
    }
}
