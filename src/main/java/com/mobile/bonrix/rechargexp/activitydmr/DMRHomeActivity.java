package com.mobile.bonrix.rechargexp.activitydmr;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRHomemain;

/**
 * Home of the money-transfer mode: the dashboard, the service grid and the report tiles.
 */
public class DMRHomeActivity extends BaseNavigationActivity {

    @Override
    protected Fragment homeFragment() {
        return new DMRHomemain();
    }
}
