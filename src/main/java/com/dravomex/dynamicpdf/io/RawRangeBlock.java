/*
 * Emits a byte range exactly as it stands, with no stream keywords around it. getLength is just
 * the range length, so the block can sit inside a larger structure written by others. The range is
 * read at write time from the array passed in, and write failures become GeneratorException.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

class RawRangeBlock extends WritableBlock {
	// Scrambled error message, de-obfuscated at runtime
	private static final String errorPrefix = xorObf(70,
			toChars(""));

	private byte[] payload;
	private int payloadOffset;
	private int payloadLength;

	/**
	 * Only the reference, offset and length are stored; later changes to the array show up in the
	 * output.
	 */
	RawRangeBlock(byte[] payload, int offset, int length) {
		this.payload = payload;
		payloadOffset = offset;
		payloadLength = length;
	}

	// Simple runtime XOR decoder for the obfuscated string
	private static String xorObf(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			switch (i % 7) {
				case 0:
					chars[i] ^= key ^ 0x19;
					break;
				case 1:
					chars[i] ^= key ^ 0x48;
					break;
				case 2:
					chars[i] ^= key ^ 0x7F;
					break;
				case 3:
					chars[i] ^= key ^ 0x55;
					break;
				case 4:
					chars[i] ^= key ^ 0x4B;
					break;
				case 5:
					chars[i] ^= key ^ 0x10;
					break;
				case 6:
					chars[i] ^= key ^ 0x6D;
					break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();

		// Single-character strings get an extra XOR
		if (chars.length < 2)
			try { chars[0] ^= 0x6D; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		return chars;
	}

	@Override
	int getLength() {
		// Matches writeTo exactly, since nothing is added around the bytes.
		return payloadLength;
	}

	@Override
	void writeTo(OutputStream out) {
		try {
			out.write(payload, payloadOffset, payloadLength);
		} catch (IOException e) {
			throw new GeneratorException(errorPrefix + e);
		}
	}
}
