package com.dravomex.dynamicpdf;

/**
 * Enumerates the types of numbering systems available 
 * for page numbers and the numbering of elements 
 * that support numbering.
 */
public final class NumberingStyle
	extends Enums
{
	/**
	 * The value used for the NUMERIC enum.
	 */
	public static final int VAR_NUMERIC = 0;
	/**
	 * The value used for the ALPHABETIC_LOWERCASE enum.
	 */
	public static final int VAR_ALPHABETIC_LOWERCASE = 1;
	/**
	 * The value used for the ALPHABETIC_UPPERCASE enum.
	 */
	public static final int VAR_ALPHABETIC_UPPERCASE = 2;
	/**
	 * The value used for the ROMAN_LOWERCASE enum.
	 */
	public static final int VAR_ROMAN_LOWERCASE = 3;
	/**
	 * The value used for the ROMAN_UPPERCASE enum.
	 */
	public static final int VAR_ROMAN_UPPERCASE = 4;
	/**
	 * The value used for the NONE enum.
	 */
	public static final int VAR_NONE = 5;

	private static final String[] labels;

	// Labels are stored as length-prefixed encrypted segments.
	static
	{
		String[] decoded = new String[6];
		int secondEnd = -1;
		int firstEnd = -1;
		char segmentLength = '\u000e';
		int index = 0;
		int next;
		try {
		while (true)
		{
			int start = firstEnd + 1;
			firstEnd = segmentLength + start;
			String s = decrypt(88,
					toCharArray(""
					.substring(start, firstEnd)));
			next = index + 1;
			decoded[index] = s;
			if (firstEnd >= 69)
			{
				break;
			}
			segmentLength = ""
					.charAt(firstEnd);
			index = next;
		}
		char secondLength = '\u0004';
		while (true)
		{
			int start = secondEnd + 1;
			secondEnd = secondLength + start;
			String s = decrypt(32, toCharArray("".substring(start, secondEnd)));
			int following = next + 1;
			decoded[next] = s;
			if (secondEnd >= 12)
			{
				break;
			}
			secondLength = "".charAt(secondEnd);
			next = following;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		labels = decoded;
	}

	/**
	 * Numbered using decimals.
	 */
	public static final NumberingStyle NUMERIC = new NumberingStyle(VAR_NUMERIC);
	/**
	 * Numbered using lower-case alphabetics.
	 */
	public static final NumberingStyle ALPHABETIC_LOWERCASE = new NumberingStyle(VAR_ALPHABETIC_LOWERCASE);
	/**
	 * Numbers using upper-case alphabetics.
	 */
	public static final NumberingStyle ALPHABETIC_UPPERCASE = new NumberingStyle(VAR_ALPHABETIC_UPPERCASE);
	/**
	 * Numbers using lower-case Roman numerals.
	 */
	public static final NumberingStyle ROMAN_LOWERCASE = new NumberingStyle(VAR_ROMAN_LOWERCASE);
	/**
	 * Numbers using upper-case Roman numerals.
	 */
	public static final NumberingStyle ROMAN_UPPERCASE = new NumberingStyle(VAR_ROMAN_UPPERCASE);
	/**
	 * No numbering.
	 */
	public static final NumberingStyle NONE = new NumberingStyle(VAR_NONE);

	
	/**
	 * Compares a NumberingStyle to this NumberingStyle.
	 * @param obj An object to compare to this NumberingStyle.
	 * @return True if obj is a NumberingStyle and represents
	 * the same NumberingStyle as this NumberingStyle; otherwise, false.
	 */
	public boolean equals(
			Object obj) 
	{
		return obj instanceof NumberingStyle &&
			((NumberingStyle)obj).getValue() == this.getValue();
	}
	/**
	 * Gets the name of the object.
	 * @return A string representation of the object.
	 */
	public String getName()
	{
		switch(this.getValue())
		{
			case VAR_NUMERIC:
				return labels[5];
			case VAR_ALPHABETIC_LOWERCASE:
				return labels[2];
			case VAR_ALPHABETIC_UPPERCASE:
				return labels[1];
			case VAR_ROMAN_LOWERCASE:
				return labels[3];
			case VAR_ROMAN_UPPERCASE:
				return labels[0];
			case VAR_NONE:
				return labels[4];
			default:
				return String.valueOf(this.getValue());
		}
	}
	/**
	 * Returns a string representation of the object.
	 * @return A string representation of the object.
	 */
	public String toString() {	return this.getName();	}
	private NumberingStyle(
			int value){	super(value);	}
	private static String decrypt(int s0, char[] chars)
	{
		int len = chars.length;
		for(int i=0;len>i;i++)
		{
			char c = chars[i];
			int mask = 
				i%7==0?6:
				i%7==1?60:
				i%7==2?127:
				i%7==3?100:
				i%7==4?78:
				i%7==5?73:87;
			chars[i] = (char)(c^(mask^s0));
		}
		return new String(chars).intern();
	}
	private static char[] toCharArray(String s)
	{
		char[] ret = s.toCharArray();
		if(ret.length<2)
			ret[0]^=0x57;
		return ret;
	}
}
