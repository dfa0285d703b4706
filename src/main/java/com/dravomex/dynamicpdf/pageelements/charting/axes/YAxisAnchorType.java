package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Enumerates the anchor types of a Y-axis
 */
public class YAxisAnchorType extends Enums
{
    public final static int VAR_LEFT = 0;
    public final static int VAR_RIGHT = 1;
    public final static int VAR_FLOATING = 2;

    private final static String[] names;

    // Decodes the value names.
    static
    {
        String[] decoded = new String[3];
        char length = '\b';
        int end = -1;
        int index = 0;
        try {
        while (true) {
            int start = end + 1;
            end = length + start;
            String value = decode(81, toChars("".substring(start, end)));
            int nextIndex = index + 1;
            decoded[index] = value;
            if (end >= 19) {
                break;
            }
            length = "".charAt(end);
            index = nextIndex;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        names = decoded;
    }

    /**
     * Initializes a new instance of the YAxisAnchorType class.
     * 
     * @param value A value indicating the Y-axis anchor type.
     */
    private YAxisAnchorType(int value)
    {
        super(value);
    }

    /**
     * The Y-axis is positioned to the left of the plot area.
     */
    public static final YAxisAnchorType LEFT = new YAxisAnchorType(VAR_LEFT);
    /**
     * The Y-axis is positioned to the right of the plot area.
     */
    public static final YAxisAnchorType RIGHT = new YAxisAnchorType(VAR_RIGHT);
    /**
     * The Y-axis is not anchored to a side of the plot area but floats.
     */
    public static final YAxisAnchorType FLOATING = new YAxisAnchorType(VAR_FLOATING);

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
        return (obj instanceof YAxisAnchorType ? ((YAxisAnchorType) obj).getValue() == this.getValue() : false);
    }

    /**
     * Retrieves the name of the value of this instance.
     *
     * @return The string name of the value of this YAxisAnchorType.
     */
    @Override
    public String getName()
    {
        switch (this.getValue())
        {
            case VAR_LEFT:
                return names[2];
            case VAR_RIGHT:
                return names[1];
            case VAR_FLOATING:
                return names[0];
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
                    code ^= 112;
                    break;
                case 1:
                    code ^= 58;
                    break;
                case 2:
                    code ^= 15;
                    break;
                case 3:
                    code ^= 17;
                    break;
                case 4:
                    code ^= 103;
                    break;
                case 5:
                    code ^= 53;
                    break;
                default:
                    code ^= 76;
            }
            
            buffer[i] = (char)(key ^ code);
        }
        
        return new String(buffer).intern();
    }
    
    private static char[] toChars(String s) {
        char[] thisBuffer = s.toCharArray();
        if (thisBuffer.length < 2) {
            thisBuffer[0] ^= 76;
        }
        return thisBuffer;     
    }
}
