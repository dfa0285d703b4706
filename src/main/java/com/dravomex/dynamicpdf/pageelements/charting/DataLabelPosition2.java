package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

final class DataLabelPosition2 extends Enums {
	public static final int AUTO_VALUE = 0;
	public static final int ABOVE_VALUE = 1;
	public static final int BELOW_VALUE = 2;
	public static final int CENTER_VALUE = 3;
	public static final int LEFT_VALUE = 4;
	public static final int RIGHT_VALUE = 5;

	private static final String labels[];

	public static final DataLabelPosition2 AUTO;
	public static final DataLabelPosition2 ABOVE;
	public static final DataLabelPosition2 BELOW;
	public static final DataLabelPosition2 CENTER;
	public static final DataLabelPosition2 LEFT;
	public static final DataLabelPosition2 RIGHT;

	private static String decrypt(int i, char[] ac) {
		for (int j = 0, k = ac.length; k > j; ++j) {
			switch (j % 7) {
			case 0:
				ac[j] = (char) (ac[j] ^ 0x36 ^ i);
				break;

			case 1:
				ac[j] = (char) (ac[j] ^ 0x13 ^ i);
				break;

			case 2:
				ac[j] = (char) (ac[j] ^ 0x54 ^ i);
				break;

			case 3:
				ac[j] = (char) (ac[j] ^ 0x4e ^ i);
				break;

			case 4:
				ac[j] = (char) (ac[j] ^ 0x77 ^ i);
				break;

			case 5:
				ac[j] = (char) (ac[j] ^ 0x65 ^ i);
				break;                                                

			default:
				ac[j] = (char) (ac[j] ^ 0x12 ^ i);
			}
		}

		return new String(ac).intern();
	}

	private static char[] toKeyChars(String s) {
		char[] ac = s.toCharArray();
		if(ac.length < 2)
			ac[0] = (char) (ac[0] ^ 0x12);        
		return ac;
	}

	static {
		String[] ds = new String[6];
		int k = 0;
		int l = -1;
		int i = 0;
		char c = '\u0006';
		try {
		do {
			k = l + 1;
			l = c + k;
			ds[i++] = decrypt(83, toKeyChars("".substring(k,l)));
			if(l < 22) {
				c = "".charAt(l);
				continue;
			}
			break;
		} while(true);

		l = -1;
		c = '\u0006';
		do {
			k = l + 1;
			l = c + k;
			ds[i++] = decrypt(116, toKeyChars("".substring(k,l)));
			if(l < 12) {
				c = "".charAt(l);
				continue;
			}
			break;
		} while(true);
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		labels = ds;
		AUTO = new DataLabelPosition2(0);
		ABOVE = new DataLabelPosition2(1);
		BELOW = new DataLabelPosition2(2);
		CENTER = new DataLabelPosition2(3);
		LEFT = new DataLabelPosition2(4);
		RIGHT = new DataLabelPosition2(5);
	}


	private DataLabelPosition2(int i) {
		super(i);
	}

	@Override
	public boolean equals(Object obj) {
		return ((obj instanceof DataLabelPosition2) && ((DataLabelPosition2) obj).getValue() == getValue());
	}

	@Override
	public String getName() {
		switch (getValue()) {
		case 0:
			return labels[3];
		case 1:
			return labels[0];
		case 2:
			return labels[2];
		case 3:
			return labels[5];
		case 4:
			return labels[1];
		case 5:
			return labels[4];
		}
		return String.valueOf(getValue());
	}

	@Override
	public String toString() {
		return getName();
	}    
}
