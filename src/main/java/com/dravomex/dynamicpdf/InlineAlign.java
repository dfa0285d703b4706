package com.dravomex.dynamicpdf;

public class InlineAlign extends Enums {
    public static final int VAR_START = 0;
    public static final int VAR_CENTER = 1;
    public static final int VAR_END = 2;
    public static final InlineAlign START;
    public static final InlineAlign CENTER;
    public static final InlineAlign END;
    private static final String[] labels;

    private InlineAlign(final int value) {
        super(value);
    }

    private static String decodeString(final int key, final char[] chars) {
        for (int i = 0, length = chars.length; length > i; ++i) {
            final char c = chars[i];
            int mask;
            switch (i % 7) {
                default: {
                    mask = 36;
                    break;
                }
                case 0: {
                    mask = 18;
                    break;
                }
                case 1: {
                    mask = 68;
                    break;
                }
                case 2: {
                    mask = 49;
                    break;
                }
                case 3: {
                    mask = 22;
                    break;
                }
                case 4: {
                    mask = 85;
                    break;
                }
                case 5: {
                    mask = 24;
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
            charArray[0] ^= '$';
        }
        return charArray;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof InlineAlign && ((InlineAlign) o).getValue() == this.getValue();
    }

    @Override
    public String getName() {
        switch (this.getValue()) {
            default: {
                return String.valueOf(this.getValue());
            }
            case 0: {
                return InlineAlign.labels[1];
            }
            case 1: {
                return InlineAlign.labels[0];
            }
            case 2: {
                return InlineAlign.labels[2];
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
        char segmentLength = '\u0006';
        int end = -1;
        int index = 0;
        try {
        while (true) {
            final int start = end + 1;
            end = segmentLength + start;
            final String label = decodeString(108, stringToChars("".substring(start, end)));
            final int next = index + 1;
            decoded[index] = label;
            if (end >= 15) {
                break;
            }
            segmentLength = "".charAt(end);
            index = next;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        labels = decoded;
        START = new InlineAlign(InlineAlign.VAR_START);
        CENTER = new InlineAlign(InlineAlign.VAR_CENTER);
        END = new InlineAlign(InlineAlign.VAR_END);
    }
}
