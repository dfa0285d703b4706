/*
 * Connects a DMRHomeReportFragment to its layout by storing the grid_home GridView in its gridHome
 * field, which unbind sets back to null; a second unbind call throws IllegalStateException.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.bonrix.rechargexp.R;

public class DMRHomeReportFragment_ViewBinding implements Unbinder {
  private DMRHomeReportFragment target;

  @UiThread
  public DMRHomeReportFragment_ViewBinding(DMRHomeReportFragment target, View source) {
    this.target = target;

    target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMRHomeReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridHome = null;
  }
}
