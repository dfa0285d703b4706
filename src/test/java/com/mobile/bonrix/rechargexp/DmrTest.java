/*
 * Drives the app's money-transfer screens under Robolectric against the API server that
 * AppRun.Server starts for each test, then checks both what the screens show and what the server
 * recorded. Tests seed senders, beneficiaries, balances and earlier transfers through DmrApi or
 * sendMoney, then walk the screens with helpers that build on each other. validateScreen logs in
 * and opens the validation screen, validate submits a number, beneficiaries opens the list that
 * follows, and transfer opens the transfer screen from that list. Answers arrive on other threads,
 * so most checks wait with until before reading screen texts, toasts or dialogs. Shared receipts
 * are PDFs, read back with pdftotext.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.home;
import static com.mobile.bonrix.rechargexp.AppRun.open;
import static com.mobile.bonrix.rechargexp.AppRun.started;
import static com.mobile.bonrix.rechargexp.AppRun.texts;
import static com.mobile.bonrix.rechargexp.AppRun.tab;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;


import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.activitydmr.DMRTransactionActivity;
import com.mobile.bonrix.rechargexp.activitydmr.DMRTransferActivity;
import com.mobile.bonrix.rechargexp.activitydmr.FragmentDMTBenifiListcby;
import com.mobile.bonrix.rechargexp.activitydmr.FragmentDMTRegistrationcby;
import com.mobile.bonrix.rechargexp.activitydmr.ValidateActivity;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.DmrApi;

/** Money transfer: senders with OTP, beneficiaries, stepped transfers, their lists and receipts, the DMR fund reports. */
@RunWith(RobolectricTestRunner.class)
public class DmrTest {

    /**
     * The sender number most tests seed and validate.
     */
    static final String SENDER = "9000000001";

    /**
     * Each test starts with a fresh server holding the Dealer and the Retailer, so balances,
     * senders and transfers never carry over from one test to the next.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    /** FileProvider keeps the storage paths it first found, while each test has storage of its own. */
    @Before
    public void forgetStoragePaths() throws Exception {
        // sCache is private and static, so it is reached through reflection. Clearing it makes the
        // next share compute its paths from this test's storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A view of the current server's money-transfer data, used to seed senders and beneficiaries
     * and to read OTPs, remitters and transfers.
     */
    private DmrApi dmr() {
        return DmrApi.of(server.api);
    }

    @Test
    public void anUnverifiedSenderIsValidatedWithTheOtpSentToIt() throws Exception {
        // The last argument, false, leaves the sender unverified, so validating it leads to an OTP
        // instead of straight to the beneficiary list.
        dmr().addRemitter(SENDER, "Kiran", "Rao", "400001", false);
        ValidateActivity validate = validateScreen();
        validate(validate, SENDER);
        enterOtp(true);
        // Only after a correct OTP does the screen start the beneficiary list.
        Intent next = started(validate);
        assertEquals(FragmentDMTBenifiListcby.class.getName(), next.getComponent().getClassName());
        assertEquals("OTP verified successfully", toast());
        assertTrue(dmr().remitter(SENDER).verified);
    }

    @Test
    public void aNewSenderRegistersAndVerifiesWithTheOtp() throws Exception {
        ValidateActivity validate = validateScreen();
        validate(validate, SENDER);
        // A number with no sender leads to the registration form, with that number already filled
        // in.
        Intent registration = started(validate);
        assertEquals(FragmentDMTRegistrationcby.class.getName(), registration.getComponent().getClassName());
        FragmentDMTRegistrationcby form = open(registration);
        assertEquals(SENDER, ((EditText) form.findViewById(R.id.dmtedtmobileno)).getText().toString());
        register(form);
        DmrApi.Remitter sender = dmr().remitter(SENDER);
        assertTrue(sender.verified);
        assertEquals("Kiran Rao 400001", sender.firstName + " " + sender.lastName + " " + sender.pincode);
    }

    @Test
    public void aSenderRegisteredUnderACorrectedNumberVerifiesThatNumber() throws Exception {
        ValidateActivity validate = validateScreen();
        // Validation starts with an unregistered number so that the form opens; SENDER is then
        // typed over it before submitting.
        validate(validate, "9000000009");
        FragmentDMTRegistrationcby form = open(started(validate));
        ((EditText) form.findViewById(R.id.dmtedtmobileno)).setText(SENDER);
        register(form);
        assertTrue(dmr().remitter(SENDER).verified);
        // The number that was registered, not the one first validated, is the one saved under
        // valimob.
        assertEquals(SENDER, PreferenceManager.getDefaultSharedPreferences(form).getString("valimob", ""));
    }

    @Test
    public void theSendersBeneficiariesShowWithItsLimits() throws Exception {
        DmrApi.Beneficiary asha = asha();
        DmrApi.Remitter sender = dmr().remitter(SENDER);
        dmr().addBeneficiary(sender, "Vijay Shah", "5550001111", "HDFC0000001", "9000000003");
        // One earlier transfer of 2000 is what the limits below reflect.
        sendMoney(asha, 2000, "IMPS");
        FragmentDMTBenifiListcby list = beneficiaries();
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Asha Kumari (9000000002)\nState Bank of India\n12345678901  SBIN0000001"));
        assertTrue(shown, shown.contains("Vijay Shah (9000000003)\nHDFC Bank"));
        assertEquals("2000.00", ((TextView) list.findViewById(R.id.textconsumedlimit)).getText().toString());
        // The consumed 2000 and the remaining 23000 add up to 25000 after that one transfer.
        assertEquals("23000.00", ((TextView) list.findViewById(R.id.textremaininglimit)).getText().toString());
        assertEquals(sender.id, PreferenceManager.getDefaultSharedPreferences(list).getString("remitterId", ""));
    }

    @Test
    public void aBeneficiaryIsAddedWithABankFromTheList() throws Exception {
        DmrApi.Remitter sender = dmr().addRemitter(SENDER, "Kiran", "Rao", "400001", true);
        FragmentDMTBenifiListcby list = beneficiaries();
        tab(list, R.id.navigation_report);
        // The bank list comes from the server, and six entries show it has arrived before the
        // search dialog opens.
        until(() -> ((Spinner) list.findViewById(R.id.dmtspinbankbb)).getCount() == 6);
        list.findViewById(R.id.imagesearchspinnerbb).performClick();
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.ListView01);
        // Position 3 is the fourth bank of the list; choosing it fills that bank's IFSC into the
        // form.
        banks.getAdapter().getView(3, null, banks).findViewById(R.id.spinnerTargetttl).performClick();
        assertEquals("ICIC0000001", ((EditText) list.findViewById(R.id.dmtedtifscbb)).getText().toString());
        ((EditText) list.findViewById(R.id.dmtedtaccnamebbfirstlast)).setText("Asha Kumari");
        ((EditText) list.findViewById(R.id.dmtedtaccnobb)).setText("12345678901");
        ((EditText) list.findViewById(R.id.dmtedtmobilenoaddbbcust)).setText("9000000002");
        list.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        until(() -> toast().equals("Beneficiary Added Successfully."));
        until(() -> texts(list.getWindow().getDecorView()).contains("Asha Kumari (9000000002)\nICICI Bank\n12345678901  ICIC0000001"));
        assertEquals("Asha Kumari ICIC0000001 ICICI Bank", dmr().beneficiaries(sender).stream()
                .map(b -> b.name() + " " + b.ifsc() + " " + b.bank()).collect(Collectors.joining()));
    }

    @Test
    public void moneyGoesInStepsOfAtMost5000FromTheDmrWallet() throws Exception {
        // 20000 in the DMR wallet covers the whole 12000, so every step can succeed.
        server.api.user(DEALER).dmrBalance = new BigDecimal("20000");
        asha();
        FragmentDMTBenifiListcby list = beneficiaries();
        // as in a restored process, which opens here without the login screen: the main thread refuses network
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        // 12000 is split into steps of at most 5000: 5000, 5000, then 2000.
        DMRTransferActivity transfer = transfer(list, "12000", true);
        until(() -> texts(transfer.getWindow().getDecorView()).contains("3. Transfer Amount  :  2000  \u2713"));
        // By the time the last step shows, the policy in force must be LAX again.
        assertEquals(StrictMode.ThreadPolicy.LAX.toString(), StrictMode.getThreadPolicy().toString());
        String shown = texts(transfer.getWindow().getDecorView());
        assertTrue(shown, shown.contains("1. Transfer Amount  :  5000  \u2713\n2. Transfer Amount  :  5000  \u2713\n"));
        // 20000 - 12000 = 8000 is left.
        assertEquals(new BigDecimal("8000"), server.api.user(DEALER).dmrBalance);
        // Each step is a separate debit in the Dealer's ledger, in the order the steps ran.
        assertEquals("-5000 -5000 -2000", server.api.ledger(server.api.user(DEALER)).stream()
                .map(e -> e.amount().toPlainString()).collect(Collectors.joining(" ")));
        assertEquals("IMPS 7 5000 IMPS 7 5000 IMPS 7 2000", dmr().transfers().stream()
                .map(t -> t.service + " " + t.status + " " + t.amount).collect(Collectors.joining(" ")));
    }

    @Test
    public void theSendersTransfersSettleOnAStatusCheckAndMatchingRowsShareAPdfReceipt() throws Exception {
        server.api.user(DEALER).dmrBalance = new BigDecimal("20000");
        DmrApi.Beneficiary asha = asha();
        sendMoney(asha, 1500, "IMPS");
        // Three transfers are made in this order: 1500 by IMPS to the first beneficiary, 900 by
        // IMPS to a second one, and 700 by NEFT to the first again.
        sendMoney(dmr().addBeneficiary(dmr().remitter(SENDER), "Vijay Shah", "5550001111", "HDFC0000001", "9000000003"), 900, "IMPS");
        sendMoney(asha, 700, "NEFT");
        FragmentDMTBenifiListcby list = beneficiaries();
        // This tab lists the sender's transfers newest first: row 0 holds the 700, row 1 the 900
        // and row 2 the 1500.
        tab(list, R.id.navigation_refund);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        until(() -> rows.getAdapter().getItemCount() == 3);
        // The NEFT transfer shows as pending until its status is checked.
        assertTrue(texts(row(rows, 0)).contains("Status: Response Awaited/Initiated\nAmount: 700\nName: ASHA KUMARI"));
        row(rows, 0).findViewById(R.id.imagecomplaint).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        String complaint = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(complaint, complaint.contains("Complaint registered. Complaint Id: 1001, Recharge Id: DMR3 (NEFT to Asha Kumari"));
        ShadowDialog.getLatestDialog().dismiss();
        // Without this reset, ShadowDialog would still report the dismissed complaint dialog,
        // which is also a KAlertDialog, and the next wait would end at once.
        ShadowDialog.reset();
        row(rows, 0).findViewById(R.id.imagechkst).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        String answer = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // transfers().get(2) is the third transfer made, the 700 by NEFT, which the status check
        // settled.
        assertTrue(answer, answer.contains("Transaction DMR3 is Success, Bank Ref " + dmr().transfers().get(2).bankRef));
        assertEquals("7", dmr().transfers().get(2).status);
        until(() -> texts(row(rows, 0)).contains("Status: Success\nAmount: 700"));

        for (int i = 0; i < 3; i++) {
            // row() binds a new view on every call, so these clicks only persist through what the
            // adapter keeps; the isChecked reads below depend on that.
            row(rows, i).findViewById(R.id.checkboxprint).performClick();
        }
        row(rows, 0).findViewById(R.id.imageprintrec).performClick();
        // Row 1 went to the second beneficiary, so the three selected rows cannot share one
        // receipt.
        assertTrue(toast().startsWith("We found some selected Transactions not Match with other selected."));
        // Unchecking the 900 leaves rows 0 and 2, and both of them went to the first beneficiary.
        row(rows, 1).findViewById(R.id.checkboxprint).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals(i != 1, ((CheckBox) row(rows, i).findViewById(R.id.checkboxprint)).isChecked());
        }
        row(rows, 0).findViewById(R.id.imageprintrec).performClick();
        String receipt = receipt(list);
        assertTrue(receipt, receipt.contains("Transaction Receipt"));
        assertTrue(receipt, receipt.contains("Name/Mobile : ASHA KUMARI / 9000000002"));
        // 700 + 1500 = 2200, and the receipt lists both transaction ids, the newest first.
        assertTrue(receipt, receipt.contains("Amount : 2200"));
        assertTrue(receipt, receipt.contains("Txn. Id : T700003 , T700001"));
    }

    @Test
    public void theHistoryShowsTheDaysTransfersOfEverySenderWithAReceipt() throws Exception {
        sendMoney(asha(), 1500, "IMPS");
        ValidateActivity validate = validateScreen();
        validate.findViewById(R.id.history).performClick();
        ListView history = ShadowDialog.getLatestDialog().findViewById(R.id.lazyListdmr);
        // The history dialog lists the day's transfers of every sender; here there is only the one
        // transfer of 1500.
        until(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        View row = history.getAdapter().getView(0, null, history);
        assertTrue(((TextView) row.findViewById(R.id.transTarget1)).getText().toString()
                .contains("Sender Mobile: 9000000001\nStatus: Success\nAmount: 1500\nName: ASHA KUMARI"));
        row.findViewById(R.id.imagecomplaint).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        String complaint = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(complaint, complaint.contains("Complaint registered. Complaint Id: 1001, Recharge Id: DMR1 (IMPS to Asha Kumari"));
        ShadowDialog.getLatestDialog().dismiss();
        row.findViewById(R.id.checkboxprint).performClick();
        row.findViewById(R.id.imageprintrec).performClick();
        // The receipt is shared from the validation screen, since that screen owns the history
        // dialog.
        String receipt = receipt(validate);
        assertTrue(receipt, receipt.contains("Amount : 1500"));
        assertTrue(receipt, receipt.contains("Bank : STATE BANK OF INDIA (SBIN0000001)"));
    }

    @Test
    public void theDmrFundReportsListTheWalletsDebitsAndCredits() throws Exception {
        // A 1000 Payment credit to the Dealer that names the Retailer, made before any transfer.
        server.api.post(server.api.user(DEALER), true, new BigDecimal("1000"), "Payment", AppRun.RETAILER, "Cash collected");
        sendMoney(asha(), 1200, "IMPS");
        home(DEALER, "1234", false);
        DMRTransactionActivity reports = Robolectric.buildActivity(DMRTransactionActivity.class).setup().get();
        // The balances trace the Dealer's DMR wallet: 2500 at the start, 3500 after the 1000
        // credit, and 2300 after the 1200 transfer.
        tab(reports, R.id.navigation_refund);
        until(() -> texts(reports.getWindow().getDecorView()).contains("Debit Report\n9000000001\n1200.00"));
        String debits = texts(reports.getWindow().getDecorView());
        assertTrue(debits, debits.contains("MONEY TRANSFER\nType:\nDebit\nBalance:\n2300.00\nRecharge ID:\nDMR1"));
        tab(reports, R.id.navigation_report);
        until(() -> texts(reports.getWindow().getDecorView()).contains("Credit Report\nASHA MOBILES\n9123456780\n1000.00"));
        String credits = texts(reports.getWindow().getDecorView());
        assertTrue(credits, credits.contains("PAYMENT\nType:\nCredit\nBalance:\n3500.00"));
        // a recharge's row names the recharge
        RechargeTest.send(DEALER, "Rr+Airtel+9440012345+100+1234", true);
        tab(reports, R.id.navigation_refund);
        // The 100 recharge takes the balance from 2300 to 2200, and its row carries the recharge's
        // id instead of a DMR id.
        until(() -> texts(reports.getWindow().getDecorView()).contains("RECHARGE\nType:\nDebit\nBalance:\n2200.00\nRecharge ID:\n1001"));
    }

    @Test
    public void aWrongOtpLeavesTheSenderUnverified() throws Exception {
        dmr().addRemitter(SENDER, "Kiran", "Rao", "400001", false);
        ValidateActivity validate = validateScreen();
        validate(validate, SENDER);
        // enterOtp(false) types a code that differs from the one the server issued.
        Dialog otp = enterOtp(false);
        until(() -> toast().equals("Invalid OTP"));
        assertTrue(otp.isShowing());
        assertEquals(null, shadowOf(validate).getNextStartedActivity());
        assertFalse(dmr().remitter(SENDER).verified);
    }

    @Test
    public void aStepThatFailsShowsWhyAndContinueGoesOnToTheNext() throws Exception {
        // 7000 covers the first 5000 step and leaves 2000. That is too little for the second 5000
        // but exactly enough for the last 2000.
        server.api.user(DEALER).dmrBalance = new BigDecimal("7000");
        asha();
        DMRTransferActivity transfer = transfer(beneficiaries(), "12000", false);
        until(() -> texts(transfer.getWindow().getDecorView()).contains("2. Transfer Amount  :  5000\nInsufficient DMR balance"));
        ListView steps = transfer.findViewById(R.id.stepper);
        // Continue sits on the failed second step's row, and tapping it moves on to the third
        // step.
        steps.getChildAt(1).findViewById(R.id.action_continue).performClick();
        until(() -> texts(transfer.getWindow().getDecorView()).contains("3. Transfer Amount  :  2000  \u2713"));
        // 7000 - 5000 - 2000 = 0, because the failed step took nothing.
        assertEquals(0, server.api.user(DEALER).dmrBalance.signum());
        // The failed step's status differs from the two that went through; passing false to
        // transfer() chose NEFT.
        assertEquals("NEFT 5 5000 NEFT 6 5000 NEFT 5 2000", dmr().transfers().stream()
                .map(t -> t.service + " " + t.status + " " + t.amount).collect(Collectors.joining(" ")));
    }

    /** A verified sender with Asha Kumari's account at State Bank of India as its beneficiary. */
    private DmrApi.Beneficiary asha() {
        // Seeds a verified sender with one beneficiary and returns that beneficiary for later
        // transfers.
        return dmr().addBeneficiary(dmr().addRemitter(SENDER, "Kiran", "Rao", "400001", true), "Asha Kumari", "12345678901", "SBIN0000001", "9000000002");
    }

    /** Logs in to the DMR home and taps its Money Transfer tile. */
    private static ValidateActivity validateScreen() throws Exception {
        Activity home = home(DEALER, "1234", false);
        GridView grid = home.findViewById(R.id.grid_home);
        View tile = grid.getAdapter().getView(0, null, grid);
        // The tile may take clicks through a listener on its line view or through the grid's item
        // click, so whichever is wired gets used.
        if (tile.findViewById(R.id.line).hasOnClickListeners()) {
            tile.findViewById(R.id.line).performClick();
        } else {
            grid.performItemClick(tile, 0, 0);
        }
        return open(started(home));
    }

    private static void validate(ValidateActivity validate, String sender) {
        ((EditText) validate.findViewById(R.id.input_amount)).setText(sender);
        validate.findViewById(R.id.validate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the OTP the gateway sent (or another) into its dialog once it is sent, and taps Verify. */
    private Dialog enterOtp(boolean sent) {
        until(() -> toast().startsWith("OTP sent on your Validate Number."));
        // The code the server issued to SENDER, read once the toast shows that it was sent.
        String code = dmr().otp(SENDER);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.edtotp)).setText(sent ? code : code.equals("111111") ? "222222" : "111111");
        otp.findViewById(R.id.btnotpsend).performClick();
        return otp;
    }

    /** Fills the registration form's name and PIN code, submits it, verifies with the OTP sent and goes on to the beneficiaries. */
    private void register(FragmentDMTRegistrationcby form) {
        ((EditText) form.findViewById(R.id.dmtedtfirstname)).setText("Kiran");
        ((EditText) form.findViewById(R.id.dmtedtlastname)).setText("Rao");
        ((EditText) form.findViewById(R.id.dmtedtpincode)).setText("400001");
        form.findViewById(R.id.dmtbtnsubmitreg).performClick();
        enterOtp(true);
        assertEquals(FragmentDMTBenifiListcby.class.getName(), started(form).getComponent().getClassName());
    }

    /** Validates a verified sender and opens its beneficiary list, once loaded and laid out. */
    private static FragmentDMTBenifiListcby beneficiaries() throws Exception {
        ValidateActivity validate = validateScreen();
        validate(validate, SENDER);
        FragmentDMTBenifiListcby list = open(started(validate));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits until the adapter is set and every item has a laid-out child, so that rows can be
        // clicked by child index.
        until(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount());
        return list;
    }


    /** Taps the first beneficiary, types the amount, picks IMPS or NEFT and opens the transfer screen. */
    private static DMRTransferActivity transfer(FragmentDMTBenifiListcby list, String amount, boolean imps) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Child 0 is the first beneficiary, and clicking it opens the amount dialog.
        rows.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(amount);
        // The positive button chooses IMPS and the negative button chooses NEFT.
        dialog.getButton(imps ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        return open(started(list));
    }

    /** A transfer made through the gateway as the app's transfer step makes it, by the Dealer. */
    private static String sendMoney(DmrApi.Beneficiary to, int amount, String service) throws Exception {
        // Calls the gateway through the app's own HTTP client with the Dealer's number and PIN,
        // and returns the raw answer.
        return CustomHttpClient.executeHttpGet("https://money-api.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=" + DEALER
                + "&PinNo=1234&pinnumber=1234&Amount=" + amount + "&sndrmobile=" + SENDER + "&servicename=" + service + "&benid=" + to.id());
    }

    /** The text of the PDF receipt that the screen shares, read through the app's file provider. */
    private static String receipt(Activity screen) throws Exception {
        Intent chooser = started(screen);
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's EXTRA_STREAM holds
        // the PDF's content URI.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.qpssolution.mobilerecharge.provider", uri.getAuthority());
        // Stripping the provider's /external_files/ prefix turns the URI path into the file's path
        // under external storage.
        File pdf = new File(Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/external_files/", ""));
        Process p = new ProcessBuilder("pdftotext", "-layout", pdf.getPath(), "-").redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(text, 0, p.waitFor());
        // The delete succeeds only if the PDF sits at the derived path, and removing it keeps a
        // later receipt from being confused with this one.
        assertTrue(pdf.delete());
        // -layout pads columns with spaces and tabs, and collapsing each run to one space lets the
        // checks match a label with its value.
        return text.replaceAll("[ \t]+", " ");
    }

    /** The view of a list row as the list binds it (a long list lays out only what the screen holds). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rows, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        // A new holder is created and bound for the position, so rows that the screen has not laid
        // out can also be read and clicked.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // With no toast yet this returns an empty string, so waits can call equals and startsWith
        // without a null check.
        return text == null ? "" : text;
    }
}
