/*
 * Assigns LoginFragment's annotated fields from the inflated layout and sends clicks on the
 * remember checkbox, the login button and the forget link to LoginFragment.onClick. The
 * constructor fails if a required view is missing or has the wrong type. unbind reverses
 * everything by nulling fields and detaching listeners, and may run only once.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.bonrix.rechargexp.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this null value is what marks the bindings as already cleared.
   */
  private LoginFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View view7f0a00c7;

  private View view7f0a002e;

  private View view7f0a0204;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or not of the given class; the quoted text names the field in
    // that error.
    target.radiorecharge = Utils.findRequiredViewAsType(source, R.id.radioprepaid, "field 'radiorecharge'", RadioButton.class);
    target.radiomoneytransfer = Utils.findRequiredViewAsType(source, R.id.radiopostpaids, "field 'radiomoneytransfer'", RadioButton.class);
    target.rechargegroup = Utils.findRequiredViewAsType(source, R.id.rechargegroup, "field 'rechargegroup'", RadioGroup.class);
    target.loginEmail = Utils.findRequiredViewAsType(source, R.id.login_Email, "field 'loginEmail'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_Password, "field 'loginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkbox_remember, "field 'checkboxRemember' and method 'onClick'");
    target.checkboxRemember = Utils.castView(view, R.id.checkbox_remember, "field 'checkboxRemember'", CheckBox.class);
    view7f0a00c7 = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Login_btn, "field 'LoginBtn' and method 'onClick'");
    target.LoginBtn = Utils.castView(view, R.id.Login_btn, "field 'LoginBtn'", Button.class);
    view7f0a002e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onClick'");
    target.loginForget = Utils.castView(view, R.id.login_forget, "field 'loginForget'", TextView.class);
    view7f0a0204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radiorecharge = null;
    target.radiomoneytransfer = null;
    target.rechargegroup = null;
    target.loginEmail = null;
    target.loginPassword = null;
    target.checkboxRemember = null;
    target.LoginBtn = null;
    target.loginForget = null;
    target.txtVersion = null;

    // Removing the listeners drops the anonymous listeners that still hold a reference to the
    // fragment.
    view7f0a00c7.setOnClickListener(null);
    view7f0a00c7 = null;
    view7f0a002e.setOnClickListener(null);
    view7f0a002e = null;
    view7f0a0204.setOnClickListener(null);
    view7f0a0204 = null;
  }
}
