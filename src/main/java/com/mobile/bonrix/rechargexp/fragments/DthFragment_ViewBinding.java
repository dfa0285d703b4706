/*
 * Connects a DthFragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's fields, and routes clicks from eight views to the fragment's single
 * onClick. unbind undoes this by clearing the fragment fields and removing every listener it set,
 * and it may be called only once per binding. The constructor must run on the UI thread after the
 * layout exists, and unbind should run before the views are discarded.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.bonrix.rechargexp.R;

public class DthFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DthFragment target;

  /**
   * Each field ending in View keeps a clickable view only so that unbind can remove its listener.
   */
  private View buttonDthView;

  private View btnCalllogView;

  private View dthbtncustinfoView;

  private View rechbtprepaidplandthView;

  private View rofferView;

  private View dthrefreshView;

  private View fabView;

  private View btnPhonebookView;

  @UiThread
  public DthFragment_ViewBinding(final DthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", TextInputEditText.class);
    target.inputCustomer = Utils.findRequiredViewAsType(source, R.id.input_customer, "field 'inputCustomer'", TextInputLayout.class);
    target.spinnerDthOperator = Utils.findRequiredViewAsType(source, R.id.spinner_dth_operator, "field 'spinnerDthOperator'", Spinner.class);
    target.dthAmount = Utils.findRequiredViewAsType(source, R.id.dth_amount, "field 'dthAmount'", TextInputEditText.class);
    target.inputDthAmount = Utils.findRequiredViewAsType(source, R.id.input_dth_amount, "field 'inputDthAmount'", TextInputLayout.class);
    // The view is fetched once, cast into the fragment field, kept for unbind, and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.button_dth, "field 'buttonDth' and method 'onClick'");
    target.buttonDth = Utils.castView(view, R.id.button_dth, "field 'buttonDth'", Button.class);
    buttonDthView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick, which
    // hands the clicked view to target.onClick; that one method tells the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.linearDth = Utils.findRequiredViewAsType(source, R.id.linear_dth, "field 'linearDth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
    target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
    btnCalllogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dthbtncustinfo, "field 'dthbtncustinfo' and method 'onClick'");
    target.dthbtncustinfo = Utils.castView(view, R.id.dthbtncustinfo, "field 'dthbtncustinfo'", Button.class);
    dthbtncustinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidplandth, "field 'rechbtprepaidplandth' and method 'onClick'");
    target.rechbtprepaidplandth = Utils.castView(view, R.id.rechbtprepaidplandth, "field 'rechbtprepaidplandth'", Button.class);
    rechbtprepaidplandthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.roffer, "field 'roffer' and method 'onClick'");
    target.roffer = Utils.castView(view, R.id.roffer, "field 'roffer'", Button.class);
    rofferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dthrefresh, "field 'dthrefresh' and method 'onClick'");
    target.dthrefresh = Utils.castView(view, R.id.dthrefresh, "field 'dthrefresh'", Button.class);
    dthrefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only the click handler is wired for fab and btn_phonebook, so the fragment has no field for
    // either view.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "method 'onClick'");
    btnPhonebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DthFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields stops the fragment from holding views after they go away.
    target.customer = null;
    target.inputCustomer = null;
    target.spinnerDthOperator = null;
    target.dthAmount = null;
    target.inputDthAmount = null;
    target.buttonDth = null;
    target.linearDth = null;
    target.btn_calllog = null;
    target.dthbtncustinfo = null;
    target.rechbtprepaidplandth = null;
    target.roffer = null;
    target.dthrefresh = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // fragment.
    buttonDthView.setOnClickListener(null);
    buttonDthView = null;
    btnCalllogView.setOnClickListener(null);
    btnCalllogView = null;
    dthbtncustinfoView.setOnClickListener(null);
    dthbtncustinfoView = null;
    rechbtprepaidplandthView.setOnClickListener(null);
    rechbtprepaidplandthView = null;
    rofferView.setOnClickListener(null);
    rofferView = null;
    dthrefreshView.setOnClickListener(null);
    dthrefreshView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    btnPhonebookView.setOnClickListener(null);
    btnPhonebookView = null;
  }
}
