package com.mobile.bonrix.rechargexp.activity;

import java.util.Arrays;

/**
 * The recharge forms opened from a home tile, starting on the form the extra "title" names
 * (Prepaid, Dth or Postpaid); each form picks the operator itself.
 */
public class OperatorActivity extends RechargeActivity {

    @Override
    protected int firstPosition() {
        return Math.max(0, Arrays.asList(TITLES).indexOf(getIntent().getStringExtra("title")));
    }
}
