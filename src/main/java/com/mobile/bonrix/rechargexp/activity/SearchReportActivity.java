/*
 * Two-tab HostActivity: position 0 builds RechargeReportFragment, and any other position builds
 * SearchFragment.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.RechargeReportFragment;
import com.mobile.bonrix.rechargexp.fragments.SearchFragment;

/**
 * Recharge history by date, and the recharges of one customer number.
 */
public class SearchReportActivity extends HostActivity {

    public SearchReportActivity() {
        super("Recharge Report", "Search Number");
    }

    @Override
    protected Fragment fragment(int position) {
        return position == 0 ? new RechargeReportFragment() : new SearchFragment();
    }
}
