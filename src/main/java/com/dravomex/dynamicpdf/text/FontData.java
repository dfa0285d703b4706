/*
 * Parses an OpenType file's table directory once, in the constructor. It keeps the header metrics,
 * all advances from hmtx and the offset of the chosen Unicode cmap subtable. read picks the
 * subclass by the file's tag. Later lookups, getGlyph and then getAdvance, read the byte array
 * directly at those offsets.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;
import java.util.HashMap;
import java.util.Map;

/**
 * The tables of an OpenType font file: its header metrics, the glyph of each character (cmap) and the advance of
 * each glyph (hmtx). The subclass tells how the outlines are stored and so how the file is embedded.
 */
public abstract class FontData {
    private final byte[] data;
    private final Map<String, Integer> tables = new HashMap<>();
    private final FontHeader header;
    private final int[] advances;
    private final int cmap;

    FontData(byte[] data) {
        this.data = data;
        // The directory's table count sits at byte 4. Each 16-byte record from byte 12 holds a tag
        // and, at +8, the table's offset.
        for (int i = 0, count = u16(4); i < count; i++) {
            tables.put(new String(data, 12 + 16 * i, 4, java.nio.charset.StandardCharsets.ISO_8859_1), u32(12 + 16 * i + 8));
        }
        int head = table("head");
        int hhea = table("hhea");
        Integer os2 = tables.get("OS/2");
        // Bit 7 of OS/2 fsSelection says to use the typo metrics. When it is set, ascender,
        // descender and line gap come from OS/2; otherwise they come from hhea.
        boolean typo = os2 != null && (u16(os2 + 62) & 0x80) != 0;
        // Passes units per em, the head bounding box, the three vertical metrics, and the OS/2 cap
        // height (table version 2 and up) or else the hhea ascender.
        header = new FontHeader(u16(head + 18),
            new short[] {s16(head + 36), s16(head + 38), s16(head + 40), s16(head + 42)},
            typo ? s16(os2 + 68) : s16(hhea + 4), typo ? s16(os2 + 70) : s16(hhea + 6), typo ? s16(os2 + 72) : s16(hhea + 8),
            os2 != null && u16(os2) >= 2 ? s16(os2 + 88) : s16(hhea + 4), typo);
        int hmtx = table("hmtx");
        // numberOfHMetrics in hhea counts the full hmtx entries; each is 4 bytes with the advance
        // first.
        advances = new int[u16(hhea + 34)];
        for (int i = 0; i < advances.length; i++) {
            advances[i] = u16(hmtx + 4 * i);
        }
        cmap = unicodeCmap(table("cmap"));
    }

    /** The font's data, TrueType (glyf outlines) or CFF, from an OpenType file. */
    static FontData read(byte[] data) {
        // Files under 12 bytes and collections (starting with ttc) are rejected. Only an OTTO tag
        // means CFF; any other file is read as TrueType.
        if (data.length < 12 || data[0] == 't' && data[1] == 't' && data[2] == 'c') {
            throw new GeneratorException("Not a single OpenType font");
        }
        return data[0] == 'O' && data[1] == 'T' && data[2] == 'T' && data[3] == 'O' ? new CffFontData(data) : new TrueTypeFontData(data);
    }

    public FontHeader getHeader() {
        return header;
    }

    byte[] getData() {
        return data;
    }

    /** The glyph of the character (0, the missing glyph, where the font has none). */
    int getGlyph(char c) {
        int format = u16(cmap);
        if (format == 4) {
            // Format 4 keeps four parallel segment arrays: ends from +14, then, after a 2-byte
            // pad, starts, deltas and range offsets. The first segment whose end is at least c
            // decides; if c is below its start, c is unmapped.
            int segments = u16(cmap + 6) / 2;
            for (int i = 0; i < segments; i++) {
                int end = u16(cmap + 14 + 2 * i);
                if (c > end) {
                    continue;
                }
                int startAt = cmap + 16 + 2 * segments + 2 * i;
                int start = u16(startAt);
                if (c < start) {
                    return 0;
                }
                int delta = u16(startAt + 2 * segments);
                int rangeAt = startAt + 4 * segments;
                int range = u16(rangeAt);
                if (range == 0) {
                    // Example: start 65 and delta 65507 map 'A' to (65 + 65507) & 0xFFFF = 36.
                    return (c + delta) & 0xFFFF;
                }
                // A nonzero range offset counts from its own slot to the glyph array entry for c.
                int glyph = u16(rangeAt + range + 2 * (c - start));
                return glyph == 0 ? 0 : (glyph + delta) & 0xFFFF;
            }
        } else if (format == 12) {
            // Each format 12 group is 12 bytes: first char, last char, first glyph. c is a char,
            // so only the Basic Multilingual Plane is looked up.
            for (int i = 0, groups = u32(cmap + 12); i < groups; i++) {
                int group = cmap + 16 + 12 * i;
                if (c >= u32(group) && c <= u32(group + 4)) {
                    return u32(group + 8) + c - u32(group);
                }
            }
        }
        return 0;
    }

    /** The glyph's advance in font units. */
    int getAdvance(int glyph) {
        // Glyphs past the last full hmtx entry share its advance, as OpenType defines.
        return advances[Math.min(glyph, advances.length - 1)];
    }

    /** Whether the outlines are TrueType (embedded as FontFile2) rather than CFF (FontFile3). */
    abstract boolean isTrueType();

    /** The Unicode subtable: Windows Unicode full or BMP, else a Unicode platform one. */
    private int unicodeCmap(int cmapTable) {
        int best = -1;
        int bestRank = 0;
        for (int i = 0, count = u16(cmapTable + 2); i < count; i++) {
            int record = cmapTable + 4 + 8 * i;
            int platform = u16(record);
            int encoding = u16(record + 2);
            int subtable = cmapTable + u32(record + 4);
            int format = u16(subtable);
            // Only formats 4 and 12 rank. Platform 3 encoding 10 beats 3/1, which beats any
            // platform 0 subtable. A later subtable must rank strictly higher to replace one, so
            // the first of equals is kept.
            int rank = format != 4 && format != 12 ? 0 : platform == 3 && encoding == 10 ? 3 : platform == 3 && encoding == 1 ? 2
                : platform == 0 ? 1 : 0;
            if (rank > bestRank) {
                best = subtable;
                bestRank = rank;
            }
        }
        if (best < 0) {
            throw new GeneratorException("The font has no Unicode character map");
        }
        return best;
    }

    private int table(String tag) {
        Integer offset = tables.get(tag);
        if (offset == null) {
            throw new GeneratorException("The font has no " + tag + " table");
        }
        return offset;
    }

    private int u16(int at) {
        return (data[at] & 0xFF) << 8 | data[at + 1] & 0xFF;
    }

    private short s16(int at) {
        return (short) u16(at);
    }

    private int u32(int at) {
        return u16(at) << 16 | u16(at + 2);
    }
}
