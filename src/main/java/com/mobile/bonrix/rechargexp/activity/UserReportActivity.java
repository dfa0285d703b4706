/*
 * Two-tab HostActivity: Users builds FullChildListFragment, and any other position builds
 * ChildListFragment, each created fresh whenever it is selected.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.ChildListFragment;
import com.mobile.bonrix.rechargexp.fragments.FullChildListFragment;

/**
 * The downline users: their profiles, and the child list with balance transfer.
 */
public class UserReportActivity extends HostActivity {

    public UserReportActivity() {
        super("Users", "Child List");
    }

    @Override
    protected Fragment fragment(int position) {
        return position == 0 ? new FullChildListFragment() : new ChildListFragment();
    }
}
