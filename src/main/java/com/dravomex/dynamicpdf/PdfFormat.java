/*
 * Defines two output-format constants with codes 1 and 2, each tied to a label from a two-slot
 * table built in the static block. Packed pieces pass through splitChars and then decodeString.
 * getName picks a slot through the inherited getValue(), toString returns that text, and equals
 * compares codes. Unlike PageSize, this class is not final, but its constructor is private.
 */
package com.dravomex.dynamicpdf;

public class PdfFormat extends Enums
{
    private PdfFormat(int value)
    {
        super(value);
    }

    /**
     * XORs each character with the mask for its index % 7 and then with the key, writing back into
     * the array and returning the pooled string.
     */
    private static String decodeString(int key, char[] chars)
    {
        int value;
        for(int counter = 0; chars.length > counter; counter++)
        {
            value = chars[counter];
            switch(counter % 7)
            {
                case 0 :
                {
                    value ^= 73;
                } break;

                case 1 :
                {
                    value ^= 1;
                } break;

                case 2 :
                {
                    value ^= 87;
                } break;

                case 3 :
                {
                    value ^= 127;
                } break;

                case 4 :
                {
                    value ^= 72;
                } break;

                case 5 :
                {
                    value ^= 97;
                } break;

                default :
                {
                    value ^= 90;
                } break;
            }

            chars[counter] = (char)(value ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * A single-character piece takes one extra XOR with the default-branch mask before
     * decodeString runs.
     */
    private static char[] splitChars(String substring)
    {
        char[] returnChars = substring.toCharArray();
        if(returnChars.length < 2)
        {
            returnChars[0] ^= 90;
        }

        return returnChars;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof PdfFormat && ((PdfFormat)obj).getValue() == getValue();
    }

    @Override
    public String getName()
    {
        // The codes start at 1, so code 0 or any other unmatched value falls to the default and is
        // returned as its digits.
        switch(getValue())
        {
            case 1:
            {
                return labels[0];
            }

            case 2:
            {
                return labels[1];
            }

            default:
            {
                return String.valueOf(getValue());
            }
        }
    }

    @Override
    public String toString()
    {
        return getName();
    }

    private static final String[] labels;

    static
    {
        // Two slots, one per constant. A single run with key 91 fills them.
        labels = new String[2];
        {
            // Each packed entry is followed by the length of the next one
            int element_2 = 0;
            int end = -1;
            int length = 10;
            // If substring or charAt goes out of range, the catch ends the run, and any slot not
            // yet filled stays null.
            try {
            while(true)
            {
                // The first piece is 10 characters, covering offsets 0 to 9. Its successor's
                // length is read at offset 10, and the next piece begins at 11.
                int start = end + 1;
                end = length + start;
                labels[element_2++] = decodeString(91, splitChars("".substring(start, end)));
                // The run stops once a piece reaches offset 21.
                if(end >= 21)
                {
                    break;
                }
                length = "".charAt(end);
            }
            } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        }
    }

    /**
     * The codes are 1 and 2, matching the two cases in getName.
     */
    public static final int VAR_SINGLEPASS = 1;
    public static final int VAR_LINEARIZED = 2;
    public static final PdfFormat SINGLEPASS = new PdfFormat(PdfFormat.VAR_SINGLEPASS);
    public static final PdfFormat LINEARIZED = new PdfFormat(PdfFormat.VAR_LINEARIZED);
}
