/*
 * Collects output bytes in one array that grows on demand: writeByte and writeNumber append at
 * position, growing the array through ensureCapacity, and getBuffer and getPosition expose the
 * array and the count of bytes written so far. The encrypter is kept here and handed out by
 * getEncrypter.
 */
package com.dravomex.dynamicpdf.io;

/** A growing buffer of output bytes that blocks point into, with the encrypter of the document (or none). */
public class PdfWriter {
	private final Encrypter encrypter;
	private byte[] buffer = new byte[256];
	int position;

	public PdfWriter(Encrypter encrypter) {
		this.encrypter = encrypter;
	}

	public Encrypter getEncrypter() {
		return encrypter;
	}

	/** Makes room for that many more bytes, so that the buffer stays the same array while they are written. */
	public void ensureCapacity(int count) {
		if (position + count > buffer.length) {
			// Grows to twice the length or to exactly what is needed, whichever is larger. With
			// 256 bytes, position 250 and count 10 it becomes 512; with count 1000 it becomes
			// 1250. An array taken earlier from getBuffer is then the old one and does not see
			// later bytes.
			buffer = java.util.Arrays.copyOf(buffer, Math.max(buffer.length * 2, position + count));
		}
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public int getPosition() {
		return position;
	}

	public void writeByte(byte value) {
		ensureCapacity(1);
		buffer[position++] = value;
	}

	/** Writes the number's decimal digits. */
	public void writeNumber(int number) {
		// A negative number gets a leading minus: -42 writes the bytes '-', '4', '2'.
		for (char digit : Integer.toString(number).toCharArray()) {
			writeByte((byte) digit);
		}
	}
}
