/*
 * Connects a DMRHomeFragment to its layout. The constructor finds the grid_home GridView and the
 * rltv_info RelativeLayout in the given view and stores them in the fragment's fields, and unbind
 * sets those fields and the target reference back to null.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.bonrix.rechargexp.R;

public class DMRHomeFragment_ViewBinding implements Unbinder {
  private DMRHomeFragment target;

  @UiThread
  public DMRHomeFragment_ViewBinding(DMRHomeFragment target, View source) {
    this.target = target;

    target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
    target.rltv_info = Utils.findRequiredViewAsType(source, R.id.rltv_info, "field 'rltv_info'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMRHomeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridHome = null;
    target.rltv_info = null;
  }
}
