/*
 * Checks bill fetching on both home screens. Bills are registered for operator and account pairs
 * through LookupApi. Each test then taps the home tile and the operator grids through to a bill
 * dialog, types the account and taps fetch. Results are checked with info() and toast(), and with
 * field(), which reads the dialog inputs the fetched bill fills.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.home;
import static com.mobile.bonrix.rechargexp.RechargeLookupsTest.info;
import static com.mobile.bonrix.rechargexp.RechargeLookupsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.LookupApi;
import standin.api.LookupApi.Bill;

/** Utility bills on both homes: the bill fetched for the account fills the payment dialog's amount (and name). */
@RunWith(RobolectricTestRunner.class)
public class BillFetchTest {

    @Rule
    public final AppRun.Server server = new AppRun.Server();

    @Test
    public void fetchedBillFillsTheAmount() throws Exception {
        LookupApi lookups = LookupApi.of(server.api);
        // Registers one bill per operator code and account number, which a dialog's fetch must
        // match.
        lookups.bill("UGVCL", "11223344", new Bill("Kiran Desai", "1234.40", "UG5521", "2025-01-05", "2025-01-25"));
        lookups.bill("MSEDCLimited", "500100200", new Bill("Rohit Pawar", "980.00", "MS7710", "2025-01-02", "2025-01-22"));
        lookups.bill("IndraprastGas", "7001", new Bill("Neha Gupta", "612.75", "IG301", "2025-01-03", "2025-01-18"));
        lookups.bill("TORRENTAGRA", "9900", new Bill("Vijay Singh", "2210.00", "TA88", "2025-01-04", "2025-01-24"));
        lookups.bill("DelhiJalBoard-Retail", "DJB42", new Bill("Asha Rani", "318.00", "DJ12", "2025-01-06", "2025-01-26"));

        Activity home = home(DEALER, "1234", true);
        Dialog bill = open(home, 5, 0, 1);
        fetch(bill, "11223344");
        assertEquals("Name : Kiran Desai", info(R.id.textdthcustname));
        // Rounding differs between dialogs: 1234.40 fills 1235 here, while 612.75 further down
        // fills 612.
        assertEquals("1235", field(bill, R.id.tableRow6my));
        assertEquals("Kiran Desai", field(bill, R.id.tableRow3my));

        // This dialog needs two more inputs, in tableRow2my and tableRow22my, filled before the
        // fetch.
        bill = open(home, 5, 2, 0);
        ((EditText) ((TableRow) bill.findViewById(R.id.tableRow2my)).getChildAt(0)).setText("07");
        ((EditText) ((TableRow) bill.findViewById(R.id.tableRow22my)).getChildAt(0)).setText("4621");
        fetch(bill, "500100200");
        assertEquals("Cust Name : Rohit Pawar", info(R.id.textdthcustname));
        assertEquals("980", field(bill, R.id.tableRow6my));

        bill = open(home, 6, 1);
        fetch(bill, "7001");
        assertEquals("Bill Amount : 612", info(R.id.textdthmonthrech));
        assertEquals("612", field(bill, R.id.tableRow5my));

        // The same Dealer logged in without the recharge mode lands on the DMR home, whose grid is
        // walked next.
        Activity dmr = home(DEALER, "1234", false);
        bill = open(dmr, 3, 0, 0);
        fetch(bill, "9900");
        assertEquals("Name : Vijay Singh", info(R.id.textdthcustname));
        assertEquals("2210", field(bill, R.id.tableRow6my));

        bill = open(dmr, 5, 4);
        fetch(bill, "DJB42");
        assertEquals("Due Date : 2025-01-26", info(R.id.textdthplan));
        assertEquals("318", field(bill, R.id.tableRow5my));
    }

    @Test
    public void accountWithoutABillIsTold() throws Exception {
        LookupApi.of(server.api).bill("UGVCL", "11223344", new Bill("Kiran Desai", "1234.40", "UG5521", "2025-01-05", "2025-01-25"));
        Activity home = home(DEALER, "1234", true);
        // This account has a bill only under the first operator code, and this dialog's operator
        // is a different one, so it finds none.
        Dialog bill = open(home, 5, 0, 2);
        fetch(bill, "11223344");
        toast("Customer Info Not Available");
        bill = open(home, 7, 0);
        fetch(bill, "11223344");
        // Drops the toast the first dialog's fetch left, so the second check cannot pass on it.
        ShadowToast.reset();
        toast("Customer Info Not Available");
        // A failed fetch leaves the amount empty.
        assertEquals("", field(bill, R.id.tableRow5my));
    }

    /** Taps the home's tile, then the items of the operator grids that follow, and gives the bill dialog they open. */
    private static Dialog open(Activity home, int tile, int... items) {
        // Each operator grid appears in a new dialog, so every pick reads the latest one.
        pick(home.findViewById(R.id.grid_home), tile);
        for (int item : items) {
            pick(ShadowDialog.getLatestDialog().findViewById(R.id.gridoperator), item);
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks an item of a list or grid. */
    static void pick(AdapterView<?> list, int item) {
        // The item view comes fresh from the adapter, and its position also serves as its id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fetch(Dialog bill, String account) {
        ((EditText) ((TableRow) bill.findViewById(R.id.tableRow1my)).getChildAt(0)).setText(account);
        bill.findViewById(R.id.BTN_dthroffer).performClick();
    }

    /**
     * Every input row of a bill dialog is a TableRow whose first child is its EditText.
     */
    private static String field(Dialog bill, int row) {
        return ((EditText) ((TableRow) bill.findViewById(row)).getChildAt(0)).getText().toString();
    }
}
