/*
 * Custom LinearLayout that inflates main_item_view straight into itself when constructed, so the
 * layout's views become this view's children.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import android.content.Context;
import android.widget.LinearLayout;

import com.mobile.bonrix.rechargexp.R;

/**
 * The content of an active transfer step, with its action_continue button.
 */
public class MainItemView extends LinearLayout {

    public MainItemView(Context context) {
        super(context);
        inflate(context, R.layout.main_item_view, this);
    }
}
