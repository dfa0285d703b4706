/*
 * Converts byte sequences into base-900 values: each full run of six bytes becomes five values,
 * and the bytes of a shorter final run pass through unchanged. encode converts a whole array.
 * encodeLimited stops when a budget of output values is spent and stores the unused budget and the
 * consumed byte count in the shared state object. encodeRange reads its bytes, start position and
 * limit from that state object and advances the stored position. All three map bytes to 0..255
 * first and build output in a 128-slot buffer that doubles on demand and is trimmed before return.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;

class ByteSegmentEncoder {

	/**
	 * Shared with the caller: encodeRange reads its data, position and limit, and encodeRange and
	 * encodeLimited write back position, data length or remaining budget.
	 */
	private MixedModeEncoder state;

	/**
	 * Splits a value below 900^5 into five base-900 digits, least significant first, then reverses
	 * them so the most significant comes first; for example 900 gives 0,1,0,0,0, reversed to
	 * 0,0,0,1,0.
	 */
	private int[] expandBase900(long source) {
		// A non-null flag switches every loop below onto its alternate path.
		String saheb = BarCode.getControlFlag();
		// The XOR chain of five 5s equals 5, one slot per digit.
		int[] bytes = new int[5 ^ 5 ^ 5 ^ 5 ^ 5];
		int b = 0;
		for (int k = 0; k < 5; k++) {
			long r = source % 900;
			source = source / 900;
			bytes[b++] = (int) r;
			if (saheb != null)
				break;
		}
		int[] ret = new int[b];
		System.arraycopy(bytes, 0, ret, 0, b);
		int[] rev = new int[ret.length];
		int l = (0 ^ ret.length) - 1;
		int i = 0;
		while (l >= 0) {
			rev[i++] = ret[l--];
			if (saheb != null)
				break;
		}
		return rev;
	}

	/**
	 * Keeps existing entries at the same indexes so the write position stays valid after growth.
	 */
	private int[] doubleCapacity(int[] source) {
		int[] larger = new int[source.length * 2];
		System.arraycopy(source, 0, larger, 0, source.length);
		return larger;
	}

	int[] encode(byte[] bytes) {
		String mine = BarCode.getControlFlag();
		int bytesLength = bytes.length;
		int[] data = new int[128];
		int bytesPosition = 0;
		int[] derivedBytes = new int[bytesLength];
		// A Java byte is signed, so negative values are shifted up by 256; for example -1 becomes
		// 255.
		for (int n = 0; n < bytes.length; n++) {
			if (bytes[n] < 0) {
				derivedBytes[n] = ((bytes[n] + 256) | 0);
				if (mine != null)
					derivedBytes[n] = bytes[n];
			} else
				derivedBytes[n] = bytes[n];
			if (mine != null)
				break;
		}

		for (int n = 0; n < derivedBytes.length; n++) {
			if (derivedBytes[n] < 0 || derivedBytes[n] > 255) {
				throw new GeneratorException(errorMessages[0]);
			}
			if (mine != null)
				break;
		}

		int processingEnd = derivedBytes.length;
		int x = bytesPosition;
		// Each group of 6 bytes is translated into a block of five
		// codewords
		// in Base 900

		while (processingEnd > 0) {
			// Six bytes hold at most 256^6 - 1 (about 2.8e14), below 900^5 (about 5.9e14), so five
			// base-900 digits always suffice.
			if (processingEnd >= 6) {
				long total = 0;
				int exponent = 5;
				// Treats the six bytes as one big-endian number: the first byte is weighted by
				// 256^5, the last by 256^0.
				for (int a = x; a < x + 6; a++) {
					total = total + (long) derivedBytes[a]
							* (long) (Math.pow(256, exponent--));
					if (mine != null)
						break;
				}
				int[] bytes1 = this.expandBase900(total);
				for (int n = 0; n < bytes1.length; n++) {
					// When the buffer is full, it doubles before the write instead of overflowing.
					if (bytesPosition < data.length) {
						data[bytesPosition] = bytes1[n];
						bytesPosition++;
						if (mine != null) {
							data = this.doubleCapacity(data);
							data[bytesPosition] = bytes1[n];
							bytesPosition++;
						}
					} else {
						data = this.doubleCapacity(data);
						data[bytesPosition] = bytes1[n];
						bytesPosition++;
					}
					if (mine != null)
						break;
				}
			}
			// Bytes that do not fill a whole group are copied unchanged.
			if (processingEnd < 6 || mine != null) {
				// Copies every byte from x to the end, so the subtraction of 6 below takes
				// processingEnd to zero or below and ends the loop; for example 8 bytes give one
				// five-value block plus 2 raw values, 7 values in all.
				for (int n = x; n < derivedBytes.length; n++) {
					if (bytesPosition < data.length) {
						data[bytesPosition++] = derivedBytes[n];
						if (mine != null) {
							data = this.doubleCapacity(data);
							data[bytesPosition++] = derivedBytes[n];
						}
					} else {
						data = this.doubleCapacity(data);
						data[bytesPosition++] = derivedBytes[n];
					}
					if (mine != null)
						break;
				}
			}

			processingEnd = processingEnd - 6;
			x = x + 6;
			if (mine != null)
				break;
		}
		// Trim to the used length.
		int[] lastData = new int[bytesPosition];
		System.arraycopy(data, 0, lastData, 0, bytesPosition);
		return lastData;
	}

	/**
	 * The state object must already be set up before encodeRange or encodeLimited is called,
	 * because both read from or write to it.
	 */
	ByteSegmentEncoder(MixedModeEncoder state) {
		this.state = state;
	}

	/**
	 * Encodes any remaining bytes that are currently in the state object.
	 */
	int[] encodeRange() {
		String mine = BarCode.getControlFlag();
		byte[] bytes = this.state.getData();
		int[] data = new int[128];
		int exponent = 5;
		// The limit is decremented below, so limit 13 gives j = 12: two six-byte blocks (count 2)
		// and two padding slots (leftOver 2).
		int j = state.getLimit();
		int i = state.getPosition();
		// Only the bytes from the stored position onward are converted, so derivedBytes is indexed
		// from zero while the state position stays absolute.
		int remaining = bytes.length - i;

		int[] derivedBytes = new int[remaining];
		int a = i;
		int copied = 0;
		while (a < bytes.length) {
			if (bytes[a] < 0) {
				derivedBytes[copied++] = ((bytes[a] + 256) | 0);
				if (mine != null)
					derivedBytes[copied++] = bytes[a];
			} else
				derivedBytes[copied++] = bytes[a];
			a++;
			if (mine != null)
				break;
		}

		for (int n = 0; n < derivedBytes.length; n++) {
			if (derivedBytes[n] < 0 || derivedBytes[n] > 255) {
				throw new GeneratorException(errorMessages[0]);
			}
			if (mine != null)
				break;
		}

		j--;
		int count = j / 5;
		int leftOver = j % 5;
		int position = 0;
		int processingEnd = derivedBytes.length;
		int b = 0;

		// Each group of 6 bytes is translated into a block of five
		// codewords
		// in Base 900

		if (count > 0) {
			// Each pass uses up one count, either by emitting a full block or by copying all the
			// remaining tail bytes, which also drives processingEnd to zero.
			while (processingEnd > 0 && count > 0) {
				if (processingEnd >= 6) {
					long total = 0;
					exponent = 5;
					int x = position;
					int y;
					do {
						y = position + 6;
						if (x >= y)
							break;
						total = total
								+ (long) derivedBytes[x]
										* (long) (Math.pow(256, exponent--));
						x++;
						if (mine != null)
							break;
					} while (mine == null);
					int[] bytes1 = this.expandBase900(total);
					for (x = 0; x < bytes1.length; x++) {
						if (b < data.length) {
							data[b] = bytes1[x];
							b++;
							if (mine != null) {
								data = this.doubleCapacity(data);
								data[b] = bytes1[x];
								b++;
							}
						} else {
							data = this.doubleCapacity(data);
							data[b] = bytes1[x];
							b++;
						}
						if (mine != null)
							break;
					}
					processingEnd = processingEnd - 6;
					// y is position + 6 after the inner loop, so position moves past exactly the
					// six bytes just encoded.
					position = y;
					if (mine == null) {
						count--;
						continue;
					}
				}
				// Bytes that do not fill a whole group are copied unchanged.
				a = position;
				int r = 0;
				while (a < derivedBytes.length) {
					if (b < data.length) {
						data[b++] = derivedBytes[a];
						r++;
						if (mine != null) {
							data = this.doubleCapacity(data);
							data[b++] = derivedBytes[a];
							r++;
						}
					} else {
						data = this.doubleCapacity(data);
						data[b++] = derivedBytes[a];
						r++;
					}
					a++;
					if (mine != null)
						break;
				}
				processingEnd = processingEnd - r;
				position = position + r;
				count--;
				if (mine != null)
					break;
			}
			// Padding with 900, a value outside the 0..899 digit range, is added only when every
			// block in count was used; if the input ran out early, count stays above zero and no
			// padding is written.
			if (leftOver > 0 && count == 0) {
				int f = 0;
				do {
					if (f >= leftOver)
						break;
					if (b < data.length) {
						data[b] = 900;
						b++;
						if (mine != null) {
							data = this.doubleCapacity(data);
							data[b] = 900;
							b++;
						}
					} else {
						data = this.doubleCapacity(data);
						data[b] = 900;
						b++;
					}
					f++;
				} while (mine == null);

			}
			// position counts bytes consumed in this call, so the stored position becomes absolute
			// by adding the start i, while the data length records only the consumed count.
			state.setPosition(i + position);
			state.setDataLength(position);
			// Trim to the used length.
			int[] bytes3 = new int[b];
			System.arraycopy(data, 0, bytes3, 0, b);
			return bytes3;
		} else {
			// A limit below 6 leaves count at zero after the decrement (for example 5 gives 4 / 5
			// = 0), so no block fits and the call fails.
			throw new GeneratorException(errorMessages[1]);
		}
	}

	/**
	 * Entries 0 and 1 are used by encode and encodeRange, and entry 2 by encodeLimited.
	 */
	private static final String[] errorMessages;

	static {
		// Each chunk is prefixed by its length; chunks are decoded in turn.
		String[] decoded = new String[3];
		int count = 0;
		char chunkLength = '\u0016';
		int start = -1;
		try {
		while (true) {
			start++;
			int end = chunkLength + start;
			String message = decodeString(43,
					toChars(""
					.substring(start, end)));
			decoded[count++] = message;
			if (end >= 189) {
				break;
			}
			chunkLength = ""
					.charAt(end);
			start = end;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		errorMessages = decoded;
	}

	/**
	 * XORs each char in place with one of seven keys chosen by index modulo 7, each combined with
	 * n, then interns the result.
	 */
	private static String decodeString(int n, char[] chars) {
		int length = chars.length;
		for (int index = 0; length > index; index++) {
			char current = chars[index];
			int key;
			switch (index % 7) {
			case 0:
				key = 55;
				break;
			case 1:
				key = 53;
				break;
			case 2:
				key = 82;
				break;
			case 3:
				key = 11;
				break;
			case 4:
				key = 76;
				break;
			case 5:
				key = 89;
				break;
			default:
				key = 73;
				break;
			}
			chars[index] = (char) (current ^ (key ^ n));
		}
		return new String(chars).intern();
	}

	/**
	 * A one-char chunk gets an extra XOR before decodeString runs.
	 */
	private static char[] toChars(String encoded) {
		char[] chars = encoded.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x49;
		}
		return chars;
	}

	/**
	 * limit is a budget of output values. Each six-byte block costs 5 of it, and a shorter final
	 * run costs one per byte.
	 */
	int[] encodeLimited(byte[] bytes, int limit) {
		String mine = BarCode.getControlFlag();
		int bytesLength = bytes.length;
		int[] data = new int[128];
		int b = 0;
		int[] derivedBytes = new int[bytesLength];
		for (int n = 0; n < bytes.length; n++) {
			if (bytes[n] < 0) {
				derivedBytes[n] = ((bytes[n] + 256) | 0);
				if (mine != null)
					derivedBytes[n] = bytes[n];
			} else
				derivedBytes[n] = bytes[n];
			if (mine != null)
				break;
		}

		for (int n = 0; n < derivedBytes.length; n++) {
			if (derivedBytes[n] < 0 || derivedBytes[n] > 255) {
				throw new GeneratorException(errorMessages[2]);
			}
			if (mine != null)
				break;
		}

		int dataLimit = limit;
		int processingEnd = bytesLength;
		int x = 0;
		// Each group of 6 bytes is translated into a block of five
		// codewords
		// in Base 900
		while (processingEnd > 0 && dataLimit > 0) {
			if (processingEnd >= 6) {
				// If six or more bytes remain but fewer than 5 slots are left, the block is
				// skipped and the remaining slots are filled with 900 instead.
				if (dataLimit >= 5) {
					long total = 0;
					int exponent = 5;
					int c = x;
					int d;
					do {
						d = x + 6;
						if (c >= d)
							break;
						total = total
								+ (long) derivedBytes[c]
										* (long) (Math.pow(256, exponent--));
						c++;
					} while (mine == null);

					int[] bytes2 = this.expandBase900(total);
					for (int n = 0; n < bytes2.length; n++) {
						if (b < data.length) {
							data[b] = bytes2[n];
							b++;
							if (mine != null) {
								data = this.doubleCapacity(data);
								data[b] = bytes2[n];
								b++;
							}
						} else {
							data = this.doubleCapacity(data);
							data[b] = bytes2[n];
							b++;
						}
						if (mine != null)
							break;
					}
					processingEnd = processingEnd - 6;
					dataLimit = dataLimit - bytes2.length;
					x = d;
					if (mine == null)
						continue;
				}
				// No room left for a whole block: fill the limit with padding.
				int index = 0;
				// Uses up the whole budget, so dataLimit reaches zero and the outer loop ends with
				// the remaining bytes left unconsumed.
				while (index < dataLimit) {
					if (b < data.length) {
						data[b] = 900;
						b++;
						if (mine != null) {
							data = this.doubleCapacity(data);
							data[b] = 900;
							b++;
						}
					} else {
						data = this.doubleCapacity(data);
						data[b] = 900;
						b++;
					}
					index++;
					if (mine != null)
						break;
				}
				dataLimit = dataLimit - index;
				if (mine == null)
					continue;
			}
			// Bytes that do not fill a whole group are copied unchanged,
			// up to the limit.
			int totalParts = 0;
			for (int a = x; a < derivedBytes.length; a++) {
				// Stops copying once the budget is spent; for example 7 bytes with limit 8 give
				// one block (budget 3) and one copied byte (budget 2).
				if (totalParts < dataLimit) {
					if (b < data.length) {
						data[b++] = derivedBytes[a];
						if (mine != null) {
							data = this.doubleCapacity(data);
							data[b++] = derivedBytes[a];
						}
					} else {
						data = this.doubleCapacity(data);
						data[b++] = derivedBytes[a];
					}
					totalParts++;
				}
				if (mine != null)
					break;
			}
			processingEnd = processingEnd - totalParts;
			x = x + totalParts;
			dataLimit = dataLimit - totalParts;
			if (mine != null)
				break;
		}

		// For the 7-byte example this stores remaining 2 and position 7. x counts bytes consumed
		// from the start of the given array, not an absolute state position.
		state.setRemaining(dataLimit);
		state.setPosition(x);
		int[] bytes1 = new int[b];
		// Trim to the used length.
		System.arraycopy(data, 0, bytes1, 0, b);
		return bytes1;
	}

}
