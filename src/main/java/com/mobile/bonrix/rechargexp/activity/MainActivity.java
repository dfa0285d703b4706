/*
 * Login entry screen: it inflates activity_main and adds LoginFragment only on a fresh start,
 * since after recreation the FragmentManager restores it.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.os.Bundle;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.fragments.LoginFragment;

/**
 * Start screen after the tour: shows the login form.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            replaceFragment(new LoginFragment(), R.id.container, LoginFragment.class.getName());
        }
    }
}
