/*
 * Encrypts PDF strings and streams with per-object keys. Each object's key is derived from one
 * file key and the object's number. A caller calls reset(objectNumber) before encrypting that
 * object's data, then calls any encrypt overload. reset sets the object key and restarts the RC4
 * keystream that the RC4 path shares across calls. The AES path uses the same object key but
 * encrypts each call on its own. No encrypt call works before the first reset, because the object
 * key stays null until then.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the strings and streams of one object after another with the PDF standard security handler's object
 * keys: MD5 of the file key, the object number (3 bytes, low first) and generation 0 (2 bytes), plus "sAlT" for
 * AES, cut to the file key's length + 5, at most 16 bytes. RC4 runs on over the calls until the next reset; AES
 * encrypts each call's data whole, a random IV first and PKCS#5 padding last.
 */
public class Encrypter {
	/**
	 * Salt bytes that go into the digest only for AES keys.
	 */
	private static final byte[] aesSalt = {0x73, 0x41, 0x6C, 0x54};
	private static final SecureRandom random = new SecureRandom();
	private final CipherType cipherType;
	private final byte[] fileKey;
	/**
	 * One RC4 state for every encrypt call. Its keystream continues from call to call and starts
	 * again only in reset.
	 */
	private final Rc4Cipher rc4 = new Rc4Cipher();
	private byte[] objectKey;

	public Encrypter(CipherType cipherType, byte[] fileKey) {
		this.cipherType = cipherType;
		this.fileKey = fileKey;
	}

	public CipherType getCipherType() {
		return cipherType;
	}

	/** Starts on the object with that number. */
	public void reset(int objectNumber) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(fileKey);
			md5.update(new byte[] {(byte) objectNumber, (byte) (objectNumber >> 8), (byte) (objectNumber >> 16), 0, 0});
			if (cipherType == CipherType.AES) {
				md5.update(aesSalt);
			}
			// The key is cut to the file key's length plus 5, with a cap of 16. A 5-byte file key
			// gives a 10-byte object key; a 16-byte file key gives 16, not 21.
			objectKey = Arrays.copyOf(md5.digest(), Math.min(fileKey.length + 5, 16));
		} catch (GeneralSecurityException e) {
			throw new GeneratorException(e.toString());
		}
		// The RC4 keystream restarts here, so output for this object never continues the previous
		// object's keystream.
		rc4.init(objectKey);
	}

	public void encrypt(OutputStream out, byte[] data, int offset, int length) throws IOException {
		// The slice is copied so that encrypt(byte[]) sees exactly those bytes. Under AES each
		// call gets its own IV and padding, so two calls are not the same as one call on the
		// joined data.
		out.write(encrypt(Arrays.copyOfRange(data, offset, offset + length)));
	}

	public byte[] encrypt(byte[] data) {
		if (cipherType == CipherType.AES) {
			try {
				byte[] iv = new byte[16];
				random.nextBytes(iv);
				// A new Cipher is created on every call, so calls share no AES state.
				Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
				aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(objectKey, "AES"), new IvParameterSpec(iv));
				byte[] encrypted = aes.doFinal(data);
				// The result is the 16-byte IV followed by the ciphertext. For example, 20 bytes
				// of data pad to 32 bytes, giving 48 bytes in all.
				byte[] result = Arrays.copyOf(iv, 16 + encrypted.length);
				System.arraycopy(encrypted, 0, result, 16, encrypted.length);
				return result;
			} catch (GeneralSecurityException e) {
				throw new GeneratorException(e.toString());
			}
		}
		// The RC4 output is as long as the input, but it depends on every byte encrypted since the
		// last reset.
		byte[] result = new byte[data.length];
		for (int n = 0; n < data.length; n++) {
			result[n] = rc4.next(data[n]);
		}
		return result;
	}

	/** The next byte of an RC4 encrypted string or stream. */
	public byte encrypt(byte value) {
		return rc4.next(value);
	}
}
