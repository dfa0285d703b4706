package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Specifies the position of a Y-axis title.
 */
public class YAxisTitlePosition extends Enums {

	private static String decode(int key,char[] data) {
		int dataLen = data.length;
		for(int i = 0;dataLen>i;i++) {
			switch(i % 7) {
			case 1:
				data[i]^=0x33^key;
				break;
			case 2:
				data[i]^=0xe^key;
				break;
			case 3:
				data[i]^=0x25^key;
				break;
			case 4:
				data[i]^=0x78^key;
				break;
			case 5:
				data[i]^=0x20^key;
				break;
			case 6:
				data[i]^=0x7f^key;
				break;
			case 0:
				data[i]^=0x14^key;
				break;
			}
		}
		return new String(data).intern();
	}
	
    private static char[] splitChars(String val)
    {
	char[] retVal = val.toCharArray();
	if(retVal.length < 2)
	    retVal[0] ^= 0x7f;
	return retVal;
    }
	
	public static final int VAR_AUTOMATIC = 4;

	public static final int VAR_LEFT_OF_YAXIS = 2;

	public static final int VAR_LEFT_OF_PLOTAREA = 0;

	public static final int VAR_RIGHT_OF_YAXIS = 3;

	public static final int VAR_RIGHT_OF_PLOTAREA = 1;

	private static final String[] namesstr;

	// the names are stored encoded and decoded when the class is loaded
	static {
		String[] names = new String[5];
		int secondEnd = -1;
		int firstEnd = -1;
		char partLength = '\f';
		int index = 0;
		int next;
		try {
		while (true) {
			int start = firstEnd + 1;
			firstEnd = partLength + start;
			String name = decode(108,
					splitChars(""
					.substring(start, firstEnd)));
			next = index + 1;
			names[index] = name;
			if (firstEnd >= 39) {
				break;
			}
			partLength = ""
					.charAt(firstEnd);
			index = next;
		}
		char secondPartLength = '\u000f';
		while (true) {
			int start = secondEnd + 1;
			secondEnd = secondPartLength + start;
			String name = decode(29, splitChars("".substring(start, secondEnd)));
			int following = next + 1;
			names[next] = name;
			if (secondEnd >= 25) {
				break;
			}
			secondPartLength = "".charAt(secondEnd);
			next = following;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		namesstr = names;
	}

	/**
	* Signifies a Y-axis title position to the left of the plot area.
	 */			
	public static final YAxisTitlePosition LEFT_OF_PLOTAREA =
		new YAxisTitlePosition(VAR_LEFT_OF_PLOTAREA);

	/**
	* Signifies a Y-axis title position to the right of the plot area.
	 */			
	public static final YAxisTitlePosition RIGHT_OF_PLOTAREA =
		new YAxisTitlePosition(VAR_RIGHT_OF_PLOTAREA);

	/**
	* Signifies a Y-axis title position to the left of the Y-axis.
	 */			
	public static final YAxisTitlePosition LEFT_OF_YAXIS =
	new YAxisTitlePosition(VAR_LEFT_OF_YAXIS);

	/**
	* Signifies a Y-axis title position to the right of the Y-axis.
	 */			
	public static final YAxisTitlePosition RIGHT_OF_YAXIS =
	new YAxisTitlePosition(VAR_RIGHT_OF_YAXIS);

	/**
	* Signifies that the position of the Y-axis title is determined automatically.
	 */			
	public static final YAxisTitlePosition AUTOMATIC =
		new YAxisTitlePosition(VAR_AUTOMATIC);

	private YAxisTitlePosition(int value) {
			super(value);
	}

	@Override
	public boolean equals(Object obj) {
		if ((obj instanceof YAxisTitlePosition)
			&& (((YAxisTitlePosition) obj).getValue() == this.getValue())) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public String getName() {
		switch (this.getValue()) {
			case VAR_LEFT_OF_YAXIS:
				return namesstr[1];
			case VAR_LEFT_OF_PLOTAREA:
				return namesstr[2];
			case VAR_RIGHT_OF_YAXIS:
				return namesstr[0];
			case VAR_RIGHT_OF_PLOTAREA:
				return namesstr[3];
			case VAR_AUTOMATIC:
				return namesstr[4];
			default:
				return String.valueOf(this.getValue());
		}
	}

	@Override
	public String toString() {
		return this.getName();
	}
}
