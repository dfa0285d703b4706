/*
 * Base for row decoders: a subclass returns one row per decodeRow call. Every row is the columns
 * plus the tag bytes, so with 10 columns and 1 tag byte getRowLength is 11.
 */
package com.dravomex.dynamicpdf.merger;

/**
 * Decodes a compressed stream row by row, each row its columns (bytes) after tag bytes (the PNG predictor's filter
 * type byte). The rects are the image's area and the part of it wanted; whole rows are decoded.
 */
abstract class FilterStream {
    private final int rowLength;

    FilterStream(int columns, Rect size, Rect area, int tagBytes) {
        rowLength = columns + tagBytes;
    }

    int getRowLength() {
        return rowLength;
    }

    /** The next row, tag bytes first. */
    protected abstract byte[] decodeRow();
}
