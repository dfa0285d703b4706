/*
 * Two-tab HostActivity: position 0 builds PaymentTransferFragment, and any other position builds
 * PaymentRevertFragment.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.PaymentRevertFragment;
import com.mobile.bonrix.rechargexp.fragments.PaymentTransferFragment;

/**
 * Balance transfer to a downline user, and its revert.
 */
public class PaymentActivity extends HostActivity {

    public PaymentActivity() {
        super("Transfer", "Revert");
    }

    @Override
    protected Fragment fragment(int position) {
        return position == 0 ? new PaymentTransferFragment() : new PaymentRevertFragment();
    }
}
