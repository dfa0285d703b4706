/*
 * Checks connectivity through AppUtils.isNetworkAvailable and returns that result; when offline it
 * also shows a dismiss-only alert before returning false.
 */
package com.mobile.bonrix.rechargexp.design;

import android.app.AlertDialog;
import android.content.Context;

import com.mobile.bonrix.rechargexp.utils.AppUtils;

/**
 * Tells whether the device is online, and tells the user when it is not.
 */
public class InternetDialog {

    public static boolean getInternetStatus(Context context) {
        if (AppUtils.isNetworkAvailable(context)) {
            return true;
        }
        // The alert does not block, so the caller gets false at once and must stop its own
        // request.
        new AlertDialog.Builder(context).setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton(android.R.string.ok, null).show();
        return false;
    }
}
