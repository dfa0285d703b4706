/*
 * Recharge-mode home: it puts Homemain into BaseNavigationActivity's frame and keeps the default
 * recharge wallet URL.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.Homemain;

/**
 * Home of the recharge mode: the recharge grid and the report tiles. showBlance() refreshes the
 * wallet balance in its toolbar.
 */
public class HomeActivity extends BaseNavigationActivity {

    @Override
    protected Fragment homeFragment() {
        return new Homemain();
    }
}
