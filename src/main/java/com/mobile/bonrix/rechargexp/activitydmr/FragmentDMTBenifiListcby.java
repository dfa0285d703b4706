/*
 * Money-transfer home screen: bottom navigation switches rootLayout among the beneficiary list
 * (also shown at start), the transaction list and the add-beneficiary form. The consumed and
 * remaining limit labels are public static, so code outside this activity can reach them. Here
 * they are filled once from default SharedPreferences, with "0" when nothing has been stored.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseActivity;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRAddBenificiaryFragment;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRBenificiaryListFragment;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRTransactionListFragment;
import com.mobile.bonrix.rechargexp.utils.AppUtils;

public class FragmentDMTBenifiListcby extends BaseActivity {

    String TAG = "FragmentDMTBenifiListcby";
    private BottomNavigationView bottomNavigation;
    /**
     * Static references that point to the views of the most recently created instance of this
     * activity.
     */
    public static TextView textconsumedlimit, textremaininglimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyhome);
        initComponent();
        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + AppUtils.RECHARGE_REQUEST_MOBILENO);
        // Starts on the beneficiary list, the same fragment the search tab shows.
        replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());
    }

    private void initComponent() {
        textconsumedlimit = (TextView) findViewById(R.id.textconsumedlimit);
        textremaininglimit = (TextView) findViewById(R.id.textremaininglimit);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // The refund tab shows the transaction list and the report tab shows the
                    // add-beneficiary form; each tap creates a new fragment.
                    case R.id.navigation_refund:

                        replaceFragment(new DMRTransactionListFragment(), R.id.rootLayout, DMRTransactionListFragment.class.getName());

                        return true;

                    case R.id.navigation_report:
                        replaceFragment(new DMRAddBenificiaryFragment(), R.id.rootLayout, DMRAddBenificiaryFragment.class.getName());

                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());

                        return true;

                }
                // Unlisted ids are still returned as handled, so the bar selects them without
                // changing the content.
                return true;
            }
        });
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.getString("valimob", "");
        // Read only here, so a changed limit in preferences shows on this screen only after the
        // activity is created again or another class sets the static labels.
        String pre1 = sharedPref.getString("consumedlmtpref", "0");
        String pre2 = sharedPref.getString("remaininglmtpref", "0");
        textconsumedlimit.setText(pre1);
        textremaininglimit.setText(pre2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
