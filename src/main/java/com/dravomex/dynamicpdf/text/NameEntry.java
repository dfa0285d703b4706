/*
 * Picks one font name from a TrueType/OpenType name table, whose bytes are written out unchanged.
 * The constructor makes up to three passes over the 12-byte name records. It prefers a Windows
 * Unicode-BMP PostScript name (name ID 6), then a Windows Symbol-encoded one, then the Windows
 * full name (ID 4) with spaces removed. getName returns the result, or an empty string if no pass
 * finds one. Entries of the static string table, built at class load, serve as charset names and
 * as exception message prefixes.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.DataSource;

import java.io.UnsupportedEncodingException;

public class NameEntry extends FontTable
{

    /**
     * Record fields are platform at +0, encoding at +2, name ID at +6, byte length at +8 and
     * string offset at +10, the last relative to the storage offset in header byte 4.
     */
    NameEntry(DataSource dataSource, byte tableTag[], int tableOffset)
    {
        super(dataSource, tableTag, tableOffset);
        String marker = RuntimeFlags.getFlag();
        name = "";
        int storageOffset = readShort(4);
        // Records start at byte 6, so record < count*12 visits exactly count records: with count 2
        // the bound is 24 and record takes 6 and 18.
        int recordBytes = readShort(2) * 12;
        // Scan the 12-byte records for a matching entry.
        for(int record = 6; record < recordBytes;)
        {
            // With marker null the scan stops at the first match; with marker set the loop breaks
            // after one step, so only the record at byte 6 is tested.
            if(readShort(record + 6) == 6 && readShort(record) == 3 && readShort(record + 2) == 1)
            {
                try
                {
                    // Example: length 20 at offset 0 with storage offset 30 reads bytes 30 to 49
                    // as charset strings[2]; an unknown charset becomes a GeneratorException
                    // prefixed with strings[1].
                    name = (new String(super.getData(), readShort(record + 10) + storageOffset, readShort(record + 8), strings[2])).trim();
                }
                catch(UnsupportedEncodingException unsupportedencodingexception)
                {
                    throw new GeneratorException((new StringBuffer()).append(strings[1]).append(unsupportedencodingexception).toString());
                }
                if(marker == null)
                    break;
            }
            record += 12;
            if(marker != null)
                break;
        }

        // Runs only if the first pass left the name empty, either with no match or with text that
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
                        name = (new String(super.getData(), readShort(record + 10) + storageOffset, readShort(record + 8), strings[0])).trim();
                    }
                    catch(UnsupportedEncodingException unsupportedencodingexception3)
                    {
                        throw new GeneratorException((new StringBuffer()).append(strings[1]).append(unsupportedencodingexception3).toString());
                    }
                    if(marker == null)
                        break;
                }
                record += 12;
                if(marker != null)
                    break;
            }
        }
        if(name.length() == 0)
        {
            int record = 6;
            while(record < recordBytes) 
            {
                if(readShort(record + 6) == 4 && readShort(record) == 3 && readShort(record + 2) == 1)
                {
                    try
                    {
                        // Spaces are stripped here only, so "My Font" becomes "MyFont".
                        name = (new String(super.getData(), readShort(record + 10) + storageOffset, readShort(record + 8), strings[0])).trim().replaceAll(" ", "");
                    }
                    catch(UnsupportedEncodingException unsupportedencodingexception5)
                    {
                        throw new GeneratorException((new StringBuffer()).append(strings[1]).append(unsupportedencodingexception5).toString());
                    }
                    if(marker == null)
                        break;
                }
                record += 12;
                if(marker != null)
                    break;
            }
        }
        // Called after every read from the table data is done.
        super.finish();
    }

    /**
     * Writes the table as held, not rebuilt from the chosen name.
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

    private static final String strings[];
    private String name;

    // Decodes the packed string table.
    static 
    {
        String strings2[] = new String[3];
        int stringIndex = 0;
        int start = -1;
        // Each packed segment is preceded by its length character. The first length is 18, so the
        // first segment spans indexes 0 to 17, index 18 holds the next length and the next segment
        // starts at 19.
        char length = '\022';
        try {
        while(true)
        {
            start++;
            int end = length + start;
            strings2[stringIndex++] = decode(19, toChars("".substring(start, end)));
            if(end >= 60)
                break;
            length = "".charAt(end);
            start = end;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        strings = strings2;
    }

    private static char[] toChars(String string)
    {
        char buffer[] = string.toCharArray();
        // A one-character segment gets an extra XOR with 0x5d before decode.
        if(buffer.length < 2)
            buffer[0] = (char)(buffer[0] ^ 0x5d);
        return buffer;
    }

    private static String decode(int base, char buffer[])
    {
        int length = buffer.length;
        // Each char is XORed with a seven-step key mixed with base. At index 0 the key is 12 ^ 19
        // = 31, so 'A' (65) becomes 94; index 1 falls to the default 119.
        for(int i = 0; length > i;)
        {
            char c = buffer[i];
            int offset;
            switch(offset = i++ % 7)
            {
            case 0: // '\0'
                offset = 12;
                break;

            case 2: // '\002'
                offset = 22;
                break;

            case 3: // '\003'
                offset = 88;
                break;

            case 4: // '\004'
                offset = 42;
                break;

            case 5: // '\005'
                offset = 124;
                break;

            case 6: // '\006'
                offset = 93;
                break;

            default:
                offset = 119;
                break;
            }
            buffer[i - 1] = (char)(c ^ (offset ^ base));
        }

        return (new String(buffer)).intern();
    }
}
