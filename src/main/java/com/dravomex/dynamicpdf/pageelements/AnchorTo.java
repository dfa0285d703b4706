package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/** 
Represents the anchor position, margins and edges.
*/
public class AnchorTo extends Enums 
{

public static final int VAR_MARGINS = 0;

/** 
anchor margins.
*/
public static final AnchorTo MARGINS = new AnchorTo(0);

public static final int VAR_EDGES = 1;

/** 
anchor edges.
*/
public static final AnchorTo EDGES = new AnchorTo(1);

private AnchorTo(int value)
{
	super(value);
}

public boolean equals(Object obj)
{
	return (obj instanceof AnchorTo)
			&& ((AnchorTo)obj).getValue() == getValue();
}

private static final String[] names;

// Unpacks the length-prefixed encoded names.
static
{
	String[] decoded = new String[2];
	int index = 0;
	char length = '\u0007';
	int end = -1;
	try {
	while (true)
	{
		int start = end + 1;
		end = length + start;
		decoded[index++] = decrypt(78, decodeChars("".substring(start, end)));
		if (end >= 13) break;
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
			return names[0]; 
		case 1:
			return names[1]; 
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
	        5 ? 54 : 86) : 31) : 36) : 16) : 88) : 27));
	return (new String(x)).intern();
}

private static char[] decodeChars(java.lang.String x)
{
	char[] xc = x.toCharArray();
	if (xc.length < 2) xc[0] ^= 54;
	return xc;
}


}
