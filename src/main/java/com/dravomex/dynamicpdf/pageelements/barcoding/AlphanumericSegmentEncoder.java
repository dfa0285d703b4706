/*
 * Turns bytes into text compaction codewords. For each character it either latches to that
 * character's submode or shifts for just that character, and it carries the current submode from
 * one character to the next. All three entry points share one private encode. That method stops at
 * the first character that would pass a codeword limit and records in consumed how many characters
 * it took; encodeLimited and encodeRange then write that back into the shared MixedModeEncoder.
 * values, count and submode are working state, reset on each encoding.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * PDF417 text compaction: each character is a value 0-29 in one of four submodes (capitals, small letters, mixed:
 * digits and signs, punctuation), with the values that latch or shift from one to another; two values make a codeword
 * (30 × first + second), an odd last one is padded with 29. Text starts in capitals, as after a text latch.
 */
class AlphanumericSegmentEncoder {
    private static final int ALPHA = 0;
    private static final int LOWER = 1;
    private static final int MIXED = 2;
    private static final int PUNCTUATION = 3;
    /** The characters of the mixed and punctuation submodes in value order; the values after them latch or shift. */
    private static final String MIXED_CHARACTERS = "0123456789&\r\t,:#-.$/+%*=^";
    private static final String PUNCTUATION_CHARACTERS = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'";
    private final MixedModeEncoder state;
    private int[] values;
    private int count;
    private int submode;
    /** The characters that the last encoding took. */
    private int consumed;

    AlphanumericSegmentEncoder(MixedModeEncoder state) {
        this.state = state;
    }

    int[] encode(byte[] text) {
        return encode(text, 0, Integer.MAX_VALUE);
    }

    /** The characters that fit in limit codewords: the state's position is how many, its remaining what is left. */
    int[] encodeLimited(byte[] text, int limit) {
        int[] codewords = encode(text, 0, limit);
        state.setPosition(consumed);
        state.setRemaining(limit - codewords.length);
        return codewords;
    }

    /** The state's data from its position, in its limit: the position moves past the characters taken. */
    int[] encodeRange() {
        int[] codewords = encode(state.getData(), state.getPosition(), state.getLimit());
        state.setPosition(state.getPosition() + consumed);
        return codewords;
    }

    private int[] encode(byte[] text, int from, int limit) {
        // Room for four values a character: one character adds at most three (leaving punctuation
        // for small letters or mixed adds two before its value), plus one for the pad.
        values = new int[4 * Math.max(0, text.length - from) + 1];
        count = 0;
        submode = ALPHA;
        int position = from;
        for (; position < text.length; position++) {
            int countBefore = count;
            int submodeBefore = submode;
            append((char) (text[position] & 0xFF));
            // (count + 1) / 2 is the codeword count after padding. A character that passes the
            // limit is undone, submode included, and encoding stops. Example: limit 1 with "ABC"
            // keeps "AB", the values 0 and 1 making one codeword, and consumed is 2.
            if ((count + 1) / 2 > limit) {
                count = countBefore;
                submode = submodeBefore;
                break;
            }
        }
        consumed = position - from;
        if (count % 2 != 0) {
            values[count++] = 29;
        }
        int[] codewords = new int[count / 2];
        for (int i = 0; i < codewords.length; i++) {
            // Example: "a" gives the latch 27 then 0, one codeword 30 × 27 + 0 = 810. "A" alone is
            // padded to 0, 29 and gives 29.
            codewords[i] = 30 * values[2 * i] + values[2 * i + 1];
        }
        return codewords;
    }

    /** Adds the character's value, after the latch or shift to its submode. */
    private void append(char c) {
        int mixed = MIXED_CHARACTERS.indexOf(c);
        int punctuation = PUNCTUATION_CHARACTERS.indexOf(c);
        if (c >= 'A' && c <= 'Z') {
            // From small letters a capital is shifted rather than latched, so the characters after
            // it stay in small letters.
            if (submode == LOWER) {
                add(27, c - 'A');  // shift to capitals for one character
                return;
            }
            latch(ALPHA);
            add(c - 'A');
        } else if (c >= 'a' && c <= 'z') {
            latch(LOWER);
            add(c - 'a');
        } else if (c == ' ') {
            if (submode == PUNCTUATION) {
                latch(ALPHA);
            }
            add(26);
        } else if (submode == PUNCTUATION && punctuation >= 0) {
            add(punctuation);
        } else if (mixed >= 0) {
            latch(MIXED);
            add(mixed);
        } else if (punctuation >= 0) {
            add(29, punctuation);  // shift to punctuation for one character
        } else {
            // Anything in none of the lists fails the whole encoding; this includes every byte
            // above 127.
            throw new InvalidValueBarCodeException("Character " + (int) c + " is not in PDF417 text compaction");
        }
    }

    private void latch(int to) {
        if (submode == to) {
            return;
        }
        // Leaving punctuation always passes through capitals, so going to small letters costs 29
        // then 27.
        if (submode == PUNCTUATION) {
            add(29);  // back to capitals
            submode = ALPHA;
        }
        if (to == LOWER) {
            add(27);
        } else if (to == MIXED) {
            add(28);
        } else if (submode == MIXED) {
            add(28);  // capitals
        }
        submode = to;
    }

    private void add(int... added) {
        for (int value : added) {
            values[count++] = value;
        }
    }
}
