package com.dravomex.dynamicpdf;

public final class LineLeadingType extends Enums {
    public static final int VAR_AUTO = 0;
    public static final int VAR_ATLEAST = 1;
    public static final int VAR_EXACTLY = 2;
    public static final LineLeadingType AUTO;
    public static final LineLeadingType ATLEAST;
    public static final LineLeadingType EXACTLY;
    private static final String[] labels;

    private LineLeadingType(final int value) {
        super(value);
    }

    private static String decodeString(final int key, final char[] chars) {
        for (int i = 0, length = chars.length; length > i; ++i) {
            final char c = chars[i];
            int mask;
            switch (i % 7) {
                default: {
                    mask = 55;
                    break;
                }
                case 0: {
                    mask = 76;
                    break;
                }
                case 1: {
                    mask = 105;
                    break;
                }
                case 2: {
                    mask = 28;
                    break;
                }
                case 3: {
                    mask = 60;
                    break;
                }
                case 4: {
                    mask = 45;
                    break;
                }
                case 5: {
                    mask = 65;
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
            charArray[0] ^= '7';
        }
        return charArray;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof LineLeadingType && ((LineLeadingType) o).getValue() == this.getValue();
    }

    @Override
    public String getName() {
        switch (this.getValue()) {
            default: {
                return String.valueOf(this.getValue());
            }
            case 0: {
                return LineLeadingType.labels[1];
            }
            case 1: {
                return LineLeadingType.labels[2];
            }
            case 2: {
                return LineLeadingType.labels[0];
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
        char segmentLength = '\u0007';
        int end = -1;
        int index = 0;
        try {
        while (true) {
            final int start = end + 1;
            end = segmentLength + start;
            final String label = decodeString(12, stringToChars("".substring(start, end)));
            final int next = index + 1;
            decoded[index] = label;
            if (end >= 20) {
                break;
            }
            segmentLength = "".charAt(end);
            index = next;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        labels = decoded;
        AUTO = new LineLeadingType(LineLeadingType.VAR_AUTO);
        ATLEAST = new LineLeadingType(LineLeadingType.VAR_ATLEAST);
        EXACTLY = new LineLeadingType(LineLeadingType.VAR_EXACTLY);
    }
}
