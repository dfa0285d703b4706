/*
 * Wraps a ContentSource as an encrypted PDF stream body between "stream\n" and "\nendstream".
 * setEncrypter must run first: it supplies the encrypter and object id that getLength and writeTo
 * use without a null check. writeTo resets the encrypter with the id, then lets the source encrypt
 * its own bytes straight into the output.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

public class EncryptedSourceBlock extends WritableBlock implements
		EncryptableBlock {
	private static final String errorPrefix = xorObf(31,
			toChars(""));

	private static byte[] prefix = new byte[] {'s', 't', 'r', 'e', 'a', 'm', '\n'};
	private static byte[] suffix = new byte[] {'\n', 'e', 'n', 'd', 's', 't', 'r', 'e', 'a', 'm'};

	private ContentSource source;
	private Encrypter encrypter;
	private int keyId;

	EncryptedSourceBlock(ContentSource source) {
		// -1 and null mean the encrypter has not been assigned yet.
		keyId = -1;
		encrypter = null;
		this.source = source;
	}

	private static String xorObf(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			switch (i % 7) {
				case 0:
					chars[i] ^= key ^ 0x13;
					break;
				case 1:
					chars[i] ^= key ^ 0x7D;
					break;
				case 2:
					chars[i] ^= key ^ 0x79;
					break;
				case 3:
					chars[i] ^= key ^ 0x43;
					break;
				case 4:
					chars[i] ^= key ^ 0x63;
					break;
				case 5:
					chars[i] ^= key ^ 0x72;
					break;
				case 6:
					chars[i] ^= key ^ 0x60;
					break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// Single-character strings get an extra XOR
		if (chars.length < 2)
			try { chars[0] ^= 0x60; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		return chars;
	}

	@Override
	int getLength() {
		int calculatedLength;
		// The size depends on the cipher. AES adds 16 bytes plus padding to the next multiple of
		// 16 (a full block when already aligned), so a 48-byte source gives 48+16+16 = 80 before
		// the keywords.
		if (encrypter.getCipherType() == CipherType.AES) {
			calculatedLength = source.getLength() + 16
					+ (16 - source.getLength() % 16);
		} else {
			calculatedLength = source.getLength();
		}
		// Adds 7 bytes for "stream\n" and 10 for "\nendstream".
		calculatedLength += 17;
		return calculatedLength;
	}

	@Override
	void writeTo(OutputStream out) {
		try {
			out.write(prefix, 0, prefix.length);
			encrypter.reset(keyId);
			// The source does the encrypting. This block only frames it and fixes the key state
			// beforehand.
			source.writeEncrypted(out, encrypter);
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
