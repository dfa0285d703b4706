/*
 * Switches the rootLayout container among three transaction views from a bottom navigation bar:
 * last transactions, which also open at start, plus debit and credit reports. Every tap replaces
 * the current fragment with a new instance.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseActivity;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRDebitReportFragment;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRLastTransactionFragment;

public class DMRTransactionActivity extends BaseActivity {
    String TAG = "TransactionActivity";
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        initComponent();
        // Opens on the last-transaction view, the same one the search tab shows, so the starting
        // view and that tab agree.
        replaceFragment(new DMRLastTransactionFragment(), R.id.rootLayout, DMRLastTransactionFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // The refund tab opens the debit report.
                    case R.id.navigation_refund:

                        replaceFragment(new DMRDebitReportFragment(), R.id.rootLayout, DMRDebitReportFragment.class.getName());

                        return true;

                    case R.id.navigation_report:
                        // The report tab opens the credit report, whose fragment lives in this
                        // package rather than dmrfragments.
                        replaceFragment(new DMRCreditReportFragment(), R.id.rootLayout, DMRCreditReportFragment.class.getName());

                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new DMRLastTransactionFragment(), R.id.rootLayout, DMRLastTransactionFragment.class.getName());

                        return true;

                }
                // Ids not listed are still reported as handled, so they show as selected without
                // changing the fragment.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
