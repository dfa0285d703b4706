/*
 * Implements RC4: init scrambles the 256-entry state from the key and resets i and j, and each
 * next call advances i and j and XORs one key-stream byte into its argument. next must follow
 * init, and successive calls share that state.
 */
package com.dravomex.dynamicpdf.io;

/** The RC4 stream cipher: crypt encrypts or decrypts a whole array in place; init and next run the key stream on. */
public class Rc4Cipher {
	private final int[] state = new int[256];
	private int i;
	private int j;

	/** Encrypts (or decrypts) the data in place with the key. */
	public void crypt(byte[] data, byte[] key) {
		// crypt always calls init first, so the same key gives the same key stream and running
		// crypt twice restores the data.
		init(key);
		for (int n = 0; n < data.length; n++) {
			data[n] = next(data[n]);
		}
	}

	public void init(byte[] key) {
		for (int n = 0; n < 256; n++) {
			state[n] = n;
		}
		for (int n = 0, k = 0; n < 256; n++) {
			// An empty key throws ArithmeticException from the modulo; masking with 0xFF keeps k
			// in 0..255 even though key bytes are signed.
			k = (k + state[n] + key[n % key.length]) & 0xFF;
			swap(n, k);
		}
		i = 0;
		j = 0;
	}

	/** The byte combined with the next byte of the key stream. */
	public byte next(byte value) {
		i = (i + 1) & 0xFF;
		j = (j + state[i]) & 0xFF;
		swap(i, j);
		return (byte) (value ^ state[(state[i] + state[j]) & 0xFF]);
	}

	private void swap(int a, int b) {
		int t = state[a];
		state[a] = state[b];
		state[b] = t;
	}
}
