/*
 * Defines form field flag bits as int constants and one instance per bit; each bit is a distinct
 * power of two, so flags can be OR-ed into one int. The static initializer builds the private
 * names table from two encoded runs, each decoded with its own key, and then creates the twenty
 * instances. The public constructor also wraps arbitrary combined values, which getName reports
 * only as their decimal text.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * <p>Form field flags.</p>
 */
public final class FormFieldFlags extends Enums {

    /**
     * <p>No flags.</p>
     */
    public static final int VAR_NONE = 0;

    /**
     * <p>Read-only field.</p>
     */
    public static final int VAR_READONLY = 1;

    /**
     * <p>Required field.</p>
     */
    public static final int VAR_REQUIRED = 2;

    /**
     * <p>No export field.</p>
     */
    public static final int VAR_NOEXPORT = 4;

    /**
     * <p>Multi-line text field.</p>
     */
    public static final int VAR_MULTILINE = 4096;

    /**
     * <p>Password text field.</p>
     */
    public static final int VAR_PASSWORD = 8192;

    /**
     * <p>No toggle to off.</p>
     */
    public static final int VAR_NOTOGGLETOOFF = 16384;

    /**
     * <p>Radio button field.</p>
     */
    public static final int VAR_RADIO = 32768;

    /**
     * <p>Push button field.</p>
     */
    public static final int VAR_PUSHBUTTON = 65536;

    /**
     * <p>Combination box field.</p>
     */
    public static final int VAR_COMBO = 131072;

    /**
     * <p>Editable combination box field.</p>
     */
    public static final int VAR_EDIT = 262144;

    /**
     * <p>Sorted combination box field.</p>
     */
    public static final int VAR_SORT = 524288;

    /**
     * <p>File names can be selected.</p>
     */
    public static final int VAR_FILESELECT = 0x100000;

    /**
     * <p>Allow multi-selection.</p>
     */
    public static final int VAR_MULTISELECT = 0x200000;

    /**
     * <p>Don't check spelling.</p>
     */
    public static final int VAR_DONOTSPELLCHECK = 0x400000;

    /**
     * <p>Don't scroll.</p>
     */
    public static final int VAR_DONOTSCROLL = 0x800000;

    /**
     * <p>Comb field.</p>
     */
    public static final int VAR_COMB = 0x1000000;

    /**
     * <p>Radio buttons in unison.</p>
     */
    public static final int VAR_RADIOSINUNISON = 0x2000000;

    /**
     * <p>Commit on selection change.</p>
     */
    public static final int VAR_COMMITONSELCCHANGE = 0x4000000;

    /**
     * <p>Rich text format.</p>
     */
    public static final int VAR_RICHTEXT = 0x8000000;

    /**
     * Twenty entries, one per named flag: the first decode run fills the leading entries and the
     * second continues at the next index.
     */
    private static final String[] names;

    /**
     * <p>No flags.</p>
     */
    public static final FormFieldFlags NONE;

    /**
     * <p>Read-only field.</p>
     */
    public static final FormFieldFlags READONLY;

    /**
     * <p>Required field.</p>
     */
    public static final FormFieldFlags REQUIRED;

    /**
     * <p>No export field.</p>
     */
    public static final FormFieldFlags NOEXPORT;

    /**
     * <p>Multi-line text field.</p>
     */
    public static final FormFieldFlags MULTILINE;

    /**
     * <p>Password text field.</p>
     */
    public static final FormFieldFlags PASSWORD;

    /**
     * <p>No toggle to off.</p>
     */
    public static final FormFieldFlags NOTOGGLETOOFF;

    /**
     * <p>Radio button field.</p>
     */
    public static final FormFieldFlags RADIO;

    /**
     * <p>Push button field.</p>
     */
    public static final FormFieldFlags PUSHBUTTON;

    /**
     * <p>Combination box field.</p>
     */
    public static final FormFieldFlags COMBO;

    /**
     * <p>Editable combination box field.</p>
     */
    public static final FormFieldFlags EDIT;

    /**
     * <p>Sorted combination box field.</p>
     */
    public static final FormFieldFlags SORT;

    /**
     * <p>File names can be selected.</p>
     */
    public static final FormFieldFlags FILESELECT;

    /**
     * <p>Allow multi-selection.</p>
     */
    public static final FormFieldFlags MULTISELECT;

    /**
     * <p>Don't check spelling.</p>
     */
    public static final FormFieldFlags DONOTSPELLCHECK;

    /**
     * <p>Don't scroll.</p>
     */
    public static final FormFieldFlags DONOTSCROLL;

    /**
     * <p>Comb field.</p>
     */
    public static final FormFieldFlags COMB;

    /**
     * <p>Radio buttons in unison.</p>
     */
    public static final FormFieldFlags RADIOSINUNISON;

    /**
     * <p>Commit on selection change.</p>
     */    
    public static final FormFieldFlags COMMITONSELCHANGE;

    /**
     * <p>Rich text format.</p>
     */ 
    public static final FormFieldFlags RICHTEXT;

    /**
     * Public, so callers may wrap any int, including OR-ed combinations such as VAR_READONLY |
     * VAR_REQUIRED = 3.
     */
    public FormFieldFlags(int value)
    {
        super(value);
    }

    /**
     * Decodes in place: each char is XORed with i ^ k1, where k1 is picked by the char's position
     * modulo 7, and the result is interned.
     */
    private static String decodeString(int i, char charArray1[])
    {
        int i1 = charArray1.length;
        for(int j = 0; j < i1; j++)
        {
            // The starting value 44 is always replaced by the switch, because every remainder
            // either has a case or falls to default.
            int k1 = 44;
            char c = charArray1[j];
            switch(j % 7)
            {
            case 0: // '\0'
            case 5: // '\005'
                k1 = 44;
                break;

            case 1: // '\001'
                k1 = 100;
                break;

            case 2: // '\002'
                k1 = 55;
                break;

            case 3: // '\003'
                k1 = 60;
                break;

            case 4: // '\004'
                k1 = 36;
                break;

            default:
                k1 = 98;
                break;
            }
            // Example: at position 3 with i = 17, k1 is 60, so the mask is 17 ^ 60 = 45.
            charArray1[j] = (char)(c ^ (i ^ k1));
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
            ac[0] = (char)(ac[0] ^ 'b');
        }

        return ac;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equal only to another FormFieldFlags carrying the same int value, so combined values
        // compare as whole ints.
        return (
                    obj instanceof FormFieldFlags) && 
                    ((FormFieldFlags)obj).getValue() == getValue();
    }

    @Override
    public String getName()
    {
        // Only 0 and exact single-flag values have names; a combination such as 4096 | 8192 =
        // 12288 matches no case and returns "12288".
        switch(getValue())
        {
        case 0: // '\0'
            // Indexes follow the order of the decoded table, not the bit order, so adding a flag
            // needs both a case here and a matching table entry.
            return names[4];

        case 1: // '\001'
            return names[3];

        case 2: // '\002'
            return names[1];

        case 4: // '\004'
            return names[10];

        case 4096: 
            return names[6];

        case 8192: 
            return names[18];

        case 16384: 
            return names[5];

        case 32768: 
            return names[11];

        case 65536: 
            return names[14];

        case 131072: 
            return names[0];

        case 262144: 
            return names[2];

        case 524288: 
            return names[17];

        case 1048576: 
            return names[19];

        case 2097152: 
            return names[13];

        case 4194304: 
            return names[9];

        case 8388608: 
            return names[16];

        case 16777216: 
            return names[8];

        case 33554432: 
            return names[12];

        case 67108864: 
            return names[7];

        case 134217728: 
            return names[15];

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
        // Sized for the twenty flag names; the two runs together must not produce more entries, or
        // as[i++] throws.
        String as[] = new String[20];
        // each entry's length is stored in the character that follows the previous entry
        char length = '\005';
        // Starting end at -1 makes the first segment begin at offset 0.
        int end = -1;
        int i = 0;
        try {
        while(true)
        {
            int start = end + 1;
            end = length + start;
            // i keeps counting across both runs, so the entries from the second run follow those
            // from the first.
            as[i++] = decodeString(17, toKeyChars(""
                    .substring(start, end)));
            // The first run stops once a segment reaches offset 175.
            if(end >= 175)
            {
                break;
            }
            length = ""
                    .charAt(end);
        }
        // The second run restarts at offset 0 of its own encoded string, with initial length 8 and
        // key 31.
        length = '\b';
        end = -1;
        while(true)
        {
            int start = end + 1;
            end = length + start;
            as[i++] = decodeString(31, toKeyChars("".substring(start, end)));
            // The second run stops once a segment reaches offset 19.
            if(end >= 19)
            {
                break;
            }
            length = "".charAt(end);
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = as;
        // Each instance wraps the single bit of its matching VAR_ constant and is created after
        // names is assigned.
        NONE = new FormFieldFlags(0);
        READONLY = new FormFieldFlags(1);
        REQUIRED = new FormFieldFlags(2);
        NOEXPORT = new FormFieldFlags(4);
        MULTILINE = new FormFieldFlags(4096);
        PASSWORD = new FormFieldFlags(8192);
        NOTOGGLETOOFF = new FormFieldFlags(16384);
        RADIO = new FormFieldFlags(32768);
        PUSHBUTTON = new FormFieldFlags(65536);
        COMBO = new FormFieldFlags(131072);
        EDIT = new FormFieldFlags(262144);
        SORT = new FormFieldFlags(524288);
        FILESELECT = new FormFieldFlags(0x100000);
        MULTISELECT = new FormFieldFlags(0x200000);
        DONOTSPELLCHECK = new FormFieldFlags(0x400000);
        DONOTSCROLL = new FormFieldFlags(0x800000);
        COMB = new FormFieldFlags(0x1000000);
        RADIOSINUNISON = new FormFieldFlags(0x2000000);
        COMMITONSELCHANGE = new FormFieldFlags(0x4000000);
        RICHTEXT = new FormFieldFlags(0x8000000);
    }
}
