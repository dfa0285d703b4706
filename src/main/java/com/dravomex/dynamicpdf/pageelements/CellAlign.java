package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/** 
Enumeration that represents the alignment of a cell.
*/
public class CellAlign extends Enums 
{

public static final int VAR_INHERIT = 0;

public static final CellAlign INHERIT = new CellAlign(0);

public static final int VAR_LEFT = 1;

public static final CellAlign LEFT = new CellAlign(1);

public static final int VAR_CENTER = 2;

public static final CellAlign CENTER = new CellAlign(2);

public static final int VAR_RIGHT = 3;

public static final CellAlign RIGHT = new CellAlign(3);

public static final int VAR_JUSTIFY = 4;

/** 
Left aligned text for all the lines not equal to the one before last line of the paragraph, and right aligned text for the one before last line of the paragraph.  
*/
public static final CellAlign JUSTIFY = new CellAlign(4);

public static final int VAR_FULLJUSTIFY = 5;

/** 
Left and right aligned text for all lines.  
*/
public static final CellAlign FULLJUSTIFY = new CellAlign(5);

private CellAlign(int value)
{
	super(value);
}

public boolean equals(Object obj)
{
	return (obj instanceof CellAlign)
			&& ((CellAlign)obj).getValue() == getValue();
}

private static final String[] names;

// Unpacks the length-prefixed encoded names from two packed strings.
static
{
	String[] decoded = new String[6];
	int index = 0;
	char length = '\u0005';
	int end = -1;
	try {
	while (true)
	{
		int start = end + 1;
		end = length + start;
		decoded[index++] = decrypt(87, decodeChars("".substring(start, end)));
		if (end >= 29) break;
		length = "".charAt(end);
	}
	length = '\u0007';
	end = -1;
	while (true)
	{
		int start = end + 1;
		end = length + start;
		decoded[index++] = decrypt(32, decodeChars("".substring(start, end)));
		if (end >= 15) break;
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
            return names[5]; 
        case 1:
            return names[2]; 
        case 2:
            return names[3]; 
        case 3:
            return names[0]; 
        case 4:
            return names[4]; 
        case 5:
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
	        5 ? 106 : 36) : 47) : 45) : 20) : 53) : 121));
	return (new String(x)).intern();
}

private static char[] decodeChars(java.lang.String x)
{
	char[] xc = x.toCharArray();
	if (xc.length < 2) xc[0] ^= 106;
	return xc;
}


}
