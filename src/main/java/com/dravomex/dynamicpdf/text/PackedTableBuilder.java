/*
 * Accumulates byte entries in a growing buffer and records each entry's end as length + 1. Slot 0
 * holds the start offset 1, so the entry count is nextSlot - 1. build packs the bytes and offsets
 * into a PackedTable, choosing the narrowest offset width that holds the final offset.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.UnsupportedEncodingException;

class PackedTableBuilder
{
	int[] endOffsets;
	byte[] buffer;
	int length;
	int nextSlot;

	PackedTableBuilder()
	{
		endOffsets = new int[256];
		buffer = new byte[1024];
		endOffsets[nextSlot++] = 1;
	}
	
	/**
	 * endOffsets holds exactly entryCount appends plus the start slot, so it does not grow until
	 * more are added.
	 */
	PackedTableBuilder(int entryCount, int capacity)
	{
		endOffsets = new int[entryCount + 1];
		buffer = new byte[capacity];
		endOffsets[nextSlot++] = 1;
	}
	
	private static String decode(int key, char[] value)
	{
		for (int i = 0, n = value.length; i < n; ++i)
		{
			switch (i % 7)
			{
				case 0: { value[i] = (char)(value[i] ^ (key ^ 23)); break; }
				case 1: { value[i] = (char)(value[i] ^ (key ^ 124)); break; }
				case 2: { value[i] = (char)(value[i] ^ (key ^ 89)); break; }
				case 3: { value[i] = (char)(value[i] ^ (key ^ 41)); break; }
				case 4: { value[i] = (char)(value[i] ^ (key ^ 85)); break; }
				case 5: { value[i] = (char)(value[i] ^ (key ^ 88)); break; }
				default: { value[i] = (char)(value[i] ^ (key ^ 25)); break; }
			}
		}

		return new String(value).intern();
	}
	
	/**
	 * The buffer grows to twice its size plus the request, and endOffsets grows by 256 when no
	 * slot is free for the next end offset.
	 */
	private void ensureCapacity(int valueLength)
	{
		if (buffer.length < length + valueLength)
		{
			byte[] newBuffer = new byte[buffer.length * 2 + valueLength];
			System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
			buffer = newBuffer;
		}
		if (endOffsets.length <= nextSlot)
		{
			int[] newOffsets = new int[endOffsets.length + 256];
			System.arraycopy(endOffsets, 0, newOffsets, 0, nextSlot);
			endOffsets = newOffsets;
		}
	}
	
	private static GeneratorException rethrow(GeneratorException ex)
	{
		return ex;
	}
	
	private static char[] reverseBits(String string)
	{
		char[] chars = string.toCharArray();
		
		if (chars.length < 2)
		{
			try { chars[0] ^= 25; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		}
		
		return chars;
	}
	
	PackedTable build()
	{
		PackedTable packedTable = new PackedTable();
		String flag = RuntimeFlags.getFlag();
		packedTable.setEntryCount(nextSlot - 1);
		
		try
		{
			if (packedTable.getEntryCount() > 0)
			{
				// smallest entry width that holds the last end offset
				sizing:
				{
					// The thresholds test the last end offset: 301 after 300 data bytes is not
					// below 255 but is below 65535, so offsets take two bytes each.
					if (endOffsets[nextSlot - 1] < 255)
					{
						packedTable.setBytesPerEntry((byte)1);
						if (flag == null)
						{
							break sizing;
						}
					}
				
					if (endOffsets[nextSlot - 1] < 65535)
					{
						packedTable.setBytesPerEntry((byte)2);
						if (flag == null)
						{
							break sizing;
						}
					}
					
					if (endOffsets[nextSlot - 1] < 1048575)
					{
						packedTable.setBytesPerEntry((byte)3);
						if (flag == null)
						{
							break sizing;
						}
					}
					
					packedTable.setBytesPerEntry((byte)4);
				}
				
					packedTable.setOffsets(new byte[nextSlot * packedTable.getBytesPerEntry()]);
					
					// Writes all nextSlot offsets, start slot included, as values already one
					// higher.
					for (int i = 0; i < nextSlot; ++i)
					{
						packedTable.writeValue(i, endOffsets[i]);
						if (flag != null)
						{
							break;
						}
					}
			
					packedTable.setData(new byte[length]);
					System.arraycopy(buffer, 0, packedTable.getData(), 0, length);
			}
		}
		
		catch(GeneratorException ex)
		{
			throw rethrow(ex);
		}
		
		return packedTable;
	}
	
	/**
	 * Encodes with the charset named by messages[1] and takes value.length() bytes of the result;
	 * an unsupported charset becomes a GeneratorException.
	 */
	void appendString(String value)
	{
		try
		{
			appendBytes(value.getBytes(messages[1]), 0, value.length());
		}
		
		catch (UnsupportedEncodingException ex)
		{
			throw new GeneratorException(messages[0] + ex);
		}
		
	}
	
	/**
	 * Copies count bytes from offset and records the new end, so each call adds exactly one entry,
	 * even when count is 0.
	 */
	void appendBytes(byte[] buffer, int offset, int count)
	{
		ensureCapacity(count);
		System.arraycopy(buffer, offset, this.buffer, length, count);
		length += count;
		endOffsets[nextSlot++] = length + 1;
	}
	
	int getEntryCount()
	{
		return nextSlot - 1;
	}
	
	private static final String[] messages = new String[] {
	decode(0x2a, reverseBits("")),
	decode(0x2a, reverseBits(""))};

}
