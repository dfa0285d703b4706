/*
 * Single-screen HostActivity titled Account Report; it always builds a new DailyReportFragment,
 * and with one title the bottom bar stays hidden.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.DailyReportFragment;

/**
 * The account statement by date.
 */
public class AccountReport extends HostActivity {

    public AccountReport() {
        super("Account Report");
    }

    @Override
    protected Fragment fragment(int position) {
        return new DailyReportFragment();
    }
}
