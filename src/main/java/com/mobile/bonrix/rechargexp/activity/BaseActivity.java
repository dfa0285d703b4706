/*
 * Common base for the app's activities. Its onCreate refills the session's mobile number and PIN
 * from default shared preferences when the static copies in AppUtils are empty. It also swaps
 * fragments into a container, opens ForgotActivity and finds the app bar view. Subclasses call
 * replaceFragment after super.onCreate, so the session is filled before any screen loads.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.utils.AppUtils;

/**
 * Base of the app's activities: fragment swapping, the forgot-PIN page and the app bar.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart of the process the session comes back from what the login stored.
        if (AppUtils.RECHARGE_REQUEST_MOBILENO.isEmpty()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("RECHARGE_REQUEST_MOBILENO", "");
            AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("RECHARGE_REQUEST_PIN", "");
        }
    }

    /**
     * Hides the keyboard first so it does not stay over the new screen. The replace is never added
     * to the back stack, so Back leaves the activity instead of returning to the previous
     * fragment.
     */
    public void replaceFragment(Fragment fragment, int containerId, String tag) {
        AppUtils.hideKeyBoard(this);
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commit();
    }

    public void openForgetPage() {
        startActivity(new Intent(this, ForgotActivity.class));
    }

    /**
     * Returns null when the current layout has no view with the appbar id.
     */
    public View getAppbarLayout() {
        return findViewById(R.id.appbar);
    }
}
