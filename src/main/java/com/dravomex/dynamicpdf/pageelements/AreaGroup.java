package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.GeneratorException;

/** 
Represents a group of PageElements on the page with a width, height and coordinates.
*/
public class AreaGroup extends Group implements IArea, ICoordinate
{

public AreaGroup(float width, float height)
{
this.width = width;
this.height = height;
}

/** 
the width of the AreaGroup.  
*/
private float width;
/*
 * @property width
 */
public float getWidth()
{
	return this.width;
}

public void setWidth(float value)
{
	this.width = (value);
}

/** 
the height of the AreaGroup.  
*/
private float height;
/*
 * @property height
 */
public float getHeight()
{
	return this.height;
}

public void setHeight(float value)
{
	this.height = (value);
}

/** 
messages thrown when the coordinates are set.  
*/
private static final String[] messages;

// Unpacks the length-prefixed encoded messages.
static
{
	String[] decoded = new String[2];
	int index = 0;
	char length = '!';
	int end = -1;
	try {
	while (true)
	{
		int start = end + 1;
		end = length + start;
		decoded[index++] = decrypt(79, decodeChars("".substring(start, end)));
		if (end >= 67) break;
		length = "".charAt(end);
	}
	} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
	messages = decoded;
}

/*
 * @property x
 */
public float getX()
{
	return 0F;
}

public void setX(float value)
{
	throw new GeneratorException(messages[0]);
}

/** 
the Y coordinate of the AreaGroup.  
*/
public float getY()
{
	return 0F;
}

public void setY(float value)
{
	throw new GeneratorException(messages[1]);
}

private static java.lang.String decrypt(int key, char[] x)
{
	for (int i0 = 0, c = x.length; c > i0; i0++)
	    x[i0] ^= (key ^ ((i0 % 7) != 0 ? ((i0 % 7) != 1 ? ((i0 % 7) !=
	        2 ? ((i0 % 7) != 3 ? ((i0 % 7) != 4 ? ((i0 % 7) !=
	        5 ? 24 : 65) : 54) : 74) : 18) : 81) : 71));
	return (new String(x)).intern();
}

private static char[] decodeChars(java.lang.String x)
{
	char[] xc = x.toCharArray();
	if (xc.length < 2) xc[0] ^= 24;
	return xc;
}


}
