package com.dravomex.dynamicpdf;

public final class LineCap extends Enums {
    public static final int VAR_BUTT = 0;
    public static final int VAR_ROUND = 1;
    public static final int VAR_PROJECTED_SQUARE = 2;
    public static final LineCap BUTT;
    public static final LineCap ROUND;
    public static final LineCap PROJECTED_SQUARE;
    private static final String[] labels;

    private LineCap(final int value) {
        super(value);
    }

    private static String decodeString(final int key, final char[] chars) {
        for (int i = 0, length = chars.length; length > i; ++i) {
            final char c = chars[i];
            int mask;
            switch (i % 7) {
                default: {
                    mask = 6;
                    break;
                }
                case 0: {
                    mask = 90;
                    break;
                }
                case 1: {
                    mask = 106;
                    break;
                }
                case 2: {
                    mask = 63;
                    break;
                }
                case 3: {
                    mask = 17;
                    break;
                }
                case 4: {
                    mask = 101;
                    break;
                }
                case 5: {
                    mask = 72;
                    break;
                }
            }
            chars[i] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] stringToChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= '\u0006';
        }
        return charArray;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof LineCap && ((LineCap) o).getValue() == this.getValue();
    }

    @Override
    public String getName() {
        switch (this.getValue()) {
            default: {
                return String.valueOf(this.getValue());
            }
            case 0: {
                return LineCap.labels[0];
            }
            case 1: {
                return LineCap.labels[2];
            }
            case 2: {
                return LineCap.labels[1];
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
        char segmentLength = '\u0004';
        int end = -1;
        int index = 0;
        try {
        while (true) {
            final int start = end + 1;
            end = segmentLength + start;
            final String label = decodeString(10, stringToChars("".substring(start, end)));
            final int next = index + 1;
            decoded[index] = label;
            if (end >= 26) {
                break;
            }
            segmentLength = "".charAt(end);
            index = next;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        labels = decoded;
        BUTT = new LineCap(LineCap.VAR_BUTT);
        ROUND = new LineCap(LineCap.VAR_ROUND);
        PROJECTED_SQUARE = new LineCap(LineCap.VAR_PROJECTED_SQUARE);
    }
}
