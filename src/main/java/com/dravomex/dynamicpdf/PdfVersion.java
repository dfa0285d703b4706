/*
 * Defines five version constants whose codes run from 13 to 17, each tied to a label from a
 * five-slot table built once in the static block. Two runs with different keys fill the table,
 * through splitChars and then decodeString. getName maps a code to its slot, toString returns the
 * same text, and equals compares codes only.
 */
package com.dravomex.dynamicpdf;

public final class PdfVersion extends Enums
{
    private PdfVersion(int value)
    {
        super(value);
    }

    /**
     * Each character is XORed with one of seven position masks, chosen by index % 7, and then with
     * the key. The array is rewritten in place and the pooled string is returned.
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
                    value ^= 118;
                } break;

                case 1 :
                {
                    value ^= 9;
                } break;

                case 2 :
                {
                    value ^= 21;
                } break;

                case 3 :
                {
                    value ^= 44;
                } break;

                case 4 :
                {
                    value ^= 123;
                } break;

                case 5 :
                {
                    value ^= 30;
                } break;

                default :
                {
                    value ^= 97;
                } break;
            }

            chars[counter] = (char)(value ^ key);
        }

        return new String(chars).intern();
    }

    private static char[] splitChars(String substring)
    {
        char[] returnChars = substring.toCharArray();
        // A piece of one character gets the default-branch mask here, and decodeString then
        // applies its position-0 mask on top.
        if(returnChars.length < 2)
        {
            returnChars[0] ^= 97;
        }

        return returnChars;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two PdfVersion objects are equal when their codes match, whatever the instances.
        return obj instanceof PdfVersion && ((PdfVersion)obj).getValue() == getValue();
    }

    @Override
    public String getName()
    {
        // The cases start at 13, not 0, so a code below 13 or above 17 is returned as its digits.
        // The slots are out of code order: for example, v1_3 (code 13) reads labels[3] and v1_4
        // (code 14) reads labels[0].
        switch(getValue())
        {
            case 13:
            {
                return labels[3];
            }

            case 14:
            {
                return labels[0];
            }

            case 15:
            {
                return labels[4];
            }

            case 16:
            {
                return labels[2];
            }

            case 17:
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
        // Five slots, one per case in getName.
        labels = new String[5];
        {
            // Each packed entry is followed by the length of the next one
            int element_2 = 0;
            int end = -1;
            int length = 4;
            // An out-of-range substring or charAt throws, which ends both runs and leaves the
            // remaining slots null.
            try {
            while(true)
            {
                // The first piece covers offsets 0 to 3, since length starts at 4. The following
                // length character is at offset 4, and the next piece begins at 5.
                int start = end + 1;
                end = length + start;
                labels[element_2++] = decodeString(61, splitChars("".substring(start, end)));
                // The first run stops once a piece reaches offset 14.
                if(end >= 14)
                {
                    break;
                }
                length = "".charAt(end);
            }

            end = -1;
            // The second run starts from offset 0 of its own text with key 14, and it writes into
            // the slots after those filled by the first run.
            length = 4;
            while(true)
            {
                int start = end + 1;
                end = length + start;
                labels[element_2++] = decodeString(14, splitChars("".substring(start, end)));
                // The second run stops once a piece reaches offset 9.
                if(end >= 9)
                {
                    break;
                }
                length = "".charAt(end);
            }
            } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        }
    }

    /**
     * The codes run from 13 to 17 and match the cases in getName.
     */
    public static final int VAR_v1_3 = 13;
    public static final int VAR_v1_4 = 14;
    public static final int VAR_v1_5 = 15;
    public static final int VAR_v1_6 = 16;
    public static final int VAR_v1_7 = 17;
    public static final PdfVersion v1_3 = new PdfVersion(PdfVersion.VAR_v1_3);
    public static final PdfVersion v1_4 = new PdfVersion(PdfVersion.VAR_v1_4);
    public static final PdfVersion v1_5 = new PdfVersion(PdfVersion.VAR_v1_5);
    public static final PdfVersion v1_6 = new PdfVersion(PdfVersion.VAR_v1_6);
    public static final PdfVersion v1_7 = new PdfVersion(PdfVersion.VAR_v1_7);
}
