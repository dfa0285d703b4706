/*
 * Defines the three form field justifications as int codes and matching singleton instances, each
 * with a name. The static initializer first fills the private names table by decoding
 * length-prefixed segments of an encoded string, then builds LEFT, CENTER and RIGHT. getName and
 * toString read that table, so it has to be assigned before any instance is named.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * <p>Form field justification (alignment).</p>
 */
public final class FormFieldAlign extends Enums
{

    /**
     * <p>Left justification.</p>
     */
    public static final int VAR_LEFT = 0;

    /**
     * <p>Center justification.</p>
     */
    public static final int VAR_CENTER = 1;

    /**
     * <p>Right justification.</p>
     */
    public static final int VAR_RIGHT = 2;

    /**
     * Filled once by the static initializer; its order is not the value order, so getName maps
     * each value to a fixed index.
     */
    private static final String[] names;

    /**
     * <p>Left justification.</p>
     */
    public static final FormFieldAlign LEFT;

    /**
     * <p>Center justification.</p>
     */
    public static final FormFieldAlign CENTER;

    /**
     * <p>Right justification.</p>
     */
    public static final FormFieldAlign RIGHT;

    /**
     * Private, so LEFT, CENTER and RIGHT are the only instances this class ever creates.
     */
    private FormFieldAlign(int value)
    {
        super(value);
    }

    /**
     * Decodes in place: each char is XORed with i ^ k1, where k1 depends on the char's position
     * modulo 7, and the resulting string is interned.
     */
    private static String decodeString(int i, char charArray1[])
    {
        int i1 = charArray1.length;
    
        for(int j = 0;j < i1;j++)
        {
            int k1 = 0;
            char c = charArray1[j];
            switch(j % 7)
            {
            case 1: // '\001'
            case 4: // '\004'
                k1 = 18;
                break;
    
            case 5: // '\005'
                k1 = 13;
                break;
    
            case 0: // '\0'
                k1 = 15;
                break;
    
            case 2: // '\002'
            case 3: // '\003'
                k1 = 6;
                break;
    
            default:
                k1 = 36;
                break;
            }
            // Example: at position 8 (8 % 7 = 1) k1 is 18, so with i = 15 the mask is 15 ^ 18 =
            // 29.
            charArray1[j] = (char)(c ^ (i ^ k1));
        }
    
        return (new String(charArray1)).intern();
    }

    /**
     * Single-character segments get one extra XOR before decoding, while longer ones pass through
     * unchanged; the segment must be non-empty because ac[0] is read.
     */
    private static char[] toKeyChars(String s)
    {
        char ac[] = s.toCharArray();
        if(ac.length < 2)
        {
            ac[0] = (char)(ac[0] ^ '$');
        }
        return ac;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equal only to another FormFieldAlign carrying the same int value.
        return (obj instanceof FormFieldAlign) && ((FormFieldAlign)obj).getValue() == getValue();
    }

    @Override
    public String getName()
    {
        // Value 0 reads index 1 and value 1 reads index 0; any other value, such as 5, returns its
        // decimal text "5".
        switch(getValue())
        {
        case 0: // '\0'
            return names[1];

        case 1: // '\001'
            return names[0];

        case 2: // '\002'
            return names[2];

        default:
            return String.valueOf(getValue());
        }
    }

    @Override
    public String toString()
    {
        return getName();
    }

    static 
    {
        String as[] = new String[3];
        // each entry's length is stored in the character that follows the previous entry
        char length = '\006';
        int end = -1;
        int i = 0;
        try {
        while(true)
        {
            int start = end + 1;
            // With the initial length 6 the first segment spans [0, 6), the char at offset 6 holds
            // the next length, and the next segment starts at 7.
            end = length + start;
            as[i++] = decodeString(15, toKeyChars("".substring(start, end)));
            // Stops once a segment ends at or past offset 17.
            if(end >= 17)
            {
                break;
            }
            length = "".charAt(end);
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = as;
        // Instances are created after names is assigned.
        LEFT = new FormFieldAlign(0);
        CENTER = new FormFieldAlign(1);
        RIGHT = new FormFieldAlign(2);
    }
}
