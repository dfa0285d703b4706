/*
 * Defines three form output behaviours as int codes and instances, with a names table indexed in
 * value order. The static initializer decodes the names from one encoded run, then creates
 * FLATTEN, REMOVE and RETAIN.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * <p>Form value output behaviour.</p>
 */
public final class FormOutput extends Enums
{

    /**
     * <p>Flatten the form field(s).</p>
     */
    public static final int VAR_FLATTEN = 0;

    /**
     * <p>Remove the form field(s).</p>
     */
    public static final int VAR_REMOVE = 1;

    /**
     * <p>Retain all form field(s).</p>
     */
    public static final int VAR_RETAIN = 2;

    /**
     * Three entries, where each index equals the value it names.
     */
    private static final String[] names;

    /**
     * <p>Flatten the form field(s).</p>
     */
    public static final FormOutput FLATTEN;

    /**
     * <p>Remove the form field(s).</p>
     */
    public static final FormOutput REMOVE;

    /**
     * <p>Retain all form field(s).</p>
     */
    public static final FormOutput RETAIN;

    /**
     * Public, so any int can be wrapped; values other than 0..2 have no table entry.
     */
    public FormOutput(int value)
    {
        super(value);
    }

    /**
     * Each char is XORed in place with k1 ^ i, with k1 set by position modulo 7; for example
     * position 1 with i = 71 uses 34 ^ 71 = 101.
     */
    private static String decodeString(int i, char charArray1[])
    {
        int i1 = charArray1.length;
        for(int j = 0; j < i1; j++)
        {
            char c = charArray1[j];
            int k1;
            switch(j % 7)
            {
            case 0: // '\0'
                k1 = 69;
                break;

            case 1: // '\001'
                k1 = 34;
                break;

            case 2: // '\002'
                k1 = 94;
                break;

            case 3: // '\003'
                k1 = 53;
                break;

            case 4: // '\004'
                k1 = 21;
                break;

            case 5: // '\005'
                k1 = 51;
                break;

            default:
                k1 = 63;
                break;
            }
            charArray1[j] = (char)(c ^ (k1 ^ i));
        }

        return (new String(charArray1)).intern();
    }

    /**
     * Only single-character segments get the extra XOR; the segment must be non-empty because
     * ac[0] is read.
     */
    private static char[] toKeyChars(String s)
    {
        char ac[] = s.toCharArray();
        if(ac.length < 2)
        {
            ac[0] = (char)(ac[0] ^ '?');
        }

        return ac;
    }

    @Override
    public String getName()
    {
        // Each value from 0 to 2 reads the entry at the same index; any other value, for example
        // 3, returns "3".
        switch(getValue())
        {
        case 0: // '\0'
            return names[0];

        case 1: // '\001'
            return names[1];

        case 2: // '\002'
            return names[2];
        }
        return String.valueOf(getValue());
    }

static 
    {
        String as[] = new String[3];
        // each entry's length is stored in the character that follows the previous entry
        char length = '\007';
        int end = -1;
        int i = 0;
        try {
        while(true)
        {
            int start = end + 1;
            end = length + start;
            // Single run with initial length 7 and key 71; the char after each segment gives the
            // next length, and the run stops once a segment reaches offset 21.
            as[i++] = decodeString(71, toKeyChars("".substring(start, end)));
            if(end >= 21)
            {
                break;
            }
            length = "".charAt(end);
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = as;
        // Instances are created after names is assigned.
        FLATTEN = new FormOutput(0);
        REMOVE = new FormOutput(1);
        RETAIN = new FormOutput(2);
    }
}
