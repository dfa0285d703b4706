/*
 * Drives the app's downline screens in Robolectric against an in-process API server and checks
 * both what the screens show and what the server's books hold afterwards. Before each test,
 * `downline()` adds three users under the `AppRun` fixtures: Kiran and Lata as children of
 * `RETAILER`, and Mohan as Kiran's child. Each test opens a screen through `AppRun.report`, acts
 * on its views, waits with `until` for asynchronous loads, then reads balances and ledger entries
 * back from `api`. The private helpers turn the tap, confirm and answer-dialog steps into single
 * calls.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.RETAILER;
import static com.mobile.bonrix.rechargexp.AppRun.report;
import static com.mobile.bonrix.rechargexp.AppRun.texts;
import static com.mobile.bonrix.rechargexp.AppRun.tab;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.mobile.bonrix.rechargexp.activity.ChildListActivity;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.api.ApiServer;
import standin.api.ApiServer.Entry;

/** The downline lists and tree, balance transfer and revert, the top-ups received report. */
@RunWith(RobolectricTestRunner.class)
public class DownlineTest {

    /**
     * Mobile numbers of the three downline users; the other test class imports them so both build
     * the same tree.
     */
    static final String KIRAN = "9555500001", LATA = "9555500002", MOHAN = "9555500003";

    /**
     * Gives each test its own server, reached through `server.api`, so balances and ledgers do not
     * carry over between tests.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    private ApiServer api;

    @Before
    public void downline() {
        api = server.api;
        // The last two arguments are the main and DMR opening balances; the assertions below read
        // Kiran as 200 main and 100 DMR.
        ApiServer.User kiran = api.addUser(KIRAN, "1111", "Retailer", "Kiran Stores", RETAILER, 200, 100);
        kiran.firstName = "Kiran";
        kiran.lastName = "Shah";
        kiran.email = "kiran@example.com";
        kiran.company = "Kiran Stores Pvt";
        // These ids are what the users screen must show as Pune and Maharashtra.
        kiran.stateId = 2;
        kiran.cityId = 4;
        api.addUser(LATA, "2222", "Retailer", "Lata Mobile Point", RETAILER, 50, 0);
        // Mohan's parent is Kiran, not `RETAILER`, so the retailer's child list holds two rows and
        // Mohan only shows in Kiran's tree.
        api.addUser(MOHAN, "3333", "Retailer", "Mohan Telecom", KIRAN, 10, 0);
    }

    @Test
    public void childListSearchesOpensTheTreeAndTransfers() throws Exception {
        // The `true` flag picks the main wallet screens; the `false` runs below give messages that
        // name the DMR balance.
        ChildListActivity list = report(RETAILER, "4321", true, "Child List");
        ListView rows = list.findViewById(R.id.recyclerView);
        // Waits until both children have loaded.
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The search box is the first child view of the search container.
        EditText search = (EditText) ((ViewGroup) list.findViewById(R.id.search_view)).getChildAt(0);
        search.setText("lata");
        // Runs the queued filter work so the adapter count reflects the typed text.
        idle();
        // The lower-case "lata" still matches "Lata Mobile Point", so the filter ignores case.
        assertEquals(1, rows.getAdapter().getCount());
        String lata = texts(row(rows, 0));
        assertTrue(lata, lata.contains("Lata Mobile Point") && lata.contains(LATA) && lata.contains("50.00"));
        search.setText("");
        idle();

        // With the search cleared, row 0 is Kiran again.
        row(rows, 0).findViewById(R.id.btn_childlist).performClick();
        ListView tree = dialogList();
        assertEquals(1, tree.getAdapter().getCount());
        // Kiran's tree holds only Mohan, whose balance of 10 is shown as "10.00".
        assertTrue(texts(tree.getAdapter().getView(0, null, tree)).contains("Mohan Telecom ( )\n" + MOHAN + "\n10.00"));
        // The tree dialog is closed so the transfer dialog opened next becomes the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        row(rows, 0).findViewById(R.id.btn_transfer).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The transfer form opens with the row's mobile number already filled in.
        assertEquals(KIRAN, ((EditText) form.findViewById(R.id.et_mobile)).getText().toString());
        ((EditText) form.findViewById(R.id.et_amount)).setText("150");
        form.findViewById(R.id.btn_add).performClick();
        confirm("Are you want to transfer Rs. 150 For " + KIRAN + " ?");
        // The retailer starts with 1000 in the main wallet, so 1000 − 150 = 850, and Kiran goes
        // from 200 to 350.
        shows("Success! Rs.150.00 transferred to Kiran Stores (" + KIRAN + "). Your Balance: 850.00");
        assertEquals("850", money(api.user(RETAILER).balance));
        assertEquals("350", money(api.user(KIRAN).balance));
        // The newest ledger line on Kiran's side records the transfer, with `RETAILER` as the
        // other party.
        Entry in = last(api.ledger(api.user(KIRAN)));
        assertEquals("Transfer", in.kind());
        assertEquals(RETAILER, in.party());
        assertEquals("150", money(in.amount()));

        // The DMR child list must show Kiran's main balance of 350 and DMR balance of 100 after
        // the main-wallet transfer.
        ListView dmr = ((Activity) report(RETAILER, "4321", false, "Child List")).findViewById(R.id.recyclerView);
        until(() -> dmr.getAdapter() != null && dmr.getAdapter().getCount() == 2);
        String kiran = texts(row(dmr, 0));
        assertTrue(kiran, kiran.contains("Kiran Stores") && kiran.contains("350.00") && kiran.contains("100.00"));
    }

    @Test
    public void paymentScreensTransferAndRevertEitherWallet() throws Exception {
        // The payment screen's search opens a picker of children, and row 0 is Kiran.
        FragmentActivity pay = report(RETAILER, "4321", true, "Payment Request");
        pay.findViewById(R.id.btn_search).performClick();
        ListView picker = dialogList();
        View kiran = picker.getAdapter().getView(0, null, picker);
        kiran.findViewById(R.id.btntransfer).performClick();
        send(pay, "200", "Are you want to transfer Rs. 200 For " + KIRAN + " ?");
        // 1000 − 200 = 800, and Kiran goes from 200 to 400.
        shows("Success! Rs.200.00 transferred to Kiran Stores (" + KIRAN + "). Your Balance: 800.00");

        // Tab 1 is the revert form, which needs the mobile number typed in.
        tab(pay, 1);
        ((EditText) pay.findViewById(R.id.et_mobile)).setText(KIRAN);
        send(pay, "50", "Are you want to Revert Rs. 50 For " + KIRAN + " ?");
        // The revert of 50 brings the retailer back to 850 and Kiran down to 350.
        shows("Success! Rs.50.00 reverted from Kiran Stores (" + KIRAN + "). Your Balance: 850.00");
        assertEquals("350", money(api.user(KIRAN).balance));

        // On the DMR screen, tab 1 is the transfer form and tab 2 is the revert form.
        FragmentActivity dmr = report(RETAILER, "4321", false, "Payment Request");
        tab(dmr, 1);
        ((EditText) dmr.findViewById(R.id.et_mobile)).setText(KIRAN);
        send(dmr, "100", "Are you want to transfer Rs. 100 For " + KIRAN + " ?");
        // The retailer's DMR wallet starts at 500: 500 − 100 = 400, then 400 + 25 = 425 after the
        // revert.
        shows("Success! Rs.100.00 transferred to Kiran Stores (" + KIRAN + "). Your DMR Balance: 400.00");
        tab(dmr, 2);
        ((EditText) dmr.findViewById(R.id.et_mobile)).setText(KIRAN);
        send(dmr, "25", "Are you want to Revert Rs. 25 For " + KIRAN + " ?");
        shows("Success! Rs.25.00 reverted from Kiran Stores (" + KIRAN + "). Your DMR Balance: 425.00");
        // Kiran's DMR goes 100 + 100 − 25 = 175, while the main balance stays at 350.
        assertEquals("175", money(api.user(KIRAN).dmrBalance));
        assertEquals("350", money(api.user(KIRAN).balance));
    }

    @Test
    public void leavingTheTransferBeforeItsAnswerKeepsTheAppRunning() throws Exception {
        FragmentActivity pay = report(RETAILER, "4321", true, "Payment Request");
        ((EditText) pay.findViewById(R.id.et_mobile)).setText(KIRAN);
        send(pay, "200", "Are you want to transfer Rs. 200 For " + KIRAN + " ?");
        // the confirmation's OK runs and the request starts (showing its progress dialog), then the screen changes
        for (Dialog question = ShadowDialog.getLatestDialog(); ShadowDialog.getLatestDialog() == question; ) {
            // `runOneTask` advances a single task at a time, so the loop stops as soon as a new
            // dialog replaces the confirmation, before the request's answer is handled.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ((BottomNavigationView) pay.findViewById(R.id.bottom_navigation)).setSelectedItemId(1);
        pay.getSupportFragmentManager().executePendingTransactions();
        // Lets the request finish on a screen that is no longer shown; the test fails if that
        // throws.
        AppRun.settle();
        // The transfer still lands: Kiran goes from 200 to 400.
        assertEquals("400", money(api.user(KIRAN).balance));
    }

    @Test
    public void usersScreenListsTheChildrenWithTheirProfiles() throws Exception {
        FragmentActivity users = report(RETAILER, "4321", true, "Create User");
        ListView full = users.findViewById(R.id.rv_Debit);
        until(() -> full.getAdapter() != null);
        String kiran = texts(full.getAdapter().getView(0, null, full));
        // Each profile field appears on its own line, in the order the adapter lays them out.
        assertTrue(kiran, kiran.contains("Kiran Stores\nKiran\nShah\nMobile:\n" + KIRAN + "\nEmail:\nkiran@example.com\nCompany:\nKiran Stores Pvt"));
        assertTrue(kiran, kiran.contains("City:\nPune\nState:\nMaharashtra"));
        assertEquals(2, full.getAdapter().getCount());
        // Kiran's email must not reach the log output.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("kiran@example.com")));

        // Tab 1 of the users screen is the child list, which gives the same tree dialog as the
        // Child List screen.
        tab(users, 1);
        ListView rows = users.findViewById(R.id.recyclerView);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        row(rows, 0).findViewById(R.id.btn_childlist).performClick();
        ListView tree = dialogList();
        assertTrue(texts(tree.getAdapter().getView(0, null, tree)).contains(MOHAN));
    }

    @Test
    public void balanceReportListsTheTopUpsReceivedInItsWallet() throws Exception {
        // Sends 120 to Kiran's main wallet and 30 to the DMR wallet, then a `RET` of 5 from the
        // main wallet, all as `RETAILER`.
        transfer("TFR " + KIRAN + " 120 4321", AppUtils.RECHARGEURL);
        transfer("TFR " + KIRAN + " 30 4321", AppUtils.DMR_RECHARGEURL);
        transfer("RET " + KIRAN + " 5 4321", AppUtils.RECHARGEURL);

        FragmentActivity report = report(KIRAN, "1111", true, "Balance Report");
        RecyclerView rows = viewReport(report);
        // Only one row is listed for the main wallet even though two commands touched it.
        assertEquals(1, rows.getAdapter().getItemCount());
        String row = texts(rows.getChildAt(0));
        // The row names the sender in capitals and shows Kiran's balance after the 120 top-up: 200
        // + 120 = 320.
        assertTrue(row, row.contains("ASHA MOBILES\n120.00\nPayment:\nTRANSFER\nType:\nCredit\nBalance:\n320.00"));

        RecyclerView dmr = viewReport(report(KIRAN, "1111", false, "Balance Report"));
        assertEquals(1, dmr.getAdapter().getItemCount());
        // DMR: 100 + 30 = 130.
        assertTrue(texts(dmr.getChildAt(0)).contains("ASHA MOBILES\n30.00\nPayment:\nTRANSFER\nType:\nCredit\nBalance:\n130.00"));
    }

    private void transfer(String command, String url) throws Exception {
        // Fills the URL template's placeholders, with spaces in the command turned into `+` so the
        // message stays a single query value.
        CustomHttpClient.executeHttpGet(url.replace("<mobile_number>", RETAILER).replace("<message>", command.replace(' ', '+')));
    }

    private static RecyclerView viewReport(Activity report) {
        report.findViewById(R.id.btn_view).performClick();
        RecyclerView rows = report.findViewById(R.id.recyclerView);
        // Waits for laid-out child views, not just an adapter, because callers read
        // `getChildAt(0)`.
        until(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return rows;
    }

    private static void idle() {
        // Runs every task queued on the main looper, including any posted while running.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView list, int i) {
        // Passing a null convert view makes the adapter inflate a new row, so the row can be read
        // without the list being laid out.
        return list.getAdapter().getView(i, null, list);
    }

    static String money(BigDecimal amount) {
        // Strips the scale so 850.00 compares as "850"; `toPlainString` keeps it from turning into
        // "8.5E+2".
        return amount.stripTrailingZeros().toPlainString();
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list, since the index would be −1.
        return list.get(list.size() - 1);
    }

    /** The list of the tree dialog that opens next. */
    private static ListView dialogList() {
        // The tree dialog opens only after its data loads, so this waits for a showing dialog that
        // already holds the list.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ListView01) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.ListView01);
    }

    /** Answers OK to the confirmation showing that question. */
    private static void confirm(String question) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the wording first, so the positive button is pressed only on the expected
        // question.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Types the amount, taps the screen's transfer button and confirms. */
    private static void send(Activity screen, String amount, String question) {
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        // The tap only opens the confirmation; nothing is sent until `confirm` presses OK.
        screen.findViewById(R.id.btn_paymenttransfer).performClick();
        confirm(question);
    }

    /** Waits for the answer dialog showing that text, and closes it. */
    private static void shows(String text) {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        // `AppRun.button` gives the dialog's button; the idle afterwards lets the dismissal and
        // anything it triggers run.
        AppRun.button(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        idle();
    }

}
