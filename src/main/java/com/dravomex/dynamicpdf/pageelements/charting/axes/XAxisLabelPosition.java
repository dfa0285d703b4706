package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Enums;

/**
 * Gets or sets a value that indicates where X axis labels should be drawn on
 * the page.
 */
public final class XAxisLabelPosition extends Enums {

    /**
     * Labels on a horizontal (X) axis should be positioned below the plot area.
     */
    public static final int VAR_BELOW_PLOTAREA = 0;
    public static final int VAR_ABOVE_PLOTAREA = 1;

    /**
     * Labels on a horizontal (X) axis should be positioned below the X axis.
     */
    public static final int VAR_BELOW_XAXIS = 2;
    public static final int VAR_ABOVE_XAXIS = 3;
    public static final int VAR_AUTOMATIC = 4;
    private static final String[] labelNames = new String[5];

    /**
     * Labels on a horizontal (X) axis should be positioned below the plot area.
     */
    public static final XAxisLabelPosition BELOW_PLOTAREA = new XAxisLabelPosition(
            XAxisLabelPosition.VAR_BELOW_PLOTAREA);

    /**
     * Labels on a horizontal (X) axis should be positioned above the plot area.
     */
    public static final XAxisLabelPosition ABOVE_PLOTAREA = new XAxisLabelPosition(
            XAxisLabelPosition.VAR_ABOVE_PLOTAREA);

    /**
     * Labels on a horizontal (X) axis should be positioned below the X axis.
     */
    public static final XAxisLabelPosition BELOW_XAXIS = new XAxisLabelPosition(
            XAxisLabelPosition.VAR_BELOW_XAXIS);

    /**
     * Labels on a horizontal (X) axis should be positioned above the X axis.
     */
    public static final XAxisLabelPosition ABOVE_XAXIS = new XAxisLabelPosition(
            XAxisLabelPosition.VAR_ABOVE_XAXIS);

    /**
     * Labels on a horizontal (X) axis should be positioned above or below the X axis, based
     * on the AnchorType of the X axis.
     */
    public static final XAxisLabelPosition AUTOMATIC = new XAxisLabelPosition(
            XAxisLabelPosition.VAR_AUTOMATIC);

    static {
        // Decodes the position names from two encoded blocks.
        int secondEnd = -1;
        int firstEnd = -1;
        char partLength = 10;
        int index = 0;
        int nextIndex;
        try {
        while (true) {
            int start = firstEnd + 1;
            firstEnd = partLength + start;
            String decoded = decodeString(47,
                    toChars("".substring(start, firstEnd)));
            nextIndex = index + 1;
            labelNames[index] = decoded;
            if (firstEnd >= 34) {
                break;
            }
            partLength = "".charAt(firstEnd);
            index = nextIndex;
        }
        char secondLength = 13;
        while (true) {
            int start = secondEnd + 1;
            secondEnd = secondLength + start;
            String decoded = decodeString(44, toChars("".substring(start, secondEnd)));
            int following = nextIndex + 1;
            labelNames[nextIndex] = decoded;
            if (secondEnd >= 24) {
                break;
            }
            secondLength = "".charAt(secondEnd);
            nextIndex = following;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
    }

    private XAxisLabelPosition(int v) {
        super(v);
    }

    /**
     * Decode string.
     *
     * @param key   Decode key.
     * @param chars Input String.
     * @return Decoded String.
     */
    private static String decodeString(int key, char[] chars) {
        int start = 0;
        for (int end = chars.length; end > start; start++) {
            char c = chars[start];
            int keyTemp;
            switch (start % 7) {
                case 0:
                    keyTemp = ((int) 125);
                    break;
                case 1:
                    keyTemp = ((int) 18);
                    break;
                case 2:
                    keyTemp = ((int) 113);
                    break;
                case 3:
                    keyTemp = ((int) 18);
                    break;
                case 4:
                    keyTemp = ((int) 72);
                    break;
                case 5:
                    keyTemp = ((int) 14);
                    break;
                default:
                    keyTemp = ((int) 102);
                    break;
            }
            chars[start] = ((char) (c ^ (keyTemp ^ key)));
        }
        return new String(chars).intern();
    }

    /**
     * @param string String to convert to <code>char[]</code>.
     * @return <code>char[]</code> from input <code>string</code>.
     */
    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 'f');
        }
        return chars;
    }

    /**
     * @param ST The object to compare.
     * @return <code>true</code> if the object is an <code>XAxisLabelPosition</code> with the same value.
     */
    @Override
    public boolean equals(Object ST) {
        return ST instanceof XAxisLabelPosition
                && ((XAxisLabelPosition) ST).getValue() == getValue();
    }

    @Override
    public String getName() {
        switch (getValue()) {
            case VAR_BELOW_PLOTAREA:
                return labelNames[3];
            case VAR_ABOVE_PLOTAREA:
                return labelNames[2];
            case VAR_BELOW_XAXIS:
                return labelNames[0];
            case VAR_ABOVE_XAXIS:
                return labelNames[4];
            case VAR_AUTOMATIC:
                return labelNames[1];
            default:
                return String.valueOf(getValue());
        }
    }

    /**
     * @return A string representation of the <code>XAxisLabelPosition</code> object.
     */
    @Override
    public String toString() {
        return getName();
    }
}
