/*
 * Money-transfer copy of the account report host: a single screen, no visible bottom bar, and
 * always a new DailyReportFragment.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.activity.HostActivity;
import com.mobile.bonrix.rechargexp.fragments.DailyReportFragment;

/**
 * The account statement by date, in money-transfer mode.
 */
public class DMRAccountReport extends HostActivity {

    public DMRAccountReport() {
        super("Account Report");
    }

    @Override
    protected Fragment fragment(int position) {
        return new DailyReportFragment();
    }
}
