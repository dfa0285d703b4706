package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

public class XAxisTickMarksPosition extends Enums
{ 
	static final int VAR_ABOVE = 0;
    static final int VAR_BELOW = 1;
    static final int VAR_ACROSS = 2;
    static final int VAR_AUTOMATIC = 3;

    private static final String[] names;

    // Decodes the value names.
    static
    {
        String[] decoded = new String[4];
        int secondEnd = -1;
        int firstEnd = -1;
        char length = '\t';
        int index = 0;
        int nextIndex;
        try {
        while (true) {
            int start = firstEnd + 1;
            firstEnd = length + start;
            String value = decode(39, toChars("".substring(start, firstEnd)));
            nextIndex = index + 1;
            decoded[index] = value;
            if (firstEnd >= 15) {
                break;
            }
            length = "".charAt(firstEnd);
            index = nextIndex;
        }
        char secondLength = '\u0005';
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondLength + start;
            String value = decode(100, toChars("".substring(start, secondEnd)));
            int followingIndex = nextIndex + 1;
            decoded[nextIndex] = value;
            if (secondEnd >= 12) {
                break;
            }
            secondLength = "".charAt(secondEnd);
            nextIndex = followingIndex;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = decoded;
    }

    private XAxisTickMarksPosition(int value)
    {
        super(value);
    }

    public static final XAxisTickMarksPosition ABOVE = new XAxisTickMarksPosition(VAR_ABOVE);
    public static final XAxisTickMarksPosition BELOW = new XAxisTickMarksPosition(VAR_BELOW);
    public static final XAxisTickMarksPosition ACROSS = new XAxisTickMarksPosition(VAR_ACROSS);
    public static final XAxisTickMarksPosition AUTOMATIC = new XAxisTickMarksPosition(VAR_AUTOMATIC);
    

    @Override
	public boolean equals(Object obj)
    {
        return (obj instanceof XAxisTickMarksPosition ? ((XAxisTickMarksPosition) obj).getValue() == this.getValue() : false);
    }

    @Override
    public String getName()
    {        
        switch (this.getValue())
        {
            case VAR_ABOVE:
                return names[2];
            case VAR_BELOW:
                return names[1];
            case VAR_ACROSS:
                return names[3];
            case VAR_AUTOMATIC:
                return names[0];
            default:
                return Integer.toString(this.getValue());
        }        
    }
    
    @Override
	public String toString()
    {
        return this.getName();
    }
    
    private static String decode(int keyPos, char[] buffer) {
        int strlen = buffer.length;
        for (int i = 0; strlen > i; i++) {
            int j = i % 7;
            char key = buffer[i];
            int code = keyPos;
            
            switch(j) {
                case 0:
                    code ^= 89;
                    break;
                case 1:
                    code ^= 119;
                    break;
                case 2:
                    code ^= 58;
                    break;
                case 3:
                    code ^= 50;
                    break;
                case 4:
                    code ^= 95;
                    break;
                case 5:
                    code ^= 124;
                    break;
                default:
                    code ^= 51;
            }
            
            buffer[i] = (char)(key ^ code);
        }
        
        return new String(buffer).intern();
    }
    
    private static char[] toChars(String s) {
        char[] thisBuffer = s.toCharArray();
        if (thisBuffer.length < 2) {
            thisBuffer[0] ^= 51;
        }
        return thisBuffer;     
    }
}
