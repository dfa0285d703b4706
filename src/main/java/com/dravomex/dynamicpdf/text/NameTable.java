/*
 * Selects a single font name from a TrueType/OpenType name table and writes the table bytes back
 * out. The constructor tries up to three Windows name records in order: PostScript name (ID 6) in
 * Unicode-BMP encoding, PostScript name in Symbol encoding, then full name (ID 4). Every pass
 * stops at its first match and removes all spaces from the text. The static names table, built
 * from two packed runs, supplies the charset names and exception message prefixes used while
 * reading.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DataSource;

import java.io.UnsupportedEncodingException;

public class NameTable extends FontTable
{

    public NameTable(DataSource dataSource, byte tableTag[], int tableOffset)
        throws Exception
    {
        super(dataSource, tableTag, tableOffset);
        Resource resources[] = ResourceWriter.getResources();
        name = "";
        int storageOffset = readShort(4);
        // Records start at byte 6 and are 12 bytes each, so the bound count*12 covers exactly
        // count records: with count 3 it is 36 and record takes 6, 18 and 30.
        int recordBytes = readShort(2) * 12;
        // Scan the 12-byte records for a matching entry.
        for(int record = 6; record < recordBytes;)
        {
            // Fields are platform at +0, encoding at +2, name ID at +6, length at +8 and offset at
            // +10, the offset counted from the storage offset read at byte 4.
            if(readShort(record + 6) == 6 && readShort(record) == 3 && readShort(record + 2) == 1)
            {
                try
                {
                    // Example: length 16 at offset 8 with storage offset 42 reads bytes 50 to 65
                    // as charset names[2]; "Arial Bold" would become "ArialBold".
                    name = (new String(super.getData(), readShort(record + 10) + storageOffset, readShort(record + 8), names[2])).trim().replaceAll(" ", "");
                }
                catch(UnsupportedEncodingException unsupportedencodingexception)
                {
                    throw new GeneratorException((new StringBuffer()).append(names[1]).append(unsupportedencodingexception).toString());
                }
                break;
            }
            record += 12;
            // When resources is null, each pass examines only the record at byte 6; otherwise it
            // scans until a match or the end.
            if(resources == null)
                break;
        }

        // Reached only when the first pass gave an empty name, from no match or from text that
        // trimmed to nothing.
        if(name.length() == 0)
        {
            int record = 6;
            while(record < recordBytes) 
            {
                if(readShort(record + 6) == 6 && readShort(record) == 3 && readShort(record + 2) == 0)
                {
                    try
                    {
                        // The later passes decode with names[3] and prefix failures with names[0],
                        // unlike the first pass.
                        name = (new String(super.getData(), readShort(record + 10) + storageOffset, readShort(record + 8), names[3])).trim().replaceAll(" ", "");
                    }
                    catch(UnsupportedEncodingException unsupportedencodingexception1)
                    {
                        throw new GeneratorException((new StringBuffer()).append(names[0]).append(unsupportedencodingexception1).toString());
                    }
                    break;
                }
                record += 12;
                if(resources == null)
                    break;
            }
        }
        if(name.length() == 0)
        {
            int record = 6;
            while(record < recordBytes) 
            {
                // Last fallback is the full name (ID 4). If this also fails, getName returns an
                // empty string.
                if(readShort(record + 6) == 4 && readShort(record) == 3 && readShort(record + 2) == 1)
                {
                    try
                    {
                        name = (new String(super.getData(), readShort(record + 10) + storageOffset, readShort(record + 8), names[3])).trim().replaceAll(" ", "");
                    }
                    catch(UnsupportedEncodingException unsupportedencodingexception2)
                    {
                        throw new GeneratorException((new StringBuffer()).append(names[0]).append(unsupportedencodingexception2).toString());
                    }
                    break;
                }
                record += 12;
                if(resources == null)
                    break;
            }
        }
        // Called only after every read of the table data.
        super.finish();
    }

    /**
     * Copies the table bytes as held; the chosen name does not change the output.
     */
    void writeTo(ResourceWriter writer)
    {
        writer.prepare();
        writer.writeBytes(super.getData());
    }

    public String getName()
    {
        return name;
    }

    private static final String names[];
    private String name;

    // Decodes the packed string table.
    static 
    {
        String strings[] = new String[4];
        int stringIndex = 0;
        int start = -1;
        // The first run starts with length 36 and decodes with base 89, stopping once a segment
        // ends at index 73 or later. Its segments fill names from index 0.
        char length = '$';
        try {
        while(true)
        {
            start++;
            int end = length + start;
            strings[stringIndex++] = decode(89, toChars("".substring(start, end)));
            if(end >= 73)
                break;
            length = "".charAt(end);
            start = end;
        }
        int start2 = -1;
        // The second run restarts its own index at 0 with length 18 and base 95, stopping at index
        // 37. Its entries go after the first run's in the same array.
        char length2 = '\022';
        while(true)
        {
            start2++;
            int end = length2 + start2;
            strings[stringIndex++] = decode(95, toChars("".substring(start2, end)));
            if(end >= 37)
                break;
            length2 = "".charAt(end);
            start2 = end;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = strings;
    }

    private static char[] toChars(String string)
    {
        char buffer[] = string.toCharArray();
        // A single-character segment is XORed with 0x4f first; longer ones pass as is.
        if(buffer.length < 2)
            buffer[0] = (char)(buffer[0] ^ 0x4f);
        return buffer;
    }

    private static String decode(int base, char buffer[])
    {
        int length = buffer.length;
        // The key cycles over seven positions, with positions 3 and 4 sharing 11, and each key is
        // mixed with base. At index 0 with base 89 the key is 33 ^ 89 = 120, so 'A' (65) becomes
        // 57.
        for(int i = 0; length > i;)
        {
            char c = buffer[i];
            int offset;
            switch(offset = i++ % 7)
            {
            case 0: // '\0'
                offset = 33;
                break;

            case 1: // '\001'
                offset = 23;
                break;

            case 2: // '\002'
                offset = 40;
                break;

            case 3: // '\003'
            case 4: // '\004'
                offset = 11;
                break;

            case 5: // '\005'
                offset = 48;
                break;

            default:
                offset = 79;
                break;
            }
            buffer[i - 1] = (char)(c ^ (offset ^ base));
        }

        return (new String(buffer)).intern();
    }
}
