package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/** 
Enumeration that represents the vertical alignment of a cell.
*/
public class CellVAlign extends Enums 
{

public static final int VAR_INHERIT = 0;

public static final CellVAlign INHERIT = new CellVAlign(0);

public static final int VAR_TOP = 1;

public static final CellVAlign TOP = new CellVAlign(1);

public static final int VAR_CENTER = 2;

public static final CellVAlign CENTER = new CellVAlign(2);

public static final int VAR_BOTTOM = 3;

public static final CellVAlign BOTTOM = new CellVAlign(3);

private CellVAlign(int value)
{
	super(value);
}

public boolean equals(Object obj)
{
	return (obj instanceof CellVAlign)
			&& ((CellVAlign)obj).getValue() == getValue();
}

private static final String[] names;

// Unpacks the length-prefixed encoded names from two packed strings.
static
{
	String[] decoded = new String[4];
	int index = 0;
	char length = '\u0006';
	int end = -1;
	try {
	while (true)
	{
		int start = end + 1;
		end = length + start;
		decoded[index++] = decrypt(107, decodeChars("".substring(start, end)));
		if (end >= 14) break;
		length = "".charAt(end);
	}
	length = '\u0006';
	end = -1;
	while (true)
	{
		int start = end + 1;
		end = length + start;
		decoded[index++] = decrypt(80, decodeChars("".substring(start, end)));
		if (end >= 10) break;
		length = "".charAt(end);
	}
	} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
	names = decoded;
}

public String getName() 
{
	switch (getValue())
	{
		case 0:
			return names[1]; 
		case 1:
			return names[3]; 
		case 2:
			return names[2]; 
		case 3:
			return names[0]; 
	}
	return String.valueOf(getValue());
}

public String toString()
{
	return getName();
}

private static java.lang.String decrypt(int key, char[] x)
{
	for (int i0 = 0, c = x.length; c > i0; i0++)
	    x[i0] ^= (key ^ ((i0 % 7) != 0 ? ((i0 % 7) != 1 ? ((i0 % 7) !=
	        2 ? ((i0 % 7) != 3 ? ((i0 % 7) != 4 ? ((i0 % 7) !=
	        5 ? 102 : 7) : 41) : 74) : 108) : 9) : 50));
	return (new String(x)).intern();
}

private static char[] decodeChars(java.lang.String x)
{
	char[] xc = x.toCharArray();
	if (xc.length < 2) xc[0] ^= 102;
	return xc;
}


}
