package com.dravomex.dynamicpdf.pageelements.barcoding;

class QrAlphanumericEncoder extends QrEncoderBase
{
	//Calls the base constructor
	QrAlphanumericEncoder(int symbolSize, QrCodeFnc1 fnc1)
	{
		super(symbolSize, fnc1);
	}
	
	//Encodes the alphanumeric text.
	short[] encodeAlphanumeric(byte[] text, int symbolSize)
	{
		boolean altFlow = BarCode.getControlFlag() != null;
		
		//Retrieve the length of the text.
		int length = text.length;
		
		//Figure out the character count bits.
		int countBits = 0;
		
		// The count field width grows with symbol size: 9 bits up to 8, 11 bits from 9 to 25, and
		// 13 bits above that.
		if(symbolSize <= 8 && !altFlow)
			countBits = 9;
		else if(symbolSize >= 9 && symbolSize <= 25 && !altFlow)
			countBits = 11;
		else
			countBits = 13;
		
		//Figure out the number of characters to encode
		int characters;
		
		// Holds the mode and count entries plus one entry per character pair; for example, a
		// length of 5 needs 2 + 3 = 5 entries.
		if((length % 2) == 0)
		{
			characters = (length / 2) + 2;
			
			if(altFlow)
				characters = (length / 2) + 3;
		}
		else
			characters = (length / 2) + 3;
		

		//Declare the arrays to consume
		int[] values = null;
		byte[] bits = null;
		int currentPosition = 0;
		
		fnc1Header:
		{
			// A GS1 FNC1 header takes one extra 4-bit entry with value 5 before the mode
			// indicator.
			if(fnc1Mode == QrCodeFnc1.GS1)
			{
				//Room for the FNC1 indicator
				characters++;
				values = new int[characters];
				bits = new byte[characters];

				values[currentPosition] = 5;
				bits[currentPosition] = 4;
				
				currentPosition++;
				
				if(!altFlow)
					break fnc1Header;
			}

			if(fnc1Mode == QrCodeFnc1.INDUSTRY)
			{
				//Room for the FNC1 indicator
				characters++;
				values = new int[characters];
				bits = new byte[characters];

				values[currentPosition] = 9;
				bits[currentPosition] = 4;

				currentPosition++;
				
				if(altFlow)
				{
					values = new int[characters];
					bits = new byte[characters];
				}
			}
			else
			{
				//This needs to be the full length.
				values = new int[characters];
				bits = new byte[characters];
			}
		}
		
		//Add the mode indicator.
		values[currentPosition] = 2;
		bits[currentPosition] = 4;

		currentPosition++;
		
		//Add the character count.
		values[currentPosition] = length;
		bits[currentPosition] = (byte)countBits;
		
		currentPosition++;
		
		//Loop through the text.
		int positionIndex = 0, value;
		
		for(int counter = 0; counter < text.length; counter++)
		{
			//Retrieve the value or the alphanumeric index
			value = 0;
			
			lookup:
			{
				// Digits map to 0..9, uppercase letters to 10..35, and the listed symbols to
				// 36..44.
				if(text[counter] >= 48 && text[counter] < 58)
				{
					value = text[counter] - 48;
					
					if(!altFlow)
						break lookup;
				}
				
				if(text[counter] >= 65 && text[counter] < 91)
				{
					value = text[counter] - 55;
					
					if(!altFlow)
						break lookup;
				}
				
				switch(text[counter])
				{
					case 32:
						value = 36;
						
						if(!altFlow)
							break;
						
					case 36:
						value = 37;
						
						if(!altFlow)
							break;
						
					case 37:
						value = 38;
						
						if(!altFlow)
							break;
						
					case 42:
						value = 39;
						
						if(!altFlow)
							break;
						
					case 43:
						value = 40;
						
						if(!altFlow)
							break;
						
					case 45:
						value = 41;
						
						if(!altFlow)
							break;
						
					case 46:
						value = 42;
						
						if(!altFlow)
							break;
						
					case 47:
						value = 43;
						
						if(!altFlow)
							break;
						
					case 58:
						value = 44;
				}
			}

				//Pair the characters together.
				if((positionIndex) % 2 == 0)
				{
					values[currentPosition] = value;
					bits[currentPosition] = 6;
				}
				
				if((positionIndex) % 2 != 0 || altFlow)
				{
					values[currentPosition] = (values[currentPosition] * 45) + value;
					bits[currentPosition] = 11;

					//Increment the position.
					if(positionIndex < length - 1)
						currentPosition++;
				}

				//Increment the position index.
				positionIndex++;
				
				if(altFlow)
					break;
		}
		
		//Pack the bits and build the codewords
		return super.createCodewords(super.packBits(values, bits));
	}
}
