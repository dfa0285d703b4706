package com.dravomex.dynamicpdf;

public final class LineJoin extends Enums {
    public static final int VAR_MITER = 0;
    public static final int VAR_ROUND = 1;
    public static final int VAR_BEVEL = 2;
    public static final LineJoin MITER;
    public static final LineJoin ROUND;
    public static final LineJoin BEVEL;
    private static final String[] labels;

    private LineJoin(final int value) {
        super(value);
    }

    private static String decodeString(final int key, final char[] chars) {
        for (int i = 0, length = chars.length; length > i; ++i) {
            final char c = chars[i];
            int mask = 126;
            switch (i % 7) {
                default: {
                    mask = 117;
                    break;
                }
                case 0: {
                    mask = 38;
                    break;
                }
                case 1: {
                    mask = 61;
                    break;
                }
                case 2: {
                    mask = 107;
                    break;
                }
                case 3: {
                    mask = 78;
                    break;
                }
                case 4:
                case 5:
                    break;
            }
            chars[i] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] stringToChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 'u';
        }
        return charArray;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof LineJoin && ((LineJoin) o).getValue() == this.getValue();
    }

    @Override
    public String getName() {
        switch (this.getValue()) {
            default: {
                return String.valueOf(this.getValue());
            }
            case 0: {
                return LineJoin.labels[0];
            }
            case 1: {
                return LineJoin.labels[1];
            }
            case 2: {
                return LineJoin.labels[2];
            }
        }
    }

    @Override
    public String toString() {
        return this.getName();
    }

    static {
        // Each segment of the packed table is preceded by its length character
        final String[] decoded = new String[3];
        char segmentLength = '\u0005';
        int end = -1;
        int index = 0;
        try {
        while (true) {
            final int start = end + 1;
            end = segmentLength + start;
            final String label = decodeString(110, stringToChars("".substring(start, end)));
            final int next = index + 1;
            decoded[index] = label;
            if (end >= 17) {
                break;
            }
            segmentLength = "".charAt(end);
            index = next;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        labels = decoded;
        MITER = new LineJoin(LineJoin.VAR_MITER);
        ROUND = new LineJoin(LineJoin.VAR_ROUND);
        BEVEL = new LineJoin(LineJoin.VAR_BEVEL);
    }
}
