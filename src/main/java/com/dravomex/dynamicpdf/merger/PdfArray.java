/*
 * Parses an array from its '[' by calling the parser for each item until ']' or the end of the
 * data, keeping the items in order. It records where the array starts and where the next token
 * begins, and draw writes the items back between brackets.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import java.util.ArrayList;
import java.util.List;

/** An array of objects. */
public class PdfArray extends PdfObject {
    private final List<PdfObject> items = new ArrayList<>();
    private final int start;
    private final int next;

    PdfArray(PdfParser parser, byte[] data, int start) {
        super(data);
        this.start = start;
        // start + 1 steps past '['. Each item's end offset is where the next item, or ']', begins.
        int position = skipWhiteSpace(start + 1);
        while (position < data.length && data[position] != ']') {
            PdfObject item = parser.parseObject(data, position);
            items.add(item);
            position = item.getEndOffset();
        }
        // position + 1 steps past ']', so the end offset is the start of the token after the
        // array.
        next = skipWhiteSpace(position + 1);
    }

    public int size() {
        return items.size();
    }

    public PdfObject get(int index) {
        return items.get(index);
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
    public PdfObjectType getObjectType() {
        return PdfObjectType.ARRAYOBJECT;
    }

    @Override
    public void draw(DocumentWriter writer) {
        writer.writeArrayOpen();
        for (PdfObject item : items) {
            item.draw(writer);
        }
        writer.writeArrayClose();
    }
}
