/*
 * Makes recharges through the app's own forms and checks both the dialogs and the server's books:
 * balance reads the user's wallet, ledger flattens the ledger entries. Each test opens a form with
 * tile or dthForm, fills it with submit, which confirms the app's AlertDialog and returns its
 * text, then waits with shown for the answer dialog. The static helpers are shared with
 * RechargeReportsTest and RechargeLookupsTest. All of them find dialogs as the latest one shown,
 * so each step must finish before the next starts. The dealer starts every test with 5000.00 on
 * the rule's fresh server.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.home;
import static com.mobile.bonrix.rechargexp.AppRun.open;
import static com.mobile.bonrix.rechargexp.AppRun.started;
import static com.mobile.bonrix.rechargexp.AppRun.texts;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.rechargexp.activity.HomeActivity;
import com.mobile.bonrix.rechargexp.activity.RechargeActivity;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Recharges from the home tiles: prepaid (and its special branch), postpaid, DTH and a utility bill. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Rule
    public final AppRun.Server server = new AppRun.Server();

    @Test
    public void prepaidRechargeDebitsTheWalletPaysCommissionAndListsIt() throws Exception {
        FragmentActivity form = tile(home(DEALER, "1234", true), 0);
        // The confirmation shows the gateway command with the PIN masked.
        assertTrue(submit(form, R.id.login_mobile, "9812345678", R.id.spinner_recharge_operator, 2, R.id.amount, "100",
                R.id.rechargebutton).contains("Rr AIRTEL 9812345678 100 ****"));
        // 5000.00 - 100 + 2.50 commission = 4902.50.
        shown("Prepaid Success. Recharge Id: 1001, AIRTEL 9812345678 Rs.100.00, Operator Ref: AIR1001, Balance: 4902.50");
        assertEquals("4902.50", balance(server.api, DEALER));
        assertEquals("Recharge -100 Commission 2.50", ledger(server.api, DEALER));

        // The answer dialog's button starts the recharge screen again, and open runs it.
        AppRun.button(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        Activity again = open(started(form));
        assertEquals(RechargeActivity.class, again.getClass());
        settle();
        // The debit list sits two levels inside a NestedScrollView; scrolling to its end brings
        // the rows into the window before their texts are read.
        NestedScrollView scroll = (NestedScrollView) again.findViewById(R.id.rv_Debit).getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        until(() -> texts(again.getWindow().getDecorView()).contains("9812345678\nAIRTEL\n100.00\nSuccess"));
    }

    @Test
    public void specialRechargeSendsStvWithItsOwnOperators() throws Exception {
        FragmentActivity form = tile(home(DEALER, "1234", true), 0);
        // This radio switches the form to special recharge, which sends STV with its own operator
        // list, so position 1 is not the operator it is in the plain list.
        form.findViewById(R.id.radiopostpaids).performClick();
        assertTrue(submit(form, R.id.login_mobile, "9440012345", R.id.spinner_recharge_operator, 1, R.id.amount, "200",
                R.id.rechargebutton).contains("STV BSNL 9440012345 200 ****"));
        shown("Special Recharge Success. Recharge Id: 1001, BSNL 9440012345 Rs.200.00");
        // 200 earns 6.00, three in the hundred, against 2.50 on 100 for prepaid.
        assertEquals("Recharge -200 Commission 6.00", ledger(server.api, DEALER));
    }

    @Test
    public void rechargeAboveTheBalanceFailsAndMovesNothing() throws Exception {
        FragmentActivity form = tile(home(DEALER, "1234", true), 0);
        // 5001 is one more than the 5000.00 wallet.
        submit(form, R.id.login_mobile, "9812345678", R.id.spinner_recharge_operator, 1, R.id.amount, "5001", R.id.rechargebutton);
        shown("Failed: Insufficient Balance. Balance: 5000.00");
        assertEquals("5000.00", balance(server.api, DEALER));
        // With no entries, ledger gives an empty string.
        assertEquals("", ledger(server.api, DEALER));
    }

    @Test
    public void postpaidBillIsPaidFromTheWallet() throws Exception {
        // Tile 3 is postpaid, with its own number, operator and amount views.
        FragmentActivity form = tile(home(DEALER, "1234", true), 3);
        assertTrue(submit(form, R.id.special, "9876500001", R.id.spinner_special_operator, 3, R.id.amount_special, "399",
                R.id.button_specialrecharge).contains("PP Airtel 9876500001 399 ****"));
        // 5000.00 - 399 + 3.99 = 4604.99.
        shown("Postpaid Success. Recharge Id: 1001, Airtel 9876500001 Rs.399.00, Operator Ref: AIR1001, Balance: 4604.99");
        assertEquals("Recharge -399 Commission 3.99", ledger(server.api, DEALER));
    }

    @Test
    public void dthRechargeDebitsTheWallet() throws Exception {
        FragmentActivity form = dthForm();
        assertTrue(submit(form, R.id.customer, "3012345678", R.id.spinner_dth_operator, 4, R.id.dth_amount, "300",
                R.id.button_dth).contains("DTH TataSky 3012345678 300 ****"));
        // 5000.00 - 300 + 10.50 = 4710.50, so DTH earned 10.50 on 300.
        shown("DTH Success. Recharge Id: 1001, TataSky 3012345678 Rs.300.00, Operator Ref: TAT1001, Balance: 4710.50");
        assertEquals("4710.50", balance(server.api, DEALER));
    }

    @Test
    public void gasBillIsPaidWithItsSurcharge() throws Exception {
        HomeActivity home = home(DEALER, "1234", true);
        GridView grid = home.findViewById(R.id.grid_home);
        // Tile 6 opens a dialog of operators instead of starting an activity.
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
        GridView operators = ShadowDialog.getLatestDialog().findViewById(R.id.gridoperator);
        operators.performItemClick(operators.getAdapter().getView(1, null, operators), 1, 1);
        Dialog bill = ShadowDialog.getLatestDialog();
        // Each TableRow holds its EditText as its first child.
        int[] rows = {R.id.tableRow1my, R.id.tableRow22my, R.id.tableRow3my, R.id.tableRow5my};
        String[] values = {"556677889", "Asha Rao", "9898989898", "450"};
        for (int i = 0; i < rows.length; i++) {
            ((EditText) ((TableRow) bill.findViewById(rows[i])).getChildAt(0)).setText(values[i]);
        }
        // OK builds the command from the fields, the name's space becoming an underscore, and
        // shows a custom confirmation instead of an AlertDialog, hence BTN_OK1 rather than
        // confirm().
        bill.findViewById(R.id.BTN_OK).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("BP IndraprastGas 556677889-NA-NA-Asha_Rao-9898989898 450 ****"));
        confirm.findViewById(R.id.BTN_OK1).performClick();
        // A bill pays a 5.00 surcharge instead of earning commission: 5000.00 - 450 - 5 = 4545.00.
        shown("Bill Payment Success. Recharge Id: 1001, IndraprastGas 556677889 Rs.450.00, Operator Ref: IND1001, Balance: 4545.00");
        assertEquals("Recharge -450 Surcharge -5.00", ledger(server.api, DEALER));
    }

    // ---- helpers shared with RechargeReportsTest

    /** Taps tile i of the grid in front and opens the screen it starts. */
    static <T extends Activity> T tile(FragmentActivity home, int i) throws Exception {
        GridView grid = home.findViewById(R.id.grid_home);
        View tile = grid.getAdapter().getView(i, null, grid);
        // Some tiles take clicks on their inner line view, others through the grid's item
        // listener; tapping whichever is set reaches the same screen.
        if (tile.findViewById(R.id.line).hasOnClickListeners()) {
            tile.findViewById(R.id.line).performClick();
        } else {
            grid.performItemClick(tile, i, i);
        }
        // Lets the click's posted work run so the start is recorded before getNextStartedActivity
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        T screen = open(shadowOf(home).getNextStartedActivity());
        // Waits out the new screen's loading dialogs.
        settle();
        return screen;
    }

    /** The DTH form: the Dth tab of the recharge forms (the DTH tile opens the operator grid). */
    static FragmentActivity dthForm() throws Exception {
        FragmentActivity forms = tile(home(DEALER, "1234", true), 0);
        AppRun.settle();
        ((BottomNavigationView) forms.findViewById(R.id.bottom_navigation)).setSelectedItemId(1);
        settle();
        return forms;
    }

    /** Shows the home's report tiles. */
    static void reports(FragmentActivity home) {
        // The reports tab keeps the grid_home id, so tile works on it afterwards.
        AppRun.tab(home, R.id.navigation_sms);
    }

    /**
     * Types the number (letting a lookup it starts end), picks the operator, types the amount, taps the button and
     * confirms; gives the confirmation's text.
     */
    private static String submit(Activity form, int number, String value, int spinner, int operator, int amount, String sum,
                                 int button) {
        ((EditText) form.findViewById(number)).setText(value);
        // Typing the number can start operator detection; waiting for it first keeps its answer
        // from overwriting the operator picked next.
        settle();
        ((Spinner) form.findViewById(spinner)).setSelection(operator);
        ((EditText) form.findViewById(amount)).setText(sum);
        form.findViewById(button).performClick();
        return confirm();
    }

    /** Waits until no dialog shows (the screens' own loads have ended). */
    static void settle() {
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Taps OK on the confirmation in front and gives the text it asked about. */
    static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text is read before OK is pressed, because the press closes the dialog.
        String text = texts(dialog.getWindow().getDecorView());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return text;
    }

    /** Waits for the dialog in front to show the text (the answer of a request). */
    static void shown(String text) {
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog can be null before any has shown, or an older one may still be
            // open, so all three checks are needed.
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        });
    }

    /** Sends a gateway command as the app's RECHARGEURL (DMR_RECHARGEURL) does and gives the answer. */
    static String send(String mobile, String message, boolean dmr) throws Exception {
        // The URL template holds <mobile_number> and <message>; the message goes in as given, so
        // callers write + between fields, as in a query string.
        return CustomHttpClient.executeHttpGet((dmr ? AppUtils.DMR_RECHARGEURL : AppUtils.RECHARGEURL)
                .replace("<mobile_number>", mobile).replace("<message>", message));
    }

    /** A user's ledger as "kind amount" pairs. */
    static String ledger(ApiServer api, String mobile) {
        List<ApiServer.Entry> entries = api.ledger(api.user(mobile));
        // A prepaid 100 gives "Recharge -100 Commission 2.50"; no entries give "".
        return entries.stream().map(e -> e.kind() + " " + e.amount().toPlainString()).collect(Collectors.joining(" "));
    }

    /** A user's recharge wallet, as the app shows it. */
    static String balance(ApiServer api, String mobile) {
        // Rounds to two places, so a balance of 4447.5 reads 4447.50.
        return api.user(mobile).balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
