package com.dravomex.dynamicpdf;

/**
 * Specifies how the document should be displayed in Acrobat.
 */
public class NonFullScreenPageMode
	extends Enums
{
	/**
	 * The value used for the SHOW_NONE enum.
	 */
	public static final int VAR_SHOW_NONE = 0;
	/**
	 * The value used for the SHOW_OUTLINES enum.
	 */
	public static final int VAR_SHOW_OUTLINES = 1;
	/**
	 * The value used for the SHOW_THUMBNAILS enum.
	 */
	public static final int VAR_SHOW_THUMBNAILS = 2;
	/**
	 * The value used for the SHOW_OPTIONALCONTENT enum.
	 */
	public static final int VAR_SHOW_OPTIONALCONTENT = 3;

	private static final String[] labels;

	// Labels are stored as length-prefixed encrypted segments.
	static
	{
		String[] decoded = new String[4];
		int secondEnd = -1;
		int firstEnd = -1;
		char segmentLength = '\b';
		int index = 0;
		int next;
		try {
		while (true)
		{
			int start = firstEnd + 1;
			firstEnd = segmentLength + start;
			String s = decrypt(120,
					toCharArray("".substring(start, firstEnd)));
			next = index + 1;
			decoded[index] = s;
			if (firstEnd >= 23)
			{
				break;
			}
			segmentLength = "".charAt(firstEnd);
			index = next;
		}
		char secondLength = '\u0013';
		while (true)
		{
			int start = secondEnd + 1;
			secondEnd = secondLength + start;
			String s = decrypt(54, toCharArray("".substring(start, secondEnd)));
			int following = next + 1;
			decoded[next] = s;
			if (secondEnd >= 32)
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
	 * Shows only the page in Acrobat.
	 */
	public static final NonFullScreenPageMode SHOW_NONE = new NonFullScreenPageMode(VAR_SHOW_NONE);
	/**
	 * Shows the outlines and the page in Acrobat.
	 */
	public static final NonFullScreenPageMode SHOW_OUTLINES = new NonFullScreenPageMode(VAR_SHOW_OUTLINES);
	/**
	 * Shows the thumbnails and the page in Acrobat.
	 */
	public static final NonFullScreenPageMode SHOW_THUMBNAILS = new NonFullScreenPageMode(VAR_SHOW_THUMBNAILS);
	/**
	 * Show the optional contents and the page in Acrobat.
	 */
	public static final NonFullScreenPageMode SHOW_OPTIONALCONTENT = new NonFullScreenPageMode(VAR_SHOW_OPTIONALCONTENT);

	
	/**
	 * Compares a NonFullScreenPageMode object to this object.
	 * @param obj The object to be compared.
	 * @return True if obj is a NonFullScreenPageMode and represents the 
	 * same page mode as this object; otherwise, false.
	 */
	public boolean equals(
			Object obj)
	{	
		return obj instanceof NonFullScreenPageMode &&
			((NonFullScreenPageMode)obj).getValue() == this.getValue();	}
	/**
	 * Gets the name of the object.
	 * @return A string representation of the class.
	 */
	public String getName()
	{
		switch(this.getValue())
		{
		case VAR_SHOW_NONE:
			return labels[0];
		case VAR_SHOW_OUTLINES:
			return labels[3];
		case VAR_SHOW_THUMBNAILS:
			return labels[1];
		case VAR_SHOW_OPTIONALCONTENT:
			return labels[2];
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
	private NonFullScreenPageMode(int value)
	{	super(value);	}
	private static String decrypt(int s0, char[] chars)
	{
		int len = chars.length;
		for(int i=0;len>i;i++)
		{
			char c = chars[i];
			int mask = i%7==0?59:i%7==1?86:i%7==2?22:i%7==3?16:i%7==4?55:i%7==5?98:101;
			chars[i] = (char)(c^(mask^s0));
		}
		return new String(chars).intern();
	}
	private static char[] toCharArray(String s)
	{
		char[] ret = s.toCharArray();
		if(ret.length<2)
			ret[0]^=0x65;
		return ret;
	}
}
