/*
 * Builds the module grid on first use and caches it in modules. getModules tries versions 1 to 10
 * in turn, encoding the value for each because the count field can change with the version, and
 * takes the first whose data fits. The codewords are padded and split into that version's blocks.
 * Each block gets its Reed-Solomon codewords from the exp and log tables, and place puts the
 * interleaved result around the function patterns and masks it. Width and height both come from
 * the grid's size, so asking either can throw for a value that is too long.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.io.PageWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A QR code (versions 1 to 10, error correction level M) at x, y, each module xDimension points square. Its value is
 * encoded in alphanumeric mode where it can be (digits, capitals, space and $%*+-./:), in Kanji mode where it is all
 * Kanji, else in byte mode as UTF-8, in the smallest version that holds it; of the eight masks it takes the one with
 * the lowest penalty.
 */
public class QrCode extends BarCode {
    /** For versions 1 to 10 at level M: error correction codewords a block, the blocks of the first group and their
     *  data codewords, and the blocks of the second group (one data codeword more). */
    private static final int[][] blocks = {{10, 1, 16, 0}, {16, 1, 28, 0}, {26, 1, 44, 0}, {18, 2, 32, 0}, {24, 2, 43, 0},
        {16, 4, 27, 0}, {18, 4, 31, 0}, {22, 2, 38, 2}, {22, 3, 36, 2}, {26, 4, 43, 1}};
    /** The rows (and columns) of the centres of the alignment patterns, by version. */
    private static final int[][] alignments = {{}, {6, 18}, {6, 22}, {6, 26}, {6, 30}, {6, 34}, {6, 22, 38}, {6, 24, 42},
        {6, 26, 46}, {6, 28, 50}};
    /**
     * exp[i] is 2 to the power i in GF(256) and log is its inverse. exp[255] and log[0] are never
     * filled, and multiply reads neither.
     */
    private static final int[] exp = new int[256];
    private static final int[] log = new int[256];
    private QrCodeFnc1 fnc1 = QrCodeFnc1.NONE;
    private boolean[][] modules;

    static {
        // Doubling reduces by 0x11D once the value passes 8 bits: 128 doubles to 256, and 256 ^
        // 0x11D = 29, so exp[8] = 29.
        for (int i = 0, value = 1; i < 255; i++, value = value << 1 ^ (value >= 128 ? 0x11D : 0)) {
            exp[i] = value;
            log[value] = i;
        }
    }

    /** A QR code with modules 2 points square. */
    public QrCode(String value, float x, float y) {
        this(value, x, y, 2f);
    }

    public QrCode(String value, float x, float y, float xDimension) {
        super(value, x, y, 0f, xDimension);
    }

    /** Marks the data as in GS1 or an industry format. */
    public void setFnc1(QrCodeFnc1 fnc1) {
        this.fnc1 = fnc1;
        // Clearing the grid makes the next getModules encode again with the new mode.
        modules = null;
    }

    @Override
    public float getHeight() {
        return getSymbolWidth();
    }

    @Override
    public float getSymbolWidth() {
        return getModules().length * getXDimension();
    }

    @Override
    protected void drawBarCode(PageWriter writer) {
        boolean[][] dark = getModules();
        float size = getXDimension();
        writer.setGraphicsMode();
        // In a tagged document the marks sit inside the figure tag begun here and ended after the
        // fill.
        if (writer.getDocument().getTag() != null) {
            writeTagStart(writer);
        }
        writer.setFillColor(getColor());
        // Every dark module becomes a rectangle of one path, filled once by write_f after the
        // loop.
        for (int row = 0; row < dark.length; row++) {
            for (int column = 0; column < dark.length; column++) {
                if (dark[row][column]) {
                    writer.write_re(getX() + column * size, getY() + row * size, size, size);
                }
            }
        }
        writer.write_f();
        if (writer.getDocument().getTag() != null) {
            Tag.endMarkedContent(writer);
        }
    }

    private boolean[][] getModules() {
        if (modules == null) {
            // The loop ends at the first version that fits, because modules is then set.
            for (int version = 1; version <= blocks.length && modules == null; version++) {
                short[] data = encodeData(version - 1);
                int[] block = blocks[version - 1];
                // Data capacity in codewords: version 1 holds 1 × 16 = 16, version 8 holds 2 × 38
                // + 2 × 39 = 154.
                int capacity = block[1] * block[2] + block[3] * (block[2] + 1);
                if (data.length <= capacity) {
                    short[] padded = new short[capacity];
                    System.arraycopy(data, 0, padded, 0, data.length);
                    for (int i = data.length; i < capacity; i++) {
                        // Unused codewords alternate 0xEC and 0x11, starting with 0xEC.
                        padded[i] = (short) ((i - data.length) % 2 == 0 ? 0xEC : 0x11);
                    }
                    modules = place(version, interleave(padded, block));
                }
            }
            if (modules == null) {
                throw new InvalidValueBarCodeException("The value is too long for a QR code of version 10");
            }
        }
        return modules;
    }

    private short[] encodeData(int symbolSize) {
        String value = getValue();
        if (value.matches("[0-9A-Z $%*+\\-./:]*")) {
            return new QrAlphanumericEncoder(symbolSize, fnc1).encodeAlphanumeric(value.getBytes(StandardCharsets.US_ASCII), symbolSize);
        }
        byte[] shiftJis = value.getBytes(Charset.forName("Shift_JIS"));
        // Kanji mode needs every character to be exactly two Shift_JIS bytes that decode back to
        // the same text, and every pair to fall in the two ranges below; anything else goes to
        // byte mode as UTF-8.
        boolean kanji = shiftJis.length == 2 * value.length() && new String(shiftJis, Charset.forName("Shift_JIS")).equals(value);
        for (int i = 0; kanji && i < shiftJis.length; i += 2) {
            int code = (shiftJis[i] & 0xFF) << 8 | shiftJis[i + 1] & 0xFF;
            kanji = code >= 0x8140 && code <= 0x9FFC || code >= 0xE040 && code <= 0xEBBF;
        }
        if (kanji) {
            return new QrByteEncoder(symbolSize, fnc1).encodeSegment(shiftJis, symbolSize, value.length());
        }
        return new QrBinaryEncoder(symbolSize, fnc1).encodeBytes(value.getBytes(StandardCharsets.UTF_8));
    }

    /** The data codewords split into blocks, each with its Reed-Solomon codewords, read across the blocks. */
    private static short[] interleave(short[] data, int[] block) {
        // The blocks of the second group come after the first group's, each one data codeword
        // longer.
        int count = block[1] + block[3];
        short[][] dataBlocks = new short[count][];
        short[][] ecBlocks = new short[count][];
        for (int k = 0, at = 0; k < count; k++) {
            dataBlocks[k] = new short[block[2] + (k >= block[1] ? 1 : 0)];
            System.arraycopy(data, at, dataBlocks[k], 0, dataBlocks[k].length);
            at += dataBlocks[k].length;
            ecBlocks[k] = correction(dataBlocks[k], block[0]);
        }
        short[] result = new short[data.length + count * block[0]];
        int at = 0;
        // i runs to block[2] inclusive, so the extra codeword of the longer blocks is read last
        // and shorter blocks are skipped there.
        for (int i = 0; i <= block[2]; i++) {
            for (int k = 0; k < count; k++) {
                if (i < dataBlocks[k].length) {
                    result[at++] = dataBlocks[k][i];
                }
            }
        }
        // The error correction codewords follow all the data, also read across the blocks.
        for (int i = 0; i < block[0]; i++) {
            for (int k = 0; k < count; k++) {
                result[at++] = ecBlocks[k][i];
            }
        }
        return result;
    }

    /** The Reed-Solomon codewords of the data: its remainder by the generator of that many codewords, in GF(256). */
    private static short[] correction(short[] data, int length) {
        // The generator is the product of (x + 2^i) for i from 0 to length − 1, one factor at a
        // time, highest coefficient first.
        int[] generator = {1};
        for (int i = 0; i < length; i++) {
            int[] next = new int[generator.length + 1];
            for (int j = 0; j < generator.length; j++) {
                next[j] ^= generator[j];
                next[j + 1] ^= multiply(generator[j], exp[i]);
            }
            generator = next;
        }
        short[] remainder = new short[length];
        // Division by shift register: each data codeword, combined with the front of the
        // remainder, gives the factor by which the generator (without its leading 1) is subtracted
        // as the remainder shifts up.
        for (short codeword : data) {
            int factor = codeword ^ remainder[0];
            System.arraycopy(remainder, 1, remainder, 0, length - 1);
            remainder[length - 1] = 0;
            for (int j = 0; j < length; j++) {
                remainder[j] ^= multiply(generator[j + 1], factor);
            }
        }
        return remainder;
    }

    private static int multiply(int a, int b) {
        return a == 0 || b == 0 ? 0 : exp[(log[a] + log[b]) % 255];
    }

    /** The symbol: function patterns, the codewords placed in their zigzag, and the mask with the lowest penalty. */
    private static boolean[][] place(int version, short[] codewords) {
        // Version 1 gives 21 modules a side and version 10 gives 57.
        int size = 17 + 4 * version;
        boolean[][] dark = new boolean[size][size];
        boolean[][] function = new boolean[size][size];
        // Each finder is 7 × 7, with a one-module light border that is clipped at the edges: a
        // dark ring, a light ring and a dark 3 × 3 centre.
        for (int[] corner : new int[][] {{0, 0}, {0, size - 7}, {size - 7, 0}}) {
            for (int r = -1; r <= 7; r++) {
                for (int c = -1; c <= 7; c++) {
                    int row = corner[0] + r;
                    int column = corner[1] + c;
                    if (row >= 0 && row < size && column >= 0 && column < size) {
                        function[row][column] = true;
                        dark[row][column] = r >= 0 && r <= 6 && c >= 0 && c <= 6
                            && (r == 0 || r == 6 || c == 0 || c == 6 || r >= 2 && r <= 4 && c >= 2 && c <= 4);
                    }
                }
            }
        }
        // Timing patterns along row and column 6 between the finders, dark at even positions.
        for (int i = 8; i < size - 8; i++) {
            function[6][i] = function[i][6] = true;
            dark[6][i] = dark[i][6] = i % 2 == 0;
        }
        int[] centres = alignments[version - 1];
        for (int row : centres) {
            for (int column : centres) {
                int last = centres[centres.length - 1];
                // Centres that would overlap a finder are skipped: every corner but the bottom
                // right. Version 1 has no centres.
                if (row == 6 && (column == 6 || column == last) || row == last && column == 6) {
                    continue;
                }
                for (int r = -2; r <= 2; r++) {
                    for (int c = -2; c <= 2; c++) {
                        function[row + r][column + c] = true;
                        dark[row + r][column + c] = Math.max(Math.abs(r), Math.abs(c)) != 1;
                    }
                }
            }
        }
        // Reserves the format areas, which are written after masking. i % 8 makes i = 8 repeat the
        // edge module, so each far copy takes eight modules.
        for (int i = 0; i < 9; i++) {
            function[8][i] = function[i][8] = true;
            function[8][size - 1 - i % 8] = function[size - 1 - i % 8][8] = true;
        }
        // Set after reserving, since it lies in the lower left format column, in the one module
        // the format bits do not reach.
        dark[size - 8][8] = true;
        if (version >= 7) {
            // From version 7, 18 version bits fill a 6 × 3 block beside the upper right finder and
            // a mirrored 3 × 6 block beside the lower left one.
            int bits = bch(version, 0x1F25, 12);
            for (int b = 0; b < 18; b++) {
                function[b / 3][size - 11 + b % 3] = function[size - 11 + b % 3][b / 3] = true;
                dark[b / 3][size - 11 + b % 3] = dark[size - 11 + b % 3][b / 3] = (bits >> b & 1) != 0;
            }
        }
        int bit = 0;
        boolean up = true;
        // Data fills two-column strips from the right edge, alternately upwards and downwards,
        // right module before left. At column 6 the strip moves one left, so the strips after it
        // pair columns 5 and 4, then 3 and 2, and so on.
        for (int column = size - 1; column > 0; column -= 2) {
            if (column == 6) {
                column--;
            }
            for (int count = 0; count < size; count++) {
                int row = up ? size - 1 - count : count;
                for (int c = 0; c < 2; c++) {
                    if (!function[row][column - c]) {
                        // Bits are read most significant first; modules past the last codeword
                        // stay light.
                        dark[row][column - c] = bit < codewords.length * 8 && (codewords[bit / 8] >> 7 - bit % 8 & 1) != 0;
                        bit++;
                    }
                }
            }
            up = !up;
        }
        boolean[][] best = null;
        int bestPenalty = Integer.MAX_VALUE;
        // Each mask works on a fresh copy and flips only data modules.
        for (int mask = 0; mask < 8; mask++) {
            boolean[][] masked = new boolean[size][];
            for (int row = 0; row < size; row++) {
                masked[row] = dark[row].clone();
                for (int column = 0; column < size; column++) {
                    masked[row][column] ^= !function[row][column] && masked(mask, row, column);
                }
            }
            // For mask 0 the value is 0 ^ 0x5412 = 0x5412.
            int format = bch(mask, 0x537, 10) ^ 0x5412;
            // Each bit is written twice. One copy is beside the upper left finder, stepping over
            // the timing row and column. The other is split: the first eight bits go beside the
            // upper right finder and the last seven beside the lower left one.
            for (int i = 0; i < 15; i++) {
                boolean on = (format >> i & 1) != 0;
                if (i < 6) {
                    masked[i][8] = on;
                } else if (i < 8) {
                    masked[i + 1][8] = on;
                } else {
                    masked[8][i == 8 ? 7 : 14 - i] = on;
                }
                if (i < 8) {
                    masked[8][size - 1 - i] = on;
                } else {
                    masked[size - 15 + i][8] = on;
                }
            }
            int penalty = penalty(masked);
            // Only a strictly lower penalty wins, so a tie keeps the lower mask number.
            if (penalty < bestPenalty) {
                best = masked;
                bestPenalty = penalty;
            }
        }
        return best;
    }

    /** The value followed by its BCH remainder by the generator, in the given number of bits. */
    private static int bch(int value, int generator, int bits) {
        // Long division over GF(2): the generator, lined up with the remainder's highest bit, is
        // XORed away until the remainder is shorter than the generator.
        int remainder = value << bits;
        while (remainder != 0 && Integer.numberOfLeadingZeros(remainder) <= Integer.numberOfLeadingZeros(generator)) {
            remainder ^= generator << Integer.numberOfLeadingZeros(generator) - Integer.numberOfLeadingZeros(remainder);
        }
        return value << bits | remainder;
    }

    private static boolean masked(int mask, int i, int j) {
        switch (mask) {
            case 0: return (i + j) % 2 == 0;
            case 1: return i % 2 == 0;
            case 2: return j % 3 == 0;
            case 3: return (i + j) % 3 == 0;
            case 4: return (i / 2 + j / 3) % 2 == 0;
            case 5: return i * j % 2 + i * j % 3 == 0;
            case 6: return (i * j % 2 + i * j % 3) % 2 == 0;
            default: return ((i + j) % 2 + i * j % 3) % 2 == 0;
        }
    }

    /** The penalty of a masked symbol: runs of five or more, 2 x 2 blocks, finder-like patterns, and the dark share. */
    private static int penalty(boolean[][] m) {
        int size = m.length;
        int penalty = 0;
        int darkCount = 0;
        // Dark, light, three dark, light, dark, then four light. Matching it in both directions
        // also scores the pattern with light modules before it.
        boolean[] finder = {true, false, true, true, true, false, true, false, false, false, false};
        for (int a = 0; a < size; a++) {
            for (boolean rows : new boolean[] {true, false}) {
                int run = 1;
                for (int b = 1; b <= size; b++) {
                    if (b < size && (rows ? m[a][b] == m[a][b - 1] : m[b][a] == m[b - 1][a])) {
                        run++;
                    } else {
                        // A run of five scores 3, and each module beyond five adds one more.
                        penalty += run >= 5 ? run - 2 : 0;
                        run = 1;
                    }
                }
                for (int b = 0; b + 11 <= size; b++) {
                    boolean forward = true;
                    boolean backward = true;
                    for (int k = 0; k < 11; k++) {
                        boolean module = rows ? m[a][b + k] : m[b + k][a];
                        forward &= module == finder[k];
                        backward &= module == finder[10 - k];
                    }
                    // 40 a match in each direction, for rows and for columns.
                    penalty += (forward ? 40 : 0) + (backward ? 40 : 0);
                }
            }
            for (int b = 0; b < size; b++) {
                darkCount += m[a][b] ? 1 : 0;
                // Every 2 × 2 block of one colour scores 3; overlapping blocks each count.
                if (a + 1 < size && b + 1 < size && m[a][b] == m[a + 1][b] && m[a][b] == m[a][b + 1] && m[a][b] == m[a + 1][b + 1]) {
                    penalty += 3;
                }
            }
        }
        // 10 for each whole 5 percent the dark share is away from half: 62 percent dark gives |62
        // − 50| / 5 × 10 = 20.
        return penalty + Math.abs(darkCount * 100 / (size * size) - 50) / 5 * 10;
    }
}
