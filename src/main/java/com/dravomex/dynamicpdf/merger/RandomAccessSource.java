package com.dravomex.dynamicpdf.merger;

/** Reads bytes from anywhere in a file: read returns -1 at the end. */
abstract class RandomAccessSource {
    abstract int read();

    abstract int read(byte[] buffer, int offset, int length);

    abstract void skip(int count);

    abstract void seek(int position);

    abstract int getFilePointer();

    abstract void close();
}
