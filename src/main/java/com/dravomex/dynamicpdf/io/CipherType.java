/*
 * Two ciphers told apart by value; getName maps 0 to "RC4" and any other value to "AES".
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Enums;

/** The cipher that encrypts a document's strings and streams: RC4, or AES-128 (CBC, with an IV before the data). */
public final class CipherType extends Enums {
	public static final CipherType RC4 = new CipherType(0);
	public static final CipherType AES = new CipherType(1);

	private CipherType(int value) {
		super(value);
	}

	@Override
	public String getName() {
		return getValue() == 0 ? "RC4" : "AES";
	}
}
