/*
 * Turns a run of ASCII digits into numeric compaction codewords: each group is read as one big
 * number and divided down by 900. A private encode stops at a codeword limit and records in
 * consumed how many digits it took. encodeLimited and encodeRange write that back into the shared
 * MixedModeEncoder, and encodeRange also sets its data length.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * PDF417 numeric compaction: digits in groups of up to 44, each group with a 1 put before it written in base 900, the
 * most significant codeword first; a group of n digits takes n / 3 + 1 codewords.
 */
class NumericSegmentEncoder {
    private static final BigInteger BASE = BigInteger.valueOf(900);
    private final MixedModeEncoder state;
    /** The digits that the last encoding took. */
    private int consumed;

    NumericSegmentEncoder(MixedModeEncoder state) {
        this.state = state;
    }

    int[] encode(byte[] digits) {
        return encode(digits, 0, Integer.MAX_VALUE);
    }

    /** The digits that fit in limit codewords: the state's position is how many, its remaining the codewords left. */
    int[] encodeLimited(byte[] digits, int limit) {
        int[] codewords = encode(digits, 0, limit);
        state.setPosition(consumed);
        state.setRemaining(limit - codewords.length);
        return codewords;
    }

    /** The state's data from its position, in its limit less the latch put before: the position moves past them. */
    int[] encodeRange() {
        int[] codewords = encode(state.getData(), state.getPosition(), state.getLimit() - 1);
        state.setPosition(state.getPosition() + consumed);
        state.setDataLength(consumed);
        return codewords;
    }

    private int[] encode(byte[] digits, int from, int limit) {
        // Sized to the digits left, which is enough because n digits never need more than n / 3 +
        // 1 ≤ n codewords.
        int[] codewords = new int[Math.max(0, digits.length - from)];
        int count = 0;
        int position = from;
        while (position < digits.length && count < limit) {
            // A group is cut so its n / 3 + 1 codewords fit in what is left: with 2 left, at most
            // 3 × 2 − 1 = 5 digits are taken, giving 5 / 3 + 1 = 2.
            int length = (int) Math.min(Math.min(44, digits.length - position), 3L * (limit - count) - 1);
            // The leading 1 keeps leading zeros: "007" becomes 1007 = 1 × 900 + 107, codewords 1
            // and 107. A byte that is not a digit makes the BigInteger constructor throw
            // NumberFormatException.
            BigInteger value = new BigInteger("1" + new String(digits, position, length, StandardCharsets.US_ASCII));
            int groupEnd = count + length / 3 + 1;
            // Remainders fill the group's slots from its end, so the most significant codeword
            // comes first.
            for (int i = groupEnd - 1; i >= count; i--) {
                BigInteger[] quotientAndRemainder = value.divideAndRemainder(BASE);
                codewords[i] = quotientAndRemainder[1].intValue();
                value = quotientAndRemainder[0];
            }
            count = groupEnd;
            position += length;
        }
        consumed = position - from;
        return java.util.Arrays.copyOf(codewords, count);
    }
}
