/*
 * Four fixed instances numbered 0 to 3; the private constructor allows no others. getName returns
 * the number as text, so NUMERIC's name is "2".
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/** How a PDF417 symbol compacts its data: bytes, text, digits, or a mix of the three by runs (MixedModeEncoder). */
final class Compaction extends Enums {
    static final Compaction BYTE = new Compaction(0);
    static final Compaction TEXT = new Compaction(1);
    static final Compaction NUMERIC = new Compaction(2);
    static final Compaction MIXED = new Compaction(3);

    private Compaction(int value) {
        super(value);
    }

    @Override
    public String getName() {
        return String.valueOf(getValue());
    }
}
