/*
 * Writes an indirect reference to another PDF object: the number bytes that the target's bindTo
 * recorded, then " 0 R". getLength reports exactly what writeTo emits, so sizes can be added up
 * before anything is written. An I/O failure is rethrown as a GeneratorException.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

class BlockRefBlock extends WritableBlock {
	private static final String errorPrefix = xorObf(70,
			toChars(""));

	/**
	 * Generation number zero plus the reference keyword, four bytes in all; this is the +4 in
	 * getLength.
	 */
	private static byte[] prefix = new byte[] {' ', '0', ' ', 'R'};
	private PdfObjectBlock block;

	BlockRefBlock(PdfObjectBlock block) {
		this.block = block;
	}

	/**
	 * Each char is XORed with the key combined with one of seven constants, chosen by its position
	 * modulo 7, and the result is interned.
	 */
	private static String xorObf(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			switch (i % 7) {
				case 0:
					chars[i] ^= key ^ 0x74;
					break;
				case 1:
					chars[i] ^= key ^ 0x33;
					break;
				case 2:
					chars[i] ^= key ^ 0x22;
					break;
				case 3:
					chars[i] ^= key ^ 0x61;
					break;
				case 4:
					chars[i] ^= key ^ 0x36;
					break;
				case 5:
					chars[i] ^= key ^ 0x38;
					break;
				case 6:
					chars[i] ^= key ^ 0x21;
					break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// Single-character strings get an extra XOR
		if (chars.length < 2)
			try { chars[0] ^= 0x21; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		return chars;
	}

	@Override
	int getLength() {
		// For example, a target numbered with two digits gives 2 + 4 = 6 bytes.
		return block.getLength() + 4;
	}

	@Override
	void writeTo(OutputStream out) {
		block.writeHeader(out);
		try {
			out.write(prefix, 0, prefix.length);
		} catch (IOException e) {
			throw new GeneratorException(errorPrefix + e);
		}
	}

	PdfObjectBlock getBlock() {
		return block;
	}
}
