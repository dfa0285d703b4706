/*
 * Extends RechargeActivity, so one activity serves two roles chosen by the title extra through
 * firstPosition. For any title but Dth it stays the recharge host and shows that form. For Dth,
 * firstPosition answers -1, HostActivity shows nothing, and this onCreate swaps in a grid of DTH
 * operators. A grid tap converts the grid position into DthFragment's table index and passes that
 * operator's code, plans and info entries to DTHActivity.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.MenuArrayAdapter;
import com.mobile.bonrix.rechargexp.fragments.DthFragment;

import java.util.Arrays;

/**
 * The operators of a home tile (extra "title": Prepaid, Dth or Postpaid). For Dth, the grid of DTH operators, a tap
 * opening DTHActivity for that one; otherwise the recharge forms, starting on the titled one, which picks the
 * operator itself.
 */
public class OperatorActivity extends RechargeActivity {

    /** The DTH operators in the order of DTHActivity's icons, named as its customer-info lookup names them. */
    static final String[] dthOperators = {"Dish TV", "Tata Sky", "Reliance Digital TV", "Videocon D2H", "Sun Direct", "Airtel Digital TV"};
    /** Where each of them stands in DthFragment's operator tables. */
    static final int[] dthFragmentPositions = {3, 4, 2, 5, 6, 1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HostActivity has already shown the recharge form, so the grid setup below runs only for
        // Dth.
        if (firstPosition() >= 0) {
            return;
        }
        // Replaces the host layout that HostActivity inflated, so no bottom bar remains on this
        // screen.
        setContentView(R.layout.home_grid);
        ((TextView) findViewById(R.id.texttitleoperator)).setText(getIntent().getStringExtra("title"));
        GridView gridView = findViewById(R.id.gridoperator);
        gridView.setAdapter(new MenuArrayAdapter(this, dthOperators, DTHActivity.dthProvidersImages, ""));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions follow dthOperators, so both arrays must keep the same length and
                // order. Tapping Tata Sky, position 1, reads index 4 of DthFragment's tables.
                int i = dthFragmentPositions[position];
                Intent intent = new Intent(OperatorActivity.this, DTHActivity.class);
                intent.putExtra("rechargetype", getIntent().getStringExtra("title"));
                intent.putExtra("operator", dthOperators[position]);
                intent.putExtra("operatorcode", DthFragment.dthProviders[i]);
                // The icon is identified by grid position, since dthOperators follows
                // DTHActivity's icon order.
                intent.putExtra("operatoricon", position);
                intent.putExtra("dthProvidersPlans", DthFragment.dthProvidersPlans[i]);
                intent.putExtra("prepaidProvidersCOde1", DthFragment.dthProvidersInfo[i]);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int firstPosition() {
        String title = getIntent().getStringExtra("title");
        // Dth is checked first, so TITLES index 1 is never returned here. Postpaid gives 2. An
        // unknown or missing title gives -1 from indexOf, which Math.max turns into 0, the Prepaid
        // form.
        return "Dth".equals(title) ? -1 : Math.max(0, Arrays.asList(TITLES).indexOf(title));
    }
}
