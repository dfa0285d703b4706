/*
 * Stands for one numbered object of a file and reads it on first use. getObject chooses how to
 * read it from what the cross-reference reader set (a zero length, an object stream and index, or
 * an offset), keeps the result, and returns that same instance afterwards. draw writes it as a
 * numbered object of the new document.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An object that the cross-reference table lists: at an offset of the file, or the index-th object of an object
 * stream. It is read when first asked for.
 */
public class IndirectObject {
    private final int objectNumber;
    private final PdfParser parser;
    private final int offset;
    /**
     * -1 means not set; only a length of 0 changes how getObject reads.
     */
    private int length = -1;
    /**
     * -1 means the object is not in an object stream and is read at offset.
     */
    private int objectStream = -1;
    private int index;
    private PdfObject object;

    IndirectObject(int objectNumber, PdfParser parser, int offset) {
        this.objectNumber = objectNumber;
        this.parser = parser;
        this.offset = offset;
    }

    /** A length of 0 marks an entry that holds no object (one that shares its offset with the next). */
    void setLength(int length) {
        this.length = length;
    }

    void setObjectStream(int objectStream, int index) {
        this.objectStream = objectStream;
        this.index = index;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    public PdfObject getObject() {
        // The result is kept only after a read returns, so a read that throws is tried again on
        // the next call. PdfParser.NULL is kept like any other object.
        if (object == null) {
            object = length == 0 ? PdfParser.NULL
                : objectStream >= 0 ? parser.readCompressedObject(objectStream, index) : parser.readObject(offset, objectNumber);
        }
        return object;
    }

    /** The page of its file that the object is, or null. */
    public PageSource getPageInfo() {
        // The page lookup compares by identity, so it finds a page only when getObject returns the
        // very dictionary instance that the page holds.
        return parser.getDocument().getPageInfo(getObject());
    }

    /** Writes the object as an object of the new document. */
    void draw(DocumentWriter writer) {
        writer.writeBeginObject();
        getObject().draw(writer);
        writer.writeEndObject();
    }
}
