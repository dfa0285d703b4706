/*
 * Encrypts a byte range once, up front, into the writer's own buffer instead of at write time.
 * After setEncrypter, payload, offset and length describe the ciphertext, and writeTo only copies
 * those bytes, with no stream keywords. getLength therefore returns the plain length before
 * setEncrypter and the encrypted length after. The reserve size, the cipher choice and the
 * per-object reset all come from the writer's encrypter.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

public class EncryptedRangeBlock extends WritableBlock implements
		EncryptableBlock {
	private static final String errorPrefix = xorObf(70,
			toChars(""));

	private byte[] payload;
	private int payloadOffset;
	private int payloadLength;

	EncryptedRangeBlock(byte[] payload, int offset, int length) {
		this.payload = payload;
		payloadOffset = offset;
		payloadLength = length;
	}

	private static String xorObf(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			switch (i % 7) {
				case 0:
					chars[i] ^= key ^ 0x28;
					break;
				case 1:
					chars[i] ^= key ^ 0x61;
					break;
				case 2:
					chars[i] ^= key ^ 0x4F;
					break;
				case 3:
					chars[i] ^= key ^ 0x61;
					break;
				case 4:
					chars[i] ^= key ^ 0x62;
					break;
				case 5:
					chars[i] ^= key ^ 0x5C;
					break;
				case 6:
					chars[i] ^= key ^ 0x55;
					break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// Single-character strings get an extra XOR
		if (chars.length < 2)
			try { chars[0] ^= 0x55; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		return chars;
	}

	/**
	 * Returns the same exception so callers can write "throw rethrow(e)".
	 */
	private static GeneratorException rethrow(GeneratorException e) {
		return e;
	}

	@Override
	int getLength() {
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

	@Override
	public void setEncrypter(PdfWriter writer, int objectId) {
		// The original range is kept in locals, because payload and payloadOffset are repointed at
		// the writer's buffer below.
		byte[] internalPayload = payload;
		int internalOffset = payloadOffset;
		String label = PdfObjectBlock.getLabel();
		try {
			Encrypter encrypter = writer.getEncrypter();
			reserve: {
				if (encrypter.getCipherType() == CipherType.AES) {
					// For AES, the space reserved is twice the length, plus 16, plus padding to
					// 16, plus 2. For example, 10 bytes reserve 20+16+12+2 = 50. When getLabel()
					// returns null, the break skips the smaller non-AES reservation.
					writer.ensureCapacity(payloadLength * 2 + 16
							+ (16 - payloadLength * 2 % 16) + 2);
					if (label == null)
						break reserve;
				}
				writer.ensureCapacity(payloadLength * 2 + 2);
			}
			// The buffer is fetched after ensureCapacity, so the reference is the array as it
			// stands after any growth.
			payload = writer.getBuffer();
			payloadOffset = writer.getPosition();
			// The object id selects the key state for this range, as in the other encryptable
			// blocks.
			encrypter.reset(objectId);
			int i = 0;
			if (encrypter.getCipherType() == CipherType.AES) {
				// AES encrypts a copy of just the range as one unit; the bytes come back as a new
				// array and are appended byte by byte.
				byte[] input = new byte[payloadLength];
				System.arraycopy(internalPayload, internalOffset, input, 0,
						payloadLength);
				byte[] encrypted = encrypter.encrypt(input);
				int j = 0;
				while (j < encrypted.length) {
					writer.writeByte(encrypted[j]);
					j++;
					if (label != null)
						break;
				}
				// The new length is however far the writer's position moved, which for AES differs
				// from the input length.
				payloadLength = writer.position - payloadOffset;
				if (label == null)
					return;
			}
			// The non-AES path encrypts one byte at a time, so when getLabel() is null the output
			// length equals the input length.
			while (i < payloadLength) {
				byte b = internalPayload[internalOffset + i];
				writer.writeByte(encrypter.encrypt(b));
				i++;
				if (label != null)
					break;
			}
			payloadLength = writer.position - payloadOffset;
		} catch (GeneratorException e) {
			throw rethrow(e);
		}
	}
}
