/*
 * Emits a byte range as a PDF stream body that is encrypted while it is written, between
 * "stream\n" and "\nendstream". setEncrypter must run before getLength or writeTo. It stores the
 * writer's encrypter and the object id, and both later methods call the encrypter without a null
 * check. writeTo resets the encrypter with that id before encrypting, so each stream starts from
 * key state tied to its own object.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

public class EncryptedBytesBlock extends WritableBlock implements
		EncryptableBlock {
	private static final String errorPrefix = xorObf(12,
			toChars(""));

	private static byte[] prefix = new byte[] {'s', 't', 'r', 'e', 'a', 'm', '\n'};
	private static byte[] suffix = new byte[] {'\n', 'e', 'n', 'd', 's', 't', 'r', 'e', 'a', 'm'};

	private byte[] payload;
	private int payloadOffset;
	private int payloadLength;
	private Encrypter encrypter;
	private int keyId;

	EncryptedBytesBlock(byte[] payload, int offset, int length) {
		// An id of -1 and a null encrypter mean setEncrypter has not run yet.
		keyId = -1;
		encrypter = null;
		// The caller's array is kept by reference, and only offset..offset+length is read, at
		// write time.
		this.payload = payload;
		payloadOffset = offset;
		payloadLength = length;
	}

	private static String xorObf(int k, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			switch (i % 7) {
				case 0:
					chars[i] ^= k ^ 0x09;
					break;
				case 1:
					chars[i] ^= k ^ 0x5B;
					break;
				case 2:
					chars[i] ^= k ^ 0x62;
					break;
				case 3:
					chars[i] ^= k ^ 0x50;
					break;
				case 4:
					chars[i] ^= k ^ 0x03;
					break;
				case 5:
					chars[i] ^= k ^ 0x68;
					break;
				case 6:
					chars[i] ^= k ^ 0x3D;
					break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// Single-character strings get an extra XOR
		if (chars.length < 2)
			try { chars[0] ^= 0x3D; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		return chars;
	}

	@Override
	int getLength() {
		int baseLength;
		if (encrypter.getCipherType() == CipherType.AES) {
			// With AES, 16 bytes are added, plus padding up to the next multiple of 16. A length
			// that is already a multiple still gains a full 16: 32 gives 32+16+16 = 64, and 20
			// gives 20+16+12 = 48.
			baseLength = payloadLength + 16
					+ (16 - payloadLength % 16);
		} else {
			baseLength = payloadLength;
		}
		// 17 is the 7-byte prefix plus the 10-byte suffix.
		return baseLength + 17;
	}

	@Override
	void writeTo(OutputStream out) {
		try {
			out.write(prefix, 0, prefix.length);
			// The reset must come before encrypt, after the prefix is written, so the keyword
			// bytes are not run through the cipher.
			encrypter.reset(keyId);
			encrypter.encrypt(out, payload, payloadOffset, payloadLength);
			out.write(suffix, 0, suffix.length);
		} catch (IOException e) {
			throw new GeneratorException(errorPrefix + e);
		}
	}

	@Override
	public void setEncrypter(PdfWriter writer, int id) {
		encrypter = writer.getEncrypter();
		keyId = id;
	}
}
