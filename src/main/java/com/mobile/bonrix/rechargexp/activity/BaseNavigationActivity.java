/*
 * Shared frame for both home modes. onCreate inflates activity_home and binds the views through
 * ButterKnife, and the toolbar icon opens the drawer. Drawer entries lead to the profile or
 * information screens, or back to the subclass's homeFragment. onResume stores the balance view
 * and the subclass's balanceUrl in static fields, which the static showBlance reads, so other
 * screens can refresh the balance without a reference to the activity. The balance is fetched on
 * the thread pool and written on the main thread.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.fragments.InformationFragment;
import com.mobile.bonrix.rechargexp.fragments.MyProfileFragment;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * Home screen frame of both modes: toolbar with title and wallet balance, tabs, a drawer and the
 * container that shows the current screen.
 */
public abstract class BaseNavigationActivity extends BaseActivity {

    ImageView imgToolBarBack;
    TextView textViewToolBarTitle;
    TabLayout tabs, tabs1;
    NavigationView navView;
    DrawerLayout drawerLayout;

    /**
     * Static so that the static showBlance and GetBalanceDetails can reach it; it holds the view
     * of whichever home activity resumed last.
     */
    private static TextView textViewBalance;
    /**
     * URL template of the last resumed home mode, with <MobileNo> and <PinNo> filled in on each
     * call; it is the recharge wallet's URL until onResume sets the subclass's own.
     */
    private static String balanceUrl = AppUtils.BALANCEURL;

    /** The first screen of this mode. */
    protected abstract Fragment homeFragment();

    /** The wallet this mode spends from: the recharge wallet. */
    protected String balanceUrl() {
        return AppUtils.BALANCEURL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        imgToolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawers();
                // The home's tabs are on the back stack, in a view that the entry replaces: take them off first.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                switch (item.getItemId()) {
                    case R.id.nav_profile:
                        replaceFragment(new MyProfileFragment(), R.id.container, MyProfileFragment.class.getName());
                        return true;
                    case R.id.nav_information:
                        replaceFragment(new InformationFragment(), R.id.container, InformationFragment.class.getName());
                        return true;
                }
                // Any other entry, home included, rebuilds the subclass's home fragment.
                showHome();
                return true;
            }
        });
        // After recreation the FragmentManager restores the shown fragment itself, so home is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            showHome();
        }
    }

    private void showHome() {
        Fragment home = homeFragment();
        replaceFragment(home, R.id.container, home.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on every resume so the static field points at the activity now in front, not
        // at one left behind.
        textViewBalance = findViewById(R.id.textViewBalance);
        balanceUrl = balanceUrl();
        showBlance();
    }

    /** Shows the wallet balance of the logged-in user on the home screen in front. */
    public static void showBlance() {
        // The placeholders take the session's number and PIN at call time. The thread pool
        // executor lets this request run alongside other AsyncTasks instead of queuing behind them
        // on the serial executor.
        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                balanceUrl.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN));
    }

    /**
     * Static nested class, so it holds no reference to an activity and reaches the result view
     * only through the static field.
     */
    private static class GetBalanceDetails extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Expects an object with a Data object; for example, {"Data":{"Balance":"150.00"}}
                // yields 150.00, and a missing Balance key yields an empty string.
                return new JSONObject(CustomHttpClient.executeHttpGet(urls[0])).getJSONObject("Data").optString("Balance");
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as no network, bad JSON or no Data object, ends with the
                // currency sign shown next to an empty amount.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String balance) {
            // Null until some home activity has resumed.
            if (textViewBalance != null) {
                textViewBalance.setText("\u20B9 " + balance);
            }
        }
    }

    /**
     * Expose the frame's title and tab views so that code outside this class can fill them.
     */
    public TextView getTextViewToolBarTitle() {
        return textViewToolBarTitle;
    }

    public TabLayout getTabs() {
        return tabs;
    }

    public TabLayout getTabs1() {
        return tabs1;
    }
}
