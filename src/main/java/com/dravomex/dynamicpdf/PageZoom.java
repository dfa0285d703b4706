/*
 * Defines six page-zoom constants with codes from 0 to 5, each tied to a label from a table that
 * the static block builds once. Packed pieces pass through splitChars and then decodeString, which
 * uses this class's own mask table. getName picks the label through the inherited getValue(),
 * toString returns the same text, and equals compares only codes.
 */
package com.dravomex.dynamicpdf;

public final class PageZoom extends Enums
{
    private PageZoom(int value)
    {
        super(value);
    }

    /**
     * Works like the other copies of this method but with its own seven masks. Each character is
     * XORed with the mask for its index % 7 and then with the key, and the array is overwritten in
     * place.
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
                    value ^= 106;
                } break;

                case 1 :
                {
                    value ^= 26;
                } break;

                case 2 :
                {
                    value ^= 40;
                } break;

                case 3 :
                {
                    value ^= 52;
                } break;

                case 4 :
                {
                    value ^= 114;
                } break;

                case 5 :
                {
                    value ^= 70;
                } break;

                default :
                {
                    value ^= 73;
                } break;
            }

            // The key comes last, so the two runs below, with keys 6 and 9, give different text
            // from the same characters.
            chars[counter] = (char)(value ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * A one-character piece is XORed with the default-branch mask before decodeString adds its
     * position-0 mask.
     */
    private static char[] splitChars(String substring)
    {
        char[] returnChars = substring.toCharArray();
        if(returnChars.length < 2)
        {
            returnChars[0] ^= 73;
        }

        return returnChars;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only the codes are compared, so the type check keeps a PageZoom from being equal to
        // another Enums subclass that holds the same number.
        return obj instanceof PageZoom && ((PageZoom)obj).getValue() == getValue();
    }

    @Override
    public String getName()
    {
        // The labels are stored in packed order. For example, RETAIN (code 0) reads labels[4] and
        // FIT_WIDTH (code 2) reads labels[0].
        switch(getValue())
        {
            case 0:
            {
                return labels[4];
            }

            case 1:
            {
                return labels[5];
            }

            case 2:
            {
                return labels[0];
            }

            case 3:
            {
                return labels[1];
            }

            case 4:
            {
                return labels[2];
            }

            case 5:
            {
                return labels[3];
            }

            default:
            {
                // A code outside 0 to 5 comes back as its digits instead of a label.
                return String.valueOf(getValue());
            }
        }
    }

    @Override
    public String toString()
    {
        return getName();
    }

    /**
     * There are six slots filled by two runs, and any slot a run does not reach stays null.
     */
    private static final String[] labels;

    static
    {
        labels = new String[6];
        {
            // Each packed entry is followed by the length of the next one
            int element_2 = 0;
            int end = -1;
            int length = 8;
            // An out-of-range substring or charAt throws here, which stops both runs and leaves
            // the remaining slots null.
            try {
            while(true)
            {
                // The +1 steps over the length character that ends the previous piece. With end =
                // -1 and length 8, the first piece covers offsets 0 to 7 and the next length sits
                // at offset 8.
                int start = end + 1;
                end = length + start;
                labels[element_2++] = decodeString(6, splitChars("".substring(start, end)));
                // The first run stops once a piece reaches offset 30.
                if(end >= 30)
                {
                    break;
                }
                length = "".charAt(end);
            }

            end = -1;
            // The second run resets its offsets but not element_2, so it fills the slots after the
            // first run, starting with a 6-character piece.
            length = 6;
            while(true)
            {
                int start = end + 1;
                end = length + start;
                labels[element_2++] = decodeString(9, splitChars("".substring(start, end)));
                if(end >= 14)
                {
                    break;
                }
                length = "".charAt(end);
            }
            } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        }
    }

    // PageZoom Values Begin Here
    public static final int VAR_RETAIN = 0;
    /**
     * Together with VAR_RETAIN these codes run from 0 to 5, matching the cases in getName.
     */
    public static final int VAR_FIT_PAGE = 1;
    public static final int VAR_FIT_WIDTH = 2;
    public static final int VAR_FIT_HEIGHT = 3;
    public static final int VAR_FIT_BOX = 4;
    public static final int VAR_NONE = 5;
    public static final PageZoom RETAIN = new PageZoom(PageZoom.VAR_RETAIN);
    public static final PageZoom FIT_PAGE = new PageZoom(PageZoom.VAR_FIT_PAGE);
    public static final PageZoom FIT_WIDTH = new PageZoom(PageZoom.VAR_FIT_WIDTH);
    public static final PageZoom FIT_HEIGHT = new PageZoom(PageZoom.VAR_FIT_HEIGHT);
    public static final PageZoom FIT_BOX = new PageZoom(PageZoom.VAR_FIT_BOX);
    public static final PageZoom NONE = new PageZoom(PageZoom.VAR_NONE);
}
