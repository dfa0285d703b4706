package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Enumerates the x-axis title position
 */
public final class XAxisTitlePosition extends Enums
{
    public final static int VAR_BELOW_PLOTAREA = 0;
    public final static int VAR_ABOVE_PLOTAREA = 1;
    public final static int VAR_BELOW_XAXIS = 2;
    public final static int VAR_ABOVE_XAXIS = 3;
    public final static int VAR_AUTOMATIC = 4;

    private final static String[] names;

    // Decodes the value names.
    static
    {
        String[] decoded = new String[5];
        int secondEnd = -1;
        int firstEnd = -1;
        char length = '\r';
        int index = 0;
        int nextIndex;
        try {
        while (true) {
            int start = firstEnd + 1;
            firstEnd = length + start;
            String value = decode(86, toChars("".substring(start, firstEnd)));
            nextIndex = index + 1;
            decoded[index] = value;
            if (firstEnd >= 38) {
                break;
            }
            length = "".charAt(firstEnd);
            index = nextIndex;
        }
        char secondLength = '\n';
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondLength + start;
            String value = decode(67, toChars("".substring(start, secondEnd)));
            int followingIndex = nextIndex + 1;
            decoded[nextIndex] = value;
            if (secondEnd >= 20) {
                break;
            }
            secondLength = "".charAt(secondEnd);
            nextIndex = followingIndex;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = decoded;
    }

    /**
     * Initializes a new instance of the XAxisTitlePosition class.
     * 
     * @param value A value indicating the axis title's position.
     */
    private XAxisTitlePosition(int value)
    {
        super(value);
    }

    /**
     * The axis title is positioned below the plot area.
     */
    public static final XAxisTitlePosition BELOW_PLOTAREA = new XAxisTitlePosition(VAR_BELOW_PLOTAREA);
    /**
     * The axis title is positioned above the plot area.
     */
    public static final XAxisTitlePosition ABOVE_PLOTAREA = new XAxisTitlePosition(VAR_ABOVE_PLOTAREA);
    /**
     * The axis title is positioned below the x-axis.
     */
    public static final XAxisTitlePosition BELOW_XAXIS = new XAxisTitlePosition(VAR_BELOW_XAXIS);
    /**
     * The axis title is positioned above the x-axis.
     */
    public static final XAxisTitlePosition ABOVE_XAXIS = new XAxisTitlePosition(VAR_ABOVE_XAXIS);
    /**
     * The axis title's position is determined automatically.
     */
    public static final XAxisTitlePosition AUTOMATIC = new XAxisTitlePosition(VAR_AUTOMATIC);

   /**
    * Compares this instance with a specified object and indicates whether this 
    * instance is equal to the specified object.
    *
    * @param obj Another object to compare to.
    * @return True if <i>obj</i> is of the same type and has the same value as this instance.
    */
    public boolean equals(Object obj)
    {
        return (obj instanceof XAxisTitlePosition ? ((XAxisTitlePosition) obj).getValue() == this.getValue() : false);
    }

    /**
     * Retrieves the name of the value of this instance.
     *
     * @return The string name of the value of this XAxisTitlePosition.
     */
    @Override
    public String getName()
    {
        switch (this.getValue())
        {
            case VAR_BELOW_PLOTAREA:
                return names[2];
            case VAR_ABOVE_PLOTAREA:
                return names[0];
            case VAR_BELOW_XAXIS:
                return names[3];
            case VAR_ABOVE_XAXIS:
                return names[1];
            case VAR_AUTOMATIC:
                return names[4];
            default:
                return Integer.toString(this.getValue());
        }
    }

    /**
     * Retrieves a string representation of this instance.
     *
     * @return A string representation of the value of this instance.
     */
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
                    code ^= 18;
                    break;
                case 1:
                    code ^= 86;
                    break;
                case 2:
                    code ^= 11;
                    break;
                case 3:
                    code ^= 5;
                    break;
                case 4:
                    code ^= 16;
                    break;
                case 5:
                    code ^= 106;
                    break;
                default:
                    code ^= 75;
            }
            
            buffer[i] = (char)(key ^ code);
        }
        
        return new String(buffer).intern();
    }
    
    private static char[] toChars(String s) {
        char[] thisBuffer = s.toCharArray();
        if (thisBuffer.length < 2) {
            thisBuffer[0] ^= 75;
        }
        return thisBuffer;     
    }
}
