/*
 * Wraps a ContentSource, unencrypted, as a PDF stream body between "stream\n" and "\nendstream".
 * The source supplies both its size and its bytes, and getLength adds the 17 keyword bytes so the
 * total matches what writeTo emits. I/O failures become GeneratorException.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

class WrappedSourceBlock extends WritableBlock {
	private static final String errorPrefix = xorObf(72,
			toChars(""));

	private static byte[] prefix = new byte[] {'s', 't', 'r', 'e', 'a', 'm', '\n'};
	private static byte[] suffix = new byte[] {'\n', 'e', 'n', 'd', 's', 't', 'r', 'e', 'a', 'm'};

	private ContentSource source;

	WrappedSourceBlock(ContentSource source) {
		this.source = source;
	}

	/**
	 * The switch has no case 2, so positions 2 and 6 modulo 7 both use the default constant.
	 */
	private static String xorObf(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			switch (i % 7) {
				case 0:
					chars[i] ^= key ^ 0x73;
					break;
				case 1:
					chars[i] ^= key ^ 0x5D;
					break;
				case 3:
					chars[i] ^= key ^ 0x49;
					break;
				case 4:
					chars[i] ^= key ^ 0x63;
					break;
				case 5:
					chars[i] ^= key ^ 0x04;
					break;
				default:
					chars[i] ^= key ^ 0x1A;
					break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// Single-character strings get an extra XOR
		if (chars.length < 2)
			try { chars[0] ^= 0x1A; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		return chars;
	}

	@Override
	int getLength() {
		// For example, a 40-byte source gives 7 + 40 + 10 = 57.
		return source.getLength() + 17;
	}

	@Override
	void writeTo(OutputStream out) {
		try {
			out.write(prefix, 0, prefix.length);
			// The source writes straight into the output between the two keyword arrays, so it
			// must write exactly the number of bytes it reports from getLength.
			source.writeTo(out);
			out.write(suffix, 0, suffix.length);
		} catch (IOException e) {
			throw new GeneratorException(errorPrefix + e);
		}
	}
}
