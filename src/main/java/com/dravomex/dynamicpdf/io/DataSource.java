/*
 * A random-access byte source: seek sets the position that the read methods continue from.
 */
package com.dravomex.dynamicpdf.io;

/** Bytes read in order from any position of a file (a font's, a PDF's): read returns -1 at the end. */
public abstract class DataSource {
    public abstract int read();

    public abstract int read(byte[] buffer, int offset, int length);

    public abstract void seek(int position);
}
