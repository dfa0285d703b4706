package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

/** 
Represents the blend mode used for transparency.
*/
public final class BlendMode extends Enums 
{

public static final int VAR_NORMAL = 0;

/** 

Normal blend mode.


Normal transparency blending. Each component of the source (element) is combined with each component of the destination (backdrop) and is represented by equations in the style of Duff and Porter
*/
public static final BlendMode NORMAL = new BlendMode(0);

public static final int VAR_MULTIPLY = 1;

/** 

Multiply blend mode.


Multiplies the components of the backdrop and source color values and is commonly used for shadow and line art.
*/
public static final BlendMode MULTIPLY = new BlendMode(1);

public static final int VAR_SCREEN = 2;

/** 

Screen blend mode.


Multiplies the complements of the backdrop and source color values, then complements the result.
*/
public static final BlendMode SCREEN = new BlendMode(2);

public static final int VAR_OVERLAY = 3;

/** 

Overlay blend mode.


Multiplies or screens the colors, depending on the source color value. Patterns or colors overlay the existing artwork, while the luminosity of the backdrop is preserved to reflect highlighting and shadows for the result.
*/
public static final BlendMode OVERLAY = new BlendMode(3);

public static final int VAR_DARKEN = 4;

/** 

Darken blend mode.

Selects the darker of the backdrop and source color values.
*/
public static final BlendMode DARKEN = new BlendMode(4);

public static final int VAR_LIGHTEN = 5;

/** 

Lighten blend mode.


Selects the lighter of the backdrop and source color values.
*/
public static final BlendMode LIGHTEN = new BlendMode(5);

public static final int VAR_COLORDODGE = 6;

/** 

Color Dodge blend mode.

Brightens the backdrop color values based on the source color value.
*/
public static final BlendMode COLORDODGE = new BlendMode(6);

public static final int VAR_COLORBURN = 7;

/** 

ColorBurn blend mode.


Darkens the backdrop color values based on the source color value.
*/
public static final BlendMode COLORBURN = new BlendMode(7);

public static final int VAR_HARDLIGHT = 8;

/** 

HardLight blend mode.


Multiplies or screens the colors, depending on the source color value. The effect is similar to shining a harsh spotlight on the backdrop.
*/
public static final BlendMode HARDLIGHT = new BlendMode(8);

public static final int VAR_SOFTLIGHT = 9;

/** 

SoftLight blend mode.


Darkens or lightens the colors, depending on the source color value. The effect is similar to shining a diffused spotlight on the backdrop.
*/
public static final BlendMode SOFTLIGHT = new BlendMode(9);

public static final int VAR_DIFFERENCE = 10;

/** 

Difference blend mode.


Subtracts the darker of the two constituent colors from the lighter color.
*/
public static final BlendMode DIFFERENCE = new BlendMode(10);

public static final int VAR_EXCLUSION = 11;

/** 

Exclusion blend mode.


Produces an effect similar to that of the Difference mode but with less contrast.
*/
public static final BlendMode EXCLUSION = new BlendMode(11);

private BlendMode(int value)
{
	super(value);
}

public boolean equals(Object obj)
{
	return (obj instanceof BlendMode)
			&& ((BlendMode)obj).getValue() == getValue();
}

private static final String[] names;

// Unpacks the length-prefixed encoded names from two packed strings.
static
{
	String[] decoded = new String[12];
	int index = 0;
	char length = '\t';
	int end = -1;
	try {
	while (true)
	{
		int start = end + 1;
		end = length + start;
		decoded[index++] = decrypt(100, decodeChars("".substring(start, end)));
		if (end >= 86) break;
		length = "".charAt(end);
	}
	length = '\t';
	end = -1;
	while (true)
	{
		int start = end + 1;
		end = length + start;
		decoded[index++] = decrypt(86, decodeChars("".substring(start, end)));
		if (end >= 20) break;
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
			return names[7]; 
		case 2:
			return names[8]; 
		case 3:
			return names[3]; 
		case 4:
			return names[2]; 
		case 5:
			return names[6]; 
		case 6:
			return names[11]; 
		case 7:
			return names[4]; 
		case 8:
			return names[0]; 
		case 9:
			return names[1]; 
		case 10:
			return names[9]; 
		case 11:
			return names[10]; 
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
	        5 ? 32 : 18) : 114) : 108) : 118) : 15) : 123));
	return (new String(x)).intern();
}

private static char[] decodeChars(java.lang.String x)
{
	char[] xc = x.toCharArray();
	if (xc.length < 2) xc[0] ^= 32;
	return xc;
}


}
