/*
 * Connects ButterKnife to HomeReportFragment by looking up the GridView with id grid_home in the
 * given view and storing it in gridHome. unbind clears both the field and target.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.bonrix.rechargexp.R;

public class HomeReportFragment_ViewBinding implements Unbinder {
  private HomeReportFragment target;

  @UiThread
  public HomeReportFragment_ViewBinding(HomeReportFragment target, View source) {
    this.target = target;

    target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeReportFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridHome = null;
  }
}
