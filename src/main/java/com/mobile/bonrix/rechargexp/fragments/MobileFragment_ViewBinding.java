/*
 * Binds the views of the MobileFragment layout to the fragment's fields and sends every click to
 * the fragment's single onClick(View) method. The constructor finds each view by id in the source
 * view, casts it and assigns it to the target. For clickable views it also keeps the view here and
 * attaches a debouncing listener. unbind undoes all of this: it clears the target's fields and
 * detaches every listener it attached. It may be called only once per binding.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.bonrix.rechargexp.R;

/**
 * One instance serves one target and one source view. It must be created after the layout has been
 * inflated, because every lookup below is required.
 */
public class MobileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MobileFragment target;

  /**
   * These fields keep the views that received a click listener, so unbind can remove exactly those
   * listeners. Views bound without a listener need no such reference.
   */
  private View radioprepaidView;
  private View radiopostpaidsView;
  private View rechargebuttonView;
  private View btnPhonebookView;
  private View btnCalllogView;
  private View rechbtprepaidroofferView;
  private View rechbtprepaidplanView;
  private View jionameView;
  private View bsnlinfoView;
  private View vodafoneinfoView;
  private View bsnlpostpaidinfoView;
  /**
   * The fab is bound only for its click. The fragment has no field for it, so this reference is
   * the only way to reach it.
   */
  private View fabView;

  /**
   * Runs on the main thread. findRequiredView and findRequiredViewAsType throw
   * IllegalStateException, naming the description string, when the id is absent from source.
   * castView throws when the view has another type. A layout missing any of these ids therefore
   * fails at bind time, not later through a null field.
   */
  @UiThread
  public MobileFragment_ViewBinding(final MobileFragment target, View source) {
    this.target = target;

    // The local view is reused for each clickable lookup. Its value is copied into the matching
    // ...View field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.radioprepaid, "field 'radioprepaid' and method 'onClick'");
    target.radioprepaid = Utils.castView(view, R.id.radioprepaid, "field 'radioprepaid'", RadioButton.class);
    radioprepaidView = view;
    // DebouncingOnClickListener drops further clicks, on any debounced view, until the main thread
    // has run the re-enable it posts, so a double tap reaches onClick once. Every listener here
    // forwards to the same onClick, which must tell views apart by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radiopostpaids, "field 'radiopostpaids' and method 'onClick'");
    target.radiopostpaids = Utils.castView(view, R.id.radiopostpaids, "field 'radiopostpaids'", RadioButton.class);
    radiopostpaidsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call and are not remembered in
    // this binding.
    target.rechargegroup = Utils.findRequiredViewAsType(source, R.id.rechargegroup, "field 'rechargegroup'", RadioGroup.class);
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", TextInputEditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputLayout.class);
    target.spinnerRechargeOperator = Utils.findRequiredViewAsType(source, R.id.spinner_recharge_operator, "field 'spinnerRechargeOperator'", Spinner.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextInputEditText.class);
    target.inputAmount = Utils.findRequiredViewAsType(source, R.id.input_amount, "field 'inputAmount'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.rechargebutton, "field 'btn_phonebook' and method 'onClick'");
    target.btn_phonebook = Utils.castView(view, R.id.rechargebutton, "field 'btn_phonebook'", Button.class);
    rechargebuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "field 'rechargebutton' and method 'onClick'");
    target.rechargebutton = Utils.castView(view, R.id.btn_phonebook, "field 'rechargebutton'", Button.class);
    btnPhonebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearMobile = Utils.findRequiredViewAsType(source, R.id.linear_mobile, "field 'linearMobile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
    target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
    btnCalllogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidroffer, "field 'rechbtprepaidroffer' and method 'onClick'");
    target.rechbtprepaidroffer = Utils.castView(view, R.id.rechbtprepaidroffer, "field 'rechbtprepaidroffer'", Button.class);
    rechbtprepaidroofferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidplan, "field 'rechbtprepaidplan' and method 'onClick'");
    target.rechbtprepaidplan = Utils.castView(view, R.id.rechbtprepaidplan, "field 'rechbtprepaidplan'", Button.class);
    rechbtprepaidplanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jioname, "field 'jioname' and method 'onClick'");
    target.jioname = Utils.castView(view, R.id.jioname, "field 'jioname'", Button.class);
    jionameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These row containers get fields on the fragment but no listener, so unbind only has to null
    // them.
    target.tableRowjio = Utils.findRequiredViewAsType(source, R.id.tableRowjio, "field 'tableRowjio'", LinearLayout.class);
    target.tableRowbsnl = Utils.findRequiredViewAsType(source, R.id.tableRowbsnl, "field 'tableRowbsnl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bsnlinfo, "field 'bsnlinfo' and method 'onClick'");
    target.bsnlinfo = Utils.castView(view, R.id.bsnlinfo, "field 'bsnlinfo'", Button.class);
    bsnlinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tableRowvodafone = Utils.findRequiredViewAsType(source, R.id.tableRowvodafone, "field 'tableRowvodafone'", LinearLayout.class);
    target.tableRowvbsnlpostpaid = Utils.findRequiredViewAsType(source, R.id.tableRowvbsnlpostpaid, "field 'tableRowvbsnlpostpaid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vodafoneinfo, "field 'vodafoneinfo' and method 'onClick'");
    target.vodafoneinfo = Utils.castView(view, R.id.vodafoneinfo, "field 'vodafoneinfo'", Button.class);
    vodafoneinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bsnlpostpaidinfo, "field 'bsnlpostpaidinfo' and method 'onClick'");
    target.bsnlpostpaidinfo = Utils.castView(view, R.id.bsnlpostpaidinfo, "field 'bsnlpostpaidinfo'", Button.class);
    bsnlpostpaidinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fab must exist in the layout even though only its click is bound. That is why the
    // description names a method and no field.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * At most one call is allowed. A second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is reset, so a repeat call is rejected by the check above even if a
    // later step throws.
    this.target = null;

    // Nulling the fragment's view fields releases the view hierarchy from the fragment. Code in
    // the fragment that runs after unbind sees null rather than a detached view.
    target.radioprepaid = null;
    target.radiopostpaids = null;
    target.rechargegroup = null;
    target.loginMobile = null;
    target.inputEmail = null;
    target.spinnerRechargeOperator = null;
    target.amount = null;
    target.inputAmount = null;
    target.btn_phonebook = null;
    target.rechargebutton = null;
    target.linearMobile = null;
    target.btn_calllog = null;
    target.rechbtprepaidroffer = null;
    target.rechbtprepaidplan = null;
    target.jioname = null;
    target.tableRowjio = null;
    target.tableRowbsnl = null;
    target.bsnlinfo = null;
    target.tableRowvodafone = null;
    target.tableRowvbsnlpostpaid = null;
    target.vodafoneinfo = null;
    target.bsnlpostpaidinfo = null;

    // Removing each listener drops the reference from the view back to this binding and the
    // fragment, and the stored reference is then cleared. The fab is handled only here, since it
    // has no target field.
    radioprepaidView.setOnClickListener(null);
    radioprepaidView = null;
    radiopostpaidsView.setOnClickListener(null);
    radiopostpaidsView = null;
    rechargebuttonView.setOnClickListener(null);
    rechargebuttonView = null;
    btnPhonebookView.setOnClickListener(null);
    btnPhonebookView = null;
    btnCalllogView.setOnClickListener(null);
    btnCalllogView = null;
    rechbtprepaidroofferView.setOnClickListener(null);
    rechbtprepaidroofferView = null;
    rechbtprepaidplanView.setOnClickListener(null);
    rechbtprepaidplanView = null;
    jionameView.setOnClickListener(null);
    jionameView = null;
    bsnlinfoView.setOnClickListener(null);
    bsnlinfoView = null;
    vodafoneinfoView.setOnClickListener(null);
    vodafoneinfoView = null;
    bsnlpostpaidinfoView.setOnClickListener(null);
    bsnlpostpaidinfoView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
