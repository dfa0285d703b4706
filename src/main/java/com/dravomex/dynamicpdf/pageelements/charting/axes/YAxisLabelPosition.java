package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Enumerates the position of the Y-axis labels.
 */
public class YAxisLabelPosition extends Enums
{
    public final static int VAR_LEFT_OF_PLOTAREA = 0;
    public final static int VAR_RIGHT_OF_PLOTAREA = 1;
    public final static int VAR_LEFT_OF_YAXIS = 2;
    public final static int VAR_RIGHT_OF_YAXIS = 3;
    public final static int VAR_AUTOMATIC = 4;

    private final static String[] names;

    // Decodes the value names.
    static
    {
        String[] decoded = new String[5];
        int secondEnd = -1;
        int firstEnd = -1;
        char length = '\u000f';
        int index = 0;
        int nextIndex;
        try {
        while (true) {
            int start = firstEnd + 1;
            firstEnd = length + start;
            String value = decode(30,
                    toChars("".substring(start, firstEnd)));
            nextIndex = index + 1;
            decoded[index] = value;
            if (firstEnd >= 38) {
                break;
            }
            length = "".charAt(firstEnd);
            index = nextIndex;
        }
        char secondLength = '\u000b';
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondLength + start;
            String value = decode(4, toChars("".substring(start, secondEnd)));
            int followingIndex = nextIndex + 1;
            decoded[nextIndex] = value;
            if (secondEnd >= 26) {
                break;
            }
            secondLength = "".charAt(secondEnd);
            nextIndex = followingIndex;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = decoded;
    }
    
    /**
     * Initializes a new instance of the YAxisLabelPosition class.
     * 
     * @param value A value indicating the Y-axis label's position.
     */
    private YAxisLabelPosition(int value)
    {
        super(value);
    }

    /**
     * The labels are positioned to the left of the plot area.
     */
    public static final YAxisLabelPosition LEFT_OF_PLOTAREA = new YAxisLabelPosition(VAR_LEFT_OF_PLOTAREA);
    /**
     * The labels are positioned to the right of the plot area.
     */
    public static final YAxisLabelPosition RIGHT_OF_PLOTAREA = new YAxisLabelPosition(VAR_RIGHT_OF_PLOTAREA);
    /**
     * The labels are positioned to the left of the Y-axis line.
     */
    public static final YAxisLabelPosition LEFT_OF_YAXIS = new YAxisLabelPosition(VAR_LEFT_OF_YAXIS);
    /**
     * The labels are positioned to the right of the Y-axis line.
     */
    public static final YAxisLabelPosition RIGHT_OF_YAXIS = new YAxisLabelPosition(VAR_RIGHT_OF_YAXIS);
    /**
     * The labels' position is determined from the Y-axis anchor type.
     */
    public static final YAxisLabelPosition AUTOMATIC = new YAxisLabelPosition(VAR_AUTOMATIC);

   /**
    * Compares this instance with a specified object and indicates whether this 
    * instance is equal to the specified object.
    *
    * @param obj Another object to compare to.
    * @return True if <i>obj</i> is of the same type and has the same value as this instance.
    */
    @Override
	public boolean equals(Object obj)
    {
        return (obj instanceof YAxisLabelPosition ? ((YAxisLabelPosition) obj).getValue() == this.getValue() : false);
    }

    /**
     * Retrieves the name of the value of this instance.
     *
     * @return The string name of the value of this YAxisLabelPosition.
     */
    @Override
    public String getName()
    {
        switch (this.getValue())
        {
            case VAR_LEFT_OF_PLOTAREA:
                return names[4];
            case VAR_RIGHT_OF_PLOTAREA:
                return names[0];
            case VAR_LEFT_OF_YAXIS:
                return names[3];
            case VAR_RIGHT_OF_YAXIS:
                return names[1];
            case VAR_AUTOMATIC:
                return names[2];
            default:
                return Integer.toString(this.getValue());
        }
    }

    /**
     * Retrieves a string representation of this instance.
     *
     * @return A string representation of the value of this instance.
     */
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
                    code ^= 53;
                    break;
                case 1:
                    code ^= 56;
                    break;
                case 2:
                    code ^= 125;
                    break;
                case 3:
                    code ^= 31;
                    break;
                case 4:
                    code ^= 89;
                    break;
                case 5:
                    code ^= 13;
                    break;
                default:
                    code ^= 56;
            }
            
            buffer[i] = (char)(key ^ code);
        }
        
        return new String(buffer).intern();
    }
    
    private static char[] toChars(String s) {
        char[] thisBuffer = s.toCharArray();
        if (thisBuffer.length < 2) {
            thisBuffer[0] ^= 56;
        }
        return thisBuffer;     
    }
}
