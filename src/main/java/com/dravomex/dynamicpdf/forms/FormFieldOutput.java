/*
 * Defines the four form output behaviours as int codes and instances, each with a name. The static
 * initializer decodes the names table from two encoded runs with different keys, then creates
 * FLATTEN, REMOVE, RETAIN and INHERIT. getName maps each known value to its table entry and falls
 * back to the decimal text for anything else.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * <p>Form value output behaviour.</p>
 */
public final class FormFieldOutput extends Enums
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
     * <p>Retain the form field(s).</p>
     */
    public static final int VAR_RETAIN = 2;

    /**
     * <p>Inherit output behaviour.</p>
     */
    public static final int VAR_INHERIT = 3;

    /**
     * Four entries: the first run fills the leading entries and the second run continues after
     * them.
     */
    private static final String[] names;

    /**
     * <p>Flatten the form field(s).</p>
     */
    public static final FormFieldOutput FLATTEN;

    /**
     * <p>Remove the form field(s).</p>
     */
    public static final FormFieldOutput REMOVE;

    /**
     * <p>Retain the form field(s).</p>
     */
    public static final FormFieldOutput RETAIN;

    /**
     * <p>Inherit output behaviour.</p>
     */
    public static final FormFieldOutput INHERIT;

    /**
     * Public, so values outside 0..3 can be wrapped; getName then returns their number as text.
     */
    public FormFieldOutput(int value)
    {
        super(value);
    }

    /**
     * Each char is XORed in place with k1 ^ i, with k1 set by position modulo 7; for example
     * position 6 takes the default 31, so with i = 59 the mask is 31 ^ 59 = 36.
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
                k1 = 33;
                break;

            case 1: // '\001'
                k1 = 81;
                break;

            case 2: // '\002'
                k1 = 124;
                break;

            case 3: // '\003'
                k1 = 60;
                break;

            case 4: // '\004'
                k1 = 10;
                break;

            case 5: // '\005'
                k1 = 2;
                break;

            default:
                k1 = 31;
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
            ac[0] = (char)(ac[0] ^ '\037');
        }
        return ac;
    }

    @Override
    public String getName()
    {
        // Value 0 reads index 2 and value 2 reads index 0, so the table is not in value order.
        switch(getValue())
        {
        case 0: // '\0'
            return names[2];

        case 1: // '\001'
            return names[1];

        case 2: // '\002'
            return names[0];

        case 3: // '\003'
            return names[3];
        }
        // Reached by any value without a case; for example 4 returns "4".
        return String.valueOf(getValue());
    }

static 
    {
        String as[] = new String[4];
        // each entry's length is stored in the character that follows the previous entry
        char length = '\006';
        int end = -1;
        int i = 0;
        try {
        while(true)
        {
            // A segment spans [start, start + length): with length 6 the first is [0, 6), and the
            // next starts at 7, just past the length char at 6.
            int start = end + 1;
            end = length + start;
            as[i++] = decodeString(59, toKeyChars("".substring(start, end)));
            if(end >= 13)
            {
                break;
            }
            length = "".charAt(end);
        }
        // The second run uses a new encoded string with initial length 7 and key 121, and its
        // offsets start again from 0.
        length = '\007';
        end = -1;
        while(true)
        {
            int start = end + 1;
            end = length + start;
            as[i++] = decodeString(121, toKeyChars("".substring(start, end)));
            if(end >= 15)
            {
                break;
            }
            length = "".charAt(end);
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        // Instances are created after names is assigned.
        names = as;
        FLATTEN = new FormFieldOutput(0);
        REMOVE = new FormFieldOutput(1);
        RETAIN = new FormFieldOutput(2);
        INHERIT = new FormFieldOutput(3);
    }
}
