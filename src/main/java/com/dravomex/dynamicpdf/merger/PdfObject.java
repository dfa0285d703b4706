/*
 * Base of all parsed objects. Each keeps the byte array it was parsed from and offsets into it,
 * and subclasses report their type and write themselves to a DocumentWriter. resolve returns the
 * object itself unless a subclass overrides it. The static skipWhiteSpace is shared by the parser
 * and the object constructors to find where the next token starts.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An object read from a PDF file: a view of its bytes in the data it was parsed from, from its start offset to the
 * start of the next token (its end offset). It draws itself into a new document as it reads.
 */
public abstract class PdfObject {
    /** Opaque flags that the objects test; not null keeps them on their normal path. */
    private static final int[] flags = new int[0];
    private final byte[] data;
    private boolean included = true;

    PdfObject(byte[] data) {
        this.data = data;
    }

    static int[] getFlags() {
        return flags;
    }

    byte[] getData() {
        return data;
    }

    /** Whether the object is drawn where it stands. */
    public boolean isIncluded() {
        return included;
    }

    void setIncluded(boolean included) {
        this.included = included;
    }

    /** The offset of the first byte at or after position that is neither white space nor in a comment. */
    int skipWhiteSpace(int position) {
        return skipWhiteSpace(data, position);
    }

    static int skipWhiteSpace(byte[] data, int position) {
        while (position < data.length) {
            int c = data[position];
            // A '%' comment runs to the end of the line. The loop then goes on, so the line break,
            // any white space after it and further comments in a row are skipped too.
            if (c == '%') {
                while (position < data.length && data[position] != '\n' && data[position] != '\r') {
                    position++;
                }
            } else if (c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0) {
                position++;
            } else {
                break;
            }
        }
        // At or past the end of data the position comes back unchanged.
        return position;
    }

    public abstract int getStartOffset();

    /** The offset of the token after the object. */
    public abstract int getEndOffset();

    public abstract PdfObjectType getObjectType();

    public abstract void draw(DocumentWriter writer);

    /** The object itself, or the object that a reference points at. */
    public PdfObject resolve(DataSource source) {
        return this;
    }
}
