/*
 * Decompresses zlib data into rows, undoes the PNG row filter named by each row's leading byte,
 * and stores the packed samples contiguously in rawData. unpack then reads rawData one sample per
 * column, maps each sample through a caller-supplied lookup table, and writes one byte per column
 * into pixels. The two steps share rawData, so inflate must run before unpack, and getPixels is
 * read after unpack. Sample widths of 1, 2, 4 and 8 bits are handled.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PngPredictorDecoder {

	/**
	 * Prefix placed before the DataFormatException text when inflate reports a corrupt stream; it
	 * is produced once, at class load, by decodeString.
	 */
	private static final String errorPrefix = decodeString(66,
			toCharArray(""));

	private int rows;
	private int columns;
	/**
	 * Bytes per packed row, rounded up: 10 columns at 1 bit gives 10 bits, 10 / 8 = 1 with
	 * remainder 2, so 2 bytes.
	 */
	private int rowBytes;
	private int bitsPerComponent;
	/**
	 * One output byte per column per row, holding a lookup value or -1.
	 */
	private byte[] pixels;
	/**
	 * Unfiltered rows laid end to end, rowBytes each, without their filter-type bytes.
	 */
	private byte[] rawData;

	public PngPredictorDecoder(int columns, int rows, int bitsPerComponent) {
		this.columns = columns;
		this.rows = rows;
		this.bitsPerComponent = bitsPerComponent;
		int bits = columns * bitsPerComponent;
		try {
			this.rowBytes = bits / 8;
			if (bits % 8 != 0)
				++this.rowBytes;
		} catch (GeneratorException ex) {
			throw ex;
		}

		this.rawData = new byte[this.rowBytes * rows];
		this.pixels = new byte[columns * rows];
	}

	/**
	 * Widens a byte to 0..255, so -1 becomes 255.
	 */
	private int unsigned(byte value) {
		int result = value;
		if (result < 0)
			result += 256;
		return result;
	}

	/**
	 * Predicts from the estimate a + b - c and returns whichever neighbour lies nearest to it,
	 * preferring a, then b, on ties. With a=10, b=20, c=15 the estimate is 15 and the distances
	 * are 5, 5 and 0, so c (15) is returned.
	 */
	private int paeth(byte left, byte above, byte upperLeft) {
		int a = this.unsigned(left);
		int b = this.unsigned(above);
		int c = this.unsigned(upperLeft);
		int estimate = a + b - c;
		int distanceA = Math.abs(estimate - a);
		int distanceB = Math.abs(estimate - b);
		int distanceC = Math.abs(estimate - c);
		if (distanceA <= distanceB && distanceA <= distanceC)
			return a;
		if (distanceB <= distanceC)
			return b;
		return c;
	}

	/**
	 * Chooses the unpacker from bitsPerComponent; a width not listed leaves pixels unchanged.
	 */
	public void unpack(byte[] lookup) {
		boolean flag = FlagSource.controlFlag();
		try {
			switch (this.bitsPerComponent) {
			case 1:
				this.unpack1Bit(lookup);
				if (flag)
					break;
			case 2:
				this.unpack2Bit(lookup);
				if (flag)
					break;
			case 4:
				this.unpack4Bit(lookup);
				if (flag)
					break;
			case 8:
				this.unpack8Bit(lookup);
			}
		} catch (GeneratorException ex) {
			throw ex;
		}
	}

	byte[] getRawData() {
		return this.rawData;
	}

	void unpack1Bit(byte[] lookup) {
		boolean flag = FlagSource.controlFlag();
		try {
			boolean padded;
			int row;
			int index;
			// With a column count that is not a multiple of 8, the last byte of a row is only
			// partly used and index is not advanced past it, so the extra increment after the row
			// moves to the next row's first byte.
			padded = this.columns % 8 != 0;
			row = 0;
			index = 0;
			int pixel = 0;
			while (row < this.rows) {
				for (int col = 0; col < this.columns; col++) {
					// Column 0 sits in the most significant bit: column 0 shifts by 7, column 7 by
					// 0, and the byte index advances after shift 0.
					int shift = 7 - col % 8;
					int value;
					if (shift > 0) {
						value = this.unsigned(this.rawData[index]) >> shift & 1;
						if (!flag) {
							++index;
							value = this.unsigned(this.rawData[index]) & 1;
						}
					} else {
						value = this.unsigned(this.rawData[index]) & 1;
						++index;
					}
					// Samples with no lookup entry become -1 (0xFF).
					if (value < lookup.length) {
						this.pixels[pixel++] = lookup[value];
						if (!flag)
							this.pixels[pixel++] = -1;
					} else
						this.pixels[pixel++] = -1;
					if (!flag)
						break;
				}
				if (padded)
					++index;
				++row;
				if (!flag)
					break;
			}
		} catch (GeneratorException ex) {
			throw ex;
		}
	}

	public byte[] getPixels() {
		return this.pixels;
	}

	void unpack2Bit(byte[] lookup) {
		boolean flag = FlagSource.branchFlag();
		try {
			boolean padded;
			int row;
			int index;
			int pixel;
			padded = this.columns % 4 != 0;
			row = 0;
			index = 0;
			pixel = 0;
			while (row < this.rows) {
				for (int col = 0; col < this.columns; col++) {
					// Column 5 gives 5 % 4 = 1, so shift = 6 - 2 = 4; shifts run 6, 4, 2, 0 across
					// each byte.
					int shift = 6 - col % 4 * 2;
					int value;
					if (shift > 0) {
						value = this.unsigned(this.rawData[index]) >> shift & 3;
						if (flag) {
							++index;
							value = this.unsigned(this.rawData[index]) & 3;
						}
					} else {
						value = this.unsigned(this.rawData[index]) & 3;
						++index;
					}
					if (value < lookup.length) {
						this.pixels[pixel++] = lookup[value];
						if (flag)
							this.pixels[pixel++] = -1;
					} else
						this.pixels[pixel++] = -1;
					if (flag)
						break;
				}
				if (padded)
					++index;
				++row;
				if (flag)
					break;
			}
		} catch (GeneratorException ex) {
			throw ex;
		}
	}

	void unpack4Bit(byte[] lookup) {
		boolean flag = FlagSource.controlFlag();
		try {
			boolean padded;
			int row;
			int pixel;
			int index;
			// Even columns take the high nibble and odd columns the low nibble, then advance; an
			// odd column count leaves half a byte at the end of each row.
			padded = this.columns % 2 == 1;
			row = 0;
			index = pixel = 0;
			while (row < this.rows) {
				for (int col = 0; col < this.columns; col++) {
					int value;
					if (col % 2 == 0) {
						value = this.unsigned(this.rawData[index]) >> 4 & 15;
						if (!flag) {
							value = this.unsigned(this.rawData[index]) & 15;
							++index;
						}
					} else {
						value = this.unsigned(this.rawData[index]) & 15;
						++index;
					}
					if (value < lookup.length) {
						this.pixels[pixel++] = lookup[value];
						if (!flag)
							this.pixels[pixel++] = -1;
					} else
						this.pixels[pixel++] = -1;
					if (!flag)
						break;
				}
				if (padded)
					++index;
				++row;
				if (!flag)
					break;
			}
		} catch (GeneratorException ex) {
			throw ex;
		}
	}

	/**
	 * Each byte is one sample, so rows have no padding and index simply follows the columns.
	 */
	void unpack8Bit(byte[] lookup) {
		boolean flag = FlagSource.branchFlag();
		int row;
		int index;
		int pixel = 0;
		for (index = row = 0; row < this.rows; row++) {
			for (int col = 0; col < this.columns; col++) {
				int value = this.unsigned(this.rawData[index++]);
				if (value < lookup.length) {
					this.pixels[pixel++] = lookup[value];
					if (flag)
						this.pixels[pixel++] = -1;
				} else
					this.pixels[pixel++] = -1;
				if (flag)
					break;
			}
			if (flag)
				break;
		}
	}

	public void inflate(byte[] data) {
		// Each decompressed line carries one filter-type byte before its rowBytes of data.
		int lineLength = this.rowBytes + 1;
		Inflater inflater = new Inflater();
		boolean flag = FlagSource.branchFlag();
		inflater.setInput(data, 0, data.length);
		int row = 0;
		int outPos = 0;
		while (row < this.rows) {
			byte[] line = new byte[lineLength];
			int pos;
			try {
				inflater.inflate(line, 0, lineLength);
			} catch (DataFormatException ex) {
				// A corrupt compressed stream surfaces as a GeneratorException.
				throw new GeneratorException(errorPrefix + ex);
			}
			// the first byte of each line selects the PNG filter type
			filter: switch (line[0]) {
			case 0:
				pos = 1;
				while (true) {
					if (pos >= lineLength)
						break filter;
					this.rawData[outPos++] = line[pos++];
					if (flag)
						break;
				}
			// Sub filter: each byte adds the byte before it in the same row; the first byte has no
			// left neighbour and is copied.
			case 1:
				pos = 1;
				this.rawData[outPos++] = line[pos++];
				while (true) {
					if (pos >= lineLength)
						break filter;
					// The sum is cast to byte, so it wraps modulo 256: 200 + 100 = 300 is stored
					// as 44.
					this.rawData[outPos] = (byte) (this.unsigned(line[pos++]) + this.unsigned(this.rawData[outPos - 1]));
					outPos++;
					if (flag)
						break;
				}
			// Up filter: adds the byte rowBytes earlier; the first row has no row above and is
			// copied.
			case 2:
				pos = 1;
				if (row == 0) {
					while (true) {
						if (pos >= lineLength)
							break filter;
						this.rawData[outPos++] = line[pos++];
						if (flag)
							break;
					}
				}
				while (true) {
					if (pos >= lineLength)
						break filter;
					this.rawData[outPos] = (byte) (this.unsigned(line[pos++]) + this.unsigned(
							this.rawData[outPos - this.rowBytes]));
					outPos++;
					if (flag)
						break;
				}
			// Average filter: the first row adds half the left byte, the first byte of later rows
			// adds half the byte above, and the rest add floor((above + left) / 2); with above 9
			// and left 4 that adds 6.
			case 3:
				pos = 1;
				if (row == 0) {
					this.rawData[outPos++] = line[pos++];
					while (true) {
						if (pos >= lineLength)
							break filter;
						this.rawData[outPos] = (byte) (this.unsigned(line[pos++])
								+ this.unsigned(this.rawData[outPos - 1]) / 2);
						outPos++;
						if (flag)
							break;
					}
				}
				this.rawData[outPos] = (byte) (this.unsigned(line[pos++])
						+ this.unsigned(this.rawData[outPos - this.rowBytes]) / 2);
				outPos++;
				while (true) {
					if (pos >= lineLength)
						break filter;
					this.rawData[outPos] = (byte) (this.unsigned(line[pos++])
							+ (this.unsigned(this.rawData[outPos - this.rowBytes])
							+ this.unsigned(this.rawData[outPos - 1])) / 2);
					outPos++;
					if (flag)
						break;
				}
			// Paeth filter: in the first row paeth(left, 0, 0) reduces to left, and at the start
			// of later rows paeth(0, above, 0) reduces to above, matching the missing neighbours.
			case 4:
				pos = 1;
				if (row == 0) {
					this.rawData[outPos++] = line[pos++];
					while (true) {
						if (pos >= lineLength)
							break filter;
						this.rawData[outPos] = (byte) (this.unsigned(line[pos++]) + this.paeth(
								this.rawData[outPos - 1], (byte) 0, (byte) 0));
						outPos++;
						if (flag)
							break;
					}
				}
				this.rawData[outPos] = (byte) (this.unsigned(line[pos++]) + this.paeth(
						(byte) 0, this.rawData[outPos - this.rowBytes], (byte) 0));
				outPos++;
				while (pos < lineLength) {
					this.rawData[outPos] = (byte) (this.unsigned(line[pos++]) + this.paeth(
							this.rawData[outPos - 1],
							this.rawData[outPos - this.rowBytes],
							this.rawData[outPos - this.rowBytes - 1]));
					outPos++;
					if (flag)
						break;
				}
				break;
			}

			// outPos is not reset, so each row's bytes follow the previous row in rawData.
			++row;
			if (flag)
				break;
		}
	}

	/**
	 * XORs each character with a seven-value repeating key combined with index, then interns the
	 * result.
	 */
	private static String decodeString(int index, char[] chars) {
		for (int i = 0, length = chars.length; length > i; ++i)
			chars[i] ^= ((i % 7) == 0 ? 82 : (i % 7) == 1 ? 110 : (i % 7) == 2 ? 118 : (i % 7) == 3 ? 92
					: (i % 7) == 4 ? 11 : (i % 7) == 5 ? 56 : 91) ^ index;
		return (new String(chars)).intern();
	}

	/**
	 * A single-character string has its character XORed with 91 before decodeString applies its
	 * own key.
	 */
	private static char[] toCharArray(String str) {
		char[] charArray = str.toCharArray();
		if (charArray.length < 2)
			try { charArray[0] ^= 91; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		return charArray;
	}
}
