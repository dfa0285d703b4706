/*
 * A growable byte buffer with big-endian shorts: writeShort(0x1234) appends 0x12 and then 0x34,
 * because write keeps only the low eight bits of its argument.
 */
package com.dravomex.dynamicpdf.text;

import java.io.ByteArrayOutputStream;

/** The bytes of a font file being built, numbers big-endian as font files hold them. */
class TableWriter extends ByteArrayOutputStream {
    void writeShort(int value) {
        write(value >> 8);
        write(value);
    }
}
