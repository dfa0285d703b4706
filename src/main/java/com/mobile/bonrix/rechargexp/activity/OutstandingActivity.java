package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.OutstandingAdminFragment;
import com.mobile.bonrix.rechargexp.fragments.OutstandingOtherFragment;

/**
 * The outstanding ledger: the downline's outstanding, and my own.
 */
public class OutstandingActivity extends HostActivity {

    public OutstandingActivity() {
        super("Downline", "My Outstanding");
    }

    @Override
    protected Fragment fragment(int position) {
        return position == 0 ? new OutstandingAdminFragment() : new OutstandingOtherFragment();
    }
}
