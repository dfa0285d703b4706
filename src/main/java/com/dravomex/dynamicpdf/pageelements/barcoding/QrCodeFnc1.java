/*
 * The three FNC1 modes a QR code can take, as fixed instances numbered 0, 1 and 2; the private
 * constructor keeps them the only ones.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/** Whether a QR code's data is in a GS1 or an industry (AIM) format, which a FNC1 mode indicator says first. */
public final class QrCodeFnc1 extends Enums {
    public static final QrCodeFnc1 NONE = new QrCodeFnc1(0);
    public static final QrCodeFnc1 GS1 = new QrCodeFnc1(1);
    public static final QrCodeFnc1 INDUSTRY = new QrCodeFnc1(2);

    private QrCodeFnc1(int value) {
        super(value);
    }

    @Override
    public String getName() {
        // The name is just the number, so GS1 is named "1".
        return String.valueOf(getValue());
    }
}
