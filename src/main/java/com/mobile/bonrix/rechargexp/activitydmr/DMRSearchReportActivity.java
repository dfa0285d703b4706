/*
 * Hosts the recharge report screen: DMRRechargeReportFragment is shown in rootLayout at start and
 * again when the report tab is chosen, and the refund tab does nothing.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseActivity;

public class DMRSearchReportActivity extends BaseActivity {
    String TAG = "DisputeActivity";
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchreportdmr);
        initComponent();
        // The report fragment is placed at creation, so the screen is not blank before any tab is
        // tapped.
        replaceFragment(new DMRRechargeReportFragment(), R.id.rootLayout, DMRRechargeReportFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // The refund tab replaces nothing but returns true, so the bottom bar marks it
                    // as selected while the report stays on screen.
                    case R.id.navigation_refund:

                        return true;

                    case R.id.navigation_report:
                        // Each tap builds a new fragment, so the dates and results of the current
                        // report are reset.
                        replaceFragment(new DMRRechargeReportFragment(), R.id.rootLayout, DMRRechargeReportFragment.class.getName());

                        return true;
                }
                // Any other item is also accepted as selected without changing the content.
                return true;
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
