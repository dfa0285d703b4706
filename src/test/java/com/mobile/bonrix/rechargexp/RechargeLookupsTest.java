/*
 * Tests the lookups of the prepaid and DTH recharge forms. Each test registers answers on a
 * LookupApi bound to the API server, opens a form, types a number and taps a lookup button. It
 * then waits for the dialog or toast that the app's request brings, and checks what the dialog
 * shows or what it copied into the form. The helpers shown, info and toast do the waiting, because
 * the answers come from other threads. The helper choose taps a row's price, which puts that price
 * into the amount field.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.home;
import static com.mobile.bonrix.rechargexp.AppRun.open;
import static com.mobile.bonrix.rechargexp.AppRun.texts;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mobile.bonrix.rechargexp.activity.HomeActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.LookupApi;

/** The lookups of the prepaid and DTH forms: operator detection, plans, offers and subscriber details fill the form. */
@RunWith(RobolectricTestRunner.class)
public class RechargeLookupsTest {

    /**
     * Starts the server with the Dealer and Retailer before each test, and stops it after,
     * checking that no PIN went in clear.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    @Test
    public void prepaidFormDetectsOperatorAndTakesAmountFromPlansAndOffers() throws Exception {
        // The first argument of operator is the start of the number typed below; it makes
        // detection pick spinner position 2.
        LookupApi lookups = LookupApi.of(server.api);
        lookups.operator("98100", "2", "5");
        lookups.plan("2", "49", "FULLTT", "299", "Unlimited calls, 1.5 GB a day", "28 days");
        lookups.plan("2", "49", "TOPUP", "100", "Talktime 81.75", "NA");
        lookups.offer("9810012345", "179.00", "Double data for 24 days");
        FragmentActivity form = form(0);

        EditText number = form.findViewById(R.id.login_mobile), amount = form.findViewById(R.id.amount);
        Spinner operator = form.findViewById(R.id.spinner_recharge_operator);
        number.setText("9810012345");
        // Detection answers on another thread, so the test waits for the spinner to move.
        until(() -> operator.getSelectedItemPosition() == 2);
        assertEquals("AIRTEL", operator.getSelectedItem());

        form.findViewById(R.id.rechbtprepaidplan).performClick();
        Dialog circle = ShadowDialog.getLatestDialog();
        // The plans button first opens a circle dialog; its submit sends the plans request.
        circle.findViewById(R.id.btn_frgtsubmit).performClick();
        Dialog plans = shown(R.id.lazyList1);
        assertTrue(texts(plans.getWindow().getDecorView()).contains("FULLTT"));
        // Tapping the price of row 0 copies the FULLTT plan's 299 into the amount field.
        choose(plans, R.id.lazyList1, 0);
        assertEquals("299", amount.getText().toString());

        form.findViewById(R.id.rechbtprepaidroffer).performClick();
        Dialog offers = shown(R.id.ListViewoff);
        assertTrue(texts(offers.getWindow().getDecorView()).contains("9810012345 - AIRTEL"));
        choose(offers, R.id.ListViewoff, 0);
        // The offer's price of 179.00 reaches the amount field as 179.
        assertEquals("179", amount.getText().toString());
    }

    @Test
    public void specialFormPicksTheOperatorFromItsOwnList() throws Exception {
        LookupApi.of(server.api).operator("94400", "3", "1");
        FragmentActivity form = form(0);
        // Switches the form to the special mode, whose operator spinner is filled from a list of
        // its own.
        form.findViewById(R.id.radiopostpaids).performClick();
        Spinner operator = form.findViewById(R.id.spinner_recharge_operator);
        ((EditText) form.findViewById(R.id.login_mobile)).setText("9440012345");
        // Only the chosen item is checked, so any position other than 0 ends the wait.
        until(() -> operator.getSelectedItemPosition() != 0);
        assertEquals("BSNL", operator.getSelectedItem());
    }

    @Test
    public void prepaidFormShowsTheSubscribersNameValidityAndBill() throws Exception {
        LookupApi lookups = LookupApi.of(server.api);
        lookups.subscriber("7000012345", new LookupApi.Subscriber("Meena Shah", "Unlimited 84 days", "", "12.50", "2025-03-01"));
        lookups.bill("Bsnlpost", "7000012345", new LookupApi.Bill("Meena Shah", "455.00", "B7781", "2025-02-01", "2025-02-21"));
        FragmentActivity form = form(0);
        ((EditText) form.findViewById(R.id.login_mobile)).setText("7000012345");

        // Each info call waits for the dialog of this button's request, then dismisses it, so that
        // the next shown call cannot match a dialog that is still open.
        form.findViewById(R.id.jioname).performClick();
        assertEquals("Meena Shah", info(R.id.textgfgView2));
        form.findViewById(R.id.vodafoneinfo).performClick();
        assertEquals("Balancetype: Unlimited 84 days\nExpiryDate: 2025-03-01\nBalance: Rs 12.50", info(R.id.textgfgView2));
        form.findViewById(R.id.bsnlinfo).performClick();
        // This lookup also asks through a dialog first; the request goes out on its submit.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_frgtsubmit).performClick();
        assertEquals("Unlimited 84 days, balance Rs 12.50, valid till 2025-03-01", info(R.id.textgfgView2));
        form.findViewById(R.id.bsnlpostpaidinfo).performClick();
        // The bill dialog puts its text in a different view from the subscriber dialogs.
        assertEquals("BSNL Postpaid\n7000012345\nDesc :\nMeena Shah, bill B7781 of Rs 455.00 dated 2025-02-01, due 2025-02-21",
                info(R.id.textViewmsg1));
    }

    @Test
    public void dthFormTakesAmountFromPlansAndOffersAndShowsTheCustomer() throws Exception {
        LookupApi lookups = LookupApi.of(server.api);
        lookups.dthPlan("Tata Sky", "Plan", "Hindi Smart", "Hindi channels in SD", "1 MONTHS", "299", "1 YEAR", "3289");
        lookups.offer("1234567890", "249.00", "Rs 50 off this month");
        lookups.subscriber("1234567890", new LookupApi.Subscriber("Arun Patel", "Hindi Smart", "299", "41.20", "2025-02-11"));
        FragmentActivity form = RechargeTest.dthForm();
        Spinner operator = form.findViewById(R.id.spinner_dth_operator);
        // Picks the DTH operator at position 4 before the plan and offer lookups are made.
        operator.setSelection(4);
        EditText customer = form.findViewById(R.id.customer), amount = form.findViewById(R.id.dth_amount);
        customer.setText("1234567890");

        form.findViewById(R.id.rechbtprepaidplandth).performClick();
        Dialog plans = shown(R.id.textViewaddon);
        ListView rows = plans.findViewById(R.id.lazyList1);
        // Builds the first row's view from the adapter so that its text can be read and its yearly
        // price tapped.
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(row).contains("Hindi Smart"));
        // The yearly price of 3289 is copied, not the monthly 299.
        row.findViewById(R.id.text12month).performClick();
        assertEquals("3289", amount.getText().toString());

        form.findViewById(R.id.roffer).performClick();
        choose(shown(R.id.ListViewoff), R.id.ListViewoff, 0);
        assertEquals("249", amount.getText().toString());
        // Taking an offer leaves the customer number as it was typed.
        assertEquals("1234567890", customer.getText().toString());

        form.findViewById(R.id.dthbtncustinfo).performClick();
        assertEquals("Name : Arun Patel", info(R.id.textdthcustname));
        // The latest dialog can still be read after info has dismissed it; its balance line is
        // checked here.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Balance : 41.20"));
        form.findViewById(R.id.dthrefresh).performClick();
        assertEquals("Description : Heavy refresh sent to 1234567890 (TataSky): Hindi Smart active till 2025-02-11", info(R.id.textdthcustname));
        // Records the one refresh request, which the app sent for the typed customer number.
        assertEquals(List.of("1234567890"), lookups.refreshes());
    }

    @Test
    public void lookupsThatFindNothingSaySoAndLeaveTheForm() throws Exception {
        LookupApi lookups = LookupApi.of(server.api);
        // Neither the plan nor the offer matches this number, so each lookup comes back empty.
        lookups.plan("2", "10", "FULLTT", "299", "Unlimited calls", "28 days");
        lookups.offer("9810000000", "179", "Double data");
        FragmentActivity form = form(0);
        EditText amount = form.findViewById(R.id.amount);
        Spinner operator = form.findViewById(R.id.spinner_recharge_operator);
        ((EditText) form.findViewById(R.id.login_mobile)).setText("9810012345");
        // No operator is registered, so the wait is for every dialog to close; the spinner must
        // then still be at 0.
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(0, operator.getSelectedItemPosition());
        operator.setSelection(2);

        form.findViewById(R.id.rechbtprepaidplan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_frgtsubmit).performClick();
        toast("Plan Not Available");
        form.findViewById(R.id.rechbtprepaidroffer).performClick();
        toast("R-Offer Not Available.");
        form.findViewById(R.id.jioname).performClick();
        toast("Customer Info Not Available");
        // None of the failed lookups wrote an amount.
        assertEquals("", amount.getText().toString());
    }

    /** Opens the recharge form of a home tile (0 prepaid, 1 DTH). */
    private static FragmentActivity form(int tile) throws Exception {
        HomeActivity home = home(DEALER, "1234", true);
        GridView grid = home.findViewById(R.id.grid_home);
        // Clicking the tile's view starts the recharge form, which is then opened as the system
        // would.
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        FragmentActivity form = open(shadowOf(home).getNextStartedActivity());
        // Waits until the dialogs shown by the form's opening requests have closed.
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return form;
    }

    /** The dialog holding the view, once the app's request has answered and shown it. */
    static Dialog shown(int view) {
        // The latest dialog may be a progress dialog or an earlier one, so the wait also needs the
        // view that the wanted dialog contains.
        until(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(view) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a view of the info dialog that the app's request opened (the last dialog shown), closing it. */
    static String info(int view) {
        Dialog dialog = shown(view);
        String text = ((TextView) dialog.findViewById(view)).getText().toString();
        dialog.dismiss();
        return text;
    }

    /** Waits for the toast that the app's request shows. */
    static void toast(String text) {
        // Compares with the latest toast until it matches or the 30 s of until run out.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the price of a row of the dialog's list. */
    private static void choose(Dialog dialog, int list, int row) {
        ListView rows = dialog.findViewById(list);
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.textrs).performClick();
        // Runs the main looper so the work posted by the click is done before the caller checks
        // the form.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
