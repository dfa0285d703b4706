/*
 * Lets a stream's data be written as it is or through an Encrypter, with its length available
 * before writing.
 */
package com.dravomex.dynamicpdf.io;

import java.io.IOException;
import java.io.OutputStream;

/** The data of a stream, written as it is or encrypted. */
public interface ContentSource {
	int getLength();

	void writeTo(OutputStream out) throws IOException;

	void writeEncrypted(OutputStream out, Encrypter encrypter) throws IOException;
}
