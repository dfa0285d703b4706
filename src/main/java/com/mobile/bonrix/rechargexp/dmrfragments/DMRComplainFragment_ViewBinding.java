/*
 * Connects DMRComplainFragment to its layout. The constructor looks up the recharge and remarks
 * fields and the complaint button in source, stores them on the fragment, and forwards button
 * clicks to target.onClick(). unbind reverses all of this and may run only once.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.bonrix.rechargexp.R;

public class DMRComplainFragment_ViewBinding implements Unbinder {
  private DMRComplainFragment target;

  private View buttonComplaintView;

  @UiThread
  public DMRComplainFragment_ViewBinding(final DMRComplainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout mismatch
    // fails here rather than later.
    target.editRecharge = Utils.findRequiredViewAsType(source, R.id.edit_recharge, "field 'editRecharge'", EditText.class);
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'editRemarks'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_complaint, "field 'buttonComplaint' and method 'onClick'");
    target.buttonComplaint = Utils.castView(view, R.id.button_complaint, "field 'buttonComplaint'", Button.class);
    // Kept so unbind can detach the listener even after the fragment's field has been nulled.
    buttonComplaintView = view;
    // The debouncing listener ignores a rapid repeat click, so one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DMRComplainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRecharge = null;
    target.editRemarks = null;
    target.buttonComplaint = null;

    buttonComplaintView.setOnClickListener(null);
    buttonComplaintView = null;
  }
}
