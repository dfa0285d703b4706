/*
 * Loads a downline outstanding statement for one stored customer id and shows it in a list. It
 * also lets the user pick a date range, edit three SMS templates, and share or export the loaded
 * entries. onCreateView reads the customer id and mobile from default preferences and wires every
 * listener; when an id is stored it also fires a first request with blank dates, and the submit
 * button repeats it with the picked dates. doRequest fetches on a worker thread, then a Handler on
 * the calling thread rebuilds detaillist and the RecyclerView adapter. The text shares and the
 * PDF, CSV and Excel writers all read detaillist, so they see only the most recently loaded
 * response.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.CommsimpleAdapter22;
import com.mobile.bonrix.rechargexp.model.ModelClassOutstandingStatement;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hpsf.HPSFException;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingStatementActivity extends Fragment {
    /**
     * imageViewshare opens the share-options dialog, ivicon acts as a back button, and
     * imagesettingsms opens the SMS template list.
     */
    private ImageView imageViewshare, ivicon, imagesettingsms;
    private RecyclerView recyclerView;

    private EditText edtStartDT, edtEndDT;
    private Button btnSubmit;

    /**
     * Start date as last picked, with pMonth zero-based as in Calendar and pDay one-based. These
     * values seed the start picker each time it opens, so it reopens on the previous choice.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * End date fields, kept in the same form as the start fields and used only by the end picker
     * and edtEndDT.
     */
    private int pYear1;
    private int pMonth1;
    private int pDay1;

    /**
     * Zero-padded day strings indexed by day minus one, so day 7 reads arrDay[6] = "07". The 31
     * entries cover every day a date picker can return.
     */
    private String arrDay[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12",
            "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26",
            "27", "28", "29", "30", "31"};

    /**
     * Zero-padded month strings indexed directly by Calendar's zero-based month, so index 0 gives
     * "01" and index 11 gives "12".
     */
    private String arrMonth[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    /**
     * newString holds the customer id sent as Cid; when it is empty, neither the first load nor
     * the submit button sends a request. newStringMobile is the number checked and inserted by the
     * chat share option.
     */
    private String newString="",newStringMobile="";

    /**
     * Entries of the latest response. The request handler clears and refills this list on the UI
     * thread and hands it to the adapter by reference; every share and export path reads it.
     */
    private List<ModelClassOutstandingStatement> detaillist = new ArrayList<ModelClassOutstandingStatement>();

    /**
     * The framework recreates fragments through this public no-argument constructor, so the screen
     * takes its inputs from preferences rather than from constructor arguments.
     */
    public OutstandingStatementActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.fragment_outstandingst, container, false);
        // Writes 44 into the shared static AppUtils.position before the rest of the view is set
        // up.
        AppUtils.position = 44;

        imageViewshare = (ImageView) view.findViewById(R.id.imageViewshare);
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        imagesettingsms = (ImageView) view.findViewById(R.id.imagesettingsms);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        edtStartDT = (EditText) view.findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) view.findViewById(R.id.edtEndDT);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);


        // Both preference keys come from AppUtils constants. Missing values default to empty
        // strings, which the later checks treat as "not set".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        newString = prefs.getString(AppUtils.Outstanding_CID_PREF, "");
        newStringMobile = prefs.getString(AppUtils.Outstanding_MOB_PREF, "");

        if (!newString.equalsIgnoreCase("")) {
            // The endpoint template carries angle-bracket placeholders that are swapped by
            // replaceAll. This first load replaces both date placeholders with empty text, so
            // StartDate and EndDate go out blank.
            String fnlurl = new String("https://api.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>");
            // replaceAll reads its first argument as a regular expression, but the placeholders
            // hold no regex metacharacters, so each one matches literally. The replacement text,
            // however, treats $ and backslash specially.
            fnlurl = fnlurl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<cid>", newString).replaceAll("<sdt>", "").replaceAll("<edt>", "");
            // Network failures are handled inside doRequest's worker thread, so this toast only
            // reports exceptions raised while doRequest sets up its dialog and thread.
            try {
                doRequest(fnlurl);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
            }
        }

        // Start and end both default to today from a single Calendar read, so the two fields begin
        // equal.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);

        // Builds yyyy-MM-dd text from the lookup tables. For example, month index 2 and day 7 give
        // "03" and "07" after the year. The submit button sends this same text as StartDate and
        // EndDate.
        edtStartDT.setText(new StringBuilder().append(pYear).append("-").append((arrMonth[pMonth])).append("-").append(arrDay[pDay - 1]));
        edtEndDT.setText(new StringBuilder().append(pYear1).append("-").append((arrMonth[pMonth1])).append("-").append(arrDay[pDay1 - 1]));

        edtStartDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the stored start values, and its result arrives in
                // datePickerListener1, which updates both the fields and the text.
                new DatePickerDialog(OutstandingStatementActivity.this.getActivity(), datePickerListener1, pYear, pMonth,
                        pDay).show();
            }
        });

        ivicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the host activity's back handling rather than closing the fragment
                // directly.
                OutstandingStatementActivity.this.getActivity().onBackPressed();
            }
        });

        edtEndDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end picker mirrors the start picker but reports to datePickerListener2, so
                // the two ranges never overwrite each other's fields.
                new DatePickerDialog(OutstandingStatementActivity.this.getActivity(), datePickerListener2, pYear1, pMonth1,
                        pDay1).show();
            }
        });

        imagesettingsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a full-screen, untitled dialog listing the three templates. Android
                // requires requestWindowFeature to come before setContentView, so these calls must
                // stay in this order.
                final Dialog dialog = new Dialog(OutstandingStatementActivity.this.getActivity());
                dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.outsmstampletelist);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                TextView txtpaytempedit = (TextView) dialog.findViewById(R.id.txtpaytempedit);
                TextView txtpurtempedit = (TextView) dialog.findViewById(R.id.txtpurtempedit);
                TextView txtouttempedit = (TextView) dialog.findViewById(R.id.txtouttempedit);

                ImageView imagepaytempedit = (ImageView) dialog.findViewById(R.id.imagepaytempedit);
                ImageView imagepurtempedit = (ImageView) dialog.findViewById(R.id.imagepurtempedit);
                ImageView imageouttempedit = (ImageView) dialog.findViewById(R.id.imageouttempedit);
                Button btnadjcancel = (Button) dialog.findViewById(R.id.btnadjcancel);

                // The list dialog is not cancelable, so it closes only through its cancel button
                // or by opening one of the edit dialogs.
                dialog.setCancelable(false);

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this.getActivity());
                // The keys "paysms", "pursms" and "outsms" and their default texts are repeated in
                // each edit dialog below. A changed default must be changed in both places, or the
                // list and the editor will show different text for an unsaved template.
                String paysms = prefs.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
                String pursms = prefs.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");
                String outsms = prefs.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");

                txtpaytempedit.setText(paysms);
                txtpurtempedit.setText(pursms);
                txtouttempedit.setText(outsms);

                btnadjcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Opens the payment template editor. The dismiss on the next line still refers to
                // the outer list dialog, because the local dialog declared after it shadows the
                // outer one only from its declaration onward. Inside the nested listeners, dialog
                // means the edit dialog.
                imagepaytempedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        final Dialog dialog = new Dialog(OutstandingStatementActivity.this.getActivity());
                        dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // All three editors share the same outsmstampletedit layout and differ
                        // only in the title, hint, preference key and default text.
                        dialog.setContentView(R.layout.outsmstampletedit);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                        TextView texttagtitle = (TextView) dialog.findViewById(R.id.texttagtitle);
                        TextView texttitletemplate = (TextView) dialog.findViewById(R.id.texttitletemplate);
                        final EditText edtsmstemp = (EditText) dialog.findViewById(R.id.edtsmstemp);
                        Button btnadjok = (Button) dialog.findViewById(R.id.btnadjok);
                        Button btnadjcanceldf = (Button) dialog.findViewById(R.id.btnadjcanceldf);


                        dialog.setCancelable(false);

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this.getActivity());
                        // Prefills the editor with the saved payment template, or with the default
                        // when nothing has been saved yet.
                        String nm = prefs.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");

                        texttitletemplate.setText("Payment Template");
                        edtsmstemp.setText(nm);
                        // The hint names the tags, but the save handler never checks for them;
                        // only the length of the text is validated.
                        texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <amt>, <dt> in Template.");

                        btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        btnadjok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Text that is five characters or fewer after trimming is
                                // rejected. For example, "Hi <" (4 characters) fails, while "Dear
                                // x" (6) is saved. On rejection the edit dialog stays open so the
                                // user can correct it.
                                String name = edtsmstemp.getText().toString().trim();

                                if (name.length() <= 5) {
                                    Toast.makeText(OutstandingStatementActivity.this.getActivity(), "Invalid Template Format.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this.getActivity());
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("paysms", name);
                                // commit writes synchronously, so reopening the template list
                                // right away shows the new text.
                                editor.commit();

                                Toast.makeText(OutstandingStatementActivity.this.getActivity(), "Payment Template Edit Successfully.", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                });


                // Same flow as the payment editor but bound to the "pursms" key. Here too, the
                // first dismiss closes the outer list dialog.
                imagepurtempedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        final Dialog dialog = new Dialog(OutstandingStatementActivity.this.getActivity());
                        dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.outsmstampletedit);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                        TextView texttagtitle = (TextView) dialog.findViewById(R.id.texttagtitle);
                        TextView texttitletemplate = (TextView) dialog.findViewById(R.id.texttitletemplate);
                        final EditText edtsmstemp = (EditText) dialog.findViewById(R.id.edtsmstemp);
                        Button btnadjok = (Button) dialog.findViewById(R.id.btnadjok);
                        Button btnadjcanceldf = (Button) dialog.findViewById(R.id.btnadjcanceldf);

                        dialog.setCancelable(false);

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this.getActivity());
                        // Default purchase text. It must match the default read when the list
                        // dialog fills txtpurtempedit.
                        String nm = prefs.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");

                        texttitletemplate.setText("Purchase Template");
                        edtsmstemp.setText(nm);
                        texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <amt>, <dt> in Template.");

                        btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        btnadjok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String name = edtsmstemp.getText().toString().trim();

                                // Applies the same five-character minimum as the payment editor.
                                // Tags are not checked here either.
                                if (name.length() <= 5) {
                                    Toast.makeText(OutstandingStatementActivity.this.getActivity(), "Invalid Template Format.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this.getActivity());
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("pursms", name);
                                editor.commit();

                                Toast.makeText(OutstandingStatementActivity.this.getActivity(), "Purchase Template Edit Successfully.", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                });


                // Outstanding-balance editor bound to "outsms". Its hint names <parent> in place
                // of <amt>, matching its default text.
                imageouttempedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        final Dialog dialog = new Dialog(OutstandingStatementActivity.this.getActivity());
                        dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.outsmstampletedit);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                        TextView texttagtitle = (TextView) dialog.findViewById(R.id.texttagtitle);
                        TextView texttitletemplate = (TextView) dialog.findViewById(R.id.texttitletemplate);
                        final EditText edtsmstemp = (EditText) dialog.findViewById(R.id.edtsmstemp);
                        Button btnadjok = (Button) dialog.findViewById(R.id.btnadjok);
                        Button btnadjcanceldf = (Button) dialog.findViewById(R.id.btnadjcanceldf);

                        dialog.setCancelable(false);

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this.getActivity());
                        String nm = prefs.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");

                        texttitletemplate.setText("Outstanding Template");
                        edtsmstemp.setText(nm);
                        texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <dt>, <parent> in Template.");

                        btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        btnadjok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String name = edtsmstemp.getText().toString().trim();

                                // Applies the same trimmed-length rule: six or more characters are
                                // saved under "outsms".
                                if (name.length() <= 5) {
                                    Toast.makeText(OutstandingStatementActivity.this.getActivity(), "Invalid Template Format.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OutstandingStatementActivity.this.getActivity());
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("outsms", name);
                                editor.commit();

                                Toast.makeText(OutstandingStatementActivity.this.getActivity(), "Outstanding Template Edit Successfully.", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                });

                // Shows the list only after every edit listener is attached, so no icon can be
                // tapped before it is wired.
                dialog.show();
            }
        });


        imageViewshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The options dialog appears only when at least one entry is loaded. Because of
                // this, the handlers below can call detaillist.get(0) without an index failure.
                if(detaillist.size()>0) {
                    final Dialog dialog = new Dialog(OutstandingStatementActivity.this.getActivity());
                    dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.outsharingstatement);
                    // Height wraps its content, unlike the full-height template dialogs.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    TableRow tblshareexcel = (TableRow) dialog.findViewById(R.id.tblshareexcel);
                    TableRow tblsharecsv = (TableRow) dialog.findViewById(R.id.tblsharecsv);
                    TableRow tblsharetext = (TableRow) dialog.findViewById(R.id.tblsharetext);
                    TableRow tblsharepdf = (TableRow) dialog.findViewById(R.id.tblsharepdf);
                    TableRow tblsharetextoth = (TableRow) dialog.findViewById(R.id.tblsharetextoth);
                    TableRow tblsharetextwhats = (TableRow) dialog.findViewById(R.id.tblsharetextwhats);


                    // Unlike the template dialogs, this one closes on back or an outside tap.
                    dialog.setCancelable(true);

                    tblsharetextoth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The greeting name is the first entry's child username, kept in the
                            // variable parent.
                            String parent = detaillist.get(0).getChildUsername();
                            // A shallow copy of the entry references. The message loop iterates
                            // this copy rather than detaillist itself.
                            List<ModelClassOutstandingStatement> dummylist2 = new ArrayList<ModelClassOutstandingStatement>();
                            for (int z = 0; z < detaillist.size(); z++) {
                                dummylist2.add(detaillist.get(z));
                            }

                            String str0 = "";
                            String str = "";
                            for (int siz1 = 0; siz1 < dummylist2.size(); siz1++) {
                                final ModelClassOutstandingStatement mdl = dummylist2.get(siz1);
                                // Timestamp parsing shared by every export: the text between the
                                // last "(" and the last ")" is read as epoch milliseconds. For
                                // example, "x(123456)y" yields 123456. A value missing either
                                // parenthesis makes substring receive a negative or reversed index
                                // and throw.
                                String dateString = mdl.getDateTime().trim();

                                // The epoch milliseconds are enclosed in parentheses
                                String timeStamp = dateString.substring(dateString.lastIndexOf("(") + 1, dateString.lastIndexOf(")"));
                                Long tsLong = Long.parseLong(timeStamp);
                                Date d = new Date(tsLong);
                                // SimpleDateFormat uses the device's default locale and time zone,
                                // so the same entry can print different times on different
                                // devices.
                                String dateText = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(d).toString();

                                // Only the first entry supplies the opening balance, so the order
                                // of the server's Data array decides which balance appears.
                                if (siz1 == 0)
                                    str0 = "Opening Balance : Rs." + mdl.getOpeningBal() + "\nOn Date  " + dateText + "\n------------------------\n";
                                // A CrDr of "cr" in any letter case is labeled Payment; any other
                                // value is labeled Purchase. Each entry appends a block with
                                // amount, date, transaction type and closing balance, closed by a
                                // dashed line.
                                str = str + (mdl.getCrDr().equalsIgnoreCase("cr") ? "Payment" : "Purchase") + " of Rs." + mdl.getAmount() + "\nOn Date " + dateText + "\nTxn Type : " + mdl.getBalanceTrnsType() + "\nClosing Balance : " + mdl.getClosingBal() + "\n------------------------\n";
                            }
                            // The final text is ordered as greeting, then the opening-balance
                            // block, then the entry blocks in list order.
                            str = "Dear " + parent + "\n------------------------\n" + str0 + str;

                            try {
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, str);
                                sharingIntent.setType("text/plain");
                                // The chooser lists every app that accepts plain text. Any failure
                                // to start it is only printed.
                                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    tblsharetextwhats.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Requires newStringMobile to be exactly 10 characters long. Its
                            // characters are not checked to be digits.
                            if (newStringMobile.length() != 10) {
                                Toast.makeText(OutstandingStatementActivity.this.getActivity(), "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Builds the same message as the plain-text option, so both share
                            // routes send identical content.
                            String parent = detaillist.get(0).getChildUsername();
                            List<ModelClassOutstandingStatement> dummylist2 = new ArrayList<ModelClassOutstandingStatement>();
                            for (int z = 0; z < detaillist.size(); z++) {
                                dummylist2.add(detaillist.get(z));
                            }

                            String str0 = "";
                            String str = "";
                            for (int siz1 = 0; siz1 < dummylist2.size(); siz1++) {
                                final ModelClassOutstandingStatement mdl = dummylist2.get(siz1);
                                String dateString = mdl.getDateTime().trim();

                                String timeStamp = dateString.substring(dateString.lastIndexOf("(") + 1, dateString.lastIndexOf(")"));
                                Long tsLong = Long.parseLong(timeStamp);
                                Date d = new Date(tsLong);
                                String dateText = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(d).toString();

                                if (siz1 == 0)
                                    str0 = "Opening Balance : Rs." + mdl.getOpeningBal() + "\nOn Date  " + dateText + "\n------------------------\n";
                                str = str + (mdl.getCrDr().equalsIgnoreCase("cr") ? "Payment" : "Purchase") + " of Rs." + mdl.getAmount() + "\nOn Date " + dateText + "\nTxn Type : " + mdl.getBalanceTrnsType() + "\nClosing Balance : " + mdl.getClosingBal() + "\n------------------------\n";
                            }
                            str = "Dear " + parent + "\n------------------------\n" + str0 + str;

                            try {
                                // <mob> receives the stored mobile after the fixed digits 91, and
                                // <msg> receives the URL-encoded statement. URLEncoder turns
                                // spaces into "+" and newlines into "%0A", and its output never
                                // contains $ or backslash, so replaceAll inserts it unchanged.
                                String sms = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";
                                sms = sms.replaceAll("<msg>", URLEncoder.encode(str)).replaceAll("<mob>", newStringMobile);
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(sms));
                                // ACTION_VIEW hands the https link to whatever app claims it. If
                                // nothing can open it, the catch shows a toast.
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(OutstandingStatementActivity.this.getActivity(), "Error to send Template.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });


                    tblshareexcel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // File names combine a prefix, a ddMMyyyy_hhmmss stamp and an
                            // extension. hh is the 12-hour field, so 13:05:09 and 01:05:09 both
                            // format as "010509".
                            String savingfilenameexc = "excel" + (new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date())).toString() + ".xls";

                            String extStorageDirectory = Environment.getExternalStorageDirectory()
                                    .toString();
                            {
                                // mkdir creates one level only, so the outer folder is made before
                                // ReportFolder. The false result returned when a folder already
                                // exists is ignored.
                                File folder = new File(extStorageDirectory + "/DSPFast");
                                folder.mkdir();
                            }
                            extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/DSPFast";
                            {
                                File folder = new File(extStorageDirectory
                                        + "/ReportFolder");
                                folder.mkdir();
                            }

                            // The options dialog is closed before the file is written, so the
                            // share chooser appears over the fragment itself.
                            dialog.dismiss();

                            try {
                                // Any exception from generateExcelFile20 is printed and otherwise
                                // ignored. This includes an HPSFException wrapping a write error
                                // and a timestamp-parsing failure.
                                OutstandingStatementActivity.this.generateExcelFile20(extStorageDirectory + "/ReportFolder/" + savingfilenameexc);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    tblsharecsv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String savingfilenamecsv = "csv" + (new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date())).toString() + ".csv";

                            String extStorageDirectory = Environment.getExternalStorageDirectory()
                                    .toString();
                            {
                                File folder = new File(extStorageDirectory + "/DSPFast");
                                folder.mkdir();
                            }
                            extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/DSPFast";
                            {
                                File folder = new File(extStorageDirectory
                                        + "/ReportFolder");
                                folder.mkdir();
                            }

                            dialog.dismiss();

                            try {
                                // generateCsvFile20 catches only IOException, so a
                                // timestamp-parsing failure propagates up to this catch.
                                OutstandingStatementActivity.this.generateCsvFile20(extStorageDirectory + "/ReportFolder/" + savingfilenamecsv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    tblsharetext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The text option also calls generateCsvFile20, so the .txt file holds
                            // the same comma-separated header and rows as the CSV export.
                            String savingfilenametxt = "text" + (new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date())).toString() + ".txt";
                            {
                                String extStorageDirectory = Environment.getExternalStorageDirectory()
                                        .toString();
                                {
                                    File folder = new File(extStorageDirectory + "/DSPFast");
                                    folder.mkdir();
                                }
                                extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/DSPFast";
                                {
                                    File folder = new File(extStorageDirectory
                                            + "/ReportFolder");
                                    folder.mkdir();
                                }

                                dialog.dismiss();

                                try {
                                    OutstandingStatementActivity.this.generateCsvFile20(extStorageDirectory + "/ReportFolder/" + savingfilenametxt);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });


                    tblsharepdf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The PDF option follows the same folder and dismiss steps, then hands
                            // the path to generatePDFFile20, which catches its own exceptions.
                            String savingfilenamepdf = "pdf" + (new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date())).toString() + ".pdf";
                            {
                                String extStorageDirectory = Environment.getExternalStorageDirectory()
                                        .toString();
                                {
                                    File folder = new File(extStorageDirectory + "/DSPFast");
                                    folder.mkdir();
                                }
                                extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/DSPFast";
                                {
                                    File folder = new File(extStorageDirectory
                                            + "/ReportFolder");
                                    folder.mkdir();
                                }

                                dialog.dismiss();

                                try {
                                    OutstandingStatementActivity.this.generatePDFFile20(extStorageDirectory + "/ReportFolder/" + savingfilenamepdf);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    dialog.show();
                }
                else
                {
                    // Reached when no entries are loaded, for example before any successful
                    // response.
                    Toast.makeText(OutstandingStatementActivity.this.getActivity(), "You can not Share. Data Not Available.", Toast.LENGTH_LONG).show();
                }
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the dates as displayed in yyyy-MM-dd form. Since they come from the
                // pickers, they are already zero-padded.
                String str11 = edtStartDT.getText().toString().trim();
                String str22 = edtEndDT.getText().toString().trim();

                // Without a stored customer id, tapping submit does nothing and gives no message.
                if (!newString.equalsIgnoreCase("")) {
                    String fnlurl = new String("https://api.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>");
                    fnlurl = fnlurl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<cid>", newString).replaceAll("<sdt>", str11).replaceAll("<edt>", str22);
                    try {
                        doRequest(fnlurl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(OutstandingStatementActivity.this.getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        return view;
    }

    /**
     * The start-date callback stores the picked values so the next picker opens on them.
     * selectedMonth is zero-based and selectedDay one-based, matching the indexing of arrMonth and
     * arrDay. The null check skips the text update if the field is not set.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;

            if (edtStartDT != null)
                edtStartDT.setText(new StringBuilder().append(pYear).append("-").append((arrMonth[pMonth])).append("-").append(arrDay[pDay - 1]));
        }
    };

    /**
     * The end-date callback behaves like the start callback but writes only the end fields and
     * edtEndDT.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;

            if (edtEndDT != null)
                edtEndDT.setText(new StringBuilder().append(pYear1).append("-").append((arrMonth[pMonth1])).append("-").append(arrDay[pDay1 - 1]));
        }
    };

    /**
     * Writes each entry as one Helvetica 14 text line of comma-separated values on A4 portrait
     * pages with a margin of 30. It adds pages as the vertical position fills the page body, then
     * shares the file.
     */
    private void generatePDFFile20(String savename) {
        try {
            int totallen = detaillist.size();

            Document pdf = new Document();
            pdf.setCreator("examplesoft");
            pdf.setAuthor("examplesoft");
            pdf.setTitle("pdf");

            Page myPage = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);
            // tmp2 is the y position of the next row. Starting at 5 and adding 50 before each row
            // puts the first row at 55, just below the header label that occupies 0 to 50.
            float tmp2 = 5f;
            Label myLabel1 = new Label("Date, Parent Username, Child Username, Txn Type, Opening Bal, Amount, Closing Bal, CR/DR, PayReq ID, PayTfr ID, Remark", 0, 0, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT);
            myPage.getElements().add(myLabel1);
            for (int pp = 0; pp < totallen; pp++) {
                tmp2 = tmp2 + 50f;
                // Suppose the body were 400 tall: rows land at 55, 105, and so on up to 305. The
                // next step gives 355, and 355 + 50 > 400, so the page is closed and that row is
                // drawn at 0 on a fresh page.
                if (tmp2 + 50f > myPage.getDimensions().getBody().getHeight()) {
                    // The full page is added before the new one replaces it. Continuation pages
                    // carry no header label.
                    pdf.getPages().add(myPage);
                    myPage = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);
                    tmp2 = 0f;
                }
                final ModelClassOutstandingStatement mdl = detaillist.get(pp);
                String dateString = mdl.getDateTime().trim();

                String timeStamp = dateString.substring(dateString.lastIndexOf("(") + 1, dateString.lastIndexOf(")"));
                Long tsLong = Long.parseLong(timeStamp);
                Date d = new Date(tsLong);
                String dateText = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(d).toString();
                // The row text follows the same column order as the header label and the CSV
                // columns.
                String str = "" + dateText + ", " + mdl.getParentUsername() + ", " + mdl.getChildUsername() + ", " + mdl.getBalanceTrnsType() + ", " + mdl.getOpeningBal() + ", " + mdl.getAmount() + ", " + mdl.getClosingBal() + ", " + mdl.getCrDr() + ", " + mdl.getPaysReqId() + ", " + mdl.getPayTrnsId() + ", " + mdl.getRemark();
                Label myLabel3 = new Label(str, 0, tmp2, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT);
                myPage.getElements().add(myLabel3);
            }

            // The last page, even if only partly filled, is added after the loop; draw then writes
            // the whole document to savename.
            pdf.getPages().add(myPage);
            pdf.draw(savename);

            File f = new File(savename);
            if (f.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Report via"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a header line and then one line per entry, with values joined by commas as they are
     * and no quoting or escaping.
     */
    protected void generateCsvFile20(String sFileName) {
        try {
            int siz = detaillist.size();

            File file = new File(sFileName);

            // FileWriter creates or overwrites the file. If the folder is missing it throws an
            // IOException, which the catch below prints.
            FileWriter writer = new FileWriter(file);
            writer.append("Date");
            writer.append(',');
            writer.append("Parent Username");
            writer.append(',');
            writer.append("Child Username");
            writer.append(',');
            writer.append("Txn Type");
            writer.append(',');
            writer.append("Opening Bal");
            writer.append(',');
            writer.append("Amount");
            writer.append(',');
            writer.append("Closing Bal");
            writer.append(',');
            writer.append("CR/DR");
            writer.append(',');
            writer.append("PayReq ID");
            writer.append(',');
            writer.append("PayTfr ID");
            writer.append(',');
            writer.append("Remark");
            writer.append('\n');

            for (int j = 0; j < siz; j++) {
                final ModelClassOutstandingStatement mdl = detaillist.get(j);
                String dateString = mdl.getDateTime().trim();

                String timeStamp = dateString.substring(dateString.lastIndexOf("(") + 1, dateString.lastIndexOf(")"));
                Long tsLong = Long.parseLong(timeStamp);
                Date d = new Date(tsLong);
                String dateText = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(d).toString();
                // Each value is prefixed with "" so a null getter result is written as the text
                // "null" instead of failing.
                writer.append("" + dateText);
                writer.append(',');
                writer.append("" + mdl.getParentUsername());
                writer.append(',');
                writer.append("" + mdl.getChildUsername());
                writer.append(',');
                writer.append("" + mdl.getBalanceTrnsType());
                writer.append(',');
                writer.append("" + mdl.getOpeningBal());
                writer.append(',');
                writer.append("" + mdl.getAmount());
                writer.append(',');
                writer.append("" + mdl.getClosingBal());
                writer.append(',');
                writer.append("" + mdl.getCrDr());
                writer.append(',');
                writer.append("" + mdl.getPaysReqId());
                writer.append(',');
                writer.append("" + mdl.getPayTrnsId());
                writer.append(',');
                writer.append("" + mdl.getRemark());
                writer.append('\n');
            }

            // Flushing and closing finish the file before it is handed to another app through the
            // share chooser.
            writer.flush();
            writer.close();

            File f = new File(sFileName);
            if (f.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Report via"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the header names in al and one String list per entry in arList, in the same
     * eleven-column order as the CSV export. It then passes both lists to exportToExcel20 under
     * the sheet name "Test".
     */
    protected void generateExcelFile20(String sFileName) throws HPSFException {
        ArrayList arList = null;
        ArrayList al = null;
        String colu = "";
        int totallen = detaillist.size();

        File file = new File(sFileName);
        {
            // These raw lists hold Strings only. exportToExcel20 casts each title and cell to
            // String and each row to ArrayList, so another element type would fail there.
            arList = new ArrayList();
            al = new ArrayList();

            colu = "Date";
            al.add(colu);
            colu = "Parent Username";
            al.add(colu);
            colu = "Child Username";
            al.add(colu);
            colu = "Txn Type";
            al.add(colu);
            colu = "Opening Bal";
            al.add(colu);
            colu = "Amount";
            al.add(colu);
            colu = "Closing Bal";
            al.add(colu);
            colu = "CR/DR";
            al.add(colu);
            colu = "PayReq ID";
            al.add(colu);
            colu = "PayTfr ID";
            al.add(colu);
            colu = "Remark";
            al.add(colu);

            // A timestamp-parsing failure here is not caught inside this method and propagates to
            // the caller's catch.
            for (int j = 0; j < totallen; j++) {
                final ModelClassOutstandingStatement mdl = detaillist.get(j);
                String dateString = mdl.getDateTime().trim();

                String timeStamp = dateString.substring(dateString.lastIndexOf("(") + 1, dateString.lastIndexOf(")"));
                Long tsLong = Long.parseLong(timeStamp);
                Date d = new Date(tsLong);
                String dateText = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(d).toString();
                ArrayList al1 = new ArrayList();
                colu = "" + dateText;
                al1.add(colu);
                colu = "" + mdl.getParentUsername();
                al1.add(colu);
                colu = "" + mdl.getChildUsername();
                al1.add(colu);
                colu = "" + mdl.getBalanceTrnsType();
                al1.add(colu);
                colu = "" + mdl.getOpeningBal();
                al1.add(colu);
                colu = "" + mdl.getAmount();
                al1.add(colu);
                colu = "" + mdl.getClosingBal();
                al1.add(colu);
                colu = "" + mdl.getCrDr();
                al1.add(colu);
                colu = "" + mdl.getPaysReqId();
                al1.add(colu);
                colu = "" + mdl.getPayTrnsId();
                al1.add(colu);
                colu = "" + mdl.getRemark();
                al1.add(colu);
                arList.add(al1);
            }

            exportToExcel20("Test", al, arList, file);
        }
    }

    /**
     * Writes an .xls workbook through Apache POI's HSSF classes. The header sits in row 0, data
     * rows start at 1, and the file is then shared the same way as the other exports.
     */
    private void exportToExcel20(String sheetName, ArrayList titleList, ArrayList dataList, File xlsFile) throws HPSFException {
        HSSFWorkbook hwb = new HSSFWorkbook();
        HSSFSheet sheet = hwb.createSheet(sheetName);
        HSSFRow rowhead = sheet.createRow((short) 0);
        short n = 0;
        HSSFCellStyle style = hwb.createCellStyle();
        // Alignment code 2 is applied through this style to header cells only; data cells keep the
        // default style.
        style.setAlignment((short) 2);

        for (Iterator _iterator = titleList.iterator(); _iterator.hasNext(); ) {
            String title = (String) _iterator.next();
            // Column indexes are shorts; eleven columns stay well inside that range.
            HSSFCell hssfcell = rowhead.createCell(n++);
            hssfcell.setCellStyle(style);
            hssfcell.setCellValue(title);
        }

        // m starts at 1 so data rows follow the header row, and it advances once per entry.
        int m = 1;
        for (final Iterator _iterator = dataList.iterator(); _iterator.hasNext(); ) {
            ArrayList data = (ArrayList) _iterator.next();
            HSSFRow row = sheet.createRow(m++);
            short k = 0;
            for (final Iterator iterator = data.iterator(); iterator.hasNext(); ) {
                String realData = (String) iterator.next();
                row.createCell(k++).setCellValue(realData);
            }
        }

        // Re-applies the same name to sheet index 0, the only sheet created.
        hwb.setSheetName(0, sheetName);
        FileOutputStream fileOut;
        try {
            // Writes and closes the stream before sharing. An IOException is rethrown as
            // HPSFException carrying only the message text.
            fileOut = new FileOutputStream(xlsFile);
            hwb.write(fileOut);
            fileOut.close();

            File f = new File(xlsFile.toString());
            if (f.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Report via"));
            }
        } catch (IOException ex) {
            throw new HPSFException(ex.getMessage());
        }
    }

    /**
     * Shows a progress dialog, fetches fnlurl on a background thread, and posts a message back to
     * a Handler. That Handler parses the JSON, refills detaillist, rebinds the RecyclerView and
     * dismisses the dialog.
     */
    private void doRequest(final String fnlurl) throws Exception {

        // The dialog is created before the thread starts and is dismissed only at the end of the
        // handler's main branch.
        final Dialog pd = AppUtilsCommon.showDialogProgressBarNew(OutstandingStatementActivity.this.getActivity());
        final Thread t = new Thread() {
            // res is written by the worker and read by the handler. Passing a message through the
            // Handler ensures the handler sees the value the worker wrote.
            public String res = "";

            public void run() {
                try {
                    // Any exception leaves res as "". The handler then skips parsing and shows
                    // "Data Not Available."
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                // The handler acts only on what code 2. The "text" entry in the bundle is never
                // read.
                msg.what = 2;
                Bundle data = new Bundle();
                data.putString("text", "done");
                msg.setData(data);
                grpmessageHandler2.sendMessage(msg);
            }

            // This field initializer runs when the Thread subclass is constructed inside
            // doRequest, so the no-argument Handler binds to the calling thread's looper. Both
            // callers run on the UI thread, so handleMessage may touch views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // If the fragment is detached, the handler returns before touching the
                        // list, the adapter or the progress dialog.
                        if (OutstandingStatementActivity.this.getActivity() == null) {
                            return;
                        }
                        // The list is cleared first, so any failure below leaves it empty rather
                        // than holding stale entries.
                        detaillist.clear();
                        if (res != null && !res.equals("")) {
                            try {
                                // Wrap the single response object so it parses as an array
                                res = "[" + res + "]";
                                // Because the response is wrapped, the array holds one object, and
                                // the loop keeps the Status, Message and Data read from it.
                                JSONArray jj = new JSONArray(res);
                                String Status = "";
                                String Message = "";
                                String Data = "";
                                for (int i = 0; i < jj.length(); i++) {
                                    JSONObject jsonobj = jj.getJSONObject(i);
                                    Status = jsonobj.getString("Status").trim();
                                    Message = jsonobj.getString("Message").trim();
                                    Data = jsonobj.getString("Data").trim();
                                }
                                // Status is compared with "True" ignoring case. Data is read as
                                // text and parsed again as an array of entries.
                                if (Status.equalsIgnoreCase("True")) {
                                    detaillist.clear();

                                    JSONArray jj2 = new JSONArray(Data);
                                    for (int i = 0; i < jj2.length(); i++) {
                                        JSONObject jsonobj = jj2.getJSONObject(i);
                                        // Every one of these keys is required. If any is missing,
                                        // getString throws to the outer catch and the whole
                                        // response is dropped.
                                        String id = jsonobj.getString("Id").trim();
                                        String parentId = jsonobj.getString("ParentId").trim();
                                        String childId = jsonobj.getString("ChildId").trim();
                                        String parentUsername = jsonobj.getString("ParentUsername").trim();
                                        String childUsername = jsonobj.getString("ChildUsername").trim();
                                        String crdr = jsonobj.getString("CrDr").trim();
                                        String balanceTrnsType = jsonobj.getString("BalanceTrnsType").trim();
                                        String amount = jsonobj.getString("Amount").trim();
                                        String openingBal = jsonobj.getString("OpeningBal").trim();
                                        String closingBal = jsonobj.getString("ClosingBal").trim();
                                        String dateTime = jsonobj.getString("DateTime").trim();
                                        String payTrnsId = jsonobj.getString("PayTrnsId").trim();
                                        String paysReqId = jsonobj.getString("PaysReqId").trim();
                                        String remark = jsonobj.getString("Remark").trim();

                                        // createdDate starts empty because the catch below does
                                        // not assign it. Since it is the last value set inside the
                                        // try, it stays "" whenever parsing fails.
                                        String createdDate = "";
                                        String parentBankDetails;
                                        String childBankName;
                                        String childAccountNo;
                                        String transferId;
                                        String paymentType;

                                        try {
                                            // PayRequestInfo is optional. If it is absent or its
                                            // text is not a JSON object, the catch blanks the five
                                            // bank and transfer fields for that entry.
                                            String PayRequestInfo = jsonobj.getString("PayRequestInfo").trim();
                                            JSONObject jsonobj2 = new JSONObject(PayRequestInfo);
                                            parentBankDetails = jsonobj2.getString("parentBankDetails").trim();
                                            childBankName = jsonobj2.getString("ChildBankName").trim();
                                            childAccountNo = jsonobj2.getString("ChildAccountNo").trim();
                                            transferId = jsonobj2.getString("TransferId").trim();
                                            paymentType = jsonobj2.getString("PaymentType").trim();
                                            createdDate = jsonobj2.getString("CreatedDate").trim();
                                        } catch (Exception e) {
                                            parentBankDetails = "";
                                            childAccountNo = "";
                                            transferId = "";
                                            paymentType = "";
                                            childBankName = "";
                                        }


                                        // If building an entry fails, the list is cleared and the
                                        // loop stops, so detaillist never keeps a partial
                                        // response.
                                        try {
                                            final ModelClassOutstandingStatement yn = new ModelClassOutstandingStatement();
                                            yn.setId(id);
                                            yn.setParentId(parentId);
                                            yn.setChildId(childId);
                                            yn.setParentUsername(parentUsername);
                                            yn.setChildUsername(childUsername);
                                            yn.setCrDr(crdr);
                                            yn.setBalanceTrnsType(balanceTrnsType);
                                            yn.setAmount(amount);
                                            yn.setOpeningBal(openingBal);
                                            yn.setClosingBal(closingBal);
                                            yn.setDateTime(dateTime);
                                            yn.setPayTrnsId(payTrnsId);
                                            yn.setPaysReqId(paysReqId);
                                            yn.setRemark(remark);
                                            yn.setParentBankDetails(parentBankDetails);
                                            yn.setChildBankName(childBankName);
                                            yn.setChildAccountNo(childAccountNo);
                                            yn.setTransferId(transferId);
                                            yn.setPaymentType(paymentType);
                                            yn.setCreatedDate(createdDate);
                                            detaillist.add(yn);
                                        } catch (Exception e) {
                                            detaillist.clear();
                                            break;
                                        }
                                    }
                                } else {
                                    // Shows the server's Message. Because the list is now empty,
                                    // the "Data Not Available." toast below follows it.
                                    detaillist.clear();
                                    Toast.makeText(OutstandingStatementActivity.this.getActivity(), "" + Message, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                detaillist.clear();
                            }
                        }

                        // For example, a failed network call leaves res empty, parsing is skipped,
                        // the list stays empty, and this toast fires.
                        if (detaillist.size() <= 0) {
                            Toast.makeText(OutstandingStatementActivity.this.getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                        }

                        // Each response gets a fresh adapter and layout manager bound to the
                        // current detaillist, so an empty result clears the visible list.
                        CommsimpleAdapter22 adapter2 = new CommsimpleAdapter22(OutstandingStatementActivity.this.getActivity(), detaillist);
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        recyclerView.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();

                        pd.dismiss();
                        return;
                    }
                }
            };
        };
        // The thread starts only after its Handler exists, since the field was initialized during
        // construction.
        t.start();
    }

}
