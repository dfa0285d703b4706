/*
 * Reads one table of a font file into memory from its 16-byte directory record. The constructor
 * skips the record's tag and checksum, reads the table's offset and length, and copies that many
 * bytes from the offset. finish then seeks to the next record so the directory can be walked.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DataSource;

/**
 * A table (the one tagged tag) of a TrueType/OpenType font file, read through its record in the file's table directory
 * (tag, checksum, offset, length) at tableOffset. When the table is done with the file, the source is left at the next
 * record.
 */
public class FontTable {
    private final DataSource dataSource;
    private final int tableOffset;
    private final byte[] data;

    FontTable(DataSource dataSource, byte[] tag, int tableOffset) {
        this.dataSource = dataSource;
        this.tableOffset = tableOffset;
        dataSource.seek(tableOffset + 8);
        // readInt builds the number big-endian from four reads; a length at or above 2^31 comes
        // out negative, and the array allocation throws.
        int offset = readInt();
        data = new byte[readInt()];
        dataSource.seek(offset);
        dataSource.read(data, 0, data.length);
    }

    private int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = value << 8 | dataSource.read();
        }
        return value;
    }

    /** The unsigned 16-bit big-endian number at that offset of the table. */
    int readShort(int offset) {
        // The masks keep both bytes unsigned: bytes 0x01 and 0x2C give 300. The offset and the
        // byte after it must lie inside the table.
        return (data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF;
    }

    byte[] getData() {
        return data;
    }

    /** Leaves the source at the directory's next record. */
    void finish() {
        // A record is four 4-byte fields, so +16 lands on the next record wherever the
        // constructor's reads left the source.
        dataSource.seek(tableOffset + 16);
    }
}
