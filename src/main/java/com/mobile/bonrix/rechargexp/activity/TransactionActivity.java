/*
 * Single-screen HostActivity titled Transactions that always builds a new LastTransactionFragment,
 * with no visible bottom bar.
 */
package com.mobile.bonrix.rechargexp.activity;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.fragments.LastTransactionFragment;

/**
 * The last transactions, with complaint and status per row.
 */
public class TransactionActivity extends HostActivity {

    public TransactionActivity() {
        super("Transactions");
    }

    @Override
    protected Fragment fragment(int position) {
        return new LastTransactionFragment();
    }
}
