/*
 * Opens a PDF whose encryption dictionary uses revision 2 RC4 with a 5-byte file key, using a
 * single hash and a single RC4 pass at each step. The constructor reads Length, R, O, U and P and
 * derives the key from the password taken as a user password. It checks that key by RC4-encrypting
 * the padding and comparing the result with U. On a mismatch, it decrypts O with a key made from
 * the password to get a user password, derives again, and throws MergerException if the check
 * still fails. generateKey then builds 10-byte per-object keys from the stored 5-byte key.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.Rc4Cipher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Internal security handler to inialize and oversee password based encryption
 * implemented by using the RC4 algorithm with 40 bit keys.
 */
public class Rc440SecurityHandler extends SecurityHandler {
	private static final String[] labels;
	private String password;
	/**
	 * Always 5 bytes after construction, since deriveHash keeps only the first 5 digest bytes.
	 */
	byte[] key;
	private static Rc4Cipher cipher = new Rc4Cipher();

	static {
		// Fills the six labels from two runs of chunks, decoded with keys 42 and 90. labels[1] and
		// labels[5] are used as digest algorithm names and the rest in exception messages.
		String[] literals = new String[6];
		int secondIndex = -1;
		char literalLength = '0';
		int literalIndex = -1;
		int slot = 0;
		int nextSlot;

		// the character after each chunk holds the length of the next chunk
		try {
		while (true) {
			literalIndex++;
			int literalPos = literalLength + literalIndex;

			String decoded = decodeChars(42,
					toDecodedChars(""
					.substring(literalIndex, literalPos)));
			nextSlot = slot + 1;
			literals[slot] = decoded;

			if (literalPos >= 120) {
				break;
			}

			literalLength = ""
					.charAt(literalPos);
			slot = nextSlot;
			literalIndex = literalPos;
		}

		char secondLength = '6';

		while (true) {
			secondIndex++;
			int secondPos = secondLength + secondIndex;

			String decoded = decodeChars(90,
					toDecodedChars(""
					.substring(secondIndex, secondPos)));
			int following = nextSlot + 1;
			literals[nextSlot] = decoded;

			if (secondPos >= 58) {
				break;
			}

			secondLength = ""
					.charAt(secondPos);
			nextSlot = following;
			secondIndex = secondPos;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

		labels = literals;
	}

	Rc440SecurityHandler(PdfDictionary encDict, String pwd, PdfStringObject id) throws NoSuchAlgorithmException {
		PdfInteger revision = null;
		PdfInteger permissions = null;
		PdfStringObject U = null;
		PdfInteger length = null;
		PdfStringObject O = null;

		password = pwd;

		Resource[] guard = PdfDocument.getResourceGuard();
		DictionaryNode eData = encDict.getFirstNode();

		while (eData != null) {
			// without the guard each entry falls through into the following cases
			switch (eData.getKey().getId()) {
			case 211216860: // Length
				length = (PdfInteger) eData.getValue();

				if (guard != null) {
					break;
				}

			case 18: // R
				revision = (PdfInteger) eData.getValue();

				if (guard != null) {
					break;
				}

			case 15: // O
				O = (PdfStringObject) eData.getValue();

				if (guard != null) {
					break;
				}

			case 21: // U
				U = (PdfStringObject) eData.getValue();

				if (guard != null) {
					break;
				}

			case 16: // P
				permissions = (PdfInteger) eData.getValue();

				break;
			}

			eData = eData.getNext();

			if (guard == null) {
				break;
			}
		}

		// Only revision 2 is accepted; a missing R entry leaves revision null and throws
		// NullPointerException here.
		if (revision.getValue() != 2) {
			throw new MergerException(labels[0]);
		}

		MessageDigest digest;

		try {
			digest = MessageDigest.getInstance(labels[1]);
		} catch (NoSuchAlgorithmException e) {
			throw new GeneratorException(labels[2] + e);
		}

		byte[] pwd2 = padPassword(pwd);

		// the password as the user's, else as the owner's
		key = deriveHash(digest, pwd2, id.getRawBytes(), O.getRawBytes(), permissions.getValue());
		// U is compared with the full 32-byte output of deriveXorKey, not just its first 16 bytes.
		if (!equalBytes(U.getRawBytes(), deriveXorKey(key))) {
		// The password is now taken as an owner password, and the decrypted O stands in for the
		// padded user password.
		byte[] intermediateKey = deriveKeyStage(digest, pwd2, O.getRawBytes());

		key = deriveHash(digest, intermediateKey, id.getRawBytes(), O.getRawBytes(), permissions.getValue());
		}

		byte[] calcKey = deriveXorKey(key);

		if (!equalBytes(U.getRawBytes(), calcKey)) {
			throw new MergerException(labels[4]);
		}
	}

	/**
	 * Writes the low-order byte first, so generateKey's first 3 or 2 bytes are the low-order bytes
	 * of each number.
	 */
	private byte[] intToBytes(int value) {
		byte[] outVal = new byte[4];
		Resource[] guard = PdfDocument.getResourceGuard();

		for (int idx = 3, end = 24; 0 <= idx; --idx) {
			outVal[idx] = (byte) ((value >> end) & 0xff);

			end = end - 8;

			if (guard == null) {
				break;
			}
		}

		return outVal;
	}

	/**
	 * Hashes the padded password once, keeps 5 digest bytes as an RC4 key and runs one pass over a
	 * copy of O.
	 */
	private byte[] deriveKeyStage(MessageDigest digest, byte[] password, byte[] ownerEntry) {
		byte[] hash = new byte[5];

		digest.update(password);

		byte[] digestOut = digest.digest();

		System.arraycopy(digestOut, 0, hash, 0, 5);

		byte[] inK = new byte[ownerEntry.length];

		System.arraycopy(ownerEntry, 0, inK, 0, ownerEntry.length);

		cipher.crypt(inK, hash);

		return inK;
	}

	/**
	 * Uses the same 84-byte layout as the revision 3 derivation (password, O, P, document ID) but
	 * hashes once with no repeats and keeps 5 bytes.
	 */
	private byte[] deriveHash(MessageDigest digest, byte[] password, byte[] documentId, byte[] ownerEntry, int permissions) {
		byte[] hash = new byte[5];
		byte[] inputKey = new byte[84];

		System.arraycopy(password, 0, inputKey, 0, 32);
		System.arraycopy(ownerEntry, 0, inputKey, 32, 32);
		System.arraycopy(intToBytes(permissions), 0, inputKey, 64, 4);
		System.arraycopy(documentId, 0, inputKey, 68, 16);

		digest.update(inputKey);

		byte[] digestOut = digest.digest();

		System.arraycopy(digestOut, 0, hash, 0, 5);

		return hash;
	}

	/**
	 * RC4-encrypts a 32-byte copy of the padding with the key; padding longer than 32 bytes would
	 * throw on the copy.
	 */
	private byte[] deriveXorKey(byte[] key) {
		byte[] hashOne = new byte[32];

		System.arraycopy(getPadding(), 0, hashOne, 0, getPadding().length);

		cipher.crypt(hashOne, key);

		return hashOne;
	}

	private static String decodeChars(int key, char[] chars) {
		int size = chars.length;

		for (int i = 0; size > i; i = i + 1) {
			switch (i % 7) {
			case 0:
				chars[i] = (char) (chars[i] ^ (76 ^ key));

				break;

			case 1:
				chars[i] = (char) (chars[i] ^ (78 ^ key));

				break;

			case 2:
				chars[i] = (char) (chars[i] ^ (34 ^ key));

				break;

			case 3:
				chars[i] = (char) (chars[i] ^ (123 ^ key));

				break;

			case 4:
				chars[i] = (char) (chars[i] ^ (89 ^ key));

				break;

			case 5:
				chars[i] = (char) (chars[i] ^ (52 ^ key));

				break;

			default:
				chars[i] = (char) (chars[i] ^ (38 ^ key));

				break;
			}
		}

		return new String(chars).intern();
	}

	private static char[] toDecodedChars(String s) {
		char[] chars = s.toCharArray();

		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 0x26);
		}

		return chars;
	}

	@Override
	SecurityInfo getSecurityInfo() {
		return SecurityInfo.RC440;
	}

	/**
	 * Builds a 10-byte input of 5 key bytes, the low 3 bytes of the object number and the low 2
	 * bytes of the generation. It hashes this input and returns the first 10 digest bytes.
	 */
	@Override
	public byte[] generateKey(int objectNumber, int generation) {
		byte[] keyArr = null;

		MessageDigest digest = null;

		try {
			digest = MessageDigest.getInstance(labels[5]);
		} catch (NoSuchAlgorithmException e) {
			throw new GeneratorException(labels[3] + e);
		}

		keyArr = new byte[5 + 5];

		System.arraycopy(key, 0, keyArr, 0, key.length);
		System.arraycopy(intToBytes(objectNumber), 0, keyArr, 5, 3);
		System.arraycopy(intToBytes(generation), 0, keyArr, 8, 2);

		digest.update(keyArr);

		byte[] digestOut = digest.digest();

		// Reuses keyArr as the output, overwriting the hash input with the 10-byte object key.
		System.arraycopy(digestOut, 0, keyArr, 0, 5 + 5);

		return keyArr;
	}
}
