/*
 * Single-screen HostActivity titled Payment Request that always builds a new DMRPaymentRequest,
 * with the bottom bar hidden.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.dmrfragments.DMRPaymentRequest;

/**
 * A dealer's payment request to the parent or the admin.
 */
public class PaymentDelaerActivity extends HostActivity {

    public PaymentDelaerActivity() {
        super("Payment Request");
    }

    @Override
    protected Fragment fragment(int position) {
        return new DMRPaymentRequest();
    }
}
