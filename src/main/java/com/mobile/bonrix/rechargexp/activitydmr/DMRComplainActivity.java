/*
 * Single-screen HostActivity titled Complain that always builds a new DMRComplainFragment; its
 * lone bottom-bar item is hidden.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.activity.HostActivity;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRComplainFragment;

/**
 * Raise a complaint about a money-transfer transaction.
 */
public class DMRComplainActivity extends HostActivity {

    public DMRComplainActivity() {
        super("Complain");
    }

    @Override
    protected Fragment fragment(int position) {
        return new DMRComplainFragment();
    }
}
