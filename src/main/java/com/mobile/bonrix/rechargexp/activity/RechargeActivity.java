/*
 * Three-tab HostActivity whose TITLES give both the tab labels and the mode string each form is
 * created with.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.DthFragment;
import com.mobile.bonrix.rechargexp.fragments.MobileFragment;
import com.mobile.bonrix.rechargexp.fragments.PPrechargeFragment;

/**
 * The recharge forms: mobile prepaid, DTH and postpaid. Each form opens it again after a recharge.
 */
public class RechargeActivity extends HostActivity {

    /**
     * Package-visible so OperatorActivity can turn a title extra into a tab index; the order fixes
     * positions 0, 1 and 2.
     */
    static final String[] TITLES = {"Prepaid", "Dth", "Postpaid"};

    public RechargeActivity() {
        super(TITLES);
    }

    @Override
    protected Fragment fragment(int position) {
        // Any position past 1 gives the postpaid form.
        return position == 0 ? MobileFragment.newInstance(TITLES[0]) : position == 1 ? DthFragment.newInstance(TITLES[1]) : PPrechargeFragment.newInstance(TITLES[2]);
    }
}
