package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Specifies the position of the Y-axis tick marks.
 */
public class YAxisTickMarksPosition extends Enums {
	
	private static String decode(int seed,char[] data) {
		int dataLen = data.length;
		for(int i = 0;dataLen>i;i++) {
			switch(i % 7) {
			case 1:
				data[i]^=0x39^seed;
				break;
			case 2:
				data[i]^=0x31^seed;
				break;
			case 3:
				data[i]^=0x7b^seed;
				break;
			case 4:
				data[i]^=0x7c^seed;
				break;
			case 5:
				data[i]^=0x15^seed;
				break;
			case 6:
				data[i]^=0x65^seed;
				break;
			case 0:
				data[i]^=0x44^seed;
				break;
			}
		}
		return new String(data).intern();
	}

    private static char[] splitChars(String val)
    {
	char[] retVal = val.toCharArray();
	int length = retVal.length;
	if(length < 2)
	{
	    retVal[0] ^= 0x65;
	}
	return retVal;
    }
	
	static final int VAR_RIGHT = 0;
	static final int VAR_LEFT = 1;
	static final int VAR_ACROSS = 2;
	static final int VAR_AUTOMATIC = 3;

	private static final String[] namesstr;

	// the names are stored encoded and decoded when the class is loaded
	static {
		String[] names = new String[4];
		int secondEnd = -1;
		int firstEnd = -1;
		char partLength = '\t';
		int index = 0;
		int next;
		try {
		while (true) {
			int start = firstEnd + 1;
			firstEnd = partLength + start;
			String name = decode(77, splitChars("".substring(start, firstEnd)));
			next = index + 1;
			names[index] = name;
			if (firstEnd >= 14) {
				break;
			}
			partLength = "".charAt(firstEnd);
			index = next;
		}
		char secondPartLength = '\u0005';
		while (true) {
			int start = secondEnd + 1;
			secondEnd = secondPartLength + start;
			String name = decode(127, splitChars("".substring(start, secondEnd)));
			int following = next + 1;
			names[next] = name;
			if (secondEnd >= 12) {
				break;
			}
			secondPartLength = "".charAt(secondEnd);
			next = following;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		namesstr = names;
	}

	/**
	* Signifies tick marks on the right side of the Y-axis.
	*/			
	public static final YAxisTickMarksPosition RIGHT = 
		new YAxisTickMarksPosition(VAR_RIGHT);

	/**
	* Signifies tick marks on the left side of the Y-axis.
	*/			
	public static final YAxisTickMarksPosition LEFT = 
		new YAxisTickMarksPosition(VAR_LEFT);
	
	/**
	* Signifies tick marks across the Y-axis.
	 */			
	public static final YAxisTickMarksPosition ACROSS =
		new YAxisTickMarksPosition(VAR_ACROSS);

	/**
	* Signifies an automatic {@link YAxisTickMarksPosition}.
	 */			
	public static final YAxisTickMarksPosition AUTOMATIC =
		new YAxisTickMarksPosition(VAR_AUTOMATIC);
	
	private YAxisTickMarksPosition(int value) {
			super(value);
	}

	@Override
	public boolean equals(Object obj) {
		if ((obj instanceof YAxisTickMarksPosition)
			&& (((YAxisTickMarksPosition) obj).getValue() == this.getValue())) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public String getName() {
		switch (this.getValue()) {
			case VAR_RIGHT:
				return namesstr[2];

			case VAR_LEFT:
				return namesstr[1];
			case VAR_ACROSS:
				return namesstr[3];
			case VAR_AUTOMATIC:
			    return namesstr[0];	    
			default:
				return String.valueOf(this.getValue());
		}
	}

	@Override
	public String toString() {
		return this.getName();
	}
	

}
