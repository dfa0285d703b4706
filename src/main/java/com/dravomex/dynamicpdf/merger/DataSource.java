/*
 * Abstracts where a file's bytes come from: a random-access reader to read them, and close to
 * release it.
 */
package com.dravomex.dynamicpdf.merger;

/** Where the bytes of a PDF file come from (a file); objects read from it resolve against it. */
abstract class DataSource {
    abstract RandomAccessSource getReader();

    abstract void close();
}
