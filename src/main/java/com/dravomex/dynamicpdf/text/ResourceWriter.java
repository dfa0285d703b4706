/*
 * Adds padding to the big-endian table writer so each table can start on a four-byte boundary;
 * getResources always returns the same empty array.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Resource;

/** Writes a font file's tables, each from a four-byte boundary as the format stores them. */
class ResourceWriter extends TableWriter {
    /** Opaque flag that the name tables test; not null keeps them on their normal path. */
    private static final Resource[] resources = new Resource[0];

    static Resource[] getResources() {
        return resources;
    }

    /** Starts a table: pads what is written to a four-byte boundary. */
    void prepare() {
        // A buffer holding 10 bytes gets two zero bytes to reach 12; a size that is already a
        // multiple of four gets none.
        while (size() % 4 != 0) {
            write(0);
        }
    }
}
