/*
 * Loads an outstanding-balance statement for a stored party id over HTTP, lists it, and lets the
 * user share it as a message, CSV, text file, XLS workbook or PDF. onCreateView wires the two date
 * fields, the submit button and the share dialog, and makes a first request with empty dates when
 * a party id is stored. doRequest fetches JSON on a worker thread and passes control through a
 * Handler to the UI thread, which rebuilds detaillist and rebinds the RecyclerView. The share
 * actions and exports all read that same detaillist, so sharing is possible only after a load has
 * filled it. The pYear/pMonth/pDay and pYear1/pMonth1/pDay1 fields carry the start and end picker
 * state between dialogs.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.apache.poi.hpsf.HPSFException;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose state lives in instance fields: the views are bound in onCreateView, and
 * detaillist is replaced in place by each response. Listeners and the response handler are
 * anonymous inner classes that read and write these fields directly.
 */
public class OutstandingStatementMyActivity extends Fragment {

    /**
     * Request template whose <mob>, <pin>, <pid>, <sdt> and <edt> markers are filled with
     * replaceAll. That call treats each replacement as a regex replacement string, so a '$' or '\'
     * inside a value is interpreted rather than copied.
     */
    private static final String URL_GETMYOUTSTANDINGSTATEMENT = "https://portal.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";

    /**
     * The share icon opens the export dialog; the second icon is hidden in onCreateView and gets
     * no listener.
     */
    private ImageView imageViewshare, imagesettingsms;

    private RecyclerView recyclerView;
    private EditText edtStartDT, edtEndDT;
    private Button btnSubmit;
    /**
     * Start date chosen in the picker. pMonth is zero-based as in Calendar, while pDay is
     * one-based.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * End date state, with the same ranges as the start trio; it is kept separately so each picker
     * reopens on its own last value.
     */
    private int pYear1;
    private int pMonth1;
    private int pDay1;
    private ImageView ivicon;
    /**
     * newString holds the party id read from preferences. While it is empty, neither the first
     * load nor the submit button sends a request.
     */
    private String newString = "", newStringMobile = "";

    /**
     * Two-digit day strings indexed by day-of-month minus one, so a day of 5 reads arrDay[4],
     * which is "05".
     */
    private String[] arrDay = {"01", "02", "03", "04", "05", "06",
            "07", "08", "09", "10", "11", "12", "13",
            "14", "15", "16", "17", "18", "19", "20",
            "21", "22", "23", "24", "25", "26", "27",
            "28", "29", "30", "31"};

    /**
     * Two-digit month strings indexed directly by the zero-based Calendar month, so index 2 gives
     * "03".
     */
    private String[] arrMonth = {"01", "02", "03", "04", "05", "06",
            "07", "08", "09", "10", "11", "12"};
    /**
     * Single statement list shared by the response handler, the adapter and every export. The
     * handler clears and refills it in place instead of replacing it.
     */
    private List<ModelClassOutstandingStatement> detaillist = new ArrayList<ModelClassOutstandingStatement>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, because the fragment manager
        // attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_outstandingst11, container, false);
        AppUtils.position = 44;
        imageViewshare = v.findViewById(R.id.imageViewshare);
        imagesettingsms=v.findViewById(R.id.imagesettingsms);
        recyclerView = v.findViewById(R.id.recyclerView);
        edtStartDT = v.findViewById(R.id.edtStartDT);
        edtEndDT = v.findViewById(R.id.edtEndDT);
        btnSubmit = v.findViewById(R.id.btnSubmit);
        // The second toolbar icon is hidden in this screen.
        imagesettingsms.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The party id is read from default shared preferences, with "" as the default when the
        // key was never written.
        newString = sharedPreferences.getString(AppUtils.Outstanding_PID_PREF, "");
        if (!newString.equalsIgnoreCase("")) {
            // The first load sends empty start and end dates. Later loads from the submit button
            // send the text of the two fields instead.
            String requestURLOuttats = new String(URL_GETMYOUTSTANDINGSTATEMENT).replaceAll("<pin>",
                    AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                    replaceAll("<pid>", newString).replaceAll("<sdt>", "").replaceAll("<edt>", "");
            try {
                doRequest(requestURLOuttats);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
            }
        }
        // Both pickers start on today's date. Only one Calendar read is made, so start and end
        // always begin equal.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);

        // Shows the date as year-MM-dd. For example, month index 2 and day 5 give "-03-05" after
        // the year; this is the same text that submit later sends as the start date.
        edtStartDT.setText(new StringBuilder().append(pYear)
                .append("-").append(arrMonth[pMonth]).append("-")
                .append(arrDay[pDay - 1]));

        edtEndDT.setText(new StringBuilder().append(pYear1)
                .append("-").append(arrMonth[pMonth1]).append("-")
                .append(arrDay[pDay1 - 1]));

        edtStartDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on pYear/pMonth/pDay, which datePickerListener1 updates. A
                // reopened picker therefore shows the last date chosen, not today.
                DatePickerDialog pickerDlg1 = new DatePickerDialog(getActivity(), datePickerListener1, pYear, pMonth, pDay);
                pickerDlg1.show();
            }
        });
        edtEndDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the end-date trio and datePickerListener2, so changing the end date never
                // touches the start fields.
                DatePickerDialog pickerDlg2 = new DatePickerDialog(getActivity(), datePickerListener2, pYear1, pMonth1, pDay1);
                pickerDlg2.show();
            }
        });
        imageViewshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only when the last response produced at least one row;
                // otherwise a toast explains that there is nothing to share.
                if (detaillist.size() > 0) {
                    final Dialog dialog1 = new Dialog(getActivity());
                    Window window = dialog1.getWindow();
                    // requestFeature has to run before setContentView; Android rejects window
                    // features requested after content is added.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.outsharingstatement);
                    // The width is set after setContentView so the dialog spans the screen width
                    // while its height follows its content.
                    dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    final TableRow tblshareexcel = dialog1.findViewById(R.id.tblshareexcel);
                    final TableRow tblsharecsv = dialog1.findViewById(R.id.tblsharecsv);
                    final TableRow tblsharetxt = dialog1.findViewById(R.id.tblsharetext);
                    final TableRow tblsharepdf = dialog1.findViewById(R.id.tblsharepdf);
                    final TableRow tblsharetextoth = dialog1.findViewById(R.id.tblsharetextoth);
                    final TableRow tblsharetextwhats = dialog1.findViewById(R.id.tblsharetextwhats);
                    dialog1.setCancelable(true);
                    // This sharing row is hidden, so the dialog offers the remaining five options
                    // only.
                    tblsharetextwhats.setVisibility(View.GONE);

                    tblsharetextoth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The greeting uses the child username of the first row only, even
                            // when later rows carry other names.
                            String childusernamee = detaillist.get(0).getChildUsername();
                            // A shallow copy of detaillist: the same row objects, in a new list
                            // that the loop below walks.
                            List<ModelClassOutstandingStatement> detaillist1 = new ArrayList<ModelClassOutstandingStatement>();
                            detaillist1.clear();
                            for (int j = 0; j < detaillist.size(); j++) {
                                detaillist1.add(detaillist.get(j));
                            }
                            String strData = "";
                            String skOrderNo = "";

                            for (int i = 0; i < detaillist1.size(); i++) {
                                ModelClassOutstandingStatement rootInfo = detaillist1.get(i);

                                // DateTime holds milliseconds between its last "(" and last ")".
                                // For example, "/Date(1234)/" yields 1234. A value with no
                                // parentheses makes substring throw here, outside the try below.
                                String orderno = rootInfo.getDateTime().trim();
                                long orderna = Long.parseLong(orderno.substring(orderno.lastIndexOf("(") + 1, orderno.lastIndexOf(")")));
                                Calendar cal = Calendar.getInstance();
                                TimeZone tz = cal.getTimeZone();

                                /* date formatter in local timezone */
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                // The milliseconds are formatted in the device's default time
                                // zone, taken from a fresh Calendar.
                                sdf.setTimeZone(tz);
                                skOrderNo = sdf.format(new Date(orderna)).toString();
                                // Only the first row supplies the opening balance and its date.
                                // Assigning rather than appending here drops nothing, because
                                // strData is still empty at this point.
                                if (i == 0) {
                                    strData = "Opening Balance : Rs." + rootInfo.getOpeningBal() + "\nOn Date  " + skOrderNo + "\n------------------------\n";
                                }
                                String strcrdr="";
                                // A case-insensitive "cr" is labelled Payment. Any other value,
                                // including an empty string, is labelled Purchase.
                                if (rootInfo.getCrDr().equalsIgnoreCase("cr")) {
                                strcrdr = "Payment";
                                }
                                else{
                                    strcrdr = "Purchase";
                                }
                                // Each row adds a block of amount, date, transaction type and
                                // closing balance, followed by a dashed separator.
                                strData = strData + strcrdr + " of Rs." + rootInfo.getAmount() + "\nOn Date " + skOrderNo + "\nTxn Type : " + rootInfo.getBalanceTrnsType()
                                        + "\nClosing Balance : " + rootInfo.getClosingBal() + "\n------------------------\n";
                            }
                            // The greeting is prepended after the loop so that it comes before the
                            // opening-balance block.
                            strData = "Dear " + childusernamee + "\n------------------------\n" + strData;
                            try {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, strData);
                                sendIntent.setType("text/plain");
                                // The text goes out through a chooser as plain text. Unlike the
                                // file options, this handler leaves the dialog open.
                                startActivity(Intent.createChooser(sendIntent, "Share using"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    tblshareexcel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The file name is a type prefix plus the current local time. Each
                            // export therefore creates a new file unless two exports fall in the
                            // same second.
                            String workbookName1 = "excel" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".xls";
                            String sdcardPathtemp = Environment.getExternalStorageDirectory().toString();

                            // The parent folder is created before the child because mkdir creates
                            // only one level. Its boolean result is ignored, and an existing
                            // folder is left as it is.
                            new File(sdcardPathtemp + "/DSPFast").mkdir();
                            String sdcardPath = Environment.getExternalStorageDirectory().toString() + "/DSPFast";

                            new File(sdcardPath + "/ReportFolder").mkdir();
                            String csvFilename = workbookName1;
                            String filePath = sdcardPath + "/ReportFolder/" + csvFilename;
                            // The dialog is closed before the file is written, so the share
                            // chooser that follows appears without it.
                            dialog1.dismiss();
                            try {
                                // Any exception, including the HPSFException from export20, is
                                // only printed, and then no chooser appears.
                                generateExcelFile20(filePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    tblsharecsv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String workbookName1 = "csv" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".csv";
                            String sdcardPathtemp = Environment.getExternalStorageDirectory().toString();

                            new File(sdcardPathtemp + "/DSPFast").mkdir();
                            String sdcardPath = Environment.getExternalStorageDirectory().toString() + "/DSPFast";

                            new File(sdcardPath + "/ReportFolder").mkdir();
                            String csvFilename = workbookName1;
                            String filePath = sdcardPath + "/ReportFolder/" + csvFilename;

                            dialog1.dismiss();
                            try {
                                // Builds the same comma-separated rows that the text option below
                                // also writes.
                                generateCsvFile20(filePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    tblsharetxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String workbookName1 = "text" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".txt";
                            String sdcardPathtemp = Environment.getExternalStorageDirectory().toString();

                            new File(sdcardPathtemp + "/DSPFast").mkdir();
                            String sdcardPath = Environment.getExternalStorageDirectory().toString() + "/DSPFast";

                            new File(sdcardPath + "/ReportFolder").mkdir();
                            String csvFilename = workbookName1;
                            String filePath = sdcardPath + "/ReportFolder/" + csvFilename;

                            dialog1.dismiss();
                            try {
                                // The text option reuses the CSV writer, so the .txt file holds
                                // the same comma-separated header and rows.
                                generateCsvFile20(filePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    tblsharepdf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String workbookName1 = "pdf" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";
                            String sdcardPathtemp = Environment.getExternalStorageDirectory().toString();

                            new File(sdcardPathtemp + "/DSPFast").mkdir();
                            String sdcardPath = Environment.getExternalStorageDirectory().toString() + "/DSPFast";

                            new File(sdcardPath + "/ReportFolder").mkdir();
                            String csvFilename = workbookName1;
                            String filePath = sdcardPath + "/ReportFolder/" + csvFilename;

                            dialog1.dismiss();
                            try {
                                // The PDF writer catches its own exceptions, so this catch sees
                                // nothing from it.
                                generatePDFFile20(filePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The dialog is shown only after all five row listeners are attached.
                    dialog1.show();
                } else {
                    Toast.makeText(getActivity(), "You can not Share. Data Not Available.", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields hold whatever the pickers last wrote, in year-MM-dd form, and are
                // sent unchanged as the start and end dates.
                String stat = edtStartDT.getText().toString().trim();
                String date = edtEndDT.getText().toString().trim();
                // The same party-id guard as the first load. Without a stored id, the button does
                // nothing and shows no message.
                if (!newString.equalsIgnoreCase("")) {
                    String requestURLOuttats = new String(URL_GETMYOUTSTANDINGSTATEMENT).replaceAll("<pin>",
                            AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                            replaceAll("<pid>", newString).replaceAll("<sdt>", stat).replaceAll("<edt>", date);
                    try {
                        doRequest(requestURLOuttats);
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        return v;
    }

    /**
     * Writes a PDF where each statement row becomes one text line under a header line, then offers
     * it through a share chooser. All failures are printed and swallowed.
     */
    private void generatePDFFile20(String filePath) {
        try {
            int skRowSize = detaillist.size();
            Document doc = new Document();
            doc.setCreator("acmesoft");
            doc.setAuthor("acmesoft");
            doc.setTitle("pdf");

            // ADD A PAGE
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

            // Create a label to hold some text. Labels provide a simple way to place some text on a page.
            Label label = new Label("Date, Parent Username, Child Username, Txn Type, Opening Bal, Amount, Closing Bal, CR/DR, PayReq ID, PayTfr ID, Remark",
                    0, 0, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT);

            // Adding the label to the page's elements collection adds it to the page. This same methodology
            // is used for all objects added to a page.
            page.getElements().add(label);

            // One label per statement row, each placed 50 points below the previous one; a row
            // that would pass the page body starts a new page.
            float skHighVal = 5;
            // skHighVal is the y position of the next label. It starts at 5 and grows by 50 per
            // row, so rows sit at 55, 105, 155 and so on below the header at 0.
            for (int i = 0; i < skRowSize; i++) {
                skHighVal = skHighVal + 50;
                // When a label would pass the bottom of the page body, the full page is added to
                // the document and a new page begins at y = 0. Later pages get no header line.
                if (skHighVal + 50 > page.getDimensions().getBody().getHeight()) {
                    doc.getPages().add(page);
                    page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
                    skHighVal = 0;
                }
                ModelClassOutstandingStatement rootInfo = detaillist.get(i);

                String orderno = rootInfo.getDateTime().trim();
                // Uses the same millisecond extraction as the text share. A malformed DateTime
                // throws and is caught below, so no file is shared.
                long orderna = Long.parseLong(orderno.substring(orderno.lastIndexOf("(") + 1, orderno.lastIndexOf(")")));
                Calendar cal = Calendar.getInstance();
                TimeZone tz = cal.getTimeZone();

                /* date formatter in local timezone */
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                sdf.setTimeZone(tz);
                String skOrderNo = sdf.format(new Date(orderna)).toString();

                // The values follow the header's column order, joined by ", ".
                String val = skOrderNo + ", " + rootInfo.getParentUsername() + ", " + rootInfo.getChildUsername() + ", "
                        + rootInfo.getBalanceTrnsType() + ", " + rootInfo.getOpeningBal() + ", " + rootInfo.getAmount()
                        + ", " + rootInfo.getClosingBal() + ", " + rootInfo.getCrDr() + ", " + rootInfo.getPaysReqId()
                        + ", "
                        + rootInfo.getPayTrnsId() + ", " + rootInfo.getRemark();
                // Each label is 580 wide and 50 high, the same size as the header label.
                label = new com.dravomex.dynamicpdf.pageelements.Label(val, 0, skHighVal, 580, 50, Font.getHelvetica(), 14,
                        TextAlign.LEFT);
                page.getElements().add(label);

            }
            // Add the page to the page collection in the Document object. Failing to do this will
            // result in a blank document.
            doc.getPages().add(page);
            // GENERATE THE DOCUMENT (AND ITS PAGES)
            doc.draw(filePath);
            // The chooser appears only if draw actually produced the file.
            File newf = new File(filePath);
            if (newf.exists()) {
                Intent intentpdf = new Intent(Intent.ACTION_SEND);
                intentpdf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentpdf.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newf));
                intentpdf.setType("text/*");
                startActivity(Intent.createChooser(intentpdf, "Share Report via"));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Writes a header line and one comma-separated line per row into fileNamee, then shares it.
     * Only IOException is caught here; a malformed DateTime escapes to the click handler.
     */
    protected void generateCsvFile20(String fileNamee) {
        try {

            int skrowsize = detaillist.size();

            File NewFiles = new File(fileNamee);
            // FileWriter truncates any file already at this path.
            FileWriter fwExisting = new FileWriter(NewFiles);

            // Eleven header columns, in the same order as the PDF and XLS outputs.
            fwExisting.append("Date");
            fwExisting.append(',');
            fwExisting.append("Parent Username");
            fwExisting.append(',');
            fwExisting.append("Child Username");
            fwExisting.append(',');
            fwExisting.append("Txn Type");
            fwExisting.append(',');
            fwExisting.append("Opening Bal");
            fwExisting.append(',');
            fwExisting.append("Amount");
            fwExisting.append(',');
            fwExisting.append("Closing Bal");
            fwExisting.append(',');
            fwExisting.append("CR/DR");
            fwExisting.append(',');
            fwExisting.append("PayReq ID");
            fwExisting.append(',');
            fwExisting.append("PayTfr ID");
            fwExisting.append(',');
            fwExisting.append("Remark");
            fwExisting.append('\n');


            // The loop walks detaillist by index; with no rows, the file holds just the header
            // line.
            for (int i = 0; i < skrowsize; i++) {

                ModelClassOutstandingStatement rootInfo = detaillist.get(i);

                String orderno = rootInfo.getDateTime().trim();
                // Uses the same millisecond-in-parentheses extraction as the other exports.
                long orderna = Long.parseLong(orderno.substring(orderno.lastIndexOf("(") + 1, orderno.lastIndexOf(")")));
                Calendar cal = Calendar.getInstance();
                TimeZone tz = cal.getTimeZone();

                /* date formatter in local timezone */
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                sdf.setTimeZone(tz);
                String skOrderNo = sdf.format(new Date(orderna)).toString();

                // Values are written unquoted, so a comma or newline inside a field (a remark, for
                // example) adds extra columns or lines when the file is read back.
                fwExisting.append("" + skOrderNo);
                fwExisting.append(',');
                fwExisting.append("" + rootInfo.getParentUsername());
                fwExisting.append(',');
                fwExisting.append("" + rootInfo.getChildUsername());
                fwExisting.append(',');
                fwExisting.append("" + rootInfo.getBalanceTrnsType());
                fwExisting.append(',');
                fwExisting.append("" + rootInfo.getOpeningBal());
                fwExisting.append(',');
                fwExisting.append("" + rootInfo.getAmount());
                fwExisting.append(',');
                fwExisting.append("" + rootInfo.getClosingBal());
                fwExisting.append(',');
                fwExisting.append("" + rootInfo.getCrDr());
                fwExisting.append(',');
                fwExisting.append("" + rootInfo.getPaysReqId());
                fwExisting.append(',');
                fwExisting.append("" + rootInfo.getPayTrnsId());
                fwExisting.append(',');
                fwExisting.append("" + rootInfo.getRemark());
                fwExisting.append('\n');

            }

            //when writing is done the writer needs to be flushed
            fwExisting.flush();

            //after flushing we can safely close the file
            fwExisting.close();
            // Sharing happens only after close, so the receiving app sees the complete file.
            if (NewFiles.exists()) {
                Intent intentpdf = new Intent(Intent.ACTION_SEND);
                intentpdf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentpdf.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(NewFiles));
                intentpdf.setType("text/*");
                startActivity(Intent.createChooser(intentpdf, "Share Report via"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects the header and one string list per row, then hands them to export20, which writes
     * and shares the .xls file.
     */
    protected void generateExcelFile20(String fileNamee) throws HPSFException {

        // Each inner list is one spreadsheet row, holding cell values in header order.
        ArrayList<List<String>> skList1 = new ArrayList<List<String>>();

        ArrayList<String> skHeader = new ArrayList<String>();
        skHeader.clear();
        // The row count is read once; the loop below assumes detaillist does not change while it
        // runs.
        int skrowsize = detaillist.size();
        File newf = new File(fileNamee);
        skHeader.add("Date");
        skHeader.add("Parent Username");
        skHeader.add("Child Username");
        skHeader.add("Txn Type");
        skHeader.add("Opening Bal");
        skHeader.add("Amount");
        skHeader.add("Closing Bal");
        skHeader.add("CR/DR");
        skHeader.add("PayReq ID");
        skHeader.add("PayTfr ID");
        skHeader.add("Remark");

        for (int i = 0; i < skrowsize; i++) {

            ModelClassOutstandingStatement rootInfo = detaillist.get(i);

            String orderno = rootInfo.getDateTime().trim();
            // Uses the same millisecond-in-parentheses extraction as the other exports; a
            // malformed value throws out of this method.
            long orderna = Long.parseLong(orderno.substring(orderno.lastIndexOf("(") + 1, orderno.lastIndexOf(")")));
            Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();

            /* date formatter in local timezone */
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            sdf.setTimeZone(tz);
            String skOrderNo = sdf.format(new Date(orderna)).toString();


            // Every value is concatenated onto "", so a null getter result becomes the text "null"
            // instead of an empty cell.
            final ArrayList<String> tempList = new ArrayList<>();
            tempList.add("" + skOrderNo);
            tempList.add("" + rootInfo.getParentUsername());
            tempList.add("" + rootInfo.getChildUsername());
            tempList.add("" + rootInfo.getBalanceTrnsType());
            tempList.add("" + rootInfo.getOpeningBal());
            tempList.add("" + rootInfo.getAmount());
            tempList.add("" + rootInfo.getClosingBal());
            tempList.add("" + rootInfo.getCrDr());
            tempList.add("" + rootInfo.getPaysReqId());
            tempList.add("" + rootInfo.getPayTrnsId());
            tempList.add("" + rootInfo.getRemark());
            skList1.add(tempList);

        }

        // The sheet is always named "Test".
        export20("Test", skHeader, skList1, newf);
    }

    /**
     * Writes a legacy .xls (HSSF) workbook with header row 0 and data rows from row 1, saves it to
     * file, then shares it. The .xls format holds at most 65,536 rows.
     */
    private void export20(String name, ArrayList<String> skHeader, ArrayList<List<String>> tempData,
                          File file) throws HPSFException {

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet(name);
        // Header cells fill row 0 from column 0 in list order.
        HSSFRow headerRow = sheet.createRow(0);
        short cellnum = 0;
        // The centred style goes only on header cells; data cells keep the default style.
        HSSFCellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        Iterator<String> iter_header = skHeader.iterator();
        while (iter_header.hasNext()) {
            HSSFCell cell = headerRow.createCell(cellnum);
            String obj = (String) iter_header.next();
            cell.setCellStyle(cellStyle);
            cell.setCellValue(obj);
            cellnum++;
        }
        // Data starts at row 1, so every list from tempData sits below the header.
        int rownum = 1;
        Iterator<List<String>> iter = tempData.iterator();
        while (iter.hasNext()) {
            HSSFRow dataRow = sheet.createRow(rownum);
            List<String> objList = (List<String>) iter.next();
            Iterator<String> iter_data = objList.iterator();
            // The column index restarts at 0 for each row, so cells line up with the header when
            // each list has the same order.
            short cellnu = 0;
            while (iter_data.hasNext()) {
                HSSFCell cell = dataRow.createCell(cellnu);
                String obj = (String) iter_data.next();
                // All cells are stored as text, including the balances and amounts.
                cell.setCellValue(obj);
                cellnu++;
            }
            rownum++;
        }

        // The workbook is fully built in memory before anything is written to disk.
        workbook.setSheetName(0, name);
        FileOutputStream fos;
        try {
            // The stream overwrites any existing file at this path.
            fos = new FileOutputStream(file);
            workbook.write(fos);
            fos.close();
            if (file.exists()) {
                Intent intentpdf = new Intent(Intent.ACTION_SEND);
                intentpdf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentpdf.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intentpdf.setType("text/*");
                startActivity(Intent.createChooser(intentpdf, "Share Report via"));
            }
        } catch (IOException ex) {
            // An IOException is rethrown as HPSFException, keeping only its message, to match the
            // declared throws clause.
            throw new HPSFException(ex.getMessage());
        }
    }

    /**
     * Stores the picked start date so the next picker opens on it, then shows it as year-MM-dd in
     * the start field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1
            = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // DatePicker reports a zero-based month and a one-based day, matching the arrMonth and
            // arrDay indexing.
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;

            // The null check keeps the listener from writing into a field that is not bound yet.
            if (edtStartDT != null) {

                edtStartDT.setText(new StringBuilder().append(pYear)
                        .append("-").append(arrMonth[pMonth]).append("-")
                        .append(arrDay[pDay - 1]));
            }
        }
    };

    /**
     * The end-date counterpart; it writes only pYear1/pMonth1/pDay1 and edtEndDT.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2
            = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;

            if (edtEndDT != null) {

                edtEndDT.setText(new StringBuilder().append(pYear1)
                        .append("-").append(arrMonth[pMonth1]).append("-")
                        .append(arrDay[pDay1 - 1]));
            }
        }
    };

    /**
     * Shows a progress dialog and runs the GET on a new thread. The result returns to the UI
     * thread through a Handler, which parses it into detaillist and rebinds the list. Each call
     * starts its own thread and handler.
     */
    private void doRequest(String url) throws Exception {
        // The dialog is dismissed at the end of the handler's what == 2 branch, once the list is
        // rebound.
        final Dialog dialogNew = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        new Thread() {

            public void run() {
                try {
                    // A failed request is only printed and leaves res as "", so the handler shows
                    // "Data Not Available." for it.
                    res = CustomHttpClient.executeHttpGet(url);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The message is sent whether or not the request succeeded, so the UI side always
                // runs once per request. The bundle text is not read.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                responseHandler.sendMessage(msg);
            }

            // The response body is stored in a field of this thread object, so the handler, an
            // inner class of the same thread object, can read it after the message arrives.
            String res = "";

            // This field initializer runs while new Thread() is being constructed in doRequest, so
            // the no-argument Handler binds to the calling thread's looper. handleMessage
            // therefore runs on that thread, which is the UI thread when doRequest is called from
            // the fragment.
            private Handler responseHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        // A detached fragment has no Activity for the toasts or the adapter, so
                        // the handler stops here.
                        if (getActivity() == null) {
                            return;
                        }

                        String statusVal = "";
                        String msgVal = "";
                        String dataval = "";
                        // The list is cleared before parsing, so an empty or failed response
                        // leaves no stale rows for the exports.
                        detaillist.clear();
                        if (res != null && !res.equals("")) {
                            try {
                                // The body is one JSON object; wrapping it in brackets lets
                                // JSONArray parse it as a one-element array.
                                res = "[" + res + "]";
                                JSONArray jArr = new JSONArray(res);
                                // If the array had several objects, the last one's Status, Message
                                // and Data would win.
                                for (int i = 0; i < jArr.length(); i++) {

                                    JSONObject json = jArr.getJSONObject(i);
                                    // Retrive the String value
                                    statusVal = json.getString("Status").trim();
                                    msgVal = json.getString("Message").trim();
                                    dataval = json.getString("Data").trim();
                                }

                                // Only a case-insensitive "True" status is accepted. Any other
                                // status shows the server message, followed by the empty-list
                                // toast below.
                                if (statusVal.equalsIgnoreCase("True")) {
                                    detaillist.clear();
                                    // Data arrives as a string containing a JSON array, which is
                                    // parsed a second time here.
                                    JSONArray jdataArr = new JSONArray(dataval);

                                    for (int j = 0; j < jdataArr.length(); j++) {
                                        JSONObject jObj = jdataArr.getJSONObject(j);
                                        // Retrive the String value
                                        String d_Id = jObj.getString("Id").trim();
                                        String d_ParentId = jObj.getString("ParentId").trim();
                                        String d_ChildId = jObj.getString("ChildId").trim();
                                        String d_ParentUserName = jObj.getString("ParentUsername").trim();
                                        String d_ChildUserName = jObj.getString("ChildUsername").trim();
                                        String d_CrDr = jObj.getString("CrDr").trim();
                                        String d_BalanceTrnsType = jObj.getString("BalanceTrnsType").trim();
                                        String d_Amount = jObj.getString("Amount").trim();
                                        String d_OpeningBal = jObj.getString("OpeningBal").trim();
                                        String d_ClosingBal = jObj.getString("ClosingBal").trim();
                                        String d_DateTime = jObj.getString("DateTime").trim();
                                        String d_PayTrnsId = jObj.getString("PayTrnsId").trim();
                                        String d_PaysReqId = jObj.getString("PaysReqId").trim();
                                        String d_Remark = jObj.getString("Remark").trim();

                                        String d_BankDetail = "";
                                        String d_BankName = "";
                                        String d_BankAccno = "";
                                        String d_id = "";
                                        String d_pT = "";
                                        String d_cD = "";

                                        // PayRequestInfo is an optional nested JSON string. Its
                                        // absence only blanks the bank fields and does not drop
                                        // the row.
                                        try {
                                            String Total_Request1 = jObj.getString("PayRequestInfo").trim();
                                            JSONObject jObjtotalreq = new JSONObject(Total_Request1);
                                            d_BankDetail = jObjtotalreq.getString("parentBankDetails").trim();
                                            d_BankName = jObjtotalreq.getString("ChildBankName").trim();
                                            d_BankAccno = jObjtotalreq.getString("ChildAccountNo").trim();
                                            d_id = jObjtotalreq.getString("TransferId").trim();
                                            d_pT = jObjtotalreq.getString("PaymentType").trim();
                                            // CreatedDate is read last, so any failure before it
                                            // leaves d_cD at "", and the catch below does not need
                                            // to reset it.
                                            d_cD = jObjtotalreq.getString("CreatedDate").trim();
                                        } catch (Exception e) {
                                            // incomplete payment request info: drop the bank details read so far
                                            d_BankDetail = "";
                                            d_BankAccno = "";
                                            d_id = "";
                                            d_pT = "";
                                            d_BankName = "";
                                        }

                                        // If filling the model fails, the partly built list is
                                        // cleared and the loop stops, so either all rows load or
                                        // none do.
                                        ModelClassOutstandingStatement classStatementall = null;
                                        try {
                                            classStatementall = new ModelClassOutstandingStatement();
                                            classStatementall.setId(d_Id);
                                            classStatementall.setParentId(d_ParentId);
                                            classStatementall.setChildId(d_ChildId);
                                            classStatementall.setParentUsername(d_ParentUserName);
                                            classStatementall.setChildUsername(d_ChildUserName);
                                            classStatementall.setCrDr(d_CrDr);
                                            classStatementall.setBalanceTrnsType(d_BalanceTrnsType);
                                            classStatementall.setAmount(d_Amount);
                                            classStatementall.setOpeningBal(d_OpeningBal);
                                            classStatementall.setClosingBal(d_ClosingBal);
                                            classStatementall.setDateTime(d_DateTime);
                                            classStatementall.setPayTrnsId(d_PayTrnsId);
                                            classStatementall.setPaysReqId(d_PaysReqId);
                                            classStatementall.setRemark(d_Remark);
                                            classStatementall.setParentBankDetails(d_BankDetail);
                                            classStatementall.setChildBankName(d_BankName);
                                            classStatementall.setChildAccountNo(d_BankAccno);
                                            classStatementall.setTransferId(d_id);
                                            classStatementall.setPaymentType(d_pT);
                                            classStatementall.setCreatedDate(d_cD);
                                        } catch (Exception e) {
                                            detaillist.clear();
                                            break;
                                        }
                                        // Rows are appended in server order; the share text and
                                        // every export rely on this order, taking the opening
                                        // balance from the first row.
                                        detaillist.add(classStatementall);


                                    }


                                } else {
                                    // A rejected status leaves the list empty, and the server
                                    // message is shown as a toast.
                                    detaillist.clear();
                                    Toast.makeText(getActivity(), "" + msgVal, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // Any parse error leaves the list empty instead of partly filled.
                                detaillist.clear();
                            }
                        }

                        // This toast also follows a rejected status or a failed request, since
                        // each of those leaves the list empty.
                        if (detaillist.size() <= 0) {
                            Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();

                        }
                        // A new adapter is built on the same detaillist instance on every
                        // response, together with a new layout manager.
                        CommsimpleAdapter22 commsimpleAdapter22 = new CommsimpleAdapter22(getActivity(), detaillist);
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        recyclerView.setAdapter(commsimpleAdapter22);
                        commsimpleAdapter22.notifyDataSetChanged();
                        // The progress dialog closes only after the list is bound; the early
                        // return for a detached fragment skips this step.
                        dialogNew.dismiss();

                    }
                }
            };

        }.start();
    }
}
