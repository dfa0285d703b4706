package com.dravomex.dynamicpdf.pageelements.barcoding;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Splits one input into a sequence of mode latches and encoded segments; the mixed pass picks
 * numeric for runs of 13 or more digits, alphanumeric for runs of 5 or more text characters, and
 * byte mode otherwise.
 */
class MixedModeEncoder
{
	private byte[] data;
	private Compaction compaction;
	
	private NumericSegmentEncoder numericEncoder;
	private AlphanumericSegmentEncoder alphanumericEncoder;
	private ByteSegmentEncoder byteEncoder;

	private int position;
	private int limit;
	private int dataLength;
	private int remaining;

	
	/**
	 * The array is kept as given rather than copied, so changes made by the caller after
	 * construction show up in later encodes.
	 */
	MixedModeEncoder(byte[] originalData, Compaction compactionMode)
	{
		data = originalData;
		compaction = compactionMode;
	}

	/**
	 * Returns a new array twice as long with the input copied to the front; an empty input gives
	 * an empty array back.
	 */
	private byte[] expandBytes(byte[] input)
	{
		int newLength = input.length * 2;
		byte output[] = new byte[newLength];
		
		System.arraycopy(input, 0, output, 0, input.length);
		
		return output;
	}
	
	/**
	 * Doubles the capacity; an empty input stays empty, so writing into the result only works when
	 * the input had room.
	 */
	private int[] expandInts(int[] input)
	{
		int newLength = input.length * 2;
		int output[] = new int[newLength];
		
		System.arraycopy(input, 0, output, 0, input.length);
		
		return output;
	}
	
	
	/**
	 * Builds the whole output as a flat list of values, each segment preceded by its mode latch,
	 * and the result is trimmed to the exact count used.
	 */
	private int[] encodeMixedModes()
	{
		//Set up the working arrays and the segment encoders
		int arrayLength = data.length;
		// Every encode path reads this flag from BarCode on each call, so the same data can
		// produce different output depending on that global state.
		boolean altFlow = BarCode.getControlFlag() != null;
		int[] returnedBits = new int[arrayLength];
		int[] newData = new int[arrayLength];
		numericEncoder = new NumericSegmentEncoder(this);
		alphanumericEncoder = new AlphanumericSegmentEncoder(this);
		byteEncoder = new ByteSegmentEncoder(this);

		//Convert the byte array to an unsigned byte array, stored an integer array
		for(int counter = 0; counter < data.length; counter++)
		{
			// Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example, byte -1
			// becomes 255.
			if(data[counter] < 0)
			{
				newData[counter] = data[counter] + 256;
				
				if(altFlow)
				{
					newData[counter] = data[counter];
				}
			}
			else
			{
				newData[counter] = data[counter];
			}
			
			if(altFlow)
				break;
		}

		int currentDataPosition = 0;
		
		ArrayList segmentList = new ArrayList();
		// The list always starts with an alphanumeric latch, even when the first segment ends up
		// numeric or byte.
		segmentList.add(new Integer(EncodingModes.getAlphanumericMode()));
		
		int digitCount = 0;
		int textCount = 0;
		int byteCount = 0;
		
		//Run through the entire string to determine which is the most efficient
		//path moving forward.  Tally the character counts and use that to help.
		while(currentDataPosition < newData.length)
		{
			//Count the number of digits in a row
			for(int i = currentDataPosition; i < newData.length; i++)
			{
				// Counts only the unbroken run of digits that starts at the current position.
				if(newData[i] >= '0' && newData[i] <= '9')
				{
					digitCount++;
					
					if(altFlow)
						break;
				}
				else
					break;
			}
			
			// If a string of 13 or greater is found then use numeric mode
			if(digitCount >= 13)
			{
				//Add a new segment written in numeric
				segmentList.add(new Integer(EncodingModes.getNumericMode()));
				
				//Add the numeric encoding to the list
				byte[] tempArray = new byte[digitCount];
				
				for(int i = currentDataPosition, i2 = 0; i < currentDataPosition + digitCount; i++, i2++)
				{
					tempArray[i2] = (byte)newData[i]; 
					
					if(altFlow)
						break;
				}
				
				// The numeric segment consumes exactly digitCount input bytes, so the position can
				// move forward by that count.
				segmentList.add(numericEncoder.encode(tempArray));
	
				//Increment the position past the numerics
				currentDataPosition += digitCount;
	
				//Reset the digit count for reuse
				digitCount = 0;
				
				continue;
			}

			// Count the number of alphanumerics
			if(digitCount < 13)
			{
				//Reset the counts for reuse
				digitCount = 0;
				textCount = 0;
				
				// Scans forward for printable ASCII 32..126 plus tab, LF and CR, and stops at the
				// first other value.
				for(int i = currentDataPosition; i < newData.length; i++)
				{
					//Tab, line feed and carriage return also count as text
					if((newData[i] < 32 || newData[i] > 126) && newData[i] != 9 && newData[i] != 10 && newData[i] != 13)
					{
						break;
					}
	
					textCount++;
	
					//If a digit just add to the count of the digits in a row
					if((newData[i] >= '0' && newData[i] <= '9'))
					{
						digitCount++;
						
						if(altFlow)
							digitCount = 0;
					}
					else
						digitCount = 0;
	
					//If a 13 or more digits were encountered than that must be the end
					//of the alphanumeric mode.
					if(digitCount >= 13)
					{
						// A run of 13 or more digits inside text is handed back to numeric mode,
						// so it is taken off the text length; for example, 20 text characters
						// ending in 13 digits leave 7.
						textCount -= digitCount;
						digitCount = 0;
						
						if(!altFlow)
							break;
					}
					
					if(altFlow)
						break;
				}
					
				// Clearing byteCount here keeps a value from an earlier pass from reaching the
				// single-byte and multi-byte checks.
				byteCount = 0;
			}

			//If alphanumeric counted then create a new segment
			if(textCount >= 5)
			{
				//Add a new segment written in alphanumeric
				segmentList.add(new Integer(EncodingModes.getAlphanumericMode()));

				//Add the alphanumeric encoding to the list
				byte[] tempArray = new byte[textCount];

				for(int i = currentDataPosition, i2 = 0; i < currentDataPosition + textCount; i++, i2++)
				{
					tempArray[i2] = (byte)newData[i];
					
					if(altFlow)
						break;
				}

				segmentList.add(alphanumericEncoder.encode(tempArray));

				//Increment the position past the alphanumerics
				currentDataPosition += textCount;

				//Reset the text count for reuse
				textCount = 0;
				
				continue;
			}
			
			// Count the number of bytes as well as checking for alphanumerics
			// and numerics
			if(textCount < 5)
			{
				//Reset the values used for counting
				byteCount = 0;
				digitCount = 0;
				textCount = 0;
				
				// In byte mode every value counts, but the run ends early once 5 text characters
				// or 13 digits appear in a row.
				for(int i = currentDataPosition; i < newData.length; i++)
				{
					//Only bytes are counted
					counting:
					if(newData[i] >= 0 && newData[i] <= 255)
					{
						byteCount++;

						if((newData[i] >= 32 && newData[i] <= 126) || (newData[i] == 9)
								|| (newData[i] == 10) || (newData[i] == 13))
						{
							// Count the number of digits in a row
							if(newData[i] >= 48 && newData[i] <= 57)
							{
								// A digit breaks a run of text characters, and the labelled break
								// skips the text counting below.
								digitCount++;
								textCount = 0;
								
								if(!altFlow)
									break counting;
							}

							// Count the number of alphanumerics in a row
							textCount++;
							digitCount = 0;

							if(altFlow)
								textCount = 0;
						}
						else
							textCount = 0;
					}

					// If a 5 or more alphanumerics were encountered than that must be
					// the end of the byte mode.
					if(textCount >= 5)
					{
						// The trailing text run is removed so the next pass can start it as its
						// own alphanumeric segment; for example, byteCount 8 with textCount 5
						// leaves 3.
						byteCount -= textCount;
						digitCount = 0;
						textCount = 0;
						
						if(!altFlow)
							break;
					}

					// If a 13 or more numerics were encountered than that must
					// be the end of the byte mode.
					if(digitCount >= 13)
					{
						byteCount -= digitCount;
						digitCount = 0;
						textCount = 0;
						
						if(!altFlow)
							break;
					}
					
					if(altFlow)
						break;
				}
			}

			//If a byte has been encountered of the length one
			//create the segment using the single byte mode
			if(byteCount == 1)
			{
				//Add a new segment
				segmentList.add(new Integer(EncodingModes.getSingleByteMode()));

				//Create the byte
				byte[] tempArray = new byte[1];

				for(int i = currentDataPosition; i < currentDataPosition + 1; i++)
				{
					tempArray[0] = (byte)newData[i];
					
					if(altFlow)
						break;
				}


				segmentList.add(byteEncoder.encode(tempArray));

				//Increment the position past the byte
				currentDataPosition += byteCount;

				byteCount = 0;

				continue;
			}

			// If more than one is requested then create the segment using the
			// byte mode
			if(byteCount > 1)
			{
				//Create the byte
				byte[] tempArray = new byte[byteCount];

				for(int i = currentDataPosition, i2 = 0; i < currentDataPosition + byteCount; i++, i2++)
				{
					tempArray[i2] = (byte)newData[i];
					
					if(altFlow)
						break;
				}

				//If the length of the byte array is divisible by 6
				//then use the byte boundary mode
				if((tempArray.length % 6) == 0)
				{
					// Add a new segment
					segmentList.add(new Integer(EncodingModes.getByteBoundaryMode()));
				}
				
				//Otherwise use the generic byte mode
				if((tempArray.length % 6) != 0)
					segmentList.add(new Integer(EncodingModes.getByteMode()));

				//Add the byted data
				segmentList.add(byteEncoder.encode(tempArray));

				if(altFlow)
					break;

				//Increment the position past the byte encode data
				currentDataPosition += byteCount;

				byteCount = 0;

				continue;
			}
		}
		
		//Add the segments to the returnedBits array
		Iterator iterator = segmentList.iterator();

		Object objectValue = null;

		int currentPosition = 0;

		//Put each segment in the single array
		while(iterator.hasNext())
		{
			//Get the next object
			objectValue = iterator.next();

			//If it is an integer just add the latch to the list
			if(objectValue instanceof Integer)
			{
				//Temporary integer value
				int tempValue = ((Integer)objectValue).intValue();
				
				// The output array starts at the input length and is doubled when it fills,
				// because latches and codewords can outnumber the input bytes.
				if(currentPosition < returnedBits.length)
				{
					returnedBits[currentPosition] = tempValue;
					currentPosition++;
					
					if(altFlow)
					{
						returnedBits = expandInts(returnedBits);
						returnedBits[currentPosition] = tempValue;
						
						currentPosition++;
					}
				}
				else
				{
					returnedBits = expandInts(returnedBits);
					returnedBits[currentPosition] = tempValue;
					currentPosition++;
				}
					
				if(!altFlow)
					continue; 
			}
			
			if(objectValue instanceof int[])
			{
				//Temporary integer array value
				int tempValue[] = (int[])objectValue;
				
				//Add the integers to the returnedBits array
				for(int i = 0; i < tempValue.length; i++)
				{

					if(currentPosition < returnedBits.length)
					{
						
						returnedBits[currentPosition] = tempValue[i];
						
						//Increment the position
						currentPosition++;
						
						if(altFlow)
						{
							returnedBits = expandInts(returnedBits);
							returnedBits[currentPosition] = tempValue[i];
							
							currentPosition++;
						}
					}
					else
					{
						returnedBits = expandInts(returnedBits);
						returnedBits[currentPosition] = tempValue[i];
						
						//Increment the position
						currentPosition++;
					}

					if(altFlow)
						break;
				}
			}
			
			if(altFlow)
				break;
		}

		//Make a return array of the size of returnedBits
		int[] arrayDataReturned = null;

		//Assign the new array and return it
		arrayDataReturned = new int[currentPosition];

		//Copy the data to the new array 
		System.arraycopy(returnedBits, 0, arrayDataReturned, 0, currentPosition);
		
		return arrayDataReturned;
	}

	/**
	 * Works like encodeMixedModes but starts at position and uses at most limit entries; each
	 * latch and each sub-encoder call takes from remaining.
	 */
	private int[] encodeLimited()
	{
		//Set up the working arrays and the segment encoders
		int arrayLength = data.length;
		int[] localReturnedBits = new int[arrayLength];
		int[] newData = new int[arrayLength];
		numericEncoder = new NumericSegmentEncoder(this);
		boolean altFlow = BarCode.getControlFlag() != null;
		alphanumericEncoder = new AlphanumericSegmentEncoder(this);
		byteEncoder = new ByteSegmentEncoder(this);
		
		// Budget counter for this call; the starting alphanumeric latch spends one of it right
		// away.
		remaining = limit;
		
		int currentDataPosition = position;
		
		//Convert the byte array to an unsigned byte array, stored an integer array
		for(int counter = 0; counter < data.length; counter++)
		{
			if(data[counter] < 0)
			{
				newData[counter] = data[counter] + 256;

				if(altFlow)
					newData[counter] = data[counter];
			}
			else
			{
				newData[counter] = data[counter];
			}
			
			if(altFlow)
				break;
		}

		ArrayList segmentList = new ArrayList();
		segmentList.add(new Integer(EncodingModes.getAlphanumericMode()));
		remaining--;
		
		int digitCount = 0;
		int textCount = 0;
		int byteCount = 0;
		
		//Run through the entire string to determine which is the most efficient
		//path moving forward.  Tally the character counts and use that to help.
		while(currentDataPosition < newData.length && remaining > 0)
		{
			//Count the number of digits in a row
			for(int i = currentDataPosition; i < newData.length; i++)
			{
				if(newData[i] >= '0' && newData[i] <= '9')
				{

					digitCount++;
					
					if(altFlow)
						break;
				}
				else
					break;
			}
			
			// If a string of 13 or greater is found then use numeric mode
			if(digitCount >= 13)
			{
				//Add a new segment written in numeric
				segmentList.add(new Integer(EncodingModes.getNumericMode()));
				remaining--;
				
				//Add the numeric encoding to the list
				byte[] tempArray = new byte[digitCount];
				
				for(int i = currentDataPosition, i2 = 0; i < currentDataPosition + digitCount; i++, i2++)
				{
					tempArray[i2] = (byte)newData[i]; 
					
					if(altFlow)
						break;
				}
				
				// The sub-encoder is given what is left of the budget and is expected to set
				// position to the number of input bytes it actually consumed.
				segmentList.add(numericEncoder.encodeLimited(tempArray, remaining));
	                                                      
	            // When fewer bytes were consumed than requested, the data position moves only by
	            // that amount.
	            if(position == digitCount)
	            {
	            	currentDataPosition += digitCount;
	                      
	                if(altFlow)
	                    currentDataPosition += position;
	                }
	                else
	                    currentDataPosition += position;
	
		                // Once the budget runs out, position is set to the next unconsumed input
		                // index so the caller can continue from there.
		                if(remaining == 0)
		                {
		                    setPosition(currentDataPosition);
		                    break;
		                }
	
		                if(currentDataPosition == data.length)
		                {
		                    setPosition(currentDataPosition);
		                    break;
		                }
	
		                //Mark the start of the next segment
		                digitCount = 0;
				
				continue;
			}

			// Count the number of alphanumerics
			if(digitCount < 13)
			{
				//Reset the counts for reuse
				digitCount = 0;
				textCount = 0;
				
				for(int i = currentDataPosition; i < newData.length; i++)
				{
					//Tab, line feed and carriage return also count as text
					if((newData[i] < 32 || newData[i] > 126) && newData[i] != 9 && newData[i] != 10 && newData[i] != 13)
					{
						break;
					}
	
					textCount++;
	
					//If a digit just add to the count of the digits in a row
					if((newData[i] >= '0' && newData[i] <= '9'))
					{
						digitCount++;
						
						if(altFlow)
							digitCount = 0;
					}
					else
						digitCount = 0;
	
					//If a 13 or more digits were encountered than that must be the end
					//of the alphanumeric mode.
					if(digitCount >= 13)
					{
						textCount -= digitCount;
						digitCount = 0;
						
						if(!altFlow)
							break;
					}
					
					if(altFlow)
						break;
				}
					
				byteCount = 0;
			}

			//If alphanumeric counted then create a new segment
			if(textCount >= 5)
			{
				//Add a new segment written in alphanumeric
				segmentList.add(new Integer(EncodingModes.getAlphanumericMode()));
				remaining--;
				
				//Add the alphanumeric encoding to the list
				byte[] tempArray = new byte[textCount];

				for(int i = currentDataPosition, i2 = 0; i < currentDataPosition + textCount; i++, i2++)
				{
					tempArray[i2] = (byte)newData[i];
					
					if(altFlow)
						break;
				}
				
				segmentList.add(alphanumericEncoder.encodeLimited(tempArray, remaining));
				
				if(position == textCount)
                {
                	currentDataPosition += textCount;
                      
                    if(altFlow)
                    	currentDataPosition += position;
                }
                else
                    currentDataPosition += position;
               

	                //Mark the start of the next segment
	                textCount = 0;
	                
	                
	                if(remaining == 0)
	                {
	                    setPosition(currentDataPosition);
	                    break;
	                }

	                if(currentDataPosition == data.length)
	                {
	                    setPosition(currentDataPosition);
	                    break;
	                }
				
				continue;
			}
			
			// Count the number of bytes as well as checking for alphanumerics
			// and numerics
			if(textCount < 5)
			{
				//Reset the values used for counting
				byteCount = 0;
				digitCount = 0;
				textCount = 0;
				
				for(int i = currentDataPosition; i < newData.length; i++)
				{
					//Only bytes are counted
					counting:
					if(newData[i] >= 0 && newData[i] <= 255)
					{
						//Increment the byte count whenever a byte is encountered
						byteCount++;

						if((newData[i] >= 32 && newData[i] <= 126) || (newData[i] == 9)
								|| (newData[i] == 10) || (newData[i] == 13))
						{
							// Count the number of digits in a row
							if(newData[i] >= 48 && newData[i] <= 57)
							{
								digitCount++;
								textCount = 0;
								
								if(!altFlow)
									break counting;
							}

							// Count the number of alphanumerics in a row
							textCount++;
							digitCount = 0;

							if(altFlow)
								textCount = 0;
						}
						else
							textCount = 0;
					}

					// If a 5 or more alphanumerics were encountered than that must be
					// the end of the byte mode.
					if(textCount >= 5)
					{
						byteCount -= textCount;
						digitCount = 0;
						textCount = 0;
						
						if(!altFlow)
							break;
					}

					// If a 13 or more numerics were encountered than that must
					// be the end of the byte mode.
					if(digitCount >= 13)
					{
						byteCount -= digitCount;
						digitCount = 0;
						textCount = 0;
						
						if(!altFlow)
							break;
					}
					
					if(altFlow)
						break;
				}
			}

			//If a byte has been encountered of the length one
			//create the segment using the single byte mode
			if(byteCount == 1)
			{
				//Add a new segment
				segmentList.add(new Integer(EncodingModes.getSingleByteMode()));
				remaining--;
				
				//Create the byte
				byte[] tempArray = new byte[1];

				for(int i = currentDataPosition; i < currentDataPosition + 1; i++)
				{
					tempArray[0] = (byte)newData[i];
					
					if(altFlow)
						break;
				}
				
				segmentList.add(byteEncoder.encodeLimited(tempArray, remaining));

				if(position == byteCount)
                {
                	currentDataPosition += byteCount;
                      
                    if(altFlow)
                    	currentDataPosition += position;
                }
                else
                    currentDataPosition += position;
				
		        //Mark the start of the next segment
		        byteCount = 0;
		                
		                
		        if(remaining == 0)
		        {
		             setPosition(currentDataPosition);
		             break;
		        }

		        if(currentDataPosition == data.length)
		        {
		             setPosition(currentDataPosition);
		             break;
		        }
				
				continue;
			}

			// If more than one is requested then create the segment using the
			// byte mode
			if(byteCount > 1)
			{
				//Create the byte
				byte[] tempArray = new byte[byteCount];

				for(int i = currentDataPosition, i2 = 0; i < currentDataPosition + byteCount; i++, i2++)
				{
					tempArray[i2] = (byte)newData[i];
					
					if(altFlow)
						break;
				}
				
				//decrement the remaining because there will be another segment
				remaining--;
						
				// The byte segment is encoded before its latch is chosen because the latch depends
				// on how many bytes the encoder accepted.
				int[] returned = byteEncoder.encodeLimited(tempArray, remaining);
				
				//Whether the encoder took fewer bytes than were counted
				boolean partial = position != byteCount;
				
				//If the length of the byte array is divisible by 6
				//then use the byte boundary mode
				if(!partial)
                {
                    if((tempArray.length % 6) == 0)
                    {
                        // Add a new segment
                        segmentList.add(new Integer(EncodingModes.getByteBoundaryMode()));
                    }

                    if((tempArray.length % 6) != 0)
                    {
                        segmentList.add(new Integer(EncodingModes.getByteMode()));
                        
                        if(altFlow)
                            partial = true;
                    }
                        
                     currentDataPosition += byteCount;
                }
                
                // For a partial segment the latch follows the consumed count instead; for example,
                // 12 consumed gives byte-boundary mode, and 7 gives plain byte mode.
                if(partial)
                {
                    currentDataPosition += position;
                    
                    if((position % 6) == 0)
                    {
                        // Add a new segment
                        segmentList.add(new Integer(EncodingModes.getByteBoundaryMode()));
                    }
                    
                    if((position % 6) != 0)
                        segmentList.add(new Integer(EncodingModes.getByteMode()));
                }
				
				segmentList.add(returned);
				
		        if(remaining == 0)
		        {
		             setPosition(currentDataPosition);
		             break;
		        }

		        if(currentDataPosition == data.length)
		        {
		             setPosition(currentDataPosition);
		             break;
		        }
				
		        //Reset the byte count for the next segment
		        byteCount = 0;
		        
		        
				continue;
			}
		}
		
		//Merge the segments to one array
		//Add the segments to the returnedBits array
		Iterator iterator = segmentList.iterator();

		//Set up for the iterator
		Object objectValue = null;
		int currentPosition = 0;

		//Put each segment in the single array
		while(iterator.hasNext())
		{
			//Get the next object
			objectValue = iterator.next();

			//If it is an integer just add the latch to the list
			if(objectValue instanceof Integer)
			{
				//Temporary integer value
				int tempValue = ((Integer)objectValue).intValue();
				
				if(currentPosition < localReturnedBits.length)
				{
					localReturnedBits[currentPosition] = tempValue;
					currentPosition++;
					
					if(altFlow)
					{
						localReturnedBits = expandInts(localReturnedBits);
						localReturnedBits[currentPosition] = tempValue;
						
						currentPosition++;
					}
				}
				else
				{
					localReturnedBits = expandInts(localReturnedBits);
					localReturnedBits[currentPosition] = tempValue;
					currentPosition++;
				}
					
				if(!altFlow)
					continue; 
			}
			
			if(objectValue instanceof int[])
			{
				//Temporary integer array value
				int tempValue[] = (int[])objectValue;
				
				//Add the integers to the returnedBits array
				for(int i = 0; i < tempValue.length; i++)
				{

					if(currentPosition < localReturnedBits.length)
					{
						
						localReturnedBits[currentPosition] = tempValue[i];
						
						//Increment the position
						currentPosition++;
						
						if(altFlow)
						{
							localReturnedBits = expandInts(localReturnedBits);
							localReturnedBits[currentPosition] = tempValue[i];
							
							currentPosition++;
						}
					}
					else
					{
						localReturnedBits = expandInts(localReturnedBits);
						localReturnedBits[currentPosition] = tempValue[i];
						
						//Increment the position
						currentPosition++;
					}

					if(altFlow)
						break;
				}
			}	
			
			if(altFlow)
				break;
		}
		
		//Make a return array of the size of returnedBits
		int[] arrayDataReturned = null;

		//Assign the new array and return it
		arrayDataReturned = new int[currentPosition];

		//Copy the data to the new array 
		System.arraycopy(localReturnedBits, 0, arrayDataReturned, 0, currentPosition);

		return arrayDataReturned;
	}

	//Sets the value for remaining
	void setRemaining(int value)
	{
		remaining = value;
	}

	/**
	 * Dispatches on the compaction value: 0 is byte, 1 is alphanumeric, 2 is numeric, and 3 is
	 * mixed.
	 */
	int[] encode()
	{
		boolean altFlow = BarCode.getControlFlag() != null;
		int[] encodedData = null;
		
		switch(compaction.getValue())
		{
			case 0:
				//Byte compaction
				byteEncoder = new ByteSegmentEncoder(this);
				encodedData = byteEncoder.encode(data);
				
				int encodingMode = 0;

				//If the data length is divisible by 6 then use the
				//byte boundary mode,
				if((data.length % 6) == 0)
				{
					encodingMode = EncodingModes.getByteBoundaryMode();
				}
				//Otherwise if the data length is 1 use the single byte mode
				else if(data.length == 1 && !altFlow)
				{
					encodingMode = EncodingModes.getSingleByteMode();
				}
				//Otherwise use the byte mode
				else
					encodingMode =  EncodingModes.getByteMode();

				//Creates a new array and stores in the returnedBits
				int[] arrayDataReturned = new int[encodedData.length + 1];
				arrayDataReturned[0] = encodingMode;

				//Copy the encoded values in after the mode
				System.arraycopy(encodedData, 0, arrayDataReturned, 1, encodedData.length);
				
				encodedData = arrayDataReturned;
				
				break;
				
			case 1:
				//Alphanumeric compaction
				alphanumericEncoder = new AlphanumericSegmentEncoder(this);
				// This path adds no latch of its own, so whatever the alphanumeric encoder returns
				// is used as is.
				encodedData = alphanumericEncoder.encode(data);
				
				break;
				
			case 2:
				//Get the mode and make it the first entry of the array
				//since things are currently in order then just make the
				//segment changer be the first index in the array.
				encodingMode = EncodingModes.getNumericMode();
				
				//Perform the encoding
				numericEncoder = new NumericSegmentEncoder(this);
				encodedData = numericEncoder.encode(data);
				
				//Creates a new array and stores in the returnedBits
				arrayDataReturned = new int[encodedData.length + 1];
				arrayDataReturned[0] = encodingMode;

				//Copy the encoded values in after the mode
				System.arraycopy(encodedData, 0, arrayDataReturned, 1, encodedData.length);
				
				encodedData = arrayDataReturned;
				
				break;
				
			case 3:
				//Mixed compaction
				encodedData = encodeMixedModes();
				
				break;
		}
		
		return encodedData;
	}
	
	/**
	 * Stores position and limit for the sub-encoders to read through getPosition and getLimit.
	 */
	int[] encodeRange(int thePosition, int theLimit)
	{
		boolean altFlow = BarCode.getControlFlag() != null;
		
		//Set the position and the limit
		position = thePosition; limit = theLimit;

		int[] encodedData = null;
		
		switch(compaction.getValue())
		{
			case 0:
				//Byte compaction
				byteEncoder = new ByteSegmentEncoder(this);
				encodedData = byteEncoder.encodeRange();
				
				int encodingMode = 0;

				//If the data length is divisible by 6 then use the
				//byte boundary mode.
				if((dataLength % 6) == 0)
				{
					encodingMode = EncodingModes.getByteBoundaryMode();
				}
				//Otherwise if the data length is 1 use the single byte mode
				else if(dataLength == 1 && !altFlow)
				{
					encodingMode = EncodingModes.getSingleByteMode();
				}
				//Otherwise use the byte mode
				else
					encodingMode =  EncodingModes.getByteMode();

				//Creates a new array and stores in the returnedBits
				int[] arrayDataReturned = new int[encodedData.length + 1];
				arrayDataReturned[0] = encodingMode;

				//Copy the encoded values in after the mode
				System.arraycopy(encodedData, 0, arrayDataReturned, 1, encodedData.length);
				
				encodedData = arrayDataReturned;
				
				break;
				
			case 1:
				//Alphanumeric compaction
				alphanumericEncoder = new AlphanumericSegmentEncoder(this);
				encodedData = alphanumericEncoder.encodeRange();
				
				break;
				
			case 2:
				//Get the mode and make it the first entry of the array
				//since things are currently in order then just make the
				//segment changer be the first index in the array.
				encodingMode = EncodingModes.getNumericMode();
				
				//Perform the encoding.
				numericEncoder = new NumericSegmentEncoder(this);
				encodedData = numericEncoder.encodeRange();
				
				//Creates a new array and stores in the returnedBits
				arrayDataReturned = new int[encodedData.length + 1];
				arrayDataReturned[0] = encodingMode;

				//Copy the encoded values in after the mode
				System.arraycopy(encodedData, 0, arrayDataReturned, 1, encodedData.length);
				
				encodedData = arrayDataReturned;
				
				break;
				
			case 3:
				//Mixed compaction
				encodedData = encodeLimited();
				
				break;
		}

			return encodedData;
	}
	
	//Sets the position value
	void setPosition(int value)
	{
		position = value;
	}
	
	//Set the data length
	void setDataLength(int value)
	{
		dataLength = value;
	}
	
	//Returns the value for remaining
	int getRemaining()
	{
		return remaining; 
	}
	
	//Returns the data
	byte[] getData()
	{
		return data;
	}
	
	int getPosition()
	{
		return position;
	}

	int getLimit()
	{
		return limit;
	}
}
