/*
 * Defines a fixed set of page-size constants, each wrapping an int code from 0 to 23, with a
 * readable label for each code. The label table is filled once, in the static block, by cutting
 * packed text into length-prefixed pieces and running each piece through splitChars and then
 * decodeString. The static block comes before the constant instances in the source, so the table
 * is ready before any PageSize exists. getName uses the inherited getValue() to choose a table
 * slot, toString returns the same text, and equals compares only the codes.
 */
package com.dravomex.dynamicpdf;

public final class PageSize extends Enums
{
    private PageSize(int value)
    {
        super(value);
    }

    /**
     * Rebuilds one label from its packed characters. Each character is XORed with a mask picked by
     * its position and then with the caller's key. The loop writes the results back into the same
     * array, so the array passed in is used up and holds the output.
     */
    private static String decodeString(int key, char[] chars)
    {
        int value;
        for(int counter = 0; chars.length > counter; counter++)
        {
            value = chars[counter];
            // The masks repeat every seven characters. For example, index 9 gives 9 % 7 = 2 and
            // uses the case 2 mask, just like index 2.
            switch(counter % 7)
            {
                case 0 :
                {
                    value ^= 78;
                } break;

                case 1 :
                {
                    value ^= 71;
                } break;

                case 2 :
                {
                    value ^= 31;
                } break;

                case 3 :
                {
                    value ^= 54;
                } break;

                case 4 :
                {
                    value ^= 114;
                } break;

                case 5 :
                {
                    value ^= 106;
                } break;

                // Only remainder 6 reaches this branch, because remainders 0 to 5 each have their
                // own case.
                default :
                {
                    value ^= 113;
                } break;
            }

            // The per-call key is applied after the position mask, so the same packed piece gives
            // different text under the two keys used in the static block.
            chars[counter] = (char)(value ^ key);
        }

        // intern() returns the pooled instance, so equal labels share one String object.
        return new String(chars).intern();
    }

    /**
     * Turns a packed piece into a mutable char array for decodeString. A piece of one character
     * first gets an extra XOR with the same mask as the default branch above. decodeString then
     * also applies its position-0 mask to that character.
     */
    private static char[] splitChars(String substring)
    {
        char[] returnChars = substring.toCharArray();
        if(returnChars.length < 2)
        {
            returnChars[0] ^= 113;
        }

        return returnChars;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality rests only on the code, so two PageSize objects with the same code are equal
        // even if they are different instances.
        return obj instanceof PageSize && ((PageSize)obj).getValue() == getValue();
    }

    @Override
    public String getName()
    {
        // The slot order follows the packed order of the labels, not the code order. For example,
        // A3 (code 0) reads labels[16] and A4 (code 1) reads labels[19].
        switch(getValue())
        {
            case 0:
            {
                return labels[16];
            }

            case 1:
            {
                return labels[19];
            }

            case 2:
            {
                return labels[1];
            }

            case 3:
            {
                return labels[11];
            }

            case 4:
            {
                return labels[15];
            }

            case 5:
            {
                return labels[18];
            }

            case 6:
            {
                return labels[2];
            }

            case 7:
            {
                return labels[13];
            }

            case 8:
            {
                return labels[23];
            }

            case 9:
            {
                return labels[17];
            }

            case 10:
            {
                return labels[14];
            }

            case 11:
            {
                return labels[3];
            }

            case 12:
            {
                return labels[10];
            }

            case 13:
            {
                return labels[9];
            }

            case 14:
            {
                return labels[5];
            }

            case 15:
            {
                return labels[22];
            }

            case 16:
            {
                return labels[7];
            }

            case 17:
            {
                return labels[20];
            }

            case 18:
            {
                return labels[0];
            }

            case 19:
            {
                return labels[12];
            }

            case 20:
            {
                return labels[6];
            }

            case 21:
            {
                return labels[8];
            }

            case 22:
            {
                return labels[21];
            }

            case 23:
            {
                return labels[4];
            }

            default:
            {
                // Any code without a case comes back as its digits. For example, a value of 24
                // gives the text "24".
                return String.valueOf(getValue());
            }
        }
    }

    @Override
    public String toString()
    {
        // Returns the same text as getName, so a slot that was never filled prints as null.
        return getName();
    }

    /**
     * There are 24 slots, one per case in getName. They are written once by the static block below
     * and only read after that.
     */
    private static final String[] labels;

    static
    {
        labels = new String[24];
        {
            // Each packed entry is followed by the length of the next one
            int element_2 = 0;
            // Starting at -1 makes the first piece begin at offset 0, because start is always end
            // + 1.
            int end = -1;
            // The first piece's length is given here, since no length character comes before it in
            // the packed text.
            int length = 8;
            // An IndexOutOfBoundsException from substring or charAt ends both runs at once. Every
            // slot that was not reached stays null, and getName returns null for its code.
            try {
            while(true)
            {
                // Skips the length character that follows the previous piece. For example, with
                // end = -1 and length 8 the first piece covers offsets 0 to 7, then its next
                // length is read at offset 8 and the second piece starts at 9.
                int start = end + 1;
                end = length + start;
                labels[element_2++] = decodeString(126, splitChars(""
                        .substring(start, end)));
                // The run ends once a piece reaches offset 157, so no length character is read
                // past the last piece.
                if(end >= 157)
                {
                    break;
                }
                // The character's numeric code becomes the length of the next piece.
                length = ""
                        .charAt(end);
            }

            // The second run starts again from offset 0 of its own packed text. element_2 is not
            // reset, so this run keeps filling the slots right after those of the first run, using
            // key 92.
            end = -1;
            length = 5;
            while(true)
            {
                int start = end + 1;
                end = length + start;
                labels[element_2++] = decodeString(92, splitChars("".substring(start, end)));
                if(end >= 20)
                {
                    break;
                }
                length = "".charAt(end);
            }
            } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        }
    }

    // PageSize Values Begin Here
    public static final int VAR_A3 = 0;
    /**
     * These codes, together with VAR_A3 above, run from 0 to 23 in declaration order. They are the
     * values getName switches on.
     */
    public static final int VAR_A4 = 1;
    public static final int VAR_A5 = 2;
    public static final int VAR_A6 = 3;
    public static final int VAR_B3 = 4;
    public static final int VAR_B4 = 5;
    public static final int VAR_B5 = 6;
    public static final int VAR_B5JIS = 7;
    public static final int VAR_DOUBLE_POSTCARD = 8;
    public static final int VAR_ENVELOPE_10 = 9;
    public static final int VAR_ENVELOPE_DL = 10;
    public static final int VAR_ENVELOPE_C5 = 11;
    public static final int VAR_ENVELOPE_B5 = 12;
    public static final int VAR_ENVELOPE_MONARCH = 13;
    public static final int VAR_EXECUTIVE = 14;
    public static final int VAR_LEGAL = 15;
    public static final int VAR_FOLIO = 16;
    public static final int VAR_LETTER = 17;
    public static final int VAR_POSTCARD = 18;
    public static final int VAR_PRC16K = 19;
    public static final int VAR_PRC32K = 20;
    public static final int VAR_QUATRO = 21;
    public static final int VAR_STATEMENT = 22;
    public static final int VAR_TABLOID = 23;
    /**
     * Each constant wraps the code of the same name through the private constructor, and the final
     * class keeps other code from adding new sizes.
     */
    public static final PageSize A3 = new PageSize(PageSize.VAR_A3);
    public static final PageSize A4 = new PageSize(PageSize.VAR_A4);
    public static final PageSize A5 = new PageSize(PageSize.VAR_A5);
    public static final PageSize A6 = new PageSize(PageSize.VAR_A6);
    public static final PageSize B3 = new PageSize(PageSize.VAR_B3);
    public static final PageSize B4 = new PageSize(PageSize.VAR_B4);
    public static final PageSize B5 = new PageSize(PageSize.VAR_B5);
    public static final PageSize B5JIS = new PageSize(PageSize.VAR_B5JIS);
    public static final PageSize DOUBLE_POSTCARD = new PageSize(PageSize.VAR_DOUBLE_POSTCARD);
    public static final PageSize ENVELOPE_10 = new PageSize(PageSize.VAR_ENVELOPE_10);
    public static final PageSize ENVELOPE_DL = new PageSize(PageSize.VAR_ENVELOPE_DL);
    public static final PageSize ENVELOPE_C5 = new PageSize(PageSize.VAR_ENVELOPE_C5);
    public static final PageSize ENVELOPE_B5 = new PageSize(PageSize.VAR_ENVELOPE_B5);
    public static final PageSize ENVELOPE_MONARCH = new PageSize(PageSize.VAR_ENVELOPE_MONARCH);
    public static final PageSize EXECUTIVE = new PageSize(PageSize.VAR_EXECUTIVE);
    public static final PageSize LEGAL = new PageSize(PageSize.VAR_LEGAL);
    public static final PageSize FOLIO = new PageSize(PageSize.VAR_FOLIO);
    public static final PageSize LETTER = new PageSize(PageSize.VAR_LETTER);
    public static final PageSize POSTCARD = new PageSize(PageSize.VAR_POSTCARD);
    public static final PageSize PRC16K = new PageSize(PageSize.VAR_PRC16K);
    public static final PageSize PRC32K = new PageSize(PageSize.VAR_PRC32K);
    public static final PageSize QUATRO = new PageSize(PageSize.VAR_QUATRO);
    public static final PageSize STATEMENT = new PageSize(PageSize.VAR_STATEMENT);
    public static final PageSize TABLOID = new PageSize(PageSize.VAR_TABLOID);
}
