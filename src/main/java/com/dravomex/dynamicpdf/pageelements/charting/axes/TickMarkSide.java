package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

final class TickMarkSide extends Enums
{
	private static String decode(int key, char[] data)
	{
		int dataLen = data.length;
		for(int i = 0; dataLen > i; i++)
		{
			switch(i % 7)
			{
			case 1:
			    data[i] ^= 0x5 ^ key; 
			    break;
	            
	        case 2:
                data[i] ^= 0xd ^ key;
                break;
                
			case 3:
				data[i] ^= 0x52 ^ key;
				break;
			case 4:
				data[i] ^= 0x34 ^ key;
				break;
			case 5:
				data[i] ^= 0x64 ^ key;
				break;
			case 6:
				data[i] ^= 0x37 ^ key;
				break;
			case 0:
				data[i] ^= 0x25 ^ key;
				break;
			}
		}
		return new String(data).intern();
	}

	private static char[] splitChars(String val)
	{
		char[] retVal = val.toCharArray();
		int length = retVal.length;
		if(length < 2)
		{
			retVal[0] ^= 0x37;
		}
		return retVal;
	}

	public static final int VALUE_ONE_SIDE = 1;

	public static final int VALUE_BOTH = 0;

	private static final String[] namesstr;

	// the names are stored encoded and decoded when the class is loaded
	static
	{
		String[] names = new String[2];
		char partLength = '\u0005';
		int end = -1;
		int index = 0;
		try {
		while(true)
		{
			int start = end + 1;
			end = partLength + start;
			String name = decode(20, splitChars("".substring(start, end)));
			int next = index + 1;
			names[index] = name;
			if(end >= 11)
			{
				break;
			}
			partLength = "".charAt(end);
			index = next;
		}
		} catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
		namesstr = names;
	}

	public static final TickMarkSide BOTH = new TickMarkSide(VALUE_BOTH);

	public static final TickMarkSide ONE_SIDE = new TickMarkSide(VALUE_ONE_SIDE);

	private int value;

	private TickMarkSide(int value)
	{
		super(value);
	}

	@Override
	public boolean equals(Object obj)
	{
		if((obj instanceof TickMarkSide)
				&& (((TickMarkSide)obj).getValue() == this.getValue()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public String getName()
	{
		switch(this.getValue())
		{
		case VALUE_BOTH:
			return namesstr[0];

		case VALUE_ONE_SIDE:
			return namesstr[1];

		default:
			return String.valueOf(this.getValue());
		}
	}

	@Override
	public String toString()
	{
		return this.getName();
	}

}
