/*
 * Binds the views of a PPrechargeFragment's layout to its fields, routes clicks on three buttons
 * to the fragment's onClick, and undoes both on unbind. The constructor looks up each view in the
 * source view by resource id and casts it to the field's type. It keeps the three clickable views
 * in its own fields so that unbind can detach their listeners. unbind may run only once after
 * construction, and a second call throws.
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

public class PPrechargeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null target means the bindings were already cleared.
     */
    private PPrechargeFragment target;
    /**
     * Keeps the special recharge button so unbind can remove its click listener.
     */
    private View view7f0a00b5;
    /**
     * Keeps the phonebook button for listener removal in unbind.
     */
    private View view7f0a008f;
    /**
     * Keeps the call log button for listener removal in unbind.
     */
    private View view7f0a0086;

    @UiThread
    public PPrechargeFragment_ViewBinding(final PPrechargeFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing or the view has the
        // wrong type, so no field is left null.
        target.special = Utils.findRequiredViewAsType(source, R.id.special, "field 'special'", TextInputEditText.class);
        target.inputSpecial = Utils.findRequiredViewAsType(source, R.id.input_special, "field 'inputSpecial'", TextInputLayout.class);
        target.spinnerSpecialOperator = Utils.findRequiredViewAsType(source, R.id.spinner_special_operator, "field 'spinnerSpecialOperator'", Spinner.class);
        target.amountSpecial = Utils.findRequiredViewAsType(source, R.id.amount_special, "field 'amountSpecial'", TextInputEditText.class);
        target.inputSpecialAmount = Utils.findRequiredViewAsType(source, R.id.input_special_amount, "field 'inputSpecialAmount'", TextInputLayout.class);
        // Fetched as a plain View first, because the same view is both cast into the field and
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.button_specialrecharge, "field 'buttonSpecialrecharge' and method 'onClick'");
        target.buttonSpecialrecharge = Utils.castView(view, R.id.button_specialrecharge, "field 'buttonSpecialrecharge'", Button.class);
        view7f0a00b5 = view;
        // A debouncing listener drops repeated rapid clicks, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All three buttons share the fragment's single onClick, which must tell them
                // apart by the clicked view.
                target.onClick(clicked);
            }
        });
        target.linearSpecial = Utils.findRequiredViewAsType(source, R.id.linear_special, "field 'linearSpecial'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_phonebook,"field 'btn_phonebook' and method 'onClick'");
        target.btn_phonebook = Utils.castView(view, R.id.btn_phonebook, "field 'btn_phonebook'", Button.class);
        view7f0a008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_calllog,"field 'btn_calllog' and method 'onClick'");
        target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
        view7f0a0086 = view;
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
        PPrechargeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call fails the null check above.
        this.target = null;
        target.special = null;
        target.inputSpecial = null;
        target.spinnerSpecialOperator = null;
        target.amountSpecial = null;
        target.inputSpecialAmount = null;
        target.buttonSpecialrecharge = null;
        target.linearSpecial = null;
        target.btn_phonebook = null;
        target.btn_calllog = null;

        // Removing the listeners drops the anonymous listeners that capture the fragment.
        view7f0a00b5.setOnClickListener(null);
        view7f0a00b5 = null;
        view7f0a008f.setOnClickListener(null);
        view7f0a008f = null;
        view7f0a0086.setOnClickListener(null);
        view7f0a0086 = null;
    }
}
