package com.dravomex.dynamicpdf;

public class LineHeight extends Enums {
    public static final int VAR_NORMAL = 0;
    public static final int VAR_AUTO = 1;
    public static final LineHeight NORMAL;
    public static final LineHeight AUTO;
    private static final String[] labels;

    private LineHeight(final int value) {
        super(value);
    }

    private static String decodeString(final int key, final char[] chars) {
        for (int i = 0, length = chars.length; length > i; ++i) {
            final char c = chars[i];
            int mask = 25;
            switch (i % 7) {
                default: {
                    mask = 95;
                    break;
                }
                case 0: {
                    mask = 108;
                    break;
                }
                case 1: {
                    mask = 118;
                    break;
                }
                case 2: {
                    mask = 42;
                    break;
                }
                case 3: {
                    mask = 79;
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
            charArray[0] ^= '_';
        }
        return charArray;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof LineHeight && ((LineHeight) o).getValue() == this.getValue();
    }

    @Override
    public String getName() {
        switch (this.getValue()) {
            default: {
                return String.valueOf(this.getValue());
            }
            case 0: {
                return LineHeight.labels[0];
            }
            case 1: {
                return LineHeight.labels[1];
            }
        }
    }

    @Override
    public String toString() {
        return this.getName();
    }

    static {
        // Each segment of the packed table is preceded by its length character
        final String[] decoded = new String[2];
        char segmentLength = '\u0006';
        int end = -1;
        int index = 0;
        try {
        while (true) {
            final int start = end + 1;
            end = segmentLength + start;
            final String label = decodeString(18, stringToChars("".substring(start, end)));
            final int next = index + 1;
            decoded[index] = label;
            if (end >= 11) {
                break;
            }
            segmentLength = "".charAt(end);
            index = next;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        labels = decoded;
        NORMAL = new LineHeight(LineHeight.VAR_NORMAL);
        AUTO = new LineHeight(LineHeight.VAR_AUTO);
    }
}
