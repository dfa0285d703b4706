/*
 * Two-tab HostActivity: position 0 shows ComplainFragment and any other position shows
 * ComplainstatusFragment, each built anew whenever it is selected.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.ComplainFragment;
import com.mobile.bonrix.rechargexp.fragments.ComplainstatusFragment;

/**
 * Raise a complaint about a recharge, and check a complaint's status.
 */
public class ComplainActivity extends HostActivity {

    public ComplainActivity() {
        super("Complain", "Complain Status");
    }

    @Override
    protected Fragment fragment(int position) {
        return position == 0 ? new ComplainFragment() : new ComplainstatusFragment();
    }
}
