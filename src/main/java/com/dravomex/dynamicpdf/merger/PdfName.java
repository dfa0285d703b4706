/*
 * Parses a name token into its text, decoding #xx escapes, and into an integer id that code
 * compares instead of strings. The static idOf gives the id of a literal name for constants, and
 * draw writes the token's raw bytes back as they stood in the file.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import java.util.Arrays;

/**
 * A name (/Type). Names are compared by their id: each run of five characters read as a number in base 64
 * (character code - 64 a digit), the runs combined by exclusive or.
 */
public class PdfName extends PdfToken {
    private final String text;
    private final int id;

    PdfName(byte[] data, int start) {
        super(data, start);
        StringBuilder name = new StringBuilder();
        for (int i = start + 1; i < getTokenEnd(); i++) {
            // A '#' is decoded only when two more bytes follow inside the token, so '#41' becomes
            // 'A'. Bytes that aren't hex digits make parseInt throw NumberFormatException.
            if (data[i] == '#' && i + 2 < getTokenEnd()) {
                name.append((char) Integer.parseInt(new String(data, i + 1, 2, java.nio.charset.StandardCharsets.ISO_8859_1), 16));
                i += 2;
            } else {
                name.append((char) (data[i] & 0xFF));
            }
        }
        text = name.toString();
        id = idOf(text);
    }

    static int idOf(String name) {
        int id = 0;
        int run = 0;
        for (int i = 0; i < name.length(); i++) {
            // For 'ID': 'I' is 73 - 64 = 9 and 'D' is 68 - 64 = 4, giving one run of 9 * 64 + 4 =
            // 580, so the id is 580. A six-character name XORs the run of its first five
            // characters with the run of its sixth.
            run = run * 64 + name.charAt(i) - 64;
            if (i % 5 == 4 || i == name.length() - 1) {
                id ^= run;
                run = 0;
            }
        }
        return id;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public PdfObjectType getObjectType() {
        return PdfObjectType.NAMEOBJECT;
    }

    @Override
    public void draw(DocumentWriter writer) {
        // The raw bytes after '/' are written, escapes included, rather than the decoded text.
        writer.writeName(Arrays.copyOfRange(getData(), getStartOffset() + 1, getTokenEnd()));
    }
}
