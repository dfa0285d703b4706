package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.FloatReference;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.io.UnsupportedEncodingException;
import java.util.BitSet;

/** 
 * Provides the ability to create Codabar bar codes.
 */
public class Codabar extends TextBarCode
{
	private static final java.lang.String[] strings;

	static
	{
		String[] stringss = new String[4];
		int index3 = -1;
		int index = -1;
		char count1 = '\u001a';
		int index2 = 0;
		int next;
		try {
		while (true)
		{
			index++;
			int end = count1 + index;
			java.lang.String s = decodeString(22, toChars("".substring(index, end)));
			next = index2 + 1;
			stringss[index2] = s;
			if (end >= 53)
			{
				break;
			}
			count1 = "".charAt(end);
			index2 = next;
			index = end;
		}
		char count2 = '\u0014';
		while (true)
		{
			index3++;
			int end = count2 + index3;
			java.lang.String s = decodeString(79, toChars("".substring(index3, end)));
			int following = next + 1;
			stringss[next] = s;
			if (end >= 26)
			{
				break;
			}
			count2 = "".charAt(end);
			next = following;
			index3 = end;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		strings = stringss;
	}

	private int barIndex = 0;
	private boolean atStart = true;
	private float lastPosition = 0.0f;
	private float lastElementWidth = 0.0f;
	private BitSet bars;

/**
 * Constructs the Codabar according to the specified value, position 
 * and height.
 *
 * @param value The value of the barcode.
 * @param x The x-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param y The y-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param height The height of the page element, in points.
 */
	public Codabar(java.lang.String value, float x, float y, float height)
	{
		super(value, x, y, height, 1.0f);
	}


/**
 * Constructs the Codabar according to the specified value, position, 
 * height, and x dimension.
 *
 * @param value The value of the barcode.
 * @param x The x-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param y The y-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param height The height of the page element, in points.
 * @param xDimension The width of the thinnest bar in the barcode, in points.
 */
	public Codabar(java.lang.String value, float x, float y, float height, float xDimension)
	{
		super(value, x, y, height, xDimension);
	}


/**
 * Constructs the Codabar according to the specified value and 
 * position, height, and x dimension.
 *
 * @param value The value of the barcode.
 * @param x The x-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param y The y-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param height The height of the page element, in points.
 * @param xDimension The width of the thinnest bar in the barcode, in points.
 * @param showText Indicates whether the value of the barcode is displayed 
 *                 as text. Setting this parameter to true will display the 
 *                 value of the barcode as text. Setting this parameter to 
 *                 false will not display the value of the barcode as text.
 */
	public Codabar(java.lang.String value, float x, float y, float height, float xDimension, boolean showText)
	{
		super(value, x, y, height, xDimension, showText);
	}


/**
 * Constructs the Codabar according to the specified value, position, 
 * height, x dimension, font, and font size.
 *
 * @param value The value of the barcode.
 * @param x The x-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param y The y-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param height The height of the page element, in points.
 * @param xDimension The width of the thinnest bar in the barcode, in points.
 * @param font The font of the text.
 * @param fontSize The size of the text, in points.
 */
	public Codabar(java.lang.String value, float x, float y, float height, float xDimension, com.dravomex.dynamicpdf.Font font, float fontSize)
	{
		super(value, x, y, height, xDimension, true, font, fontSize);
	}


/**
 * Constructs the Codabar according to the specified values, position, 
 * height, font, and font size.
 *
 * @param value The value of the barcode.
 * @param x The x-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param y The y-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param height The height of the page element, in points.
 * @param font The font of the text.
 * @param fontSize The size of the text, in points.
 */
	public Codabar(java.lang.String value, float x, float y, float height, com.dravomex.dynamicpdf.Font font, float fontSize)
	{
		super(value, x, y, height, 1.0f, true, font, fontSize);
	}


/**
 * Constructs the Codabar according to the specified values, position, 
 * height.
 *
 * @param value The value of the barcode.
 * @param x The x-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param y The y-coordinate of the upper-left corner of the page element, 
 *          in points.
 * @param height The height of the page element, in points.
 * @param showText Indicates whether the value of the barcode is displayed as 
 *                 text. Setting this parameter to true will display the value 
 *                 of the barcode as text. Setting this parameter to false 
 *                 will not display the value of the barcode as text.
 */
	public Codabar(java.lang.String value, float x, float y, float height, boolean showText)
	{
		super(value, x, y, height, 1.0f, showText);
	}


	private void drawText(PageWriter writer, char[] charArray, float symbolWidth)
	{
		writer.setTextMode();
		writer.setTextDefaults();
		writer.setFont(getFont(), getFontSize());
		writer.setFillColor(getTextColor());
		switch (getTextAlign().getValue())
		{
			case 1: 
			{
				com.dravomex.dynamicpdf.Font font0 = getFont();
				char[] charArray0 = charArray;
				float fontSize0 = getFontSize();
				writer.write_Tm(getX() + (symbolWidth - font0.getTextWidth(charArray0, fontSize0)) / 2.0f, getY() + getHeight());
				break;
			}
			case 0: 
			{
				writer.write_Tm(getX(), getY() + getHeight());
				break;
			}
			default: 
			{
				Font f = getFont();
				char[] charArray1 = charArray;
				float fontSize1 = getFontSize();
				writer.write_Tm(getX() + symbolWidth - f.getTextWidth(charArray1, fontSize1), getY() + getHeight());
				break;
			}
		}
		writer.write_Tj_(charArray, false);
	}

	private static char[] toChars(java.lang.String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
		{
			chars[0] = (char)(chars[0] ^ 0x5a);
		}
		return chars;
	}

	private void encodeChar(byte b, FloatReference position)
	{
		switch (b)
		{
			case 36: 
			{
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeWideElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				break;
			}
			case 42: 
			case 67: 
			case 99: 
			{
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeGap(position);
				break;
			}
			case 43: 
			{
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeNarrowElement(position);
				encodeGap(position);
				break;
			}
			case 45: 
			{
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeGap(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				break;
			}
			case 46: 
			{
				encodeGap(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				break;
			}
			case 47: 
			{
				encodeGap(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				break;
			}
			case 48: 
			{
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeGap(position);
				break;
			}
			case 49: 
			{
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeWideElement(position);
				encodeSeparator(position);
				break;
			}
			case 50: 
			{
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				break;
			}
			case 51: 
			{
				encodeGap(position);
				encodeWideElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				break;
			}
			case 52: 
			{
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeSeparator(position);
				break;
			}
			case 53: 
			{
				encodeGap(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeSeparator(position);
				break;
			}
			case 54: 
			{
				encodeSeparator(position);
				encodeWideElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				break;
			}
			case 55: 
			{
				encodeSeparator(position);
				encodeWideElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				break;
			}
			case 56: 
			{
				encodeSeparator(position);
				encodeWideElement(position);
				encodeGap(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				break;
			}
			case 57: 
			{
				encodeGap(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				break;
			}
			case 58: 
			{
				encodeGap(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeNarrowElement(position);
				encodeGap(position);
				break;
			}
			case 65: 
			case 84: 
			case 97: 
			case 116: 
			{
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				encodeWideElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeSeparator(position);
				break;
			}
			case 66: 
			case 78: 
			case 98: 
			case 110: 
			{
				encodeSeparator(position);
				encodeWideElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeGap(position);
				break;
			}
			case 68: 
			case 69: 
			case 100: 
			case 101: 
			{
				encodeSeparator(position);
				encodeNarrowElement(position);
				encodeSeparator(position);
				encodeWideElement(position);
				encodeGap(position);
				encodeWideElement(position);
				encodeSeparator(position);
				break;
			}
			default: 
			{
				throw new InvalidValueBarCodeException(strings[(1)]);
			}
		}
		// Trailing narrow element after each character
		position.value += getXDimension();
		lastElementWidth = 1.0f;
	}

	private static java.lang.String decodeString(int key, char[] c)
	{
		int length = c.length;
		for (int index0 = 0; length > index0; ++index0)
		{
			int num0;
			switch (index0 % 7)
			{
				case 1: 
				{
					num0 = 42;
					break;
				}
				case 3: 
				{
					num0 = 104;
					break;
				}
				case 2: 
				{
					num0 = 85;
					break;
				}
				case 4: 
				{
					num0 = 19;
					break;
				}
				case 5: 
				{
					num0 = 5;
					break;
				}
				case 0: 
				{
					num0 = 48;
					break;
				}
				default: 
				{
					num0 = 90;
					break;
				}
			}
			c[index0] = (char)(c[index0] ^ key ^ num0);
		}
		return (new String(c)).intern();
	}

	private int getCharUnits(byte b)
	{
		switch (b)
		{
			case 36: 
			case 45: 
			case 48: 
			case 49: 
			case 50: 
			case 51: 
			case 52: 
			case 53: 
			case 54: 
			case 55: 
			case 56: 
			case 57: 
			{
				return 11;
			}
			case 58: 
			case 65: 
			case 66: 
			case 67: 
			case 97: 
			case 98: 
			case 99: 
			{
				return 13;
			}
			case 42: 
			case 46: 
			case 47: 
			case 68: 
			case 69: 
			case 78: 
			case 84: 
			case 100: 
			case 101: 
			case 110: 
			case 116: 
			{
				return 13;
			}
			case 43: 
			{
				return 17;
			}
			default: 
			{
				throw new InvalidValueBarCodeException(strings[(0)]);
			}
		}
	}

	private void encodeGap(FloatReference position)
	{
		if (atStart)
		{
			for (int i = 0; i < 3; ++i)
			{
				bars.set(barIndex, false);
				++barIndex;
			}
			position.value += getXDimension() * 3.0f;
			lastPosition = position.value;
			atStart = false;
			return;
		}
		if (position.value == lastPosition)
		{
			return;
		}
		for (int i0 = 0; i0 < lastElementWidth; ++i0)
		{
			bars.set(barIndex, true);
			++barIndex;
		}
		for (int index1 = 0; index1 < 3; ++index1)
		{
			bars.set(barIndex, false);
			++barIndex;
		}
		position.value += getXDimension() * 3.0f;
		lastPosition = position.value;
	}

	private void encodeSeparator(FloatReference position)
	{
		if (atStart)
		{
			bars.set(barIndex, false);
			++barIndex;
			position.value += getXDimension();
			lastPosition = position.value;
			atStart = false;
			return;
		}
		if (position.value == lastPosition)
		{
			return;
		}
		for (int i = 0; i < lastElementWidth; ++i)
		{
			bars.set(barIndex, true);
			++barIndex;
		}
		bars.set(barIndex, false);
		++barIndex;
		position.value += getXDimension();
		lastPosition = position.value;
	}

	private void encodeWideElement(FloatReference position)
	{
		position.value += getXDimension() * 3.0f;
		lastElementWidth = 3.0f;
	}

	private void encodeNarrowElement(FloatReference position)
	{
		position.value += getXDimension();
		lastElementWidth = 1.0f;
	}

/**
 * Returns the width of the Codabar, in points.
 *
 * @return Returns the width of the Codabar, in points.
 */
	@Override
	public float getSymbolWidth()
	{
		byte[] bytes = null;
		try
		{
			bytes = getValue().getBytes(strings[(3)]);
		}
		catch (UnsupportedEncodingException unsupportedEncodingException0)
		{
			throw new GeneratorException(new StringBuffer().append(strings[(2)]).append(unsupportedEncodingException0).toString());
		}
		int symbolWidth = bytes.length - 1;
		for (int index = 0; index < bytes.length; ++index)
		{
			symbolWidth += getCharUnits(bytes[index]);
		}
		return (float)symbolWidth * getXDimension();
	}


/**
 *  Draws the bar code to the given page writer.
 */
	@Override
	protected void drawBarCode(PageWriter writer)
	{
		barIndex = 0;
		writer.setGraphicsMode();
		if (writer.getDocument().getTag() != null)
		{
			super.writeTagStart(writer);
		}
		writer.setFillColor(getColor());
		char[] charArray = getValue().toCharArray();
		float height = getHeight();
		FloatReference position = new FloatReference(getX());
		if (getShowText())
		{
			height -= getFontSize();
			getSymbolWidth();
		}
		bars = new BitSet((int)getSymbolWidth() * (int)height);
		atStart = true;
		for (int i2 = 0; i2 < charArray.length; ++i2)
		{
			encodeChar((byte)charArray[i2], position);
		}
		int width = barIndex * getPixelsPerXDimension();
		int height0 = 1;
		byte[] pixels = com.dravomex.dynamicpdf.pageelements.barcoding.BarCode.createImageData(bars, getPixelsPerXDimension(), height0, barIndex, height0);
		writer.writeInlineImage(getX(), getY() + height, getSymbolWidth(), (int)height, width, height0, pixels);
		if (getShowText())
		{
			drawText(writer, charArray, position.value - getXDimension() - getX());
		}
		if (writer.getDocument().getTag() != null)
		{
			writer.setGraphicsMode();
			Tag.endMarkedContent(writer);
		}
	}
}
