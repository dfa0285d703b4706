/*
 * Writes a Type0 font, its one CIDFontType2 descendant and a font descriptor as three PDF objects,
 * and gives fixed metrics for layout. A static initializer fills a three-entry string table that
 * supplies the font name and the CIDSystemInfo registry and ordering. Both font objects write
 * references taken from writer.getObjectNumber(1), and getRequiredPdfObjects reports the three
 * objects that draw writes.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class UnicodeCidFontBeta extends Font {
	private static final String[] systemInfoStrings;
	private static byte[] baseFontName;
	private static byte[] encodingName;
	/**
	 * This runs at instance creation, after the static block has filled the table.
	 */
	private String fontName = systemInfoStrings[0];

	// Decodes the packed string table into length-prefixed entries.
	static {
		String[] decoded = new String[3];
		int start = -1;
		char length = '\u0012';
		int index = 0;
		try {
		while (true) {
			start++;
			// Each entry is length chars long, and the char at end gives the next entry's length,
			// which is then skipped. For example, the first entry spans 0 to 18, its successor's
			// length is read at 18, and the next entry starts at 19.
			int end = length + start;
			String value = decrypt(125, toXorCharArray("".substring(start, end)));
			int nextIndex = index + 1;
			decoded[index] = value;
			// Position 31 marks the end of the table.
			if (end >= 31) {
				break;
			}
			length = "".charAt(end);
			index = nextIndex;
			start = end;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

		systemInfoStrings = decoded;
		baseFontName = new byte[0];
		encodingName = new byte[0];
	}

	public UnicodeCidFontBeta() {
		super(Encoder.getUnicode());
	}

	/**
	 * XORs each char in place with key and with a mask that cycles every seven positions, then
	 * interns the result. Running it twice with the same key restores the input.
	 */
	private static String decrypt(int key, char[] chars) {
		int length = chars.length;

		for (int i = 0; length > i; ++i) {
			char current = chars[i];
			byte mask;
			switch (i % 7) {
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 21;
					break;
				case 2:
					mask = 109;
					break;
				case 3:
					mask = 65;
					break;
				case 4:
					mask = 60;
					break;
				case 5:
					mask = 86;
					break;
				default:
					mask = 71;
			}

			chars[i] = (char) (current ^ mask ^ key);
		}

		return (new String(chars)).intern();
	}

	/**
	 * Only one-char strings get this extra XOR with 71; longer strings pass through unchanged.
	 */
	private static char[] toXorCharArray(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 71);
		}

		return chars;
	}

	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_Font);
		writer.writeName(text_SubType);
		writer.writeName(text_Type0);
		writer.writeName(text_BaseFont);
		writer.writeName(baseFontName);
		writer.writeName(text_Encoding);
		writer.writeName(encodingName);
		writer.writeName(text_DescendantFonts);
		writer.writeArrayOpen();
		writer.writeReference(writer.getObjectNumber(1));
		writer.writeArrayClose();
		writer.writeDictionaryClose();
		writer.writeEndObject();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_Font);
		writer.writeName(text_SubType);
		writer.writeName(text_CIDFontType2);
		writer.writeName(text_BaseFont);
		writer.writeName(baseFontName);
		writer.writeName(text_CIDSystemInfo);
		writer.writeDictionaryOpen();
		writer.writeName(text_Registry);
		writer.writeText(systemInfoStrings[2]);
		writer.writeName(text_Ordering);
		writer.writeText(systemInfoStrings[1]);
		writer.writeName(text_Supplement);
		writer.writeNumber1();
		writer.writeDictionaryClose();
		writer.writeName(text_FontDescriptor);
		writer.writeReference(writer.getObjectNumber(1));
		writer.writeName((byte) 87);
		// In the PDF W form of first CID, last CID and width, CIDs 1 to 95 and 8094 to 8190 take
		// width 500, and all other CIDs fall back to DW 1000.
		writer.writeArrayOpen();
		writer.writeNumber1();
		writer.writeNumber(95);
		writer.writeNumber(500);
		writer.writeNumber(8094);
		writer.writeNumber(8190);
		writer.writeNumber(500);
		writer.writeArrayClose();
		writer.writeName(text_DW);
		writer.writeNumber(1000);
		writer.writeDictionaryClose();
		writer.writeEndObject();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(text_FontDescriptor);
		writer.writeName(text_FontBBox);
		writer.writeArrayOpen();
		writer.writeNumber0();
		writer.writeNumber(-148);
		writer.writeNumber(1001);
		writer.writeNumber(880);
		writer.writeArrayClose();
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	public short getAscender() {
		return 880;
	}

	public short getDescender() {
		return -120;
	}

	/**
	 * For example, 'A' (65) gives 500, while a tab (9) and any char above 255 give 1000.
	 */
	public int getGlyphWidth(char c) {
		if (c > 255) {
			return 1000;
		} else {
			return c < ' ' ? 1000 : 500;
		}
	}

	public LineBreaker getLineBreaker() {
		return LineBreaker.getUniversal();
	}

	public String getName() {
		return this.fontName;
	}

	public int getRequiredPdfObjects() {
		return 3;
	}

	/**
	 * With p, this spans 880 - (-120) = 1000 units.
	 */
	public short o() {
		return this.getAscender();
	}

	public short p() {
		return this.getDescender();
	}

	public short q() {
		return 102;
	}

	public short r() {
		return 250;
	}

	public short s() {
		return 0;
	}

	public short t() {
		return 0;
	}
}
