/*
 * Tests the payment-request, outstanding and export features against the in-process API server,
 * using the same downline as the other test class. The setup gives `RETAILER` two children, Kiran
 * and Lata, and wraps the server in an `OutstandingApi` whose requests and per-pair books the
 * tests inspect after driving the screens. Some tests seed data by calling the API URLs directly
 * through `send`. Others tap forms and dialogs, wait with `until` and `rows` for lists to reload,
 * and read rows by binding adapter holders. The export tests follow the share chooser's intent to
 * the written file, then read it with the external `pdftotext` tool or with Apache POI.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.RETAILER;
import static com.mobile.bonrix.rechargexp.AppRun.report;
import static com.mobile.bonrix.rechargexp.AppRun.texts;
import static com.mobile.bonrix.rechargexp.AppRun.tab;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static com.mobile.bonrix.rechargexp.DownlineTest.KIRAN;
import static com.mobile.bonrix.rechargexp.DownlineTest.LATA;
import static com.mobile.bonrix.rechargexp.DownlineTest.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;
import standin.api.OutstandingApi;

/** Payment requests, the outstanding ledger with its statements, and their PDF and Excel exports. */
@RunWith(RobolectricTestRunner.class)
public class OutstandingTest {

    /**
     * Fresh server per test, so request ids start at 1 and balances at their seeded values.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    private ApiServer api;
    private OutstandingApi books;

    @Before
    public void downline() {
        api = server.api;
        // A view over the same server's outstanding books and payment requests.
        books = OutstandingApi.of(api);
        // Kiran opens with 200 main and 100 DMR; Lata opens with 50 main.
        api.addUser(KIRAN, "1111", "Retailer", "Kiran Stores", RETAILER, 200, 100);
        api.addUser(LATA, "2222", "Retailer", "Lata Mobile Point", RETAILER, 50, 0);
    }

    @Test
    public void paymentRequestGoesToTheParentOrTheAdminWithTheirBanks() throws Exception {
        // `DEALER` is the retailer's parent, so its banks are what the parent option loads.
        api.user(DEALER).banks.add("SBI A/c 1234 IFSC SBIN0001");
        // An admin user with no parent, holding a different bank, so the two bank lists can be
        // told apart.
        api.addUser("9000000001", "9999", "Admin", "Head Office", "", 0, 0).banks.add("ICICI A/c 7788 IFSC ICIC0002");
        FragmentActivity pay = report(RETAILER, "4321", false, "Payment Request");
        pay.findViewById(R.id.radioparent).performClick();
        Spinner banks = pay.findViewById(R.id.spinner_paybank);
        // Waits for the parent's single bank before submitting, since the request needs a selected
        // bank.
        until(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 1);
        ask(pay, "500", "UTR778899");
        // Request ids count up per server: this one is 1, then 2 and 3 below.
        info("Payment Request of Rs.500.00 sent to Ravi Traders (" + DEALER + "). Request Id: 1");

        pay.findViewById(R.id.radioadmin).performClick();
        // Choosing admin reloads the spinner, and the wait ends only once it holds the admin's
        // ICICI bank.
        until(() -> banks.getAdapter().getCount() == 1 && texts(banks.getAdapter().getView(0, null, banks)).contains("ICICI"));
        ask(pay, "250", "UTR1");
        info("Payment Request of Rs.250.00 sent to Head Office (9000000001). Request Id: 2");

        // A freshly opened screen goes to the parent without any radio tap.
        FragmentActivity again = report(RETAILER, "4321", false, "Payment Request");
        Spinner parentBanks = again.findViewById(R.id.spinner_paybank);
        until(() -> parentBanks.getAdapter() != null && parentBanks.getAdapter().getCount() == 1);
        ask(again, "100", "UTR2");
        info("Payment Request of Rs.100.00 sent to Ravi Traders (" + DEALER + "). Request Id: 3");

        OutstandingApi.Request first = books.requests().get(0);
        assertEquals(RETAILER, first.from().mobile);
        assertEquals(DEALER, first.to().mobile);
        // The request stores the bank text exactly as it was picked from the spinner.
        assertEquals("SBI A/c 1234 IFSC SBIN0001", first.parentBank());
        assertEquals("UTR778899", first.transferId());
        assertEquals("Pending", first.status());
        assertEquals("Head Office", books.requests().get(1).to().userName);
    }

    @Test
    public void aRequestWithoutTheParentsBankIsRefused() throws Exception {
        FragmentActivity pay = report(RETAILER, "4321", false, "Payment Request");
        pay.findViewById(R.id.radioparent).performClick();
        // Lets the parent's bank list finish loading; it is empty because `DEALER` has no banks
        // here.
        AppRun.settle();
        ask(pay, "500", "UTR778899");
        assertEquals("Please select valid Bank.", ShadowToast.getTextOfLatestToast());
        // A refused request never reaches the server.
        assertTrue(books.requests().isEmpty());
    }

    @Test
    public void outstandingIsAddedListedAdjustedAndStated() throws Exception {
        FragmentActivity out = report(RETAILER, "4321", true, "Outstanding Report");
        // Kiran and Lata, in that order.
        RecyclerView list = rows(out, 2);
        assertTrue(texts(row(list, 0)).contains("Kiran Stores (Retailer)"));

        // The add action switches the screen to the add-outstanding form.
        shadowOf(out).clickMenuItem(R.id.action_add);
        idle();
        ((EditText) out.findViewById(R.id.edtaddoutmobile)).setText(KIRAN);
        ((Spinner) out.findViewById(R.id.spinaddoutcrdr)).setSelection(2);
        ((EditText) out.findViewById(R.id.edtaddoutcommadv)).setText("2");
        ((EditText) out.findViewById(R.id.edtaddoutamount)).setText("500");
        ((EditText) out.findViewById(R.id.edtaddoutremark)).setText("old dues");
        // Opens a confirmation that echoes the entered values back before anything is sent.
        out.findViewById(R.id.btnaddoutok).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to Add Outstanding?\nMobile:" + KIRAN + "\nAmount:500\nAdv Comm:2",
                ((TextView) confirm.findViewById(R.id.textViewmsg1)).getText().toString());
        confirm.findViewById(R.id.BTN_OK1).performClick();
        // Selection 2 of the CR/DR spinner gives a DR entry.
        answer("Outstanding of Rs.500.00 DR added for Kiran Stores.");
        assertEquals("500", money(book(RETAILER, KIRAN).outstanding));

        tab(out, 0);
        list = rows(out, 2);
        String kiran = texts(row(list, 0));
        assertTrue(kiran, kiran.contains("500.00\n(DR)") && kiran.contains("Commission : 2 %"));
        // The total keeps one decimal place, "500.0", while the rows use two.
        assertEquals("Total Outstanding Balance : Rs.500.0 (Dr)", ((TextView) out.findViewById(R.id.textttlrechamt)).getText().toString());

        row(list, 0).findViewById(R.id.BTN_Adjust).performClick();
        // Selection 1 below gives CR, so the adjustment lowers the dues: 500 − 120 = 380.
        Dialog adjust = ShadowDialog.getLatestDialog();
        ((Spinner) adjust.findViewById(R.id.spinadjcrdr)).setSelection(1);
        ((EditText) adjust.findViewById(R.id.edtadjamount)).setText("120");
        ((EditText) adjust.findViewById(R.id.edtadjremark)).setText("cash");
        adjust.findViewById(R.id.btnadjok).performClick();
        until(() -> "Adjustment of Rs.120.00 CR done for Kiran Stores.".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView reloaded = out.findViewById(R.id.recyclerView);
        // The list reloads after the adjustment, so this waits until the reloaded row shows 380.
        until(() -> reloaded.getAdapter().getItemCount() == 2 && texts(row(reloaded, 0)).contains("380.00\n(DR)"));

        row(reloaded, 0).findViewById(R.id.BTN_Statement).performClick();
        // The statement replaces the list in the same view id, one row per book line.
        RecyclerView statement = rows(out, 2);
        String dr = texts(row(statement, 0)), cr = texts(row(statement, 1));
        // The remark entered as "old dues" is shown with an underscore in place of the space.
        assertTrue(dr, dr.contains("DEBIT") && dr.contains("Asha Mobiles - Kiran Stores\nType:\nOutstanding\nAmount:\n500.00") && dr.contains("Remark : old_dues"));
        // The credit line carries its opening and closing balances: 500 − 120 = 380.
        assertTrue(cr, cr.contains("CREDIT") && cr.contains("Adjustment\nAmount:\n120.00\nOpening:\n500.00\nClosing:\n380.00"));
    }

    @Test
    public void childSeesWhatItOwesItsParentAndTheStatement() throws Exception {
        // Seeds a DR of 75 owed by Kiran to `RETAILER` without going through the screens.
        send("https://payments.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=" + RETAILER
                + "&PinNo=4321&ParentId=" + RETAILER + "&ParentUsername=x&ChildId=" + KIRAN + "&ChildUsername=y&Amount=75&CrDr=DR&Remark=2024-01-02_goods");
        FragmentActivity out = report(KIRAN, "1111", true, "Outstanding Report");
        // Tab 1 is the child's side: what Kiran owes its parent.
        tab(out, 1);
        RecyclerView mine = rows(out, 1);
        assertTrue(texts(row(mine, 0)).startsWith("ASHA MOBILES\n75.00 (Dr)"));
        // Same one-decimal format as the parent's total.
        assertEquals("Total Outstanding Balance :\nRs.75.0 (Dr)", ((TextView) out.findViewById(R.id.textttlout)).getText().toString());
        // Tapping the company name opens that parent's statement.
        row(mine, 0).findViewById(R.id.txtCompayOut).performClick();
        RecyclerView statement = rows(out, 1);
        assertTrue(texts(row(statement, 0)).contains("Remark : 2024-01-02_goods"));
    }

    @Test
    public void collectionWithTransferAndTheRowTransferKeepTheBooksAndWalletsTogether() throws Exception {
        // Gives the retailer a bank so the collection dialog's bank spinner has an entry beyond
        // row 0.
        api.user(RETAILER).banks.add("HDFC A/c 5566");
        FragmentActivity out = report(RETAILER, "4321", true, "Outstanding Report");
        RecyclerView list = rows(out, 2);
        row(list, 0).findViewById(R.id.BTN_Transfer).performClick();
        Dialog transfer = ShadowDialog.getLatestDialog();
        ((EditText) transfer.findViewById(R.id.edttrfoutcommadv)).setText("2");
        ((EditText) transfer.findViewById(R.id.edttrfoutamount)).setText("100");
        // The amount with advance commission: 100 + 2% = 102.0.
        assertEquals("102.0", ((EditText) transfer.findViewById(R.id.edttrfoutadvamount)).getText().toString());
        transfer.findViewById(R.id.btntrfoutok).performClick();
        // The wallet moves by the amount with commission: 1000 − 102 = 898, and Kiran goes 200 +
        // 102 = 302.
        until(() -> ("Success! Rs.102.00 transferred to Kiran Stores (" + KIRAN + "). Your Balance: 898.00").equals(ShadowToast.getTextOfLatestToast()));
        // The row transfer also books the 102 as Kiran's outstanding.
        assertEquals("102", money(book(RETAILER, KIRAN).outstanding));

        RecyclerView reloaded = rows(out, 2);
        row(reloaded, 0).findViewById(R.id.BTN_Collection).performClick();
        Dialog collect = ShadowDialog.getLatestDialog();
        Spinner banks = collect.findViewById(R.id.spinpcbank);
        // Two entries, of which the HDFC bank is selected at position 1.
        until(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
        banks.setSelection(1);
        ((Spinner) collect.findViewById(R.id.spinpcpaytyp)).setSelection(3);
        idle();
        ((EditText) collect.findViewById(R.id.edtpcbanknm)).setText("Axis");
        ((EditText) collect.findViewById(R.id.edtpcbranchnm)).setText("Pune");
        ((EditText) collect.findViewById(R.id.edtpcaccno)).setText("4455");
        ((EditText) collect.findViewById(R.id.edtpcrefno)).setText("NEFT42");
        ((EditText) collect.findViewById(R.id.edtpccommadv)).setText("2");
        ((EditText) collect.findViewById(R.id.edtpcamount)).setText("100");
        // Same commission arithmetic as the row transfer: 100 at 2% gives 102.0.
        assertEquals("102.0", ((EditText) collect.findViewById(R.id.edtpcamountadv)).getText().toString());
        collect.findViewById(R.id.btnpccollwithtrf).performClick();
        until(() -> "Payment of Rs.100.00 collected from Kiran Stores, Rs.102.00 transferred.".equals(ShadowToast.getTextOfLatestToast()));

        // The outstanding stays at 102 after the collection and its transfer.
        assertEquals("102", money(book(RETAILER, KIRAN).outstanding));
        assertEquals("796", money(api.user(RETAILER).balance));
        // The wallets move by 102 again: 898 − 102 = 796 and 302 + 102 = 404.
        assertEquals("404", money(api.user(KIRAN).balance));
        // Index 2 is the third line of Kiran's book, the payment recorded by the collection.
        OutstandingApi.Line payment = book(RETAILER, KIRAN).lines.get(2);
        assertEquals("CR", payment.crDr());
        // The stored bank joins the chosen bank with the branch typed into the form.
        assertEquals("HDFC A/c 5566, Branch Name: Pune", payment.request().parentBank());
        assertEquals("NEFT42", payment.request().transferId());
        assertEquals("NEFT", payment.request().paymentType());
    }

    @Test
    public void listAndStatementExportToPdfAndShare() throws Exception {
        addDues();
        FragmentActivity out = report(RETAILER, "4321", true, "Outstanding Report");
        // Waits for both rows so the export covers the loaded list.
        rows(out, 2);
        File pdf = export(out, R.id.ivshare, R.id.tblsharepdf, "pdf");
        // Needs `pdftotext` on the path; its text output puts each row's cells on one
        // comma-separated line.
        String text = run("pdftotext", pdf.getPath(), "-");
        assertTrue(text, text.contains("Child Username, Outstanding, Advance Commision, Parent Username, Type"));
        assertTrue(text, text.contains("Kiran Stores, 500.00, 2, Asha Mobiles, Retailer"));
        assertTrue(text, text.contains("Lata Mobile Point, 0.00, 0, Asha Mobiles, Retailer"));

        row(rows(out, 2), 0).findViewById(R.id.BTN_Statement).performClick();
        rows(out, 1);
        // The statement screen has its own share button; the same export row is then picked.
        File statement = export(out, R.id.imageViewshare, R.id.tblsharepdf, "pdf");
        String lines = run("pdftotext", statement.getPath(), "-");
        assertTrue(lines, lines.contains("Asha Mobiles, Kiran Stores, Outstanding, 0.00, 500.00, 500.00, DR"));
    }

    @Test
    public void aListLongerThanAPageExportsEveryRow() throws Exception {
        for (int i = 10; i < 45; i++) {
            // Thirty-five extra children, mobiles 9555500010 to 9555500044, which with Kiran and
            // Lata gives 37 rows.
            api.addUser("95555000" + i, "1111", "Retailer", "Shop " + i, RETAILER, 0, 0);
        }
        FragmentActivity out = report(RETAILER, "4321", true, "Outstanding Report");
        rows(out, 37);
        String text = run("pdftotext", export(out, R.id.ivshare, R.id.tblsharepdf, "pdf").getPath(), "-");
        // Finding the last shop shows rows past the first page were written.
        assertTrue(text, text.contains("Shop 44, 0.00, 0, Asha Mobiles, Retailer"));
    }

    @Test
    public void listAndStatementExportToExcel() throws Exception {
        addDues();
        FragmentActivity out = report(RETAILER, "4321", true, "Outstanding Report");
        rows(out, 2);
        HSSFSheet list = sheet(export(out, R.id.ivshare, R.id.tblshareexcel, "xls"));
        assertEquals("Child Username", list.getRow(0).getCell(0).getStringCellValue());
        assertEquals("Kiran Stores", list.getRow(1).getCell(0).getStringCellValue());
        assertEquals("500.00", list.getRow(1).getCell(1).getStringCellValue());
        // `getLastRowNum` is zero-based, so 2 means a header row plus the two children.
        assertEquals(2, list.getLastRowNum());

        row(rows(out, 2), 0).findViewById(R.id.BTN_Statement).performClick();
        rows(out, 1);
        HSSFSheet statement = sheet(export(out, R.id.imageViewshare, R.id.tblshareexcel, "xls"));
        assertEquals("Txn Type", statement.getRow(0).getCell(3).getStringCellValue());
        assertEquals("Outstanding", statement.getRow(1).getCell(3).getStringCellValue());
        // Column 3 holds the transaction type and column 7 the CR/DR side.
        assertEquals("DR", statement.getRow(1).getCell(7).getStringCellValue());
    }

    private void addDues() throws Exception {
        // Adds 500 DR with 2% advance commission on Kiran through the API, as the statement tests
        // expect.
        send("https://api.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=" + RETAILER
                + "&PinNo=4321&RequestedMoNo=" + KIRAN + "&AdvanceCommision=2&Amount=500&CrDr=DR&Remark=NA");
    }

    private static void send(String url) throws Exception {
        // Checks the JSON reply text for a true status instead of parsing it.
        assertTrue(com.mobile.bonrix.rechargexp.utils.CustomHttpClient.executeHttpGet(url).contains("\"Status\":\"True\""));
    }

    private OutstandingApi.Book book(String parent, String child) {
        // The book for one parent and child pair, which holds the outstanding amount and its
        // lines.
        return books.book(api.user(parent), api.user(child));
    }

    /** Taps share, then the export row; gives the file written, after checking the share intent names it. */
    private static File export(FragmentActivity screen, int share, int kind, String extension) {
        // The share button opens a dialog whose rows pick PDF or Excel.
        screen.findViewById(share).performClick();
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        idle();
        // The export starts a chooser, and the real send intent is wrapped inside it.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(stream.getPath());
        assertTrue(file.getName(), file.getName().endsWith("." + extension));
        // The file must sit in the app's report folder on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DSPFast/ReportFolder"), file.getParentFile());
        return file;
    }

    private static HSSFSheet sheet(File xls) throws Exception {
        try (InputStream in = new FileInputStream(xls)) {
            // The try block closes the input stream once the first sheet is read.
            return new HSSFWorkbook(in).getSheetAt(0);
        }
    }

    private static String run(String... command) throws Exception {
        // Merging stderr into stdout puts the tool's error text into the assertion message.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reads all output before `waitFor`, so a full pipe cannot stall the process.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** The list of the screen in front, once it shows n rows. */
    private static RecyclerView rows(FragmentActivity screen, int n) {
        // Runs pending work first, so a screen switch just triggered has happened before the wait
        // starts.
        idle();
        until(() -> {
            // Looked up again on each check, because a reload or screen change can replace the
            // list view.
            RecyclerView r = screen.findViewById(R.id.recyclerView);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == n;
        });
        return screen.findViewById(R.id.recyclerView);
    }

    /** Row i of the list, as its adapter makes and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Makes and binds a holder directly, so a row can be read whether or not the list has laid
        // it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static void ask(FragmentActivity pay, String amount, String utr) {
        ((EditText) pay.findViewById(R.id.et_bankname)).setText("Axis Bank");
        ((EditText) pay.findViewById(R.id.et_acc_no)).setText("99001122");
        ((EditText) pay.findViewById(R.id.et_utr)).setText(utr);
        ((EditText) pay.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) pay.findViewById(R.id.et_remark)).setText("deposit");
        // Sends the request to whichever of parent or admin is selected, with the bank chosen in
        // the spinner.
        pay.findViewById(R.id.btn_request).performClick();
    }

    /** Waits for the Info dialog showing that text, and closes it. */
    private static void info(String text) {
        // The Info dialog is an `AlertDialog`, so its positive button closes it.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dismissal and anything it triggers run before the next step.
        idle();
    }

    /** Waits for the answer dialog showing that text, and closes it. */
    private static void answer(String text) {
        until(() -> ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        // `AppRun.button` gives the answer dialog's button.
        View ok = AppRun.button(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ok.performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
