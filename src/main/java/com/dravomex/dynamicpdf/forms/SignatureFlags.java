/*
 * Defines the digital signature flag bits (none, signatures exist, append only) as int codes and
 * instances, each with a name. The static initializer decodes the names table from one encoded run
 * and then creates the three instances. The constructor is private, so these three are the only
 * instances.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * <p>Digital signature flags.</p>
 */
public final class SignatureFlags extends Enums {

    /**
     * <p>No flags.</p>
     */
    public static final int VAR_NONE = 0;

    /**
     * <p>Signatures exist flag.</p>
     */
    public static final int VAR_SIGNATURE_EXISTS = 1;

    /**
     * <p>Append only flag.</p>
     */
    public static final int VAR_APPEND_ONLY = 2;

    /**
     * Three entries in reverse value order: value 0 reads index 2 and value 2 reads index 0.
     */
    private static final String[] names;

    /**
     * <p>No flags.</p>
     */
    public static final SignatureFlags NONE;

    /**
     * <p>Signatures exist flag.</p>
     */
    public static final SignatureFlags SIGNATURE_EXISTS;

    /**
     * <p>Append only flag.</p>
     */
    public static final SignatureFlags APPEND_ONLY;

    /**
     * Private, so a combined value such as 3 can never be wrapped as an instance.
     */
    private SignatureFlags(int value)
    {
        super(value);
    }

    /**
     * Each char is XORed in place with k1 ^ i, with k1 set by position modulo 7; for example
     * position 2 with i = 104 uses 37 ^ 104 = 77.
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
                k1 = 44;
                break;

            case 1: // '\001'
                k1 = 38;
                break;

            case 2: // '\002'
                k1 = 37;
                break;

            case 3: // '\003'
                k1 = 94;
                break;

            case 4: // '\004'
                k1 = 56;
                break;

            case 5: // '\005'
                k1 = 39;
                break;

            default:
                k1 = 92;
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
            ac[0] = (char)(ac[0] ^ '\\');
        }

        return ac;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equal only to another SignatureFlags carrying the same int value.
        return (obj instanceof SignatureFlags) && ((SignatureFlags)obj).getValue() == getValue();
    }

    @Override
    public String getName()
    {
        // Only 0, 1 and 2 have names; any other value returns its decimal text.
        switch(getValue())
        {
        case 0: // '\0'
            return names[2];

        case 1: // '\001'
            return names[1];

        case 2: // '\002'
            return names[0];
        }
        return String.valueOf(getValue());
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
        char length = '\n';
        int end = -1;
        int i = 0;
        try {
        while(true)
        {
            int start = end + 1;
            end = length + start;
            // Initial length 10 and key 104; the run stops once a segment reaches offset 31.
            as[i++] = decodeString(104, toKeyChars("".substring(start, end)));
            if(end >= 31)
            {
                break;
            }
            length = "".charAt(end);
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = as;
        // Instances are created after names is assigned.
        NONE = new SignatureFlags(0);
        SIGNATURE_EXISTS = new SignatureFlags(1);
        APPEND_ONLY = new SignatureFlags(2);
    }
}
