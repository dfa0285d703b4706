/*
 * Connects ComplainstatusFragment's complaint-id field and button to views in its inflated layout,
 * and sends button taps to the fragment's no-argument onClick. ButterKnife.bind creates an
 * instance. unbind nulls both fields and removes the listener, and throws IllegalStateException if
 * called again.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.bonrix.rechargexp.R;

public class ComplainstatusFragment_ViewBinding implements Unbinder {
  private ComplainstatusFragment target;

  private View buttonComplaintokView;

  @UiThread
  public ComplainstatusFragment_ViewBinding(final ComplainstatusFragment target, View source) {
    this.target = target;

    // Fails with an error naming editComplaint if the layout lacks edit_complaint or it is not an
    // EditText.
    target.editComplaint = Utils.findRequiredViewAsType(source, R.id.edit_complaint, "field 'editComplaint'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_complaintok, "field 'buttonComplaintok' and method 'onClick'");
    target.buttonComplaintok = Utils.castView(view, R.id.button_complaintok, "field 'buttonComplaintok'", Button.class);
    buttonComplaintokView = view;
    // The debouncing listener drops rapid repeat taps so a single burst opens only one
    // confirmation dialog.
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
    ComplainstatusFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editComplaint = null;
    target.buttonComplaintok = null;

    // Detaching the listener keeps the button from holding on to the fragment after unbinding.
    buttonComplaintokView.setOnClickListener(null);
    buttonComplaintokView = null;
  }
}
