/*
 * Declares how a block learns the writer and object number that encrypt its bytes.
 */
package com.dravomex.dynamicpdf.io;

/** A block whose bytes are encrypted with the key of the object that holds them. */
public interface EncryptableBlock {
	void setEncrypter(PdfWriter writer, int objectNumber);
}
