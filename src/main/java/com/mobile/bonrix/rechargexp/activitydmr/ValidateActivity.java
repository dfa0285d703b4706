/*
 * Runs a screen that takes a 10-digit mobile number, asks the server whether it belongs to a
 * registered customer, and then opens FragmentDMTBenifiListcby, opens FragmentDMTRegistrationcby,
 * or asks for an OTP, depending on the reply. Every server call follows one pattern: an HTTP GET
 * runs on a new thread, the reply is stored in that thread's res field, and message code 2 goes to
 * a Handler that was built on the UI thread, which then parses res. A history button opens a
 * full-screen dialog. It loads transactions for a date range into transbeanlistall, and
 * TransAdapterAll shows them. Each row can check its status, file a complaint, or be ticked for a
 * PDF receipt, which generatePDFFile20dmr writes and shares. A phone-book button fills the number
 * field from the device contacts.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseActivity;
import com.mobile.bonrix.rechargexp.model.ContactBean;
import com.mobile.bonrix.rechargexp.model.DMTTransBeanNewAll;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;
import com.mukesh.OtpView;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener. The history dialog's views and date state are stored in
 * activity fields that are assigned each time the dialog opens, so the date pickers and
 * doRequestTransAll reach whichever dialog is currently open.
 */
public class ValidateActivity extends BaseActivity implements OnClickListener {

    String TAG = "AddwalletActivity";
    private EditText inputnumber;
    Toolbar toolbar;
    ImageView ivicon;
    Button validate, history;
    ImageView phonebok;
    /**
     * FetchFromContact uses adapterc, listc and nameListc, and clears them on every call.
     * nameListc holds the "name\nnumber" text that the picker list shows, and listc holds the
     * matching ContactBean objects.
     */
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * cnumberc keeps the text of the last picked contact row from its newline onward.
     * fetchednumberc is the working copy that becomes the final digits, and it is set back to ""
     * once the field is filled.
     */
    String cnumberc = "", fetchednumberc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate);
        // The views must be looked up after setContentView has inflated activity_validate, because
        // findViewById returns null before then.
        initComponent();

    }

    /**
     * Looks up the clickable views and registers this activity as the listener of four of them;
     * onClick later tells them apart by comparing references.
     */
    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        inputnumber = findViewById(R.id.input_amount);
        ivicon = findViewById(R.id.ivicon);

        phonebok = findViewById(R.id.phonebok);
        validate = findViewById(R.id.validate);
        history = findViewById(R.id.history);
        history.setOnClickListener(this);
        validate.setOnClickListener(this);
        ivicon.setOnClickListener(this);
        phonebok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == ivicon) {
            finish();
        }

        if (v == history) {
            // The dialog has no title and fills the screen, and the user can close it with back
            // because it is cancelable.
            Dialog transscrenn = new Dialog(this);

            transscrenn.getWindow();
            transscrenn.requestWindowFeature(Window.FEATURE_NO_TITLE);
            transscrenn.setContentView(R.layout.dmrtrans_listforvalidatescreen);
            transscrenn.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT);
            transscrenn.setCancelable(true);

            // These are activity fields, not locals, because the date listeners and the handler
            // inside doRequestTransAll write to them after this method has returned.
            edtStartDTdmr = transscrenn.findViewById(R.id.edtStartDTdmr);
            edtEndDTdmr = transscrenn.findViewById(R.id.edtEndDTdmr);
            Button submitdmr = transscrenn.findViewById(R.id.btnSubmitdmr);
            lazyListdmr = transscrenn.findViewById(R.id.lazyListdmr);

            // Both the start date and the end date begin at today's date in the device's default
            // time zone, so the first load covers only the current day.
            final Calendar c = Calendar.getInstance();
            pYear = c.get(Calendar.YEAR);
            pMonth = c.get(Calendar.MONTH);
            pDay = c.get(Calendar.DAY_OF_MONTH);

            pYear1 = c.get(Calendar.YEAR);
            pMonth1 = c.get(Calendar.MONTH);
            pDay1 = c.get(Calendar.DAY_OF_MONTH);

            // Calendar months start at 0 and days start at 1, so arrMonth is indexed by the month
            // and arrDay by the day minus one. For example, month index 2 and day 5 give
            // "YYYY-03-05", with zero padding that the server string expects.
            edtStartDTdmr.setText(new StringBuilder().append(pYear).append("-")
                    .append(arrMonth[pMonth]).append("-")
                    .append(arrDay[pDay - 1]));
            edtEndDTdmr.setText(new StringBuilder().append(pYear1).append("-")
                    .append(arrMonth[pMonth1]).append("-")
                    .append(arrDay[pDay1 - 1]));

            // The picker opens on the last chosen start date. datePickerListener1 then writes the
            // choice back into pYear, pMonth, pDay and this field.
            edtStartDTdmr.setOnClickListener(new OnClickListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(ValidateActivity.this, datePickerListener1,
                            pYear, pMonth, pDay).show();
                }

            });
            // The end date works the same way as the start date, using pYear1, pMonth1, pDay1 and
            // datePickerListener2.
            edtEndDTdmr.setOnClickListener(new OnClickListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(ValidateActivity.this, datePickerListener2,
                            pYear1, pMonth1, pDay1).show();
                }

            });

            // The list is emptied and an empty adapter attached before the request, so rows from
            // an earlier opening of the dialog are not shown while the new data loads.
            transbeanlistall.clear();
            adaptertransall = new TransAdapterAll(ValidateActivity.this, transbeanlistall);
            lazyListdmr.setAdapter(adaptertransall);
            adaptertransall.notifyDataSetChanged();

            // The dates are read back from the fields rather than from the pYear variables, so the
            // request sends exactly the text the user sees.
            String d11 = edtStartDTdmr.getText().toString().trim();
            String d12 = edtEndDTdmr.getText().toString().trim();

            // Placeholders in the request URL are filled with String.replace, which swaps the text
            // literally. The two dates are URL-encoded, and DMRGateway is always All.
            String urlxbk = new String("https://api.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All");
            urlxbk = urlxbk.replace("<mobile_number>",
                    AppUtils.RECHARGE_REQUEST_MOBILENO);
            urlxbk = urlxbk.replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
            urlxbk = urlxbk.replace("<dt1>", URLEncoder.encode(d11));
            urlxbk = urlxbk.replace("<dt2>", URLEncoder.encode(d12));

            // The first load starts as soon as the dialog is built, without waiting for a Submit
            // press.
            try {
                doRequestTransAll(urlxbk);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ValidateActivity.this,
                        "Error in sending request.", Toast.LENGTH_LONG).show();
            }

            // Submit rebuilds the URL from the current field text, so a new range chosen in the
            // pickers takes effect only after Submit is pressed.
            submitdmr.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String d11 = edtStartDTdmr.getText().toString().trim();
                    String d12 = edtEndDTdmr.getText().toString().trim();
                    String urlxbk = new String("https://api.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All");
                    urlxbk = urlxbk.replace("<mobile_number>",
                            AppUtils.RECHARGE_REQUEST_MOBILENO);
                    urlxbk = urlxbk.replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                    urlxbk = urlxbk.replace("<dt1>", URLEncoder.encode(d11));
                    urlxbk = urlxbk.replace("<dt2>", URLEncoder.encode(d12));

                    try {
                        doRequestTransAll(urlxbk);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ValidateActivity.this,
                                "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                }
            });
            transscrenn.show();
        }

        if (v == phonebok) {

            // The picked number is written into inputnumber through the EditText reference. The
            // String that FetchFromContact returns is not used here.
            FetchFromContact(inputnumber);

        }

        if (v == validate) {
            // Only the length is checked, and it must be exactly 10 characters after trimming. For
            // example, "98765" shows "Invalid Mobile No" and sends no request.
            String mbl = inputnumber.getText().toString().trim();
            if (mbl.length() != 10) {
                AppUtilsCommon.showSnackbar(ValidateActivity.this, "", "Invalid Mobile No");
                return;
            } else {

                // Stores the number under the preference key valimob. commit() writes it
                // synchronously, so the value is saved before doRequest starts.
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(ValidateActivity.this).edit();
                editor.putString("valimob", mbl);
                editor.commit();

                try {
                    // The keyboard is hidden first so that it does not cover the progress dialog
                    // or the snackbar.
                    AppUtils.hideKeyBoard(ValidateActivity.this);
                    doRequest(mbl);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtilsCommon.showSnackbar(ValidateActivity.this, "", "Error in sending request");
                }

            }
        }

    }


    // Checks whether the entered mobile number is a registered customer.
    private void doRequest(final String messagevali) throws Exception {
        // The progress dialog is shown on the UI thread before the worker starts, and the handler
        // dismisses it once the reply arrives.
        final Dialog progressDialog = AppUtilsCommon
                .showDialogProgressBarNew(ValidateActivity.this);
        progressDialog.show();
        // res is a field of this Thread subclass and is shared by run() and the handler. The
        // handler field is created while the Thread object is constructed on the UI thread, so
        // handleMessage runs on the main looper and can touch views.
        Thread t = new Thread() {
            String res = "";

            public void run() {
                String url = "";
                try {
                    // The ValidateCustomer URL is filled with the account mobile number and PIN
                    // from AppUtils and with the number being validated.
                    url = (new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>")).replaceAll(
                            "<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<validation_mobileno>", messagevali)
                            .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);

                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(ValidateActivity.this);

                    // If the request fails, res stays empty. The handler then fails to parse it
                    // and falls through to a toast with an empty message.
                    try {
                        res = CustomHttpClient.executeHttpGet(url);
                        System.out.println("res==" + res);
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    System.out.println("res==" + res);
                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }

                // The message carries only code 2. The "done" text in the bundle is never read by
                // the handler.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);

            }

            /** Progress Dialog Progrees Stop and Dismiss **/
            private Handler grpmessageHandler2 = new Handler() {
                // This runs on the UI thread after run() has stored res.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // run() only ever sends code 2; case 1 does nothing.
                    switch (msg.what) {

                        case 1:
                            break;
                        case 2:
                            progressDialog.dismiss();
                            String Status = "", message = "";
                            String RemitterId = "";

                            try {
                                // The outer status is read first and then replaced by Data.status
                                // when Data is present. If Data is missing, a JSONException is
                                // thrown after message is set, so message survives and the outer
                                // status stays.
                                JSONObject json = new JSONObject(res);
                                Status = json.getString("status");
                                message = json.getString("message").trim();

                                JSONObject json2 = json.getJSONObject("Data");
                                Status = json2.getString("status");

                                // RemitterId is optional and stays "" when it is absent. The OTP
                                // branch below needs it to be non-empty.
                                try {
                                    RemitterId = json2.getString("RemitterId");
                                } catch (Exception e) {

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The checks run in order: a "True" status opens the beneficiary list,
                            // a message containing "Customer not exist" opens registration, an OTP
                            // message with a RemitterId opens the OTP dialog, and anything else
                            // shows the message.
                            if (Status.equalsIgnoreCase("True")) {
                                // finish() removes this screen from the back stack, so pressing
                                // back on the next screen does not return here. The slide
                                // animation applies to the switch.
                                finish();
                                Intent i = new Intent(
                                        ValidateActivity.this,
                                        FragmentDMTBenifiListcby.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_left,
                                        R.anim.slide_out_left);
                            }

                            else if (message.contains("Customer not exist")) {
                                finish();
                                Intent i = new Intent(
                                        ValidateActivity.this,
                                        FragmentDMTRegistrationcby.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_left,
                                        R.anim.slide_out_left);
                            } else if (message.toLowerCase().trim().contains("otp sent successfully") && RemitterId.length() > 0) {
                                // This branch needs both conditions. For example, a reply whose
                                // message is "OTP sent successfully" and whose Data holds
                                // RemitterId "R1" and status "False" reaches this point, but the
                                // same message without a RemitterId falls to the final toast.
                                Toast.makeText(ValidateActivity.this, "OTP sent on your Validate Number." + message, Toast.LENGTH_LONG).show();

                                // The OTP dialog dims the screen behind it, spans the full width,
                                // and wraps its height around the otp111 layout.
                                final Dialog validatemobotp = new Dialog(ValidateActivity.this);
                                validatemobotp.getWindow().setFlags(
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                validatemobotp.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                View alertLayout = inflater1.inflate(R.layout.otp111, null);

                                validatemobotp.setContentView(alertLayout);
                                // The dialog is not cancelable, so it closes only through Cancel
                                // or a successful verification.
                                validatemobotp.setCancelable(false);
                                validatemobotp.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                validatemobotp.show();

                                final OtpView edtotpinsms = alertLayout.findViewById(R.id.edtotp);

                                Button btnotpsendresend, btnotpsend, btnotpcancel;

                                btnotpsendresend = alertLayout.findViewById(R.id.btnotpsendresend);
                                btnotpsend = alertLayout.findViewById(R.id.btnotpsend);
                                btnotpcancel = alertLayout.findViewById(R.id.btnotpcancel);
                                // The resend button is hidden, so the OTP can be entered only once
                                // per validation request.
                                btnotpsendresend.setVisibility(View.GONE);
                                // The inner click listener needs a final copy because RemitterId
                                // is reassigned above.
                                final String finalRemitterId = RemitterId;
                                btnotpsend.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        String otpinp = edtotpinsms.getText().toString().trim();

                                        // Only an empty OTP is rejected here; length and content
                                        // are checked by the server.
                                        if (otpinp.length() <= 0) {
                                            Toast.makeText(ValidateActivity.this,
                                                    "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        // The ValidateCustomerOTP URL carries the account mobile
                                        // number, PIN, validated number, entered OTP and
                                        // RemitterId. Placeholders are swapped with replaceAll, so
                                        // the values go in unencoded.
                                        String url = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>");

                                        url = url.replaceAll("<mobile_number>",
                                                AppUtils.RECHARGE_REQUEST_MOBILENO);
                                        url = url.replaceAll("<rmid>", finalRemitterId);
                                        url = url.replaceAll("<validation_mobileno>", messagevali);
                                        url = url.replaceAll("<pinno>",
                                                AppUtils.RECHARGE_REQUEST_PIN);
                                        url = url.replaceAll("<otp>", otpinp);

                                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ValidateActivity.this);
                                        try {

                                            AppUtils.hideKeyBoard(ValidateActivity.this);
                                            // The dialog is passed along so that
                                            // doRequestVarifyvali can close it only on success; on
                                            // failure it stays open for another try.
                                            doRequestVarifyvali(url, validatemobotp);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                btnotpcancel.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        validatemobotp.dismiss();
                                    }
                                });
                            } else {
                                // Any other reply ends here. An empty or unparseable response
                                // leaves message as "", so the toast shows an empty text.
                                Toast.makeText(ValidateActivity.this, "" + message, Toast.LENGTH_LONG).show();

                            }

                            break;
                    }
                }
            };

        };
        t.start();

    }


    // Verifies the OTP sent to the customer's mobile number.
    private void doRequestVarifyvali(String inpuurlreqb, final Dialog validatemobotp) throws Exception {
        // Same thread-and-handler pattern as doRequest. This method does not call show() on the
        // dialog itself; the handler only dismisses it.
        final Dialog progressDialog = AppUtilsCommon
                .showDialogProgressBarNew(ValidateActivity.this);
        Thread t = new Thread() {

            String res = "";

            public void run() {
                String url = inpuurlreqb;
                try {

                    // A failed request leaves res as "", which the handler turns into "[]".
                    res = CustomHttpClient.executeHttpGet(url);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                // Code 2 hands res to the handler on the UI thread.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);

            }

            /** Progress Dialog Progrees Stop and Dismiss **/
            private Handler grpmessageHandler2 = new Handler() {
                // Built on the UI thread along with the Thread object, so the toasts and dialog
                // changes below run on the main looper.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {

                        case 1:
                            break;
                        case 2:
                            progressDialog.dismiss();
                            // Wrapping the single JSON object in brackets lets it be read as a
                            // one-element array. An empty reply becomes "[]", so the loop runs
                            // zero times and no toast appears.
                            res = "[" + res + "]";
                            if (res != null && res.length() > 0) {

                                JSONArray jsonArray12;
                                try {
                                    jsonArray12 = new JSONArray(res);
                                    // For each element, the message is shown and Data.status
                                    // decides the outcome. A missing message or Data throws and is
                                    // reported by the catch below.
                                    for (int i = 0; i < jsonArray12.length(); i++) {
                                        JSONObject obj = jsonArray12
                                                .getJSONObject(i);

                                        String message = obj.getString("message").trim();

                                        JSONObject json2 = obj.getJSONObject("Data");
                                        String status = json2.getString("status");

                                        // The server message is shown whether or not the OTP was
                                        // accepted.
                                        Toast.makeText(ValidateActivity.this, "" + message, Toast.LENGTH_LONG).show();

                                        // On "True", the OTP dialog is closed before finish() so
                                        // it is not left attached to a finishing activity, and
                                        // then the beneficiary list opens.
                                        if (status.equalsIgnoreCase("True")) {
                                            validatemobotp.dismiss();
                                            finish();
                                            Intent i1array = new Intent(
                                                    ValidateActivity.this,
                                                    FragmentDMTBenifiListcby.class);
                                            startActivity(i1array);
                                            overridePendingTransition(R.anim.slide_in_left,
                                                    R.anim.slide_out_left);
                                        }
                                    }

                                } catch (Exception e) {
                                    // Parse errors are shown with the exception text, and the OTP
                                    // dialog stays open.
                                    Toast.makeText(ValidateActivity.this, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                Toast.makeText(ValidateActivity.this,
                                        "Error to get response.", Toast.LENGTH_LONG).show();
                            }

                            break;
                    }
                }
            };

        };
        t.start();
    }


    //Code for show transction dialog
    private ListView lazyListdmr;
    /**
     * Assigned each time the history dialog opens. Both date listeners test these for null, which
     * covers a callback that arrives before any dialog exists.
     */
    private EditText edtStartDTdmr;
    private EditText edtEndDTdmr;
    /**
     * pYear/pMonth/pDay hold the start date and pYear1/pMonth1/pDay1 hold the end date, in
     * Calendar form with months 0 to 11 and days 1 to 31.
     */
    private int pYear, pMonth;
    private int pDay;
    private int pYear1;
    private int pMonth1;
    private int pDay1;
    /**
     * Zero-padded day strings indexed by day minus one, so day 31 uses index 30.
     */
    private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07", "08",
            "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
            "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
            "29", "30", "31"};
    /**
     * Zero-padded month strings indexed by the 0-based Calendar month, so index 11 gives "12".
     */
    private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07", "08",
            "09", "10", "11", "12"};

    private TransAdapterAll adaptertransall;
    /**
     * This is the same list object the adapter holds, so clearing or filling it here changes what
     * the adapter reports once it is notified.
     */
    private List<DMTTransBeanNewAll> transbeanlistall = new ArrayList<DMTTransBeanNewAll>();

    /**
     * Saves the chosen start date and rewrites the start field in the same YYYY-MM-DD form used
     * when the dialog opens.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;

            // set selected date into textview

            if (edtStartDTdmr != null) {
                edtStartDTdmr.setText(new StringBuilder().append(pYear)
                        .append("-").append(arrMonth[pMonth]).append("-")
                        .append(arrDay[pDay - 1]));
            }

        }
    };

    /**
     * Saves the chosen end date in the second set of fields and rewrites the end field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear1,
                              int selectedMonth1, int selectedDay1) {
            pYear1 = selectedYear1;
            pMonth1 = selectedMonth1;
            pDay1 = selectedDay1;

            // set selected date into textview

            if (edtEndDTdmr != null) {
                edtEndDTdmr.setText(new StringBuilder().append(pYear1)
                        .append("-").append(arrMonth[pMonth1]).append("-")
                        .append(arrDay[pDay1 - 1]));
            }

        }
    };


    //code for all type of transction get by url.
    private void doRequestTransAll(String inpuurlreqb) throws Exception {

        // Loads the transactions for the URL's date range into transbeanlistall and rebinds
        // lazyListdmr. It relies on the history dialog having set lazyListdmr, which it always has
        // because the dialog is the only caller.
        final Dialog progressDialog = AppUtilsCommon
                .showDialogProgressBarNew(ValidateActivity.this);
        // Same worker pattern, with res shared between run() and a handler that was built on the
        // UI thread.
        Thread t = new Thread() {

            String res = "";

            public void run() {
                String url = inpuurlreqb;

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(ValidateActivity.this);

                try {
                    // On a failed request, res stays "" and the handler ends with an empty list
                    // and a toast.
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                // Code 2 is the only code sent, and it triggers the parse on the UI thread.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);

            }

            /** Progress Dialog Progrees Stop and Dismiss **/
            private Handler grpmessageHandler2 = new Handler() {
                // Runs on the UI thread, so it may update lazyListdmr directly.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {

                        case 1:
                            break;
                        case 2:
                            progressDialog.dismiss();

                            // Turns the single reply object into a one-element array, so an empty
                            // reply becomes "[]" and gives no rows.
                            res = "[" + res + "]";
                            // The list is cleared before parsing, so the result never mixes with
                            // an earlier range.
                            transbeanlistall.clear();
                            if (res != null && res.length() > 0) {

                                JSONArray jsonArray12;
                                try {
                                    jsonArray12 = new JSONArray(res);
                                    for (int i = 0; i < jsonArray12.length(); i++) {
                                        JSONObject obj = jsonArray12
                                                .getJSONObject(i);

                                        // Data is read as a string and parsed again as an array.
                                        // getString returns the JSON text of an array value, so
                                        // this works whether the server sends Data as an array or
                                        // as a string holding one.
                                        String data = obj.getString("Data")
                                                .trim();
                                        JSONArray jsonarrdetails = new JSONArray(
                                                data);

                                        for (int j = 0; j < jsonarrdetails
                                                .length(); j++) {

                                            JSONObject objinner = jsonarrdetails
                                                    .getJSONObject(j);

                                            // Each field is read in its own try block, so a
                                            // missing key fills in a default ("NA", or "0" for Id
                                            // and Amount) instead of dropping the record.
                                            DMTTransBeanNewAll beantrans = new DMTTransBeanNewAll();

                                            try {
                                                String tmpId = objinner.getString("Id")
                                                        .trim();
                                                System.out.println("Id==" + tmpId);
                                                beantrans.setId(tmpId);
                                            } catch (Exception e) {
                                                System.out.println("error to get id-------------");
                                                beantrans.setId("0");
                                            }

                                            try {
                                                String tmpMobileNo = objinner.getString("MobileNo")
                                                        .trim();
                                                beantrans.setMobileNo(tmpMobileNo);
                                            } catch (Exception e) {
                                                beantrans.setMobileNo("NA");
                                            }

                                            // Both spellings of the fail reason key are tried, and
                                            // the lower-case one wins when both are present. With
                                            // neither present, the value stays "NA".
                                            String failReason = "NA";
                                            try {
                                                failReason = objinner.getString("FailReason")
                                                        .trim();
                                            } catch (Exception e) {
                                            }
                                            try {
                                                failReason = objinner.getString("failReason")
                                                        .trim();
                                            } catch (Exception e) {
                                            }
                                            beantrans.setFailreason(failReason);

                                            try {
                                                String tmpRecipientId = objinner.getString("RecipientId")
                                                        .trim();
                                                beantrans.setRecipientId(tmpRecipientId);
                                            } catch (Exception e) {
                                                beantrans.setRecipientId("NA");
                                            }
                                            try {
                                                String tmpRecipientMobile = objinner.getString("recipient_mobile").trim();
                                                beantrans.setRecipient_mobile(tmpRecipientMobile);
                                            } catch (Exception e) {
                                                beantrans.setRecipient_mobile("NA");
                                            }

                                            try {
                                                String tmpRecipientName = objinner.getString("recipient_name")
                                                        .trim();
                                                beantrans.setRecipient_name(tmpRecipientName);
                                            } catch (Exception e) {
                                                beantrans.setRecipient_name("NA");
                                            }
                                            try {
                                                String tmpAccountNo = objinner.getString("accountno")
                                                        .trim();
                                                beantrans.setAccountno(tmpAccountNo);
                                            } catch (Exception e) {
                                                beantrans.setAccountno("NA");
                                            }
                                            try {
                                                String tmpBankName = objinner.getString("bankName")
                                                        .trim();
                                                beantrans.setBankName(tmpBankName);
                                            } catch (Exception e) {
                                                beantrans.setBankName("NA");
                                            }
                                            try {
                                                String tmpIfsc = objinner.getString("ifsc")
                                                        .trim();
                                                beantrans.setIfsc(tmpIfsc);
                                            } catch (Exception e) {
                                                beantrans.setIfsc("NA");
                                            }

                                            // The amount stays a string; the receipt later adds
                                            // amounts up with Integer.parseInt.
                                            try {
                                                String tmpAmount = objinner.getString("Amount")
                                                        .trim();
                                                System.out.println("Amount==" + tmpAmount);
                                                beantrans.setAmount(tmpAmount);
                                            } catch (Exception e) {
                                                System.out.println("error to get amount----------");
                                                beantrans.setAmount("0");
                                            }

                                            try {
                                                String tmpServiceName = objinner.getString("ServiceName")
                                                        .trim();
                                                beantrans.setServiceName(tmpServiceName);
                                            } catch (Exception e) {
                                                beantrans.setServiceName("NA");
                                            }
                                            try {
                                                String tmpMdsName = objinner.getString("MDSName")
                                                        .trim();
                                                beantrans.setMDSName(tmpMdsName);
                                            } catch (Exception e) {
                                                beantrans.setMDSName("NA");
                                            }
                                            try {
                                                String tmpDistName = objinner.getString("DistName")
                                                        .trim();
                                                beantrans.setDistName(tmpDistName);
                                            } catch (Exception e) {
                                                beantrans.setDistName("NA");
                                            }
                                            try {
                                                String tmpCreateByUserName = objinner.getString("CreateByUserName").trim();
                                                beantrans.setCreateByUserName(tmpCreateByUserName);
                                            } catch (Exception e) {
                                                beantrans.setCreateByUserName("NA");
                                            }
                                            try {
                                                String tmpCreateDate = objinner.getString("CreatedDate")
                                                        .trim();
                                                beantrans.setCreatedDate(tmpCreateDate);
                                            } catch (Exception e) {
                                                beantrans.setCreatedDate("NA");
                                            }
                                            try {
                                                String tmpRechargeId = objinner.getString("RechargeId")
                                                        .trim();
                                                beantrans.setRechargeId(tmpRechargeId);
                                            } catch (Exception e) {
                                                beantrans.setRechargeId("NA");
                                            }
                                            try {
                                                String tmpTransNo = objinner.getString("TransactionId")
                                                        .trim();
                                                beantrans.setTransactionId(tmpTransNo);
                                            } catch (Exception e) {
                                                beantrans.setTransactionId("NA");
                                            }
                                            try {
                                                String tmpBankrefno = objinner.getString("BankRefrenceNo")
                                                        .trim();
                                                beantrans.setBankRefrenceNo(tmpBankrefno);
                                            } catch (Exception e) {
                                                beantrans.setBankRefrenceNo("NA");
                                            }

                                            try {
                                                String tmpTranstatus = objinner.getString("TransactionStatus")
                                                        .trim();
                                                beantrans.setTransactionStatus(tmpTranstatus);
                                            } catch (Exception e) {
                                                beantrans.setTransactionStatus("NA");
                                            }

                                            try {
                                                String tmpRecipienttype = objinner.getString("recipient_id_type")
                                                        .trim();
                                                beantrans.setRecipient_id_type(tmpRecipienttype);
                                            } catch (Exception e) {
                                                beantrans.setRecipient_id_type("NA");
                                            }

                                            // Every row starts unticked for the receipt.
                                            // TransAdapterAll's checkbox flips this flag.
                                            try {
                                                beantrans.setPrintyesno(false);
                                            } catch (Exception e) {
                                                beantrans.setPrintyesno(false);
                                            }

                                            // A row is added only after all its fields are set, so
                                            // a partly built bean is never listed.
                                            transbeanlistall.add(beantrans);
                                        }
                                    }
                                } catch (Exception e) {

                                    // An error anywhere in the reply, for example a Data value
                                    // that is not an array, discards every row parsed so far, so
                                    // the list is all or nothing.
                                    transbeanlistall.clear();

                                }
                            }

                            // Shown when the reply was empty, had no rows, or failed to parse.
                            if (transbeanlistall.size() <= 0) {
                                Toast.makeText(ValidateActivity.this,
                                        "Data Not Available.", Toast.LENGTH_LONG)
                                        .show();
                            }

                            // A fresh adapter is built over the same list every time, which also
                            // resets the adapter's holder field.
                            adaptertransall = new TransAdapterAll(ValidateActivity.this, transbeanlistall);
                            lazyListdmr.setAdapter(adaptertransall);
                            adaptertransall.notifyDataSetChanged();

                            break;
                    }
                }
            };

        };
        t.start();
    }


    /**
     * Renders each DMTTransBeanNewAll as an HTML text block with icons for status check, complaint
     * and receipt, plus a tick box. It reads translst11 live, so changes to the backing list show
     * after notifyDataSetChanged.
     */
    public class TransAdapterAll extends BaseAdapter {

        private List<DMTTransBeanNewAll> translst11;
        private LayoutInflater inflater = null;
        private Context context;
        /**
         * One holder field is shared by the whole adapter and reassigned on each getView. The
         * click listeners capture current and position, never the holder.
         */
        private ViewHolder holder;

        public TransAdapterAll(Context a, List<DMTTransBeanNewAll> b) {
            context = a;
            translst11 = b;
            inflater = (LayoutInflater) context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Reads the size from the backing list on every call, so it follows clears and additions
         * made by doRequestTransAll.
         */
        public int getCount() {

            return translst11.size();
        }

        /**
         * Returns the position as the item, not the bean; callers that need the bean must index
         * translst11.
         */
        public Object getItem(int position) {

            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Row views are reused. A new row is inflated and gets a fresh ViewHolder only when
         * convertView is null; otherwise the holder comes back from the view's tag.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            View vi = convertView;

            if (convertView == null) {

                vi = inflater.inflate(R.layout.transrowdmt11, parent, false);
                holder = new ViewHolder();

                holder.row00 = (TextView) vi.findViewById(R.id.transTarget1);
                holder.imagechkst = (ImageView) vi.findViewById(R.id.imagechkst);
                holder.imagerefund = (ImageView) vi.findViewById(R.id.imagerefund);
                holder.imagecomplaint = (ImageView) vi.findViewById(R.id.imagecomplaint);
                holder.imageprintrec = (ImageView) vi.findViewById(R.id.imageprintrec);
                holder.checkboxprint = (CheckBox) vi.findViewById(R.id.checkboxprint);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            // Every getter result is used directly, and some are upper-cased for display. The
            // parser never leaves these fields unset.
            final DMTTransBeanNewAll current = translst11.get(position);
            String RecipientName = current.getRecipient_name().toUpperCase();
            String Recipient_mobile = current.getRecipient_mobile();
            String BankName = current.getBankName().toUpperCase();
            String createddate = current.getCreatedDate();
            String IFSC = current.getIfsc().toUpperCase();
            String AccountNo = current.getAccountno();
            String ServiceName = current.getServiceName().toUpperCase();
            String Amount = current.getAmount();
            String RechargeId = current.getRechargeId();
            String TransactionId = current.getTransactionId();
            String MobileNo = current.getMobileNo();
            String BankRefrenceNo = current.getBankRefrenceNo();
            String TransactionStatus = current.getTransactionStatus();
            String FailReason = current.getFailreason().trim();

            String status;
            // The status code decides both the label and the check-status icon. Only "5"
            // (awaiting) shows the icon; an empty code means rejected, and any other value shows
            // as Unknown.
            if (TransactionStatus.equalsIgnoreCase("7")) {
                status = "Success";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("6")) {
                holder.imagechkst.setVisibility(View.GONE);
                status = "Fail";

            } else if (TransactionStatus.equalsIgnoreCase("5")) {
                holder.imagechkst.setVisibility(View.VISIBLE);
                status = "Response Awaited/Initiated";
            } else if (TransactionStatus.equalsIgnoreCase("3")) {
                holder.imagechkst.setVisibility(View.GONE);
                status = "Refund Pending";
            } else if (TransactionStatus.equalsIgnoreCase("4")) {
                holder.imagechkst.setVisibility(View.GONE);
                status = "Refunded";
            } else if (TransactionStatus.equalsIgnoreCase("")) {
                holder.imagechkst.setVisibility(View.GONE);
                status = "Request Rejected";
            } else {
                holder.imagechkst.setVisibility(View.GONE);
                status = "Unknown";
            }

            // the refund button is always hidden
            holder.imagerefund.setVisibility(View.GONE);
            // the complaint button is shown only for transactions that did not succeed
            holder.imagecomplaint.setVisibility(View.GONE);
            // The complaint icon follows the derived label: hidden for Success and shown for every
            // other status, including Unknown.
            if (status.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.VISIBLE);
            }

            // Strips a date of the form \/Date(123456789012)\/ down to its digits. When more than
            // 8 characters remain, they are read as epoch milliseconds and formatted as dd-MM-yyyy
            // HH:mm:ss. If parsing fails, the stripped text is shown as it is.
            String dateincome0 = createddate.replace("\\", "");
            String dateincome1 = dateincome0.replace("/", "");
            String dateincome2 = dateincome1.replace("Date", "");
            String dateincome3 = dateincome2.replace("(", "");
            String dateincome4 = dateincome3.replace(")", "").replace(" ", "").trim();
            if (dateincome4.length() > 8) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    Long ddateinlong = Long.parseLong(dateincome4);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(ddateinlong);
                    dateincome4 = format.format(calendar.getTime());
                } catch (Exception e) {

                }
            }
            // Html.fromHtml renders the red and blue font tags and the line breaks. Values are
            // inserted unescaped, so a '<' in a field changes how the markup is read.
            holder.row00.setText(Html.fromHtml("" + dateincome4
                    + "<br><b><font color=#ff0000>Sender Mobile: </font><font color=#ff0000>" + MobileNo + "</font></b>"
                    + "<br><b><font color=#ff0000>Status: </font><font color=#ff0000>" + status + "</font></b>"
                    + "<br><font color=#0000ff>Amount: </font>" + Amount
                    + "<br><font color=#0000ff>Name: </font>" + RecipientName
                    + "<br><font color=#0000ff>Recipient Mobile: </font>" + Recipient_mobile
                    + "<br><font color=#0000ff>Bank: </font>" + BankName + " (" + IFSC + ")"
                    + "<br><font color=#0000ff>Acc: </font>" + AccountNo + " (" + ServiceName + ")"
                    + "<br><font color=#0000ff>RechargeId: </font>" + RechargeId
                    + "<br><font color=#0000ff>TransactionId: </font>" + TransactionId
                    + "<br><font color=#0000ff>BankRefrenceNo: </font>" + BankRefrenceNo
                    + "<br><font color=#0000ff>Reason: </font>" + FailReason

            ));

            // toggles whether this transaction is selected for the receipt
            holder.checkboxprint.setChecked(current.isPrintyesno());
            // setChecked above restores each row's tick from the bean, because reused row views
            // would otherwise show a stale state.
            holder.checkboxprint
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            System.out.println("tick on print==" + position);
                            boolean ynprnt = current.isPrintyesno();
                            System.out.println("tick on print===" + ynprnt);

                            // Flips the bean's flag and notifies the adapter, so every visible row
                            // is rebound and shows the new state.
                            if (ynprnt == true) {
                                current.setPrintyesno(false);

                                DMTTransBeanNewAll model = translst11.get(position);
                                model.setPrintyesno(false);
                                notifyDataSetChanged();
                            } else {
                                current.setPrintyesno(true);

                                DMTTransBeanNewAll model = translst11.get(position);
                                model.setPrintyesno(true);
                                notifyDataSetChanged();
                            }
                        }
                    });
            //if ok for print recipt
            holder.imageprintrec
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Nothing is printed unless this row is ticked. Once it is, every
                            // ticked row in the list goes onto the receipt, not only this one.
                            boolean yn1 = false;
                            yn1 = current.isPrintyesno();
                            if (yn1) {
                                List<DMTTransBeanNewAll> tcklst = new ArrayList<DMTTransBeanNewAll>();

                                // Walks the whole backing list, so rows ticked while scrolled out
                                // of view are included.
                                for (int k = 0; k < translst11.size(); k++) {

                                    final DMTTransBeanNewAll current1 = translst11.get(k);
                                    boolean ynprnt = current1.isPrintyesno();
                                    if (ynprnt) {
                                        tcklst.add(current1);
                                    }
                                }

                                System.out.println("ynprnt==" + tcklst.size());
                                if (tcklst.size() > 0) {

                                    String fileid = "";
                                    String amunt1 = "";
                                    // ttlamnt is the integer sum of the ticked amounts, and
                                    // wrngtck counts ticked rows whose recipient differs from the
                                    // first one.
                                    int ttlamnt = 0;
                                    int wrngtck = 0;

                                    // the receipt is written only when all selected transactions belong to the same recipient
                                    for (int h = 0; h < tcklst.size(); h++) {
                                        // Amounts that are not whole numbers, such as "100.50" or
                                        // "NA", throw and are left out of the total. For example,
                                        // "100", "250" and "NA" sum to 350.
                                        amunt1 = tcklst.get(h).getAmount().trim();
                                        try {
                                            ttlamnt += Integer.parseInt(amunt1);
                                        } catch (Exception e) {
                                        }

                                        // The first ticked row is the reference. Its recipient
                                        // mobile number also names the file.
                                        String recipient_name = tcklst.get(0).getRecipient_name().toUpperCase();
                                        String recipient_mobile = tcklst.get(0).getRecipient_mobile();
                                        fileid = "" + recipient_mobile;

                                        String BankName = tcklst.get(0).getBankName().toUpperCase();
                                        String IFSC = tcklst.get(0).getIfsc().toUpperCase();
                                        String accountno = tcklst.get(0).getAccountno();

                                        // Each later row is compared with the first on name,
                                        // mobile, bank, IFSC and account, ignoring case. For three
                                        // ticked rows where only the third has another account,
                                        // wrngtck becomes 1 and no file is made.
                                        if (h > 0) {
                                            String recipient_name1 = tcklst.get(h).getRecipient_name().toUpperCase();
                                            String recipient_mobile1 = tcklst.get(h).getRecipient_mobile();

                                            String BankName1 = tcklst.get(h).getBankName().toUpperCase();
                                            String IFSC1 = tcklst.get(h).getIfsc().toUpperCase();
                                            String accountno1 = tcklst.get(h).getAccountno();

                                            if (!recipient_name.equalsIgnoreCase(recipient_name1) || !recipient_mobile.equalsIgnoreCase(recipient_mobile1)
                                                    || !BankName.equalsIgnoreCase(BankName1) || !IFSC.equalsIgnoreCase(IFSC1)
                                                    || !accountno.equalsIgnoreCase(accountno1)) {
                                                wrngtck++;
                                            }
                                        }
                                    }

                                    if (wrngtck > 0) {
                                        System.out.println("wrong something trans==" + wrngtck);
                                        Toast.makeText(ValidateActivity.this,
                                                        "We found some selected Transactions not Match with other selected. So please double check selected Transactions.", Toast.LENGTH_LONG)
                                                .show();
                                    } else {
                                        System.out.println("ttlamnt==" + ttlamnt);
                                        System.out.println("tcklst.size()==" + tcklst.size());

                                        // file name prefix of a DMR receipt
                                        String pymntnt = "DMR";

                                        // File names look like DMR<recipient
                                        // mobile>_<ddMMyyyy_hhmmss>.pdf. hh is the 12-hour clock,
                                        // so the name carries no AM/PM marker.
                                        String currentDateTimestr22 = new SimpleDateFormat("ddMMyyyy_hhmmss")
                                                .format(new Date());
                                        String fnm1 = "" + pymntnt + fileid + "_"
                                                + currentDateTimestr22 + ".pdf";

                                        String fnmStoreFilePath = Environment
                                                .getExternalStorageDirectory()
                                                .toString();
                                        File createdir = new File(
                                                fnmStoreFilePath
                                                        + "/SampleSoft");
                                        // mkdir creates one level only, so the outer folder must
                                        // exist before ReceiptFolder can be created inside it.
                                        // mkdir returns false when a folder already exists, which
                                        // is ignored.
                                        createdir.mkdir();
                                        String PathHolder = Environment
                                                .getExternalStorageDirectory()
                                                .toString()
                                                + "/SampleSoft";
                                        File createdir1 = new File(
                                                PathHolder
                                                        + "/ReceiptFolder");
                                        createdir1.mkdir();
                                        String filePathnm = null;
                                        filePathnm = PathHolder
                                                + "/ReceiptFolder/"
                                                + fnm1;
                                        // A failure while writing or sharing is printed and gives
                                        // the user no message.
                                        try {
                                            // builds the PDF receipt for the selected transactions and shares it
                                            generatePDFFile20dmr(filePathnm, tcklst, ttlamnt);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            } else {
                                Toast.makeText(ValidateActivity.this, "To Print Receipt please first tick Print Checkbox.", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

            //code for check status if plase click then it will follow then response will be show.
            holder.imagechkst.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check status needs a non-empty RechargeId; the parser's "NA" default still
                    // passes this check.
                    String rechargeId = current.getRechargeId();

                    if (rechargeId.length() <= 0) {
                        Toast.makeText(ValidateActivity.this, "Invalid Recharge Id. You can not check Status.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The StatusCheck URL carries the URL-encoded RechargeId along with the
                    // account PIN and mobile number.
                    String url = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>");
                    url = url.replaceAll("<rid>", URLEncoder.encode(rechargeId));
                    url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                    url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(ValidateActivity.this);
                    System.out.println("");
                    AppUtils.hideKeyBoard(ValidateActivity.this);

                    // The final copy lets the worker thread below read the finished URL.
                    final Dialog progressDialog1 = AppUtilsCommon
                            .showDialogProgressBarNew(ValidateActivity.this);
                    final String statusUrl = url;
                    // Uses the same pattern as the activity's requests, with a handler built on
                    // the UI thread while this listener runs.
                    Thread t = new Thread() {
                        String res = "";

                        public void run() {
                            try {
                                res = CustomHttpClient.executeHttpGet(statusUrl);
                            } catch (Exception e1) {
                                res = "";
                                e1.printStackTrace();
                            }
                            System.out.println("res==" + res);

                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msg.setData(b);
                            grpmessageHandler2.sendMessage(msg);
                        }

                        /** Progress Dialog Progrees Stop and Dismiss **/
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);

                                switch (msg.what) {

                                    case 1:
                                        break;
                                    case 2:
                                        progressDialog1.dismiss();
                                        // statusMessage is parsed but not shown. Both branches
                                        // pass the raw reply text to getInfoDialog, so an empty
                                        // reply opens an empty alert.
                                        if (res != null && res.length() > 0) {
                                            String statusMessage = "";
                                            try {
                                                JSONObject jobj = new JSONObject(res);
                                                statusMessage = jobj.getString("Message").trim();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            getInfoDialog(res);
                                        } else {
                                            getInfoDialog(res);
                                        }
                                        break;
                                }
                            }
                        };

                    };
                    t.start();
                }
            });

            // sends a complaint for this transaction
            holder.imagecomplaint.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with status, only an empty RechargeId is refused.
                    final String rechargeId = current.getRechargeId();
                    if (rechargeId.length() <= 0) {
                        Toast.makeText(ValidateActivity.this, "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // For example, RechargeId 42 gives the message "com 42 <PIN> ComplaintforDMR
                    // RechargeId-42". It is URL-encoded into the message parameter.
                    String complaintText = "ComplaintforDMR RechargeId-" + rechargeId;
                    String msg = "com " + rechargeId + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + complaintText;

                    // The endpoint URL ends in '?', so the parameters, including the balance=DMR
                    // appended below, join it without a separator.
                    String url = new String("https://api.example/ReCharge/APIs.aspx?");
                    String parameters = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");

                    parameters = parameters.replaceAll("<message>", URLEncoder.encode(msg));
                    parameters = parameters.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                    String minbal = "DMR";
                    parameters = parameters + "&balance=" + minbal;

                    url = url + parameters;

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ValidateActivity.this);
                    System.out.println("");
                    AppUtils.hideKeyBoard(ValidateActivity.this);

                    final Dialog progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(ValidateActivity.this);
                    final String complaintUrl = url;
                    Thread t = new Thread() {
                        String res = "";

                        public void run() {
                            try {
                                res = CustomHttpClient.executeHttpGet(complaintUrl);
                            } catch (Exception e1) {
                                res = "";
                                e1.printStackTrace();
                            }
                            System.out.println("res==" + res);

                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msg.setData(b);
                            grpmessageHandler2.sendMessage(msg);
                        }

                        /** Progress Dialog Progrees Stop and Dismiss **/
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);

                                switch (msg.what) {

                                    case 1:
                                        break;
                                    case 2:
                                        progressDialog1.dismiss();
                                        // The server reply is shown exactly as received, with no
                                        // parsing.
                                        getInfoDialog(res);
                                        break;
                                }
                            }
                        };

                    };
                    t.start();
                }
            });
            // The returned view carries its holder in its tag, so the next reuse skips
            // findViewById.
            return vi;
        }

        /**
         * Caches a row's child views so that reuse avoids repeated lookups.
         */
        public class ViewHolder {
            public TextView row00;
            public ImageView imagechkst, imagerefund, imagecomplaint, imageprintrec;
            public CheckBox checkboxprint;
        }

    }

    //for recept formation
    private void generatePDFFile20dmr(String filePathnm, List<DMTTransBeanNewAll> transbeanlist44, int ttlamnt) {
        // Lays out a single A4 portrait page in fixed rows: a header, recipient details taken from
        // the first transaction, the summed amount, transaction ids and bank reference ids, then
        // the user's own name and number. It writes the page to filePathnm and offers the file
        // through a share chooser. Any failure is printed and ends the method without a message to
        // the user.
        try {

            // Creating a new document
            Document document = new Document();
            document.setCreator("SampleSoft");
            document.setAuthor("SampleSoft");
            document.setTitle("pdf");

            /* A4 page in portrait orientation */
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

            // Every label spans 580 wide by 25 high at x 0. The fixed rows sit at y 0, 60, 70, 90,
            // 120, 150, 180 and 210, which is 60 plus 30 per row.
            Label label11 = new Label("Sample Soft", 0, 0, 580, 25, Font.getHelveticaBold(), 30f,
                    TextAlign.CENTER, com.dravomex.dynamicpdf.Color.a("blue"));
            page.getElements().add(label11);

            Label label22 = new Label("Transaction Receipt", 0, 60, 580, 25, Font.getHelveticaBold(), 16f,
                    TextAlign.CENTER);
            page.getElements().add(label22);

            Label label77 = new Label("--------------------------------", 0, 60 + 10, 580, 25, Font.getHelveticaBold(), 16f,
                    TextAlign.CENTER);
            page.getElements().add(label77);

            // The date is cleaned up the same way as in the list rows, but only the first ticked
            // transaction's date is used.
            String dateincome0 = transbeanlist44.get(0).getCreatedDate().replace("\\", "");
            String dateincome1 = dateincome0.replace("/", "");
            String dateincome2 = dateincome1.replace("Date", "");
            String dateincome3 = dateincome2.replace("(", "");
            String dateincome4 = dateincome3.replace(")", "").replace(" ", "").trim();
            if (dateincome4.length() > 8) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    Long ddateinlong = Long.parseLong(dateincome4);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(ddateinlong);
                    dateincome4 = format.format(calendar.getTime());
                } catch (Exception e) {

                }
            }

            Label label33 = new Label("Date : " + dateincome4, 0, 60 + 30, 580, 25, Font.getHelvetica(), 14f,
                    TextAlign.LEFT);
            page.getElements().add(label33);


            // The recipient details come from the first transaction only; the caller has already
            // checked that all ticked rows match it.
            Label label34 = new Label("Name/Mobile : " + transbeanlist44.get(0).getRecipient_name().toUpperCase() + " / " + transbeanlist44.get(0).getRecipient_mobile(), 0, 60 + 60, 580, 25, Font.getHelvetica(), 14f,
                    TextAlign.LEFT);
            page.getElements().add(label34);

            Label label35 = new Label("Bank : " + transbeanlist44.get(0).getBankName().toUpperCase() + " (" + transbeanlist44.get(0).getIfsc().toUpperCase() + ")", 0, 60 + 90, 580, 25, Font.getHelvetica(), 14f,
                    TextAlign.LEFT);
            page.getElements().add(label35);

            Label label36 = new Label("Bank Acc : " + transbeanlist44.get(0).getAccountno(), 0, 60 + 120, 580, 25, Font.getHelvetica(), 14f,
                    TextAlign.LEFT);
            page.getElements().add(label36);

            // Shows the total passed in, not a figure worked out again here.
            Label label37 = new Label("Amount : " + ttlamnt, 0, 60 + 150, 580, 25, Font.getHelvetica(), 14f,
                    TextAlign.LEFT);
            page.getElements().add(label37);

            // The status shown is that of the first transaction only, mapped with the same codes
            // as the list rows.
            String TransactionStatus = transbeanlist44.get(0).getTransactionStatus().trim();
            String status = "Unknown";

            if (TransactionStatus.equalsIgnoreCase("7")) {
                status = "Success";
            } else if (TransactionStatus.equalsIgnoreCase("6")) {
                status = "Fail";
            } else if (TransactionStatus.equalsIgnoreCase("5")) {
                status = "Response Awaited/Initiated";
            } else if (TransactionStatus.equalsIgnoreCase("3")) {
                status = "Refund Pending";
            } else if (TransactionStatus.equalsIgnoreCase("4")) {
                status = "Refunded";
            } else if (TransactionStatus.equalsIgnoreCase("")) {
                status = "Request Rejected";
            } else {
                status = "Unknown";
            }

            Label label38 = new Label("Status : " + status, 0, 60 + 180, 580, 25, Font.getHelvetica(), 14f,
                    TextAlign.LEFT);
            page.getElements().add(label38);


            // lastpos tells each branch whether it is printing the final id, which is when the
            // built-up line is drawn.
            int lastpos = transbeanlist44.size() - 1;
            // The id rows start 30 below the status row, at y 270, and each further line of ids
            // adds 25.
            int k = 60 + 210;
            // Ten spaces indent the follow-on lines of ids under the text after the "Txn. Id : "
            // label.
            String str1txt = "          ";
            String str2txt = "          ";
            String str3txt = "          ";
            String str4txt = "          ";

            String str5txt = "          ";
            String str6txt = "          ";
            String str7txt = "          ";
            String str8txt = "          ";

            String str9txt = "          ";
            String str10txt = "          ";
            String str11txt = "          ";
            String str12txt = "          ";

            // transaction ids, three per line, for at most twelve transactions
            String str1 = "Txn. Id : ";
            // A line is drawn when it fills up or when the last id is reached. With five ids A to
            // E, h=2 draws "Txn. Id : A , B , C ," at 270, h=3 moves k to 295, and h=4 draws the
            // indented "D , E" there.
            for (int h = 0; h < transbeanlist44.size(); h++) {
                if (h == 0) {
                    str1 += transbeanlist44.get(0).getTransactionId().trim();
                    if (lastpos == 0) {
                        Label label45 = new Label(str1, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 1) {
                    str2txt = " , " + transbeanlist44.get(1).getTransactionId().trim();
                    if (lastpos == 1) {
                        Label label45 = new Label(str1 + str2txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 2) {
                    str3txt = " , " + transbeanlist44.get(2).getTransactionId().trim();
                    if (lastpos == 2) {
                        Label label45 = new Label(str1 + str2txt + str3txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    } else {
                        str4txt = " ,";
                        Label label45 = new Label(str1 + str2txt + str3txt + str4txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }

                } else if (h == 3) {
                    k += 25;
                    str5txt += transbeanlist44.get(3).getTransactionId().trim();
                    if (lastpos == 3) {
                        Label label45 = new Label(str5txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 4) {
                    str6txt = " , " + transbeanlist44.get(4).getTransactionId().trim();
                    if (lastpos == 4) {
                        Label label45 = new Label(str5txt + str6txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 5) {
                    str7txt = " , " + transbeanlist44.get(5).getTransactionId().trim();
                    if (lastpos == 5) {
                        Label label45 = new Label(str5txt + str6txt + str7txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    } else {
                        str8txt = " ,";
                        Label label45 = new Label(str5txt + str6txt + str7txt + str8txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }

                } else if (h == 6) {
                    k += 25;
                    str9txt += transbeanlist44.get(6).getTransactionId().trim();
                    if (lastpos == 6) {
                        Label label45 = new Label(str9txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 7) {
                    str10txt = " , " + transbeanlist44.get(7).getTransactionId().trim();
                    if (lastpos == 7) {
                        Label label45 = new Label(str9txt + str10txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 8) {
                    str11txt = " , " + transbeanlist44.get(8).getTransactionId().trim();
                    if (lastpos == 8) {
                        Label label45 = new Label(str9txt + str10txt + str11txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    } else {
                        str12txt = " ,";
                        Label label45 = new Label(str9txt + str10txt + str11txt + str12txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 9) {
                    k += 25;
                    str1txt += transbeanlist44.get(9).getTransactionId().trim();
                    if (lastpos == 9) {
                        Label label45 = new Label(str1txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 10) {
                    str2txt = " , " + transbeanlist44.get(10).getTransactionId().trim();
                    if (lastpos == 10) {
                        Label label45 = new Label(str1txt + str2txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 11) {
                    str3txt = " , " + transbeanlist44.get(11).getTransactionId().trim();
                    if (lastpos == 11) {
                        Label label40 = new Label(str1txt + str2txt + str3txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label40);
                    } else {
                        Label label45 = new Label(str1txt + str2txt + str3txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                }
            }

            // The padding is widened to fourteen spaces for the follow-on lines under the "Bank
            // Ref Id : " label.
            str1txt = "              ";
            str2txt = "              ";
            str3txt = "              ";
            str4txt = "              ";

            str5txt = "              ";
            str6txt = "              ";
            str7txt = "              ";
            str8txt = "              ";

            str9txt = "              ";
            str10txt = "              ";
            str11txt = "              ";
            str12txt = "              ";

            // bank reference numbers, two per line
            str1 = "Bank Ref Id : ";
            // Two reference ids go on each line. With three ids R1 to R3 and the txn rows ending
            // at 270, h=0 moves k to 300, h=1 draws "Bank Ref Id : R1 , R2 ," there, and h=2 moves
            // to 325 and draws the indented R3.
            for (int h = 0; h < transbeanlist44.size(); h++) {
                if (h == 0) {
                    k += 30;
                    str1 += transbeanlist44.get(0).getBankRefrenceNo().trim();
                    if (lastpos == 0) {
                        Label label45 = new Label(str1, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 1) {
                    str2txt = " , " + transbeanlist44.get(1).getBankRefrenceNo().trim();
                    if (lastpos == 1) {
                        Label label45 = new Label(str1 + str2txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    } else {
                        str3txt = " ,";
                        Label label45 = new Label(str1 + str2txt + str3txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }

                } else if (h == 2) {
                    k += 25;
                    str4txt += transbeanlist44.get(2).getBankRefrenceNo().trim();
                    if (lastpos == 2) {
                        Label label45 = new Label(str4txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }

                } else if (h == 3) {
                    str5txt = " , " + transbeanlist44.get(3).getBankRefrenceNo().trim();
                    if (lastpos == 3) {
                        Label label45 = new Label(str4txt + str5txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    } else {
                        str6txt = " ,";
                        Label label45 = new Label(str4txt + str5txt + str6txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 4) {
                    k += 25;
                    str7txt += transbeanlist44.get(4).getBankRefrenceNo().trim();
                    if (lastpos == 4) {
                        Label label45 = new Label(str7txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }

                } else if (h == 5) {
                    str8txt = " , " + transbeanlist44.get(5).getBankRefrenceNo().trim();
                    if (lastpos == 5) {
                        Label label45 = new Label(str7txt + str8txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    } else {
                        str9txt = " ,";
                        Label label45 = new Label(str7txt + str8txt + str9txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }

                } else if (h == 6) {
                    k += 25;
                    str10txt += transbeanlist44.get(6).getBankRefrenceNo().trim();
                    if (lastpos == 6) {
                        Label label45 = new Label(str10txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 7) {
                    str11txt = " , " + transbeanlist44.get(7).getBankRefrenceNo().trim();
                    if (lastpos == 7) {
                        Label label45 = new Label(str10txt + str11txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    } else {
                        str12txt = " ,";
                        Label label45 = new Label(str10txt + str11txt + str12txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }

                } else if (h == 8) {
                    k += 25;
                    str1txt += transbeanlist44.get(8).getBankRefrenceNo().trim();
                    if (lastpos == 8) {
                        Label label45 = new Label(str1txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 9) {
                    str2txt = " , " + transbeanlist44.get(9).getBankRefrenceNo().trim();
                    if (lastpos == 9) {
                        Label label45 = new Label(str1txt + str2txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    } else {
                        str3txt = " ,";
                        Label label45 = new Label(str1txt + str2txt + str3txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 10) {
                    k += 25;
                    // Unlike the other branches, this one resets its string instead of appending
                    // to it, so the eleventh reference starts from fresh padding.
                    str4txt = "              " + transbeanlist44.get(10).getBankRefrenceNo().trim();
                    if (lastpos == 10) {
                        Label label45 = new Label(str4txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                } else if (h == 11) {
                    str5txt = " , " + transbeanlist44.get(11).getBankRefrenceNo().trim();
                    if (lastpos == 11) {
                        Label label40 = new Label(str4txt + str5txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label40);
                    } else {
                        Label label45 = new Label(str4txt + str5txt, 0, k, 580, 25, Font.getHelveticaBold(), 14f,
                                TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label45);
                    }
                }
            }


            // The footer starts 40 below the last reference line. Continuing the three-id example,
            // it is at 365, the dashes at 375, the name at 395 and the mobile number at 425.
            k += 40;
            Label label39 = new Label("Retailer Info", 0, k, 580, 25, Font.getHelveticaBold(), 16f,
                    TextAlign.CENTER);
            page.getElements().add(label39);

            Label label777 = new Label("--------------------------------", 0, k + 10, 580, 25, Font.getHelveticaBold(), 16f,
                    TextAlign.CENTER);
            page.getElements().add(label777);

            // The retailer name comes from the un_name preference and prints blank when that
            // preference is not set.
            SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(ValidateActivity.this);
            String un = prefs1.getString("un_name", "");

            Label label45 = new Label("Name : " + un, 0, k + 30, 580, 25, Font.getHelvetica(), 14f,
                    TextAlign.LEFT);
            page.getElements().add(label45);

            Label label46 = new Label("Mobile No : " + AppUtils.RECHARGE_REQUEST_MOBILENO, 0, k + 60, 580, 25, Font.getHelvetica(), 14f,
                    TextAlign.LEFT);
            page.getElements().add(label46);


            document.getPages().add(page);

            // The page is written straight to the given path, and the share below runs only if the
            // file then exists.
            document.draw(filePathnm);

            File pdfFile = new File(filePathnm);
            if (pdfFile.exists()) {

                try {

                    // shares the receipt through the app's file provider
                    Uri path = FileProvider.getUriForFile(this, "com.qpssolution.mobilerecharge.provider", new File(pdfFile.toString()));

                    // FLAG_ACTIVITY_NEW_TASK is set on the send intent, while the chooser built
                    // from it is started from this activity.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    emailIntent.putExtra(Intent.EXTRA_STREAM, path);
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    emailIntent.setType("text/*");
                    startActivity(Intent.createChooser(emailIntent, "Share Receipt via"));

                } catch (Exception e) {

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //get data for alert of transction information
    private void getInfoDialog(String msg) {
        // Shows msg as the body of an untitled alert whose confirm button closes it with an
        // animation. The status-check and complaint replies use it.
        new KAlertDialog(this)
                .setTitleText("")
                .setContentText(msg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();

    }


    /////////code for choose from contact///////////////
    public String FetchFromContact(final EditText edt) {
        // Shows a full-screen searchable list of every phone entry in the contacts. Tapping a row
        // writes that number, reduced to digits, into edt.
        final Dialog viewDialog111 = new Dialog(this);
        viewDialog111.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog111.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater1.inflate(R.layout.contactsearch, null);

        // this is set the view from XML inside AlertDialog
        viewDialog111.setContentView(alertLayout);

        viewDialog111.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog111.show();

        ListView list_c = alertLayout.findViewById(R.id.ListView01);
        // Both lists are cleared so that repeated openings do not duplicate rows.
        listc.clear();
        nameListc.clear();

        // Queries every phone row with no selection or sort order, so a contact with two numbers
        // appears twice and rows come in the order the provider returns them.
        Cursor cursor2 = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor2.moveToNext()) {
            String name = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phonenumber = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean bn = new ContactBean();
            bn.setName(name);
            bn.setPhoneNo(phonenumber);
            listc.add(bn);
            // The display text puts the name and the number on separate lines. The click handler
            // relies on that newline to cut out the number.
            nameListc.add(name + "\n" + phonenumber);
        }

        // The cursor is closed once all rows have been copied into the lists.
        cursor2.close();

        adapterc = new ArrayAdapter<String>(ValidateActivity.this, R.layout.contactrow, nameListc);

        list_c.setAdapter(adapterc);
        // The search box below uses the adapter's own filter. That filter matches rows by the
        // start of the row text or of a word in it, so typing part of a name narrows the list.
        list_c.setTextFilterEnabled(true);

        list_c.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position,
                                    long id) {

                // The number is read from the tapped TextView rather than from listc, so it stays
                // correct after the list has been filtered.
                cnumberc = ((TextView) view).getText().toString();
                // The substring keeps the newline, and trim() below removes it.
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

                fetchednumberc = cnumberc;

                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog111.dismiss();

                // Only the last 10 digits are kept, which drops a leading country code. For
                // example, "+00 12345 67890" becomes "001234567890" and then "1234567890".
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }

                // Writing into edt is how the picked number reaches the caller.
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });


        EditText cse = alertLayout.findViewById(R.id.EditText01);

        // Each keystroke re-runs the filter with the full current text.
        cse.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapterc.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean v1, ContactBean v2) {
                    return v1.getName().compareTo(v2.getName());
                }
            });
        }

        // Returns cnumberc as it is when the dialog opens. A new pick sets it only later, in the
        // click handler, so callers get the new number through edt, not through this return value.
        return cnumberc;
    }

    /**
     * Keeps digits only. For example, "(012) 345-6789" becomes "0123456789", and an input with no
     * digits becomes "".
     */
    public String SplRemoverInt(String input) {
        return input.replaceAll("[^\\d]", "");
    }


}
