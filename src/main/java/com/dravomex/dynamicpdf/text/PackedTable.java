/*
 * Holds variable-length byte entries as one data block plus a table of big-endian offsets, each 1
 * to 4 bytes wide and stored one higher than its value. The DataSource constructor and writeTo
 * share one layout: a two-byte entry count, then, only for a nonzero count, the offset width,
 * entryCount + 1 offsets and the data. Entry i spans readValue(i) up to readValue(i + 1).
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.DataSource;

public class PackedTable
{
	private int entryCount;
	private byte bytesPerEntry;
	private byte[] offsets;
	private byte[] data;
	
	PackedTable()
	{
	}
	
	PackedTable(DataSource ds)
	{
		try
		{
			entryCount = (ds.read() << 8) | ds.read();
			if (entryCount > 0)
			{
				bytesPerEntry = (byte)ds.read();
				// entryCount + 1 offsets, since the extra one closes the last entry.
				offsets = new byte[entryCount * (bytesPerEntry & 0xFF) + (bytesPerEntry & 0xFF)];
				ds.read(offsets, 0, entryCount * (bytesPerEntry & 0xFF) + (bytesPerEntry & 0xFF));
				// Data length is the last offset minus the first: stored offsets 1, 3, 4 read as
				// 0, 2, 3, so three bytes are read.
				data = new byte[readValue(entryCount) - readValue(0)];
				ds.read(data, 0, readValue(entryCount) - readValue(0));
			}
		}
		
		catch(GeneratorException ex)
		{
			throw rethrow(ex);
		}
	}
	
	private static String decode(int key, char[] value)
	{
		for (int i = 0, n = value.length; i < n; ++i)
		{
			int mask;
			switch (i % 7)
			{
				case 0: { mask = 119; break; }
				case 1: { mask = 16; break; }
				case 3: { mask = 68; break; }
				case 4: { mask = 45; break; }
				case 6: { mask = 63; break; }
				default: { mask = 30; break; }
			}
			value[i] = (char)(value[i] ^ (key ^ mask));
		}

		return new String(value).intern();
	}
	
	/**
	 * XORs the only char of a one-char string with 63; longer strings come back as plain chars.
	 */
	private static char[] reverseBits(String string)
	{
		char[] chars = string.toCharArray();
		
		if (chars.length < 2)
		{
			try { chars[0] ^= 63; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
		}
		
		return chars;
	}
	
	/**
	 * Returns the exception unchanged so callers can write throw rethrow(ex), and the catch blocks
	 * rethrow the same exception.
	 */
	private static GeneratorException rethrow(GeneratorException ex)
	{
		return ex;
	}
	int readValue(int entry)
	{
		try
		{
			// Rejects an entry whose first byte lies past the table.
			if (entry * (bytesPerEntry & 0xFF) >= offsets.length)
			{
				throw new GeneratorException(messages[1]);
			}
			
			// Read big-endian, then subtract 1: with width 2, the bytes 0x01 0x2D give 301 - 1 =
			// 300.
			switch (bytesPerEntry)
			{
				case 0x01:
				{
					return (offsets[entry] & 0xFF) - 1;
				}
				
				case 0x02:
				{
					return (((offsets[entry * (bytesPerEntry & 0xFF)] & 0xFF) << 8) | (offsets[entry * (bytesPerEntry & 0xFF) + 1] & 0xFF)) - 1;
				}
				
				case 0x03:
				{
					return (((offsets[entry * (bytesPerEntry & 0xFF)] & 0xFF) << 16) | ((offsets[entry * (bytesPerEntry & 0xFF) + 1] & 0xFF) << 8) | (offsets[entry * (bytesPerEntry & 0xFF) + 2] & 0xFF)) - 1;
				}
				case 0x04:
				{
					return ((offsets[entry * (bytesPerEntry & 0xFF)] << 24) | ((offsets[entry * (bytesPerEntry & 0xFF) + 1] & 0xFF) << 16) | ((offsets[entry * (bytesPerEntry & 0xFF) + 2] & 0xFF) << 8) | (offsets[entry * (bytesPerEntry & 0xFF) + 3] & 0xFF)) - 1;
				}
			}
		
			// Widths outside 1 to 4 read as 0.
			return 0;
		}
		
		catch(GeneratorException ex)
		{
			throw rethrow(ex);
		}
	}
	
	/**
	 * Deep copy where arrays are duplicated, but an empty or null array leaves the copy's field
	 * null.
	 */
	PackedTable copy()
	{
		PackedTable packedTable = new PackedTable();
		
		try
		{
			packedTable.entryCount = entryCount;
			packedTable.bytesPerEntry = bytesPerEntry;
			
			if (data != null)
			{
				if (data.length > 0)
				{
					packedTable.data = new byte[data.length];
					System.arraycopy(data, 0, packedTable.data, 0, data.length);
				}
			}
			
			if (offsets != null)
			{
				if (offsets.length > 0)
				{
					packedTable.offsets = new byte[offsets.length];
					System.arraycopy(offsets, 0, packedTable.offsets, 0, offsets.length);
				}
			}
			
			return packedTable;
		}
		
		catch(GeneratorException ex)
		{
			throw rethrow(ex);
		}
	}
	
	void setBytesPerEntry(byte value)
	{
		bytesPerEntry = value;
	}

	
	/**
	 * Stores value big-endian in bytesPerEntry bytes and drops higher bits that do not fit; the
	 * value passed is already one higher, as readValue expects.
	 */
	void writeValue(int entry, int value)
	{
		String flag = RuntimeFlags.getFlag();
		try
		{
			if (entry * (bytesPerEntry & 0xFF) >= offsets.length)
			{
				throw new GeneratorException(messages[0]);
			}
			
			// a set runtime flag lets each case fall through into the next one
			switch (bytesPerEntry)
			{
				case 0x01:
				{
					offsets[entry] = (byte)value;
					if (flag == null)
					{
						break;
					}
				}
				
				case 0x02:
				{
					offsets[entry * (bytesPerEntry & 0xFF)] = (byte)(value >> 8);
					offsets[entry * (bytesPerEntry & 0xFF) + 1] = (byte)value;
					if (flag == null)
					{
						break;
					}
				}
				
				case 0x03:
				{
					offsets[entry * (bytesPerEntry & 0xFF)] = (byte)(value >> 16);
					offsets[entry * (bytesPerEntry & 0xFF) + 1] = (byte)(value >> 8);
					offsets[entry * (bytesPerEntry & 0xFF) + 2] = (byte)value;
					if (flag == null)
					{
						break;
					}
				}
				case 0x04:
				{
					offsets[entry * (bytesPerEntry & 0xFF)] = (byte)(value >> 24);
					offsets[entry * (bytesPerEntry & 0xFF) + 1] = (byte)(value >> 16);
					offsets[entry * (bytesPerEntry & 0xFF) + 2] = (byte)(value >> 8);
					offsets[entry * (bytesPerEntry & 0xFF) + 3] = (byte)value;
					break;
				}
			}
		}

		catch(GeneratorException ex)
		{
			throw rethrow(ex);
		}
	}
	
	/**
	 * Writes the layout the DataSource constructor reads; for a zero count only the two count
	 * bytes are written.
	 */
	void writeTo(TableWriter writer)
	{
		try
		{
			writer.writeShort(entryCount);
		
			if (entryCount > 0)
			{
				writer.write(bytesPerEntry);
				writer.writeBytes(offsets);
				writer.writeBytes(data);
			}
		}
		
		catch(GeneratorException ex)
		{
			throw rethrow(ex);
		}
	}
	
	void setOffsets(byte[] value)
	{
		offsets = value;
	}
	
	int getEntryCount()
	{
		return entryCount;
	}
	
	void setEntryCount(int value)
	{
		entryCount = value;
	}
	
	void setData(byte[] value)
	{
		data = value;
	}
	
	byte[] getOffsets()
	{
		return offsets;
	}
	
	byte getBytesPerEntry()
	{
		return bytesPerEntry;
	}
	
	byte[] getData()
	{
		return data;
	}
	
	/**
	 * Count, width byte, offsets and data: two entries of width 1 with 3 data bytes take 2 + 1 + 3
	 * + 3 = 9 bytes.
	 */
	int getSerializedSize()
	{
		try
		{
			return entryCount > 0 ? offsets.length + 3 + data.length : 2;
		}
		
		catch(GeneratorException ex)
		{
			throw rethrow(ex);
		}
	}
	
	private static final String[] messages = new String[] {
	decode(93, reverseBits("")),
	decode(93, reverseBits(""))};

}
