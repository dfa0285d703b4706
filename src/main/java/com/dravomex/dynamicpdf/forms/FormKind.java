/*
 * Package-private set of eight kind codes, 0 through 7, with one instance for each code and a
 * names table. The static initializer decodes the names from two encoded runs and then creates the
 * instances. Field classes in this package report their kind through these instances; for example,
 * TextField returns KIND_SEVEN.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Enums;

final class FormKind extends Enums {

    public static final int VAR_ZERO = 0;
    public static final int VAR_ONE = 1;
    public static final int VAR_TWO = 2;
    public static final int VAR_THREE = 3;
    public static final int VAR_FOUR = 4;
    public static final int VAR_FIVE = 5;
    public static final int VAR_SIX = 6;
    public static final int VAR_SEVEN = 7;

    /**
     * Eight entries, filled by the two decode runs in sequence.
     */
    private static final String[] names;

    public static final FormKind KIND_ZERO;
    public static final FormKind KIND_ONE;
    public static final FormKind KIND_TWO;
    public static final FormKind KIND_THREE;
    public static final FormKind KIND_FOUR;
    public static final FormKind KIND_FIVE;
    public static final FormKind KIND_SIX;
    public static final FormKind KIND_SEVEN;

    /**
     * The constructor is public, but the class itself is visible only inside this package.
     */
    public FormKind(int value) {
        super(value);
    }

    /**
     * Each char is XORed in place with i2 ^ i, with i2 chosen by position modulo 7, and the result
     * is interned; for example position 0 with i = 87 uses 100 ^ 87 = 51.
     */
    private static String decodeString(int i, char ac[]) {
		int j = ac.length;
		for(int k = 0; j > k; k++) {
			int i2;
			switch(k % 7) {
			case 0: // '\0'
				i2 = 100;
				break;
			case 1: // '\001'
				i2 = 86;
				break;
			case 2: // '\002'
				i2 = 31;
				break;
			case 3: // '\003'
				i2 = 60;
				break;
			case 4: // '\004'
				i2 = 89;
				break;
			case 5: // '\005'
				i2 = 9;
				break;
			default:
				i2 = 95;
				break;
			}
			ac[k] = (char)(ac[k] ^ (i2 ^ i));
		}
	
		return (new String(ac)).intern();
    }

    /**
     * Only single-character segments get the extra XOR; the segment must be non-empty because
     * ac[0] is read.
     */
    private static char[] toKeyChars(String s) {
        char ac[] = s.toCharArray();
        if(ac.length < 2)
            ac[0] = (char)(ac[0] ^ '_');
        return ac;
    }

    @Override
    public String getName() {
        // Value 0 reads index 6 and value 7 reads index 0; any value outside 0..7 returns its
        // decimal text.
        switch(getValue()) {
        case 0: // '\0'
            return names[6];

        case 1: // '\001'
            return names[1];

        case 2: // '\002'
            return names[2];

        case 3: // '\003'
            return names[7];

        case 4: // '\004'
            return names[3];

        case 5: // '\005'
            return names[4];

        case 6: // '\006'
            return names[5];

        case 7: // '\007'
            return names[0];

        default:
            return String.valueOf(getValue());
        }
    }

    static {
        String as[] = new String[8];
        // each entry's length is stored in the character that follows the previous entry
        char length = '\t';
        int end = -1;
        int i = 0;
        try {
        while(true) {
            int start = end + 1;
            end = length + start;
            // First run: initial length 9 and key 87, stopping once a segment reaches offset 82.
            as[i++] = decodeString(87, toKeyChars(""
                    .substring(start, end)));
            if(end >= 82)
                break;
            length = ""
                    .charAt(end);
        }
        // The second run keeps filling at the same i, with initial length 11 and key 73, and stops
        // at offset 21.
        length = '\013';
        end = -1;
        while(true) {
            int start = end + 1;
            end = length + start;
            as[i++] = decodeString(73, toKeyChars("".substring(start, end)));
            if(end >= 21)
                break;
            length = "".charAt(end);
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = as;
        // Instances are created after names is assigned.
        KIND_ZERO = new FormKind(0);
        KIND_ONE = new FormKind(1);
        KIND_TWO = new FormKind(2);
        KIND_THREE = new FormKind(3);
        KIND_FOUR = new FormKind(4);
        KIND_FIVE = new FormKind(5);
        KIND_SIX = new FormKind(6);
        KIND_SEVEN = new FormKind(7);
    }
}
