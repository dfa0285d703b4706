/*
 * Defines three choices for picking a printer tray by PDF page size, with codes 1, 2 and 3, each
 * tied to a label from a three-slot table that one run in the static block fills. Packed pieces
 * pass through splitChars and then decodeString. getName maps the inherited getValue() to a slot,
 * toString returns the same text, and equals compares codes only.
 */
package com.dravomex.dynamicpdf;

public class PickTrayByPdfSize extends Enums
{
    private PickTrayByPdfSize(int value)
    {
        super(value);
    }

    private static String decodeString(int key, char[] chars)
    {
        int value;
        for(int counter = 0; chars.length > counter; counter++)
        {
            value = chars[counter];
            // Positions with index % 7 equal to 2 or 5 share one mask. For example, index 9
            // (remainder 2) and index 12 (remainder 5) are XORed with the same value before the
            // key.
            switch(counter % 7)
            {
                case 0 :
                {
                    value ^= 94;
                } break;

                case 1 :
                {
                    value ^= 121;
                } break;

                case 2 :
                case 5 :
                {
                    value ^= 118;
                } break;

                case 3 :
                {
                    value ^= 10;
                } break;

                case 4 :
                {
                    value ^= 87;
                } break;

                default :
                {
                    value ^= 82;
                } break;
            }

            // The key is applied after the position mask, and the result overwrites the input
            // array in place.
            chars[counter] = (char)(value ^ key);
        }

        return new String(chars).intern();
    }

    private static char[] splitChars(String substring)
    {
        char[] returnChars = substring.toCharArray();
        // A one-character piece first gets the default-branch mask, then decodeString adds its
        // position-0 mask.
        if(returnChars.length < 2)
        {
            returnChars[0] ^= 82;
        }

        return returnChars;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof PickTrayByPdfSize && ((PickTrayByPdfSize)obj).getValue() == getValue();
    }

    @Override
    public String getName()
    {
        // Code 0 has no case, so it and any other unmatched code are returned as digits.
        // VIEWERDEFAULT (code 1) reads labels[1], and YES (code 2) reads labels[0].
        switch(getValue())
        {
            case 1:
            {
                return labels[1];
            }

            case 2:
            {
                return labels[0];
            }

            case 3:
            {
                return labels[2];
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
        // Three slots, one per constant, filled by a single run with key 38.
        labels = new String[3];
        {
            // Each packed entry is followed by the length of the next one
            int element_2 = 0;
            int end = -1;
            int length = 3;
            // If substring or charAt goes out of range, the catch ends the run, and any slot not
            // yet written stays null.
            try {
            while(true)
            {
                // With end = -1 and length 3, the first piece covers offsets 0 to 2. The next
                // length sits at offset 3, and the second piece starts at 4.
                int start = end + 1;
                end = length + start;
                labels[element_2++] = decodeString(38, splitChars("".substring(start, end)));
                // The run stops once a piece reaches offset 20.
                if(end >= 20)
                {
                    break;
                }
                length = "".charAt(end);
            }
            } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        }
    }

    /**
     * The codes start at 1 and match the three cases in getName.
     */
    public static final int VAR_VIEWERDEFAULT = 1;
    public static final int VAR_YES = 2;
    public static final int VAR_NO = 3;
    public static final PickTrayByPdfSize VIEWERDEFAULT = new PickTrayByPdfSize(PickTrayByPdfSize.VAR_VIEWERDEFAULT);
    public static final PickTrayByPdfSize YES = new PickTrayByPdfSize(PickTrayByPdfSize.VAR_YES);
    public static final PickTrayByPdfSize NO = new PickTrayByPdfSize(PickTrayByPdfSize.VAR_NO);
}
