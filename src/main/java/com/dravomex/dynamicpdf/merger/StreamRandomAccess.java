/*
 * Reads a whole input stream into a byte array once, then serves reads, seeks and skips from
 * memory by moving a single position index.
 */
package com.dravomex.dynamicpdf.merger;

import java.io.IOException;
import java.io.InputStream;

/** A file read whole into memory from its stream, then read from anywhere. */
public class StreamRandomAccess extends RandomAccessSource {
    private final byte[] data;
    private int position;

    public StreamRandomAccess(InputStream in) throws IOException {
        try {
            data = in.readAllBytes();
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }

    @Override
    public int read() {
        // Bytes come back as 0 to 255, and -1 once position reaches the end.
        return position < data.length ? data[position++] & 0xFF : -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        int count = Math.min(length, data.length - position);
        if (count <= 0) {
            return -1;
        }
        System.arraycopy(data, position, buffer, offset, count);
        position += count;
        return count;
    }

    @Override
    void skip(int count) {
        // There is no bounds check; a position past the end makes both reads return -1.
        position += count;
    }

    @Override
    public void seek(int position) {
        this.position = position;
    }

    @Override
    int getFilePointer() {
        return position;
    }

    @Override
    void close() {
    }
}
