/*
 * Single-screen HostActivity titled Balance Report that always builds a new
 * DownlineReportFragment; with only one title the bottom navigation is hidden.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.DownlineReportFragment;

/**
 * The balance top-ups received, with invoices.
 */
public class BalanceActivity extends HostActivity {

    public BalanceActivity() {
        super("Balance Report");
    }

    @Override
    protected Fragment fragment(int position) {
        return new DownlineReportFragment();
    }
}
