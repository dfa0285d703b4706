/*
 * Two-tab HostActivity: Downline shows OutstandingAdminFragment, and any other position shows
 * OutstandingOtherFragment.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.os.Bundle;
import android.os.StrictMode;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.OutstandingAdminFragment;
import com.mobile.bonrix.rechargexp.fragments.OutstandingOtherFragment;

/**
 * The outstanding ledger: the downline's outstanding, and my own. Its screens share their exports as file://
 * URIs (Uri.fromFile), which API 24 and later refuse unless the VM policy allows them.
 */
public class OutstandingActivity extends HostActivity {

    public OutstandingActivity() {
        super("Downline", "My Outstanding");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installs an empty VM policy, without the file-URI check, before super.onCreate, so it is
        // in force before the first fragment is shown.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment fragment(int position) {
        return position == 0 ? new OutstandingAdminFragment() : new OutstandingOtherFragment();
    }
}
