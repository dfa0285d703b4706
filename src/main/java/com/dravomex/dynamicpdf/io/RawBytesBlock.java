/*
 * Emits a byte range unchanged as a PDF stream body between "stream\n" and "\nendstream".
 * getLength is the payload length plus the 17 keyword bytes, so it matches writeTo byte for byte.
 * An I/O failure becomes a GeneratorException.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

class RawBytesBlock extends WritableBlock {
	private static final String errorPrefix = xorObf(28,
			toChars(""));

	private static byte[] prefix = new byte[] {'s', 't', 'r', 'e', 'a', 'm', '\n'};
	private static byte[] suffix = new byte[] {'\n', 'e', 'n', 'd', 's', 't', 'r', 'e', 'a', 'm'};

	private byte[] payload;
	private int payloadOffset;
	private int payloadLength;

	RawBytesBlock(byte[] payload, int offset, int length) {
		// The array is held by reference and read only in writeTo, so its contents at write time
		// are what gets emitted.
		this.payload = payload;
		payloadOffset = offset;
		payloadLength = length;
	}

	/**
	 * Each char is XORed with the key combined with one of seven constants by position modulo 7;
	 * the default branch covers position 6.
	 */
	private static String xorObf(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			switch (i % 7) {
				case 0:
					chars[i] ^= key ^ 0x10;
					break;
				case 1:
					chars[i] ^= key ^ 0x14;
					break;
				case 2:
					chars[i] ^= key ^ 0x2A;
					break;
				case 3:
					chars[i] ^= key ^ 0x24;
					break;
				case 4:
					chars[i] ^= key ^ 0x16;
					break;
				case 5:
					chars[i] ^= key ^ 0x6F;
					break;
				default:
					chars[i] ^= key ^ 0x67;
					break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// Single-character strings get an extra XOR
		if (chars.length < 2)
			try { chars[0] ^= 0x67; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		return chars;
	}

	@Override
	int getLength() {
		// For example, 100 payload bytes give 7 + 100 + 10 = 117.
		return payloadLength + 17;
	}

	@Override
	void writeTo(OutputStream out) {
		try {
			out.write(prefix, 0, prefix.length);
			out.write(payload, payloadOffset, payloadLength);
			out.write(suffix, 0, suffix.length);
		} catch (IOException e) {
			throw new GeneratorException(errorPrefix + e);
		}
	}
}
