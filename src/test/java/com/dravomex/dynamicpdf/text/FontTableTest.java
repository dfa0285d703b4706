/*
 * Checks a packed table builder against the CFF INDEX layout and reads the result back, then
 * checks that two 'name' table readers fail the same way on an installed TrueType font. The
 * packing tests build a PackedTable, serialize it through TableWriter in write() and compare the
 * bytes. They then parse those bytes again through the DataSource that source() makes. The name
 * test walks the font's table directory to the 'name' record and hands that record's offset to
 * each reader in turn.
 */
package com.dravomex.dynamicpdf.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.io.DataSource;
import com.dravomex.dynamicpdf.merger.StreamRandomAccess;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.Test;

/** A font's tables: CFF INDEX packing (PackedTable) and the 'name' table readers on Debian's DejaVuSans.ttf. */
public class FontTableTest {
    @Test
    public void entriesArePackedAsACffIndexAndReadBack() throws Exception {
        PackedTableBuilder builder = new PackedTableBuilder();
        // Only bytes 1 to 4 of the second array are packed, so the two entries are "Regular" and
        // "Bold".
        builder.appendBytes(latin1("Regular"), 0, 7);
        builder.appendBytes(latin1("-Bold-"), 1, 4);
        PackedTable table = builder.build();
        // count 2, offsets of 1 byte, offsets 1, 8, 12 (from 1 before the data), then the data
        byte[] index = write(table);
        // The three offsets are 1, 1 + 7 = 8 and 8 + 4 = 12, so 6 header bytes plus 11 data bytes
        // make an index of 17 bytes.
        assertArrayEquals(concat(new byte[] {0, 2, 1, 1, 8, 12}, latin1("RegularBold")), index);
        assertEquals(index.length, table.getSerializedSize());

        PackedTable read = new PackedTable(source(index));
        assertEquals(2, read.getEntryCount());
        // readValue(1) gives 7: the second stored offset, 8, less the 1 that offsets count from,
        // which is where the second entry starts in the data.
        assertEquals(7, read.readValue(1));
        // A copy of the parsed table must serialize to exactly the bytes it was read from.
        assertArrayEquals(index, write(read.copy()));
    }

    @Test
    public void offsetsTakeTheFewestBytesThatHoldTheLastAndAnEmptyIndexIsItsCount() throws Exception {
        PackedTableBuilder builder = new PackedTableBuilder(1, 16);
        builder.appendBytes(new byte[300], 0, 300);
        byte[] index = write(builder.build());
        // The last offset is 1 + 300 = 301, which needs two bytes (1 and 45, as 256 + 45 = 301),
        // so the offset size is 2 and the first offset 1 is written as 0 1.
        assertArrayEquals(new byte[] {0, 1, 2, 0, 1, 1, 45}, Arrays.copyOf(index, 7));
        assertEquals(7 + 300, index.length);
        // Reads the two-byte offset 301 back, less the 1 that offsets count from.
        assertEquals(300, new PackedTable(source(index)).readValue(1));

        PackedTable empty = new PackedTableBuilder().build();
        // With no entries there are neither offsets nor an offset-size byte, only the two-byte
        // count 0.
        assertArrayEquals(new byte[] {0, 0}, write(empty));
        assertEquals(2, empty.getSerializedSize());
    }

    /** The name of a font is read in a charset that the readers' hidden tables name: blank, so they cannot read it. */
    @Test
    public void theNameReadersStopAtTheirBlankCharsetName() throws Exception {
        byte[] font = Files.readAllBytes(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
        // A TrueType table directory begins after a 12-byte header, with one 16-byte record per
        // table whose first four bytes are the table's tag.
        int record = 12;
        while (!new String(font, record, 4, StandardCharsets.ISO_8859_1).equals("name")) {
            record += 16;
        }
        // Reader 0 is NameTable and reader 1 is NameEntry, and both must throw while being
        // constructed.
        for (int reader = 0; reader < 2; reader++) {
            try {
                if (reader == 0) {
                    new NameTable(source(font), latin1("name"), record);
                } else {
                    new NameEntry(source(font), latin1("name"), record);
                }
                // Reached only if the constructor returned, which fails the test.
                fail();
            } catch (NullPointerException expected) {
                // at the Windows Unicode PostScript name (3, 1, nameID 6), decoded in the charset named null
                StackTraceElement[] trace = expected.getStackTrace();
                // The first frame from the top in the library's own package must belong to the
                // reader, and the frame just above it must be the String constructor that it
                // called.
                int at = 0;
                while (!trace[at].getClassName().startsWith("com.dravomex")) {
                    at++;
                }
                StackTraceElement caller = trace[at - 1];
                assertEquals("java.lang.String <init>", caller.getClassName() + " " + caller.getMethodName());
                assertEquals((reader == 0 ? NameTable.class : NameEntry.class).getName(), trace[at].getClassName());
            }
        }
    }

    /**
     * Wraps the bytes in the StreamRandomAccess DataSource that both the table parser and the name
     * readers take.
     */
    private static DataSource source(byte[] data) throws Exception {
        return new StreamRandomAccess(new ByteArrayInputStream(data));
    }

    private static byte[] write(PackedTable table) {
        TableWriter writer = new TableWriter();
        table.writeTo(writer);
        return writer.toByteArray();
    }

    private static byte[] latin1(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] joined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }
}
