/*
 * Single-screen HostActivity titled Commission that always builds a new CommissionFragment; its
 * bottom bar is hidden.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.CommissionFragment;

/**
 * The commission and surcharge of each service.
 */
public class CommissionActivity extends HostActivity {

    public CommissionActivity() {
        super("Commission");
    }

    @Override
    protected Fragment fragment(int position) {
        return new CommissionFragment();
    }
}
