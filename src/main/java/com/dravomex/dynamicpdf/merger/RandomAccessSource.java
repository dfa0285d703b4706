/*
 * Adds to DataSource what a random-access reader needs: skipping ahead, reporting the position and
 * closing.
 */
package com.dravomex.dynamicpdf.merger;

/** Reads bytes from anywhere in a file: read returns -1 at the end. */
abstract class RandomAccessSource extends com.dravomex.dynamicpdf.io.DataSource {
    abstract void skip(int count);

    abstract int getFilePointer();

    abstract void close();
}
