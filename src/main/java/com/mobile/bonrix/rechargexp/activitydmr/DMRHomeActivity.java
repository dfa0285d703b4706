/*
 * Money-transfer home: it puts DMRHomemain into BaseNavigationActivity's frame and overrides
 * balanceUrl. onResume then stores the DMR wallet URL, so the toolbar balance, and any showBlance
 * call while this screen is in front, reads that wallet.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRHomemain;
import com.mobile.bonrix.rechargexp.utils.AppUtils;

/**
 * Home of the money-transfer mode: the dashboard, the service grid and the report tiles, with the
 * DMR wallet's balance.
 */
public class DMRHomeActivity extends BaseNavigationActivity {

    @Override
    protected Fragment homeFragment() {
        return new DMRHomemain();
    }

    /** This mode's services are paid from the DMR wallet (balance=DMR). */
    @Override
    protected String balanceUrl() {
        return AppUtils.DMR_BALANCEURL;
    }
}
