/*
 * Parses a single-token object from its first byte up to the next delimiter, and records where it
 * ends and where the following object begins. Subclasses interpret the text from getToken, and
 * drawing copies the bytes unchanged.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/** An object that is one token: a number, a boolean, null or a name. */
abstract class PdfToken extends PdfObject {
    private final int start;
    private final int end;
    private final int next;

    PdfToken(byte[] data, int start) {
        super(data);
        this.start = start;
        // Scanning starts after the first byte, so a leading delimiter such as the slash of a name
        // stays in the token: /Type followed by a space gives end = start + 5.
        int position = start + 1;
        while (position < data.length && !isDelimiter(data[position])) {
            position++;
        }
        end = position;
        next = skipWhiteSpace(position);
    }

    static boolean isDelimiter(byte c) {
        return c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0 || c == '/' || c == '(' || c == ')'
            || c == '<' || c == '>' || c == '[' || c == ']' || c == '{' || c == '}' || c == '%';
    }

    /** The token's text. */
    String getToken() {
        return new String(getData(), start, end - start, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    int getTokenEnd() {
        return end;
    }

    @Override
    public int getStartOffset() {
        return start;
    }

    @Override
    public int getEndOffset() {
        return next;
    }

    @Override
    public void draw(DocumentWriter writer) {
        writer.writeTextRawWithoutEncryption(getData(), start, end - start);
    }
}
