/*
 * Shows a blocking spinner dialog that stays up until the caller dismisses it. Also shows a
 * one-line message, as a snackbar over an activity's content view or, for any other context, as a
 * toast.
 */
package com.mobile.bonrix.rechargexp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Progress dialog and message helpers.
 */
public class AppUtilsCommon {

    /** Shows a modal spinner and returns it; the caller dismisses it when its request ends. */
    public static Dialog showDialogProgressBarNew(Context context) {
        Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView below, because Android
        // refuses window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(new ProgressBar(context));
        // The back key cannot close the spinner, so it stays until the caller calls dismiss.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static Dialog showDialogProgressBar(Context context) {
        return showDialogProgressBarNew(context);
    }

    /** Shows the message at the bottom of the activity's screen, or as a toast without one. */
    public static void showSnackbar(Context context, String title, String msg) {
        if (context instanceof Activity) {
            // Title and message are joined with no separator, so the caller supplies any space or
            // colon. A null part appears as the text null.
            Snackbar.make(((Activity) context).findViewById(android.R.id.content), title + msg, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, title + msg, Toast.LENGTH_LONG).show();
        }
    }
}
