package com.dravomex.dynamicpdf;

/**
 * Enumerates the types of list numbering systems available.
 */
public class ListNumbering
	extends Enums
{
	/**
	 * The value used for the NONE enum.
	 */
	public static final int VAR_NONE = 0;
	/**
	 * The value used for the DISC enum.
	 */
	public static final int VAR_DISC = 1;
	/**
	 * The value used for the CIRCLE enum.
	 */
	public static final int VAR_CIRCLE = 2;
	/**
	 * The value used for the SQUARE enum.
	 */
	public static final int VAR_SQUARE = 3;
	/**
	 * The value used for the DECIMAL enum.
	 */
	public static final int VAR_DECIMAL = 4;
	/**
	 * The value used for the UPPERROMAN enum.
	 */
	public static final int VAR_UPPERROMAN = 5;
	/**
	 * The value used for the LOWERROMAN enum.
	 */
	public static final int VAR_LOWERROMAN = 6;
	/**
	 * The value used for the UPPERALPHA enum.
	 */
	public static final int VAR_UPPERALPHA = 7;
	/**
	 * The value used for the LOWERALPHA enum.
	 */
	public static final int VAR_LOWERALPHA = 8;

	private static final String[] labels;

	// Labels are stored as length-prefixed encrypted segments.
	static
	{
		String[] decoded = new String[9];
		int secondEnd = -1;
		int firstEnd = -1;
		char segmentLength = '\u0004';
		int index = 0;
		int next;
		try {
		while (true)
		{
			int start = firstEnd + 1;
			firstEnd = segmentLength + start;
			String s = decrypt(28,
					toCharArray(""
					.substring(start, firstEnd)));
			next = index + 1;
			decoded[index] = s;
			if (firstEnd >= 53)
			{
				break;
			}
			segmentLength = ""
					.charAt(firstEnd);
			index = next;
		}
		char secondLength = '\n';
		while (true)
		{
			int start = secondEnd + 1;
			secondEnd = secondLength + start;
			String s = decrypt(16, toCharArray("".substring(start, secondEnd)));
			int following = next + 1;
			decoded[next] = s;
			if (secondEnd >= 21)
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
	 * No list numbering.
	 */
	public static final ListNumbering NONE = new ListNumbering(VAR_NONE);
	/**
	 * A bulleted list with discs (filled in circles).
	 */
	public static final ListNumbering DISC = new ListNumbering(VAR_DISC);
	/**
	 * A bulleted list with open circles.
	 */
	public static final ListNumbering CIRCLE = new ListNumbering(VAR_CIRCLE);
	/**
	 * A bulleted list with squares.
	 */
	public static final ListNumbering SQUARE = new ListNumbering(VAR_SQUARE);
	/**
	 * A numbered listed using decimals.
	 */
	public static final ListNumbering DECIMAL = new ListNumbering(
			VAR_DECIMAL);
	/**
	 * A numbered list using upper-case Roman numerals.
	 */
	public static final ListNumbering UPPERROMAN = new ListNumbering(
			VAR_UPPERROMAN);
	/**
	 * A numbered list using lower-case Roman numerals.
	 */
	public static final ListNumbering LOWERROMAN = new ListNumbering(
			VAR_LOWERROMAN);
	/**
	 * An numbered list using upper-case alpha characters.
	 */
	public static final ListNumbering UPPERALPHA = new ListNumbering(
			VAR_UPPERALPHA);
	/**
	 * An numbered list using lower-case alpha characters.
	 */
	public static final ListNumbering LOWERALPHA = new ListNumbering(
			VAR_LOWERALPHA);

	
	/**
	 * Compares a ListNumbering to this ListNumbering.
	 * @param obj An object to compare to this ListNumbering.
	 * @return True if obj is a ListNumbering and represents
	 * the same ListNumbering as this ListNumbering; otherwise, false.
	 */
	public boolean equals(
			Object obj) 
	{	return obj instanceof ListNumbering &&
			((ListNumbering)obj).getValue() == this.getValue();	}
	/**
	 * Gets the name of the class.
	 * @return A string representation of the class.
	 */
	public String getName()
	{
		switch(this.getValue())
		{
			case VAR_NONE:
				return labels[0];
			case VAR_DISC:
				return labels[3];
			case VAR_CIRCLE:
				return labels[4];
			case VAR_SQUARE:
				return labels[1];
			case VAR_DECIMAL:
				return labels[2];
			case VAR_UPPERROMAN:
				return labels[8];
			case VAR_LOWERROMAN:
				return labels[7];
			case VAR_UPPERALPHA:
				return labels[6];
			case VAR_LOWERALPHA:
				return labels[5];
			default:
				return String.valueOf(this.getValue());
		}
	}
	/**
	 * Returns a string representation of the object.
	 * @return A string representation of the object.
	 */
	public String toString()
	{	return this.getName();	}
	private ListNumbering(
			int value)
	{	super(value);	}
	private static String decrypt(int s0, char[] chars)
	{
		int len = chars.length;
		for(int i=0;len>i;i++)
		{
			int mod = i%7;
			char c = chars[i];
			int mask = mod==0?110:mod==1?6:mod==2?49:mod==3?77:(mod==4||mod==5)?120:87;
			chars[i] = (char)(c^(s0^mask));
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
