/*
 * Single-screen HostActivity titled Balance Report that always builds a new
 * DMRDownlineReportFragment, with the bottom navigation hidden.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.activity.HostActivity;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRDownlineReportFragment;

/**
 * The money-transfer wallet's balance top-ups received.
 */
public class DMRBalanceActivity extends HostActivity {

    public DMRBalanceActivity() {
        super("Balance Report");
    }

    @Override
    protected Fragment fragment(int position) {
        return new DMRDownlineReportFragment();
    }
}
