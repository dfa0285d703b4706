/*
 * Checks the data codewords that MixedModeEncoder produces for each Compaction. Each codeword
 * array is passed to ZXing's package-private PDF417 bit-stream parser through reflection, and the
 * decoded text must equal the input. The first test also pins exact codewords and mode latches for
 * byte, numeric and mixed input. The second calls encodeRange repeatedly with a limit of 8
 * codewords, resuming each time at getPosition, and checks that every piece decodes on its own and
 * that the pieces join back into the whole value.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.common.DecoderResult;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

/** PDF417 data codewords from MixedModeEncoder, read back by ZXing's PDF417 codeword decoder. */
public class Pdf417EncoderTest {
    @Test
    public void eachCompactionGivesCodewordsThatDecodeToTheData() throws Exception {
        String bytes = "Receipt \u00e9 #12";
        int[] byteCodewords = new MixedModeEncoder(latin1(bytes), Compaction.BYTE).encode();
        // The input is 13 bytes, not a multiple of 6, so byte compaction opens with latch 901.
        assertEquals(901, byteCodewords[0]);
        assertEquals(bytes, decode(byteCodewords));
        // Six bytes, a multiple of 6, switch the latch to 924.
        assertEquals(924, new MixedModeEncoder(latin1("123456"), Compaction.BYTE).encode()[0]);
        // 1000213298174000 in base 900
        assertArrayEquals(new int[] {902, 1, 624, 434, 632, 282, 200},
            new MixedModeEncoder(latin1("000213298174000"), Compaction.NUMERIC).encode());
        String text = "Paid: Rs.1500 to {Ravi} at 10:30, ok?";
        assertEquals(text, decode(new MixedModeEncoder(latin1(text), Compaction.TEXT).encode()));

        // mixed: text for runs of 5 or more text characters, numeric for 13 or more digits, bytes otherwise
        String mixed = "Mobile 9198765432101 \u00a9\u00a9 recharged";
        int[] codewords = new MixedModeEncoder(latin1(mixed), Compaction.MIXED).encode();
        assertEquals(mixed, decode(codewords));
        // Codewords of 900 and above are mode latches, so the filtered list records every switch
        // the mixed encoder chose.
        int[] latches = Arrays.stream(codewords).filter(codeword -> codeword >= 900).toArray();
        assertEquals("[900, 900, 902, 901, 900]", Arrays.toString(latches));
    }

    @Test
    public void rangesTakeWhatFitsTheirLimitAndGoOnWhereTheLastStopped() throws Exception {
        String mixed = "Mobile 9198765432101 \u00a9\u00a9 recharged on 12/05/2024";
        Object[][] cases = {{Compaction.MIXED, mixed}, {Compaction.BYTE, mixed},
            {Compaction.TEXT, "Recharged on 12/05/2024, ok"}, {Compaction.NUMERIC, "1234567890".repeat(5)}};
        for (Object[] compactionAndValue : cases) {
            String value = (String) compactionAndValue[1];
            MixedModeEncoder encoder = new MixedModeEncoder(latin1(value), (Compaction) compactionAndValue[0]);
            StringBuilder joined = new StringBuilder();
            // Each call resumes where the previous range stopped; the loop ends once getPosition
            // reaches the value's length.
            for (int position = 0; position < value.length(); position = encoder.getPosition()) {
                // Each range is limited to 8 codewords and must decode independently, including
                // its own mode latch.
                int[] codewords = encoder.encodeRange(position, 8);
                assertTrue(codewords.length <= 8);
                joined.append(decode(codewords));
            }
            assertEquals(value, joined.toString());
        }
    }

    private static byte[] latin1(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** ZXing's decoding of data codewords (after the symbol length descriptor that it reads first). */
    private static String decode(int[] codewords) throws Exception {
        int[] symbol = new int[codewords.length + 1];
        // The parser expects the symbol length descriptor first, counting itself plus the data
        // codewords.
        symbol[0] = symbol.length;
        System.arraycopy(codewords, 0, symbol, 1, codewords.length);
        // Reflection because the parser class is not public; "0" is passed as its second String
        // argument.
        Method decode = Class.forName("com.google.zxing.pdf417.decoder.DecodedBitStreamParser")
            .getDeclaredMethod("decode", int[].class, String.class);
        decode.setAccessible(true);
        return ((DecoderResult) decode.invoke(null, symbol, "0")).getText();
    }
}
