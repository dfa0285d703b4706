package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/**
Specifies a Grid style used for grid spacing and minor lines.
*/
public final class GridType extends Enums
{

public static final int VAR_DECIMAL = 0;

/** 
Decimal grid.
*/
public static final GridType DECIMAL = new GridType(0);

public static final int VAR_STANDARD = 1;

/** 
Standard grid.
*/
public static final GridType STANDARD = new GridType(1);

public static final int VAR_METRIC = 2;

/** 
Metric grid.
*/
public static final GridType METRIC = new GridType(2);

public static final int VAR_PRINT = 3;

/** 
Print grid.
*/
public static final GridType PRINT = new GridType(3);

private GridType(int value)
{
	super(value);
}

public boolean equals(Object obj)
{
	return (obj instanceof GridType)
			&& ((GridType)obj).getValue() == getValue();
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
		decoded[index++] = decrypt(38, decodeChars("".substring(start, end)));
		if (end >= 15) break;
		length = "".charAt(end);
	}
	length = '\u0005';
	end = -1;
	while (true)
	{
		int start = end + 1;
		end = length + start;
		decoded[index++] = decrypt(1, decodeChars("".substring(start, end)));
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
			return names[3]; 
		case 1:
			return names[1]; 
		case 2:
			return names[0]; 
		case 3:
			return names[2]; 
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
	        5 ? 38 : 126) : 72) : 84) : 73) : 86) : 17));
	return (new String(x)).intern();
}

private static char[] decodeChars(java.lang.String x)
{
	char[] xc = x.toCharArray();
	if (xc.length < 2) xc[0] ^= 38;
	return xc;
}

}
