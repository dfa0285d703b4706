/*
 * Recharges a DTH number through the operator grid. It registers one Tata Sky plan, opens the DTH
 * tile and takes operator 1 into its form. It then browses the plans, picks the one-month price,
 * confirms, and checks both the answer and the ledger. The form's balance line is read before and
 * after, so the wallet change the server reports must also reach the screen.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.home;
import static com.mobile.bonrix.rechargexp.AppRun.open;
import static com.mobile.bonrix.rechargexp.AppRun.started;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.api.LookupApi;

/** DTH recharge from the DTH tile: the operator grid opens the DTH form of the operator tapped. */
@RunWith(RobolectricTestRunner.class)
public class DthRechargeTest {

    @Rule
    public final AppRun.Server server = new AppRun.Server();

    @Test
    public void operatorGridOpensItsFormWhichRechargesAPlanFromTheWallet() throws Exception {
        // A single 300 plan for one month, so it is the first row of the browse list.
        LookupApi.of(server.api).dthPlan("Tata Sky", "Plan", "Hindi Smart", "Hindi channels in SD", "1 MONTHS", "300");
        Activity grid = RechargeTest.tile(home(DEALER, "1234", true), 1);
        GridView operators = grid.findViewById(R.id.gridoperator);
        operators.performItemClick(operators.getAdapter().getView(1, null, operators), 1, 1);
        Activity form = open(started(grid));
        TextView balance = form.findViewById(R.id.balance);
        // Waits for DEALER's 5000 to load, written with the rupee sign and two decimals.
        until(() -> balance.getText().toString().equals("\u20B9 5000.00"));
        assertEquals("Tata Sky", ((TextView) form.findViewById(R.id.input_op)).getText().toString());

        ((EditText) form.findViewById(R.id.input_prepaidnumber)).setText("3012345678");
        form.findViewById(R.id.mdi_browseplan).performClick();
        ListView plans = RechargeLookupsTest.shown(R.id.lazyList1).findViewById(R.id.lazyList1);
        // The one-month price of the first plan sets 300 as the amount charged below.
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.text1month).performClick();
        form.findViewById(R.id.recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // 5000 - 300 + 10.50 commission = 4710.50.
        RechargeTest.shown("DTH Success. Recharge Id: 1001, TataSky 3012345678 Rs.300.00, Operator Ref: TAT1001, Balance: 4710.50");
        assertEquals("Recharge -300 Commission 10.50", RechargeTest.ledger(server.api, DEALER));

        // Closing the answer must bring the form's balance line to 4710.50.
        AppRun.button(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        until(() -> balance.getText().toString().equals("\u20B9 4710.50"));
    }
}
