/*
 * Checks the report tiles of both homes against recharges and complaints made through the gateway
 * URL with RechargeTest.send, which bypasses the forms so each test starts from known wallet
 * entries. report switches a home to its report tab and opens a tile; RechargeTest's confirm and
 * shown then press OK on the app's confirmation and wait for the answer dialog. Tile indexes used:
 * 0 history and search, 1 last transactions, 2 statement, 4 commission, 5 complaint. On the rule's
 * fresh server the expected texts count ids from 1001 across recharges and complaints, so the
 * first recharge is 1001 and a complaint after it is 1002.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.home;
import static com.mobile.bonrix.rechargexp.AppRun.texts;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static com.mobile.bonrix.rechargexp.RechargeTest.confirm;
import static com.mobile.bonrix.rechargexp.RechargeTest.reports;
import static com.mobile.bonrix.rechargexp.RechargeTest.send;
import static com.mobile.bonrix.rechargexp.RechargeTest.settle;
import static com.mobile.bonrix.rechargexp.RechargeTest.shown;
import static com.mobile.bonrix.rechargexp.RechargeTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.activitydmr.DMRHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The report tiles over the recharges: last transactions with complaints, history, search, statement, commission. */
@RunWith(RobolectricTestRunner.class)
public class RechargeReportsTest {

    /**
     * Gateway commands with + between fields, as in a query string; the gas bill's account field
     * joins number, two NA fields, name with an underscore for its space, and phone with hyphens,
     * as the bill form in RechargeTest builds it.
     */
    private static final String PREPAID = "Rr+AIRTEL+9812345678+100+1234", GAS = "BP+IndraprastGas+556677889-NA-NA-Asha_Rao-9898989898+450+1234";

    @Rule
    public final AppRun.Server server = new AppRun.Server();

    @Test
    public void lastTransactionTakesAComplaintAndTellsItsStatus() throws Exception {
        // false sends through the recharge wallet URL rather than the DMR one.
        send(DEALER, PREPAID, false);
        FragmentActivity list = report(home(DEALER, "1234", true), 1);
        // Each row shows number, operator, amount with two decimals and status.
        until(() -> texts(list.getWindow().getDecorView()).contains("9812345678\nAIRTEL\n100.00\nSuccess"));
        View row = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
        row.findViewById(R.id.btn_complaint).performClick();
        // confirm returns the question before pressing OK, so its wording can be checked.
        assertTrue(confirm().contains("Are you Sure Want to Complain for 9812345678 ?"));
        shown("Complaint registered. Complaint Id: 1002, Recharge Id: 1001 (AIRTEL 9812345678 Rs.100.00), Status: Pending, Remark: NA");
        row.findViewById(R.id.btn_complainStatus).performClick();
        // The status question is confirmed unread; the answer repeats the complaint registered
        // above.
        confirm();
        shown("Info\nComplaint Id: 1002, Recharge Id: 1001 (AIRTEL 9812345678 Rs.100.00), Status: Pending, Remark: NA");
    }

    @Test
    public void complaintByRechargeIdThenItsStatusByComplaintId() throws Exception {
        send(DEALER, "DTH+TataSky+3012345678+300+1234", false);
        // Tile 5 is the complaint screen, with a tab to raise one and a tab to ask its status.
        FragmentActivity screen = report(home(DEALER, "1234", true), 5);
        ((EditText) screen.findViewById(R.id.edit_recharge)).setText("1001");
        ((EditText) screen.findViewById(R.id.edit_remarks)).setText("not received yet");
        screen.findViewById(R.id.button_complaint).performClick();
        // The confirmation shows the command the screen will send: keyword, recharge id, masked
        // PIN and remark.
        assertTrue(confirm().contains("com 1001 **** not received yet"));
        shown("Complaint registered. Complaint Id: 1002, Recharge Id: 1001 (TataSky 3012345678 Rs.300.00), Status: Pending, Remark: not received yet");

        // Tab 1 is the status form, which asks by the complaint id 1002 given above.
        AppRun.tab(screen, 1);
        ((EditText) screen.findViewById(R.id.edit_complaint)).setText("1002");
        screen.findViewById(R.id.button_complaintok).performClick();
        assertTrue(confirm().contains("comstatus 1002 ****"));
        shown("Info\nComplaint Id: 1002, Recharge Id: 1001 (TataSky 3012345678 Rs.300.00), Status: Pending, Remark: not received yet");
    }

    @Test
    public void cancelledOrUnknownComplaintLeavesNothingBehind() throws Exception {
        // No recharge is sent, so 1001 names nothing.
        FragmentActivity screen = report(home(DEALER, "1234", true), 5);
        ((EditText) screen.findViewById(R.id.edit_recharge)).setText("1001");
        ((EditText) screen.findViewById(R.id.edit_remarks)).setText("late");
        screen.findViewById(R.id.button_complaint).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The fields still hold their values, so the second tap raises the same complaint and the
        // server rejects the id.
        screen.findViewById(R.id.button_complaint).performClick();
        confirm();
        shown("Failed: Invalid Recharge Id 1001");
    }

    @Test
    public void dmrWalletRechargeListsOnTheDmrSideAndTakesADmrComplaint() throws Exception {
        // true routes the command through DMR_RECHARGEURL.
        assertTrue(send(DEALER, "Rr+IDEA+9000000001+50+1234", true).startsWith("Prepaid Success. Recharge Id: 1001"));
        // The recharge wallet keeps its opening 5000.00; the 50 came from the DMR balance.
        assertEquals("5000.00 2451.25", RechargeTest.balance(server.api, DEALER) + " " + server.api.user(DEALER).dmrBalance.toPlainString());
        DMRHomeActivity home = home(DEALER, "1234", false);
        FragmentActivity list = report(home, 1);
        until(() -> texts(list.getWindow().getDecorView()).contains("9000000001\nIDEA\n50.00\nSuccess"));
        FragmentActivity recharge = report(home(DEALER, "1234", true), 1);
        // The recharge home's list leaves out the DMR-side recharge, so the two lists are kept
        // apart.
        assertFalse(texts(recharge.getWindow().getDecorView()).contains("9000000001"));

        // report already left the DMR home on its report tab, so tile opens the complaint screen
        // directly.
        FragmentActivity screen = tile(home, 5);
        ((EditText) screen.findViewById(R.id.edit_recharge)).setText("1001");
        ((EditText) screen.findViewById(R.id.edit_remarks)).setText("amount debited twice");
        screen.findViewById(R.id.button_complaint).performClick();
        confirm();
        shown("Complaint registered. Complaint Id: 1002, Recharge Id: 1001 (IDEA 9000000001 Rs.50.00), Status: Pending, Remark: amount debited twice");
    }

    @Test
    public void rechargeHistoryByDateShowsEachRechargeInDetail() throws Exception {
        send(DEALER, PREPAID, false);
        send(DEALER, GAS, false);
        FragmentActivity screen = report(home(DEALER, "1234", true), 0);
        screen.findViewById(R.id.btn_view).performClick();
        // Newest first: the gas bill above the prepaid recharge; this list shows amounts with one
        // decimal.
        until(() -> texts(screen.getWindow().getDecorView()).contains("556677889\nIndraprastGas\n450.0\nSuccess\n9812345678\nAIRTEL\n100.0\nSuccess"));
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.main).performClick();
        // Detail of the gas row: 5000 - 100 + 2.50 - 450 - 5 leaves 4447.5, with the 5.0 surcharge
        // and no commission of its own.
        shown("Closing Balance :4447.5\nCommission :0.00\nSurcharge :5.0\nPSurcharge :5.00\nIncentive :0.0\nId :IND1002");

        ((TextView) screen.findViewById(R.id.dt1)).setText("2020-01-01");
        ((TextView) screen.findViewById(R.id.dt2)).setText("2020-01-31");
        screen.findViewById(R.id.btn_view).performClick();
        until(() -> texts(screen.getWindow().getDecorView()).contains("No Data Found between Selected Dates"));
    }

    @Test
    public void searchByCustomerNumberShowsItsRechargesAgainAfterAMiss() throws Exception {
        send(DEALER, PREPAID, false);
        send(DEALER, GAS, false);
        FragmentActivity screen = report(home(DEALER, "1234", true), 0);
        // Tab 1 is the search by customer number.
        AppRun.tab(screen, 1);
        // A number with no recharge gives the miss message first; the next search must replace it
        // with results.
        search(screen, "9000000000");
        until(() -> texts(screen.getWindow().getDecorView()).contains("Data Not Found"));
        search(screen, "9812345678");
        until(() -> texts(screen.getWindow().getDecorView()).contains("9812345678\nAIRTEL\n100.00"));
        // Only the searched number's rows come back, not the gas bill.
        assertFalse(texts(screen.getWindow().getDecorView()).contains("IndraprastGas"));
    }

    @Test
    public void accountStatementSumsTheDayFromTheLedger() throws Exception {
        send(DEALER, PREPAID, false);
        send(DEALER, GAS, false);
        FragmentActivity screen = report(home(DEALER, "1234", true), 2);
        screen.findViewById(R.id.btn_view).performClick();
        // The statement takes its totals from the ledger: commission in 2.50 from the prepaid
        // recharge, surcharge out 5.00 from the gas bill, so 5000.00 closes at 4447.50.
        until(() -> texts(screen.getWindow().getDecorView()).contains("Opening Balance : 5000.00\nClosing Balance : 4447.50\n"
                + "Commission Pay In(+) : 2.50\nCommission Pay Out(-): 0.00\nBooking Commission(+) : 0.00\nSurcharge In(+): 0.00\n"
                + "Surcharge Out(-) : 5.00\nPayment In(+): 0.00"));
        // The closing balance agrees with the server's wallet.
        assertEquals("4447.50", RechargeTest.balance(server.api, DEALER));
    }

    @Test
    public void commissionReportListsEachServiceRate() throws Exception {
        FragmentActivity screen = report(home(DEALER, "1234", true), 4);
        // Rates in list order: Prepaid pays 2.50 and Special Recharge 3.00, matching the 2.50 on
        // 100 and 6.00 on 200 in RechargeTest's ledgers.
        until(() -> texts(screen.getWindow().getDecorView()).contains("Prepaid\nType:\nCommission:\n2.50\nSurcharge:\n0.00\n"
                + "Special Recharge\nType:\nCommission:\n3.00\nSurcharge:\n0.00\nPostpaid"));
        // The view under the recyclerView id is a ListView here, holding five service rows.
        assertEquals(5, ((ListView) screen.findViewById(R.id.recyclerView)).getAdapter().getCount());
    }

    /** Opens report tile i of the home. */
    private static <T extends Activity> T report(FragmentActivity home, int i) throws Exception {
        // Switches to the report tab first, because tile reads whatever grid_home shows.
        reports(home);
        return tile(home, i);
    }

    private static void search(Activity screen, String number) {
        ((EditText) screen.findViewById(R.id.input_prepaidnumber)).setText(number);
        screen.findViewById(R.id.btn_view).performClick();
        // Waits for the search's loading dialog to close before the caller checks the screen.
        settle();
    }
}
