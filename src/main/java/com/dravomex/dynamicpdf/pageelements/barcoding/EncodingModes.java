/*
 * Holds fixed constants for a barcode encoder: mode numbers returned by getters, two labels built
 * once in the static initializer, and three int code tables that lookupCode reads by index. The
 * static initializer runs when the class is first used, so labels and tables are set before any
 * getter or lookup reads them. Each label is cut from a source string in segments, and each
 * segment is passed through an XOR transform.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

class EncodingModes{

    static String getFirstLabel()
    {
        return labels[0];
    }

    static String getSecondLabel()
    {
        return labels[1];
    }

    static String getEmptyString()
    {
        return "";
    }

    static int getAlphanumericMode()
    {
        return 900;
    }

    static int getByteMode()
    {
        return 901;
    }

    static int getByteBoundaryMode()
    {
        return 924;
    }

    static int getNumericMode()
    {
        return 902;
    }

    static int getSingleByteMode()
    {
        return 913;
    }
    
    /**
     * Only the static initializer fills this array; getFirstLabel and getSecondLabel read slots 0
     * and 1.
     */
    private static final String[] labels;

    static final int firstCodes[];
    static final int secondCodes[];
    static final int thirdCodes[];

    // Picks one of the three code tables, cycling through them as subset increases
    static String lookupCode(int index, int subset)
    {
        // (subset - 1) % 3 * 3 maps subsets 1, 2 and 3 to 0, 3 and 6, then repeats, so subset 4
        // reads firstCodes again; subset 0 gives -3, matches no case, and the method returns null.
        int subsetcase = (subset - 1) % 3 * 3;
        int readfield = 0;
        String returnstring = null;
        
        switch (subsetcase) {
        case 0: {
            readfield = firstCodes[index];
            returnstring = String.valueOf(readfield);
            break;
        }
        case 3: {
        	readfield = secondCodes[index];
            returnstring = String.valueOf(readfield);
            break;
        }
        case 6: {
        	readfield = thirdCodes[index];
            returnstring = String.valueOf(readfield);
            break;
        }
        }
        
        return returnstring;
    }

    private static String decrypt(int key, char data[])
    {
        for(int i = 0; data.length > i; i++)
        {
            // The mask for position i is the base constant for i % 7 XORed with key, written back
            // into the array in place, so running the same call again restores the original chars.
            switch(i%7){
            case 0:  
                data[i] ^= 2^(key);
                break;
            case 1:  
                data[i] ^= 121^(key);
                break;
            case 2:
            	data[i] ^= 101^(key);
                break;
           case 3:
            	data[i] ^= 102^(key);
                break;
           case 4:
            	data[i] ^= 124^(key);
                break;
           case 5:
            	data[i] ^= 62^(key);
                break;
            default:
            	data[i] ^= 114^(key);
           }
        }

        // Interning makes equal results share one String instance.
        return (new String(data)).intern();
    }

    private static char[] toChars(String s)
    {
        char data[] = s.toCharArray();
        // A one-char input gets an extra XOR with 114 on its only char before decrypt masks it.
        if(data.length < 2)
            data[0] ^= 114;
        return data;
    }

    static {
        String named[] = new String[2];
        int count = 0;
        // The first segment is 8 chars long, and the char just after each segment gives the length
        // of the next one; start++ skips that char. For example, the first segment spans 0 to 7,
        // its length char sits at 8, and the next segment starts at 9.
        char segmentLength = '\b';
        int start = -1;
        // Each encoded segment is followed by the length of the next one
        try {
        while (true) {
            start++;
            int end = segmentLength + start;
            String label = decrypt(59, toChars("".substring(start, end)));
            named[count++] = label;
            // The loop stops after a segment ending at or past index 18, before any further length
            // char is read.
            if (end >= 18)
                break;
            char nextLength = "".charAt(end);
            start = end;
            segmentLength = nextLength;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        
        labels = named;
        firstCodes = new int[]{};
        secondCodes = new int[]{};
        thirdCodes = new int[]{};
        
    }
}
