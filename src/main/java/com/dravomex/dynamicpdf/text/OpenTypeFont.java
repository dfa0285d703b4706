/*
 * Loads a whole font file, and through its encoder writes each character as its glyph id,
 * recording the first character seen for each glyph in one sorted map that the font and the
 * encoder share. draw then writes five PDF objects from that map and the font data. W widths and
 * ToUnicode entries come only from glyphs encoded before draw runs, so all text in this font must
 * be encoded first. Metrics and widths go from font units to thousandths of the font size through
 * scale.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.DeflaterOutputStream;

/**
 * A TrueType or OpenType font read from a file and embedded whole: text is written as two-byte glyph ids
 * (Identity-H) of a Type0 font, with the widths of the glyphs used and a ToUnicode map so that readers can extract
 * the text. Its name in the document is the file's name.
 */
public class OpenTypeFont extends Font {
    private final FontData fontData;
    private final String name;
    /** The characters written so far, by glyph. */
    private final Map<Integer, Character> used = new TreeMap<>();

    public OpenTypeFont(String filePath) {
        // The name drops only the last extension, then every character except letters, digits, +
        // and -: "My Font-Bold.v2.ttf" gives "MyFont-Boldv2".
        this(read(filePath), Paths.get(filePath).getFileName().toString().replaceAll("\\.[^.]*$", "").replaceAll("[^A-Za-z0-9+-]", ""));
    }

    private OpenTypeFont(FontData fontData, String name) {
        // The encoder has to exist before the superclass is built, so it is created without the
        // map, and the map is attached right after the fields are set.
        super(new GlyphEncoder(fontData));
        this.fontData = fontData;
        this.name = name;
        ((GlyphEncoder) getEncoder()).used = used;
    }

    private static FontData read(String filePath) {
        try {
            // The whole file is read into memory. An IOException becomes a GeneratorException that
            // names the path.
            return FontData.read(Files.readAllBytes(Paths.get(filePath)));
        } catch (IOException e) {
            throw new GeneratorException("Cannot read the font " + filePath + ": " + e);
        }
    }

    public FontData getFontData() {
        return fontData;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getGlyphWidth(char character) {
        // The character is mapped to its glyph, and the glyph's advance is scaled to thousandths
        // of an em.
        return scale(fontData.getAdvance(fontData.getGlyph(character)));
    }

    @Override
    public short getAscender() {
        return (short) scale(fontData.getHeader().getAscender());
    }

    @Override
    public short getDescender() {
        return (short) scale(fontData.getHeader().getDescender());
    }

    @Override
    public float getLineGap() {
        return scale(fontData.getHeader().getLineGap());
    }

    @Override
    public LineBreaker getLineBreaker() {
        return LineBreaker.getUniversal();
    }

    @Override
    public int getRequiredPdfObjects() {
        // This matches the five writeBeginObject calls in draw.
        return 5;
    }

    /** Writes the Type0 font, its CID font, font descriptor, font file and ToUnicode map. */
    @Override
    public void draw(DocumentWriter writer) {
        // The Type0 font is written with Identity-H encoding, so each code in the text is a
        // two-byte glyph id.
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(text_Type);
        writer.writeName(text_Font);
        writer.writeName(text_SubType);
        writer.writeName(text_Type0);
        writer.writeName(text_BaseFont);
        writer.writeName(name);
        writer.writeName(text_Encoding);
        writer.writeName("Identity-H");
        writer.writeName(text_DescendantFonts);
        writer.writeArrayOpen();
        writer.writeReference(writer.getObjectNumber(1));
        writer.writeArrayClose();
        writer.writeName("ToUnicode");
        writer.writeReference(writer.getObjectNumber(4));
        writer.writeDictionaryClose();
        writer.writeEndObject();

        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(text_Type);
        writer.writeName(text_Font);
        writer.writeName(text_SubType);
        // For a TrueType file, CIDToGIDMap Identity below makes each CID the glyph id. Otherwise
        // the font is CIDFontType0, and its file is embedded as FontFile3 with the OpenType
        // subtype.
        writer.writeName(fontData.isTrueType() ? "CIDFontType2" : "CIDFontType0");
        writer.writeName(text_BaseFont);
        writer.writeName(name);
        writer.writeName(text_CIDSystemInfo);
        writer.writeDictionaryOpen();
        writer.writeName(text_Registry);
        writer.writeText("Adobe");
        writer.writeName(text_Ordering);
        writer.writeText("Identity");
        writer.writeName(text_Supplement);
        writer.writeNumber0();
        writer.writeDictionaryClose();
        writer.writeName(text_FontDescriptor);
        writer.writeReference(writer.getObjectNumber(1));
        if (fontData.isTrueType()) {
            writer.writeName("CIDToGIDMap");
            writer.writeName("Identity");
        }
        // W lists each used glyph followed by a one-element array holding its width, such as 3
        // [600]; glyphs that were never encoded get no entry.
        writer.writeName((byte) 'W');
        writer.writeArrayOpen();
        for (int glyph : used.keySet()) {
            writer.writeNumber(glyph);
            writer.writeArrayOpen();
            writer.writeNumber(scale(fontData.getAdvance(glyph)));
            writer.writeArrayClose();
        }
        writer.writeArrayClose();
        writer.writeDictionaryClose();
        writer.writeEndObject();

        FontHeader header = fontData.getHeader();
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName(text_Type);
        writer.writeName(text_FontDescriptor);
        writer.writeName("FontName");
        writer.writeName(name);
        writer.writeName("Flags");
        writer.writeNumber(32);
        writer.writeName(text_FontBBox);
        writer.writeArrayOpen();
        for (short value : header.getBoundingBox()) {
            writer.writeNumber(scale(value));
        }
        writer.writeArrayClose();
        writer.writeName("ItalicAngle");
        writer.writeNumber0();
        writer.writeName("Ascent");
        // getAscender and getDescender are already scaled, while CapHeight and the bounding box
        // are scaled here.
        writer.writeNumber(getAscender());
        writer.writeName("Descent");
        writer.writeNumber(getDescender());
        writer.writeName("CapHeight");
        writer.writeNumber(scale(header.getCapHeight()));
        writer.writeName("StemV");
        writer.writeNumber(80);
        writer.writeName(fontData.isTrueType() ? "FontFile2" : "FontFile3");
        writer.writeReference(writer.getObjectNumber(1));
        writer.writeDictionaryClose();
        writer.writeEndObject();

        // The whole file is compressed; for TrueType, Length1 gives its uncompressed length and
        // Length the compressed one.
        byte[] file = deflate(fontData.getData());
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName("Filter");
        writer.writeName("FlateDecode");
        if (fontData.isTrueType()) {
            writer.writeName("Length1");
            writer.writeNumber(fontData.getData().length);
        } else {
            writer.writeName("Subtype");
            writer.writeName("OpenType");
        }
        writer.writeName("Length");
        writer.writeNumber(file.length);
        writer.writeDictionaryClose();
        writer.writeStream(file, 0, file.length);
        writer.writeEndObject();

        // The two-byte codespace <0000> to <FFFF> matches the Identity-H glyph codes.
        StringBuilder cmap = new StringBuilder("/CIDInit /ProcSet findresource begin 12 dict begin begincmap\n"
            + "/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n/CMapName /Adobe-Identity-UCS def\n"
            + "/CMapType 2 def\n1 begincodespacerange <0000> <FFFF> endcodespacerange\n");
        int count = 0;
        for (Map.Entry<Integer, Character> glyph : used.entrySet()) {
            // Entries go in bfchar blocks of at most 100. With 250 glyphs, block headers appear at
            // counts 1, 101 and 201, with sizes 100, min(100, 150) = 100 and min(100, 50) = 50.
            // Each header after the first closes the block before it.
            if (count++ % 100 == 0) {
                cmap.append(count > 1 ? "endbfchar\n" : "").append(Math.min(100, used.size() - count + 1)).append(" beginbfchar\n");
            }
            // Each glyph id and its character become four hex digits: glyph 36 recorded for 'A'
            // gives <0024> <0041>.
            cmap.append(String.format("<%04X> <%04X>\n", glyph.getKey(), (int) glyph.getValue()));
        }
        // The last block is closed only if one was opened; with no glyphs used, the map has no
        // bfchar block.
        cmap.append(count > 0 ? "endbfchar\n" : "").append("endcmap CMapName currentdict /CMap defineresource pop end end\n");
        // The map text is ASCII, so ISO-8859-1 yields one byte per character, and the Length
        // written is the stream's true size.
        byte[] map = cmap.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName("Length");
        writer.writeNumber(map.length);
        writer.writeDictionaryClose();
        writer.writeStream(map, 0, map.length);
        writer.writeEndObject();
    }

    private int scale(int fontUnits) {
        // For example, 1229 units at 2048 per em gives 1229000 / 2048 = 600.1, which rounds to
        // 600. With unitsPerEm 0, the float division gives NaN or an infinity, which Math.round
        // turns into 0 or an int limit.
        return Math.round(fontUnits * 1000f / fontData.getHeader().getUnitsPerEm());
    }

    private static byte[] deflate(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the deflater in try-with-resources finishes the compressed stream; without the
        // close, toByteArray would return incomplete data.
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(data);
        } catch (IOException e) {
            throw new GeneratorException(e.toString());
        }
        return out.toByteArray();
    }

    /** Encodes each character as its glyph id, noting the glyphs used. */
    private static class GlyphEncoder extends Encoder {
        private final FontData fontData;
        private Map<Integer, Character> used;

        GlyphEncoder(FontData fontData) {
            super(true);
            this.fontData = fontData;
        }

        @Override
        public int encode(char character) {
            int glyph = fontData.getGlyph(character);
            // putIfAbsent keeps the first character seen for a glyph, so if two characters share a
            // glyph, ToUnicode maps it to the first one.
            used.putIfAbsent(glyph, character);
            return glyph;
        }
    }
}
