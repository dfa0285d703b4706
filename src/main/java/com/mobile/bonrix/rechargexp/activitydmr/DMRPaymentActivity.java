/*
 * Three-tab HostActivity: position 0 is the request, 1 the transfer and anything higher the
 * revert. The constructor's title order must match these positions, because HostActivity uses each
 * title's index as its item id.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.activity.HostActivity;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRPaymentRequest;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRPaymentRevertFragment;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRPaymentTransferFragment;

/**
 * Payment request, balance transfer and revert of the money-transfer wallet.
 */
public class DMRPaymentActivity extends HostActivity {

    public DMRPaymentActivity() {
        super("Request", "Transfer", "Revert");
    }

    @Override
    protected Fragment fragment(int position) {
        return position == 0 ? new DMRPaymentRequest() : position == 1 ? new DMRPaymentTransferFragment() : new DMRPaymentRevertFragment();
    }
}
