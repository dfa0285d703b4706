/*
 * Defines eight PDF/X version constants with codes from 0 to 7, each tied to a label from an
 * eight-slot table that two runs in the static block fill. Packed pieces go through splitChars and
 * then decodeString. getName maps the inherited getValue() to a slot, toString returns it, and
 * equals compares codes. The declaration order of the constants does not follow their codes, so
 * the code, not the position in the source, decides which label a constant gets.
 */
package com.dravomex.dynamicpdf;

public class PdfXVersion extends Enums
{
    private PdfXVersion(int value)
    {
        super(value);
    }

    /**
     * Each character is XORed with the mask for its index % 7 and then with the key, and the
     * result overwrites the input array.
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
                    value ^= 80;
                } break;

                case 1 :
                {
                    value ^= 47;
                } break;

                case 2 :
                {
                    value ^= 24;
                } break;

                case 3 :
                {
                    value ^= 41;
                } break;

                case 4 :
                {
                    value ^= 3;
                } break;

                case 5 :
                {
                    value ^= 102;
                } break;

                default :
                {
                    value ^= 70;
                } break;
            }

            // Because the key is applied last, the two runs in the static block, with keys 13 and
            // 18, give different text from the same characters.
            chars[counter] = (char)(value ^ key);
        }

        return new String(chars).intern();
    }

    private static char[] splitChars(String substring)
    {
        // A piece shorter than two characters gets one XOR with the default-branch mask before the
        // position masks are applied.
        char[] returnChars = substring.toCharArray();
        if(returnChars.length < 2)
        {
            returnChars[0] ^= 70;
        }

        return returnChars;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof PdfXVersion && ((PdfXVersion)obj).getValue() == getValue();
    }

    @Override
    public String getName()
    {
        // The slots are in packed order. For example, PDF_X_2_2003 (code 4) reads labels[0], and
        // NONE (code 7) reads labels[1] even though NONE is declared first.
        switch(getValue())
        {
            case 0:
            {
                return labels[2];
            }

            case 1:
            {
                return labels[3];
            }

            case 2:
            {
                return labels[4];
            }

            case 3:
            {
                return labels[5];
            }

            case 4:
            {
                return labels[0];
            }

            case 5:
            {
                return labels[7];
            }

            case 6:
            {
                return labels[6];
            }

            case 7:
            {
                return labels[1];
            }

            default:
            {
                // A code outside 0 to 7 comes back as its digits.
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
        // Eight slots, one per case in getName.
        labels = new String[8];
        {
            // Each packed entry is followed by the length of the next one
            int element_2 = 0;
            int end = -1;
            int length = 12;
            // An IndexOutOfBoundsException from substring or charAt ends both runs, and every slot
            // not yet reached stays null.
            try {
            while(true)
            {
                // The first piece is 12 characters, at offsets 0 to 11. The next length is read at
                // offset 12, and the next piece starts at 13.
                int start = end + 1;
                end = length + start;
                labels[element_2++] = decodeString(13, splitChars(""
                        .substring(start, end)));
                // The first run stops once a piece reaches offset 71.
                if(end >= 71)
                {
                    break;
                }
                length = ""
                        .charAt(end);
            }

            end = -1;
            // The second run restarts the offsets with key 18 and a first piece of 12 characters,
            // but it keeps element_2, so it fills the slots after the first run.
            length = 12;
            while(true)
            {
                int start = end + 1;
                end = length + start;
                labels[element_2++] = decodeString(18, splitChars("".substring(start, end)));
                // The second run stops once a piece reaches offset 25.
                if(end >= 25)
                {
                    break;
                }
                length = "".charAt(end);
            }
            } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        }
    }

    // PdfXVersion Values Begin Here
    public static final int VAR_NONE = 7;
    /**
     * VAR_NONE, declared above, uses code 7. The other codes run from 0 to 6, and 5 comes before 6
     * here.
     */
    public static final int VAR_PDF_X_1_1999 = 0;
    public static final int VAR_PDF_X_1_2001 = 1;
    public static final int VAR_PDF_X_1a_2001 = 2;
    public static final int VAR_PDF_X_1a_2003 = 3;
    public static final int VAR_PDF_X_2_2003 = 4;
    public static final int VAR_PDF_X_3_2002 = 5;
    public static final int VAR_PDF_X_3_2003 = 6;
    public static final PdfXVersion NONE = new PdfXVersion(PdfXVersion.VAR_NONE);
    public static final PdfXVersion PDF_X_1_1999 = new PdfXVersion(PdfXVersion.VAR_PDF_X_1_1999);
    public static final PdfXVersion PDF_X_1_2001 = new PdfXVersion(PdfXVersion.VAR_PDF_X_1_2001);
    public static final PdfXVersion PDF_X_1a_2001 = new PdfXVersion(PdfXVersion.VAR_PDF_X_1a_2001);
    public static final PdfXVersion PDF_X_1a_2003 = new PdfXVersion(PdfXVersion.VAR_PDF_X_1a_2003);
    public static final PdfXVersion PDF_X_2_2003 = new PdfXVersion(PdfXVersion.VAR_PDF_X_2_2003);
    /**
     * PDF_X_3_2003 is declared before PDF_X_3_2002, but each still wraps its own code, 6 and 5, so
     * the labels follow the codes.
     */
    public static final PdfXVersion PDF_X_3_2003 = new PdfXVersion(PdfXVersion.VAR_PDF_X_3_2003);
    public static final PdfXVersion PDF_X_3_2002 = new PdfXVersion(PdfXVersion.VAR_PDF_X_3_2002);
}
