/*
 * Defines three fixed modes as instances over the Enums base class, each wrapping an int from 0 to
 * 2. equals compares those ints. getName and toString look a name up in a table that the static
 * block builds once from an encoded string.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Enums;

/** How far TextLineList.calculateLines goes: FIRST one more line, SECOND the lines the height holds, THIRD all lines. */
final class CalculationMode extends Enums
{

    private CalculationMode(int value)
    {
        super(value);
    }

    public boolean equals(Object obj)
    {
        // Equal only to another CalculationMode with the same value, whichever instance it is.
        return (obj instanceof CalculationMode) ? ((CalculationMode)obj).getValue() == getValue() : false;
    }

    public String getName()
    {
        // The table order differs from the values: 0 reads entry 1, 1 reads entry 2 and 2 reads
        // entry 0. Any other value shows as its number.
        switch(getValue())
        {
        case 0: // '\0'
            return names[1];

        case 1: // '\001'
            return names[2];

        case 2: // '\002'
            return names[0];
        }
        return String.valueOf(getValue());
    }

    public String toString()
    {
        return getName();
    }

    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final CalculationMode FIRST = new CalculationMode(0);
    public static final CalculationMode SECOND = new CalculationMode(1);
    public static final CalculationMode THIRD = new CalculationMode(2);
    private static final String names[];

    // Decodes the packed string table.
    static 
    {
        // Reads consecutive pieces, each piece's length taken from the char that follows the
        // previous piece, until the end reaches 20. An index past the string stops the loop and
        // leaves any unassigned entries null.
        String strings[] = new String[3];
        int stringIndex = 0;
        int end = -1;
        char length = '\003';
        try {
        while(true)
        {
            int start = end + 1;
            end = length + start;
            strings[stringIndex++] = decode(22, toChars("".substring(start, end)));
            if(end >= 20)
                break;
            length = "".charAt(end);
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = strings;
    }

    private static char[] toChars(String string)
    {
        char buffer[] = string.toCharArray();
        // A one-char piece has that char XORed with 0x4f before decoding.
        buffer[0] = buffer.length >= 2 ? buffer[0] : (char)(buffer[0] ^ 0x4f);
        return buffer;
    }

    private static String decode(int base, char buffer[])
    {
        int length = buffer.length;
        for(int i = 0; length > i;)
        {
            char c = buffer[i];
            int offset;
            // The key cycles over seven positions; each char is XORed with its position's offset,
            // itself XORed with base.
            switch(offset = i++ % 7)
            {
            case 0: // '\0'
                offset = 50;
                break;

            case 1: // '\001'
                offset = 111;
                break;

            case 2: // '\002'
            case 3: // '\003'
                offset = 95;
                break;

            case 4: // '\004'
                offset = 41;
                break;

            case 5: // '\005'
                offset = 123;
                break;

            default:
                offset = 79;
                break;
            }
            buffer[i - 1] = (char)(c ^ (offset ^ base));
        }

        // Interned, so equal names share one String.
        return (new String(buffer)).intern();
    }
}
