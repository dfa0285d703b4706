package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

final class BarcodeMode extends Enums {
	private static String decodeString(int n, char[] cArray) {
		int length = cArray.length;
		for (int index = 0; length > index; index++) {
			char current = cArray[index];
			int key;
			switch (index % 7) {
			case 0:
				key = 45;
				break;
			case 1:
				key = 63;
				break;
			case 2:
				key = 101;
				break;
			case 3:
				key = 111;
				break;
			case 4:
				key = 87;
				break;
			case 5:
				key = 124;
				break;
			default:
				key = 12;
				break;
			}
			cArray[index] = (char) (current ^ (key ^ n));
		}
		return new String(cArray).intern();
	}

	private static char[] toChars(String encoded) {
		char[] chars = encoded.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0xc;
		}
		return chars;
	}

	private static final String[] labels;

	static {
		// Each chunk is prefixed by its length; chunks are decoded in turn.
		String[] decoded = new String[2];
		char chunkLength = '\u0004';
		int end = -1;
		int count = 0;
		try {
		while (true) {
			int start = end + 1;
			end = chunkLength + start;
			String label = decodeString(69, toChars("".substring(start, end)));
			decoded[count++] = label;
			if (end >= 8) {
				break;
			}
			chunkLength = "".charAt(end);
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		labels = decoded;
		primary = new BarcodeMode(0);
		secondary = new BarcodeMode(1);
	}

	public static final BarcodeMode primary;

	public static final BarcodeMode secondary;

	private BarcodeMode(int value) {
		super(value);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof BarcodeMode) {
			BarcodeMode mode = (BarcodeMode) obj;
			return mode.getValue() == this.getValue();
		} else {
			return false;
		}
	}

	@Override
	public String getName() {
		switch (this.getValue()) {
		case 0:
			return labels[0];
		case 1:
			return labels[1];
		default:
			return String.valueOf(this.getValue());
		}
	}

	@Override
	public String toString() {
		return this.getName();
	}

	public static final int ZERO = 0;
	public static final int ONE = 1 ^ ZERO;

}
