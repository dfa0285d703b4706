/*
 * Lets a user recharge a mobile number and look up operator information. The user picks prepaid or
 * postpaid, then an operator from a spinner, a number and an amount. onClick validates these,
 * shows a confirmation and sends the request through the Downloader task, while GetTransactionList
 * fills a RecyclerView with recent transactions. Plan, offer, name, balance and validity lookups
 * each run a worker thread whose Handler, created on the main thread, parses or shows the reply in
 * dialogs; tapping a plan or offer price fills the amount field. Entering ten digits, typed or
 * picked from the call log or contacts, starts operator detection that selects the matching
 * spinner row, and the parallel arrays indexed by spinner position, the static context and the
 * progress dialog from onCreateView are shared by all these paths.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.RechargeActivity;
import com.mobile.bonrix.rechargexp.adapter.CustomAdapter;
import com.mobile.bonrix.rechargexp.adapter.TransactionAdapter;
import com.mobile.bonrix.rechargexp.model.CallLogBean;
import com.mobile.bonrix.rechargexp.model.ContactBean;
import com.mobile.bonrix.rechargexp.model.ModelPlanMain;
import com.mobile.bonrix.rechargexp.model.ModelPlanSub;
import com.mobile.bonrix.rechargexp.model.RofferBean;
import com.mobile.bonrix.rechargexp.model.TranscationModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;
import com.mobile.bonrix.rechargexp.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound views come from fragment_mobile through ButterKnife. The other fields hold dialog state,
 * the recharge URL under confirmation, the transaction list and many fixed lookup arrays. Several
 * arrays are parallel: an operator or circle picked by spinner position becomes a request code by
 * reading the same index in a sibling array. Any edit to one array of a group must be mirrored in
 * the others to keep positions aligned.
 */
public class MobileFragment extends Fragment {
    @BindView(R.id.spinner_recharge_operator)
    Spinner spinnerRechargeOperator;
    @BindView(R.id.login_mobile)
    TextInputEditText loginMobile;
    @BindView(R.id.input_email)
    TextInputLayout inputEmail;
    @BindView(R.id.amount)
    TextInputEditText amount;
    @BindView(R.id.input_amount)
    TextInputLayout inputAmount;
    @BindView(R.id.linear_mobile)
    LinearLayout linearMobile;
    /**
     * Field names and ids are crossed here and at btn_phonebook below: this field is bound to
     * R.id.btn_phonebook, and btn_phonebook is bound to R.id.rechargebutton. The click handler
     * switches on view ids, so behaviour follows the id, not the field name.
     */
    @BindView(R.id.btn_phonebook)
    Button rechargebutton;
    @BindView(R.id.tableRowvodafone)
    LinearLayout tableRowvodafone;
    @BindView(R.id.tableRowbsnl)
    LinearLayout tableRowbsnl;
    @BindView(R.id.tableRowjio)
    LinearLayout tableRowjio;
    /**
     * url holds the recharge request built in onClick and is read later by the confirm dialog's OK
     * listener. status keeps the Status field of the most recent transaction-list response.
     */
    String url, status;
    @BindView(R.id.jioname)
    Button jioname;
    @BindView(R.id.vodafoneinfo)
    Button vodafoneinfo;
    @BindView(R.id.bsnlinfo)
    Button bsnlinfo;
    @BindView(R.id.bsnlpostpaidinfo)
    Button bsnlpostpaidinfo;
    @BindView(R.id.rechargebutton)
    Button btn_phonebook;
    @BindView(R.id.radiopostpaids)
    RadioButton radiopostpaids;
    @BindView(R.id.radioprepaid)
    RadioButton radioprepaid;
    @BindView(R.id.rechargegroup)
    RadioGroup rechargegroup;
    @BindView(R.id.btn_calllog)
    Button btn_calllog;
    @BindView(R.id.tableRowvbsnlpostpaid)
    LinearLayout tableRowvbsnlpostpaid;
    @BindView(R.id.rechbtprepaidroffer)
    Button rechbtprepaidroffer;
    @BindView(R.id.rechbtprepaidplan)
    Button rechbtprepaidplan;
    /**
     * Scratch bean reassigned for each call-log row in GetCallLogDetails; each row added to
     * listcalllog is a separate instance.
     */
    CallLogBean callLogBean;
    CustomCallLogAdapter customCallLogAdapter;
    ListView listView;
    private TextView tv_categoryshow;
    Dialog viewDialog1123;
    private TranscationModel transcationModel;
    private RecyclerView recyclerView;
    private ArrayList<TranscationModel> transctionListArrayList;
    TansAdapter1234 adapter6;
    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> adapterc;
    private ListView lazyList1;
    EditText inputSearch;
    LinearLayout linear_mobile;
    /**
     * Confirmation text shown before a recharge. It mirrors the request but shows asterisks where
     * the URL carries the PIN, and it is cleared once the request is started.
     */
    String Message_2;
    Dialog viewDialog112;
    TransactionAdapter transactionAdapter;
    FloatingActionButton fab_refresh;
    String transaction_list_url;
    /**
     * Shared progress dialog created in onCreateView. Downloader and GetTransactionList show it in
     * onPreExecute and returnOperator dismisses it, so all of them depend on onCreateView having
     * run first. Other lookups build their own local progress dialogs instead.
     */
    ProgressDialog progressDialog;
    private static final String TAG = "MobileFragment";
    List<CallLogBean> listcalllog;
    FloatingActionButton iv_up;
    /**
     * Call-log picker dialog kept as a field so that rows of CustomCallLogAdapter can dismiss it
     * after a number is chosen.
     */
    Dialog CallLogDialog;
    /**
     * Activity context captured in onCreateView. It is static so that the static hideKeyboard can
     * reach it. Dialogs and toasts in getPlans, getROffer, getSimplePlan and the plan pickers are
     * built on it, so they need onCreateView to have run.
     */
    static Context contfrggrech;
    /**
     * Operator list shown in the spinner while the postpaid radio button is selected; index 0 is
     * the placeholder row. returnOperator searches this list instead of mobileProviderArray while
     * postpaid is checked.
     */
    private final String[] stvProviderArray = {"SELECT OPERATOR", "BSNL", "DOCOMO", "TELENOR", "MTNL"};
    private final String[] stvProviderArrayRoffer = {"", "BSNL", "Tata Docomo", "", ""};
    private final String[] stvProviderArraySimple = {"", "Bsnl", "Tata Docomo", "", "MTNL"};
    /**
     * Icons for stvProviderArray, matched by index; the 0 at index 0 pairs with the placeholder
     * row.
     */
    static final Integer[] stvmobileProviderArrayImages = {0, R.drawable.bsnl, R.drawable.docomo, R.drawable.telenor, R.drawable.mtnl};
    /**
     * Circle names for the plan picker in getPrepaidPlan. The chosen name itself, URL-encoded,
     * goes into the request, so the spelling here is what the plan service receives.
     * circlenameplanImage supplies one zero icon per name so that both arrays keep the same
     * length, 23, for CustomAdapter.
     */
    private final String[] circlenameplan = {"Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"};
    private final Integer[] circlenameplanImage = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Circle names and codes, 38 entries each, paired by index. getPrepaidPlanBSNL shows the names
     * and sends circlebsnlcode at the chosen position; for example, position 18, Kolkata, sends
     * KOL. circlebsnlimg provides a matching zero icon per entry.
     */
    private final String[] circlebsnlname = {"Andaman and Nicobar", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar", "Chhattisgarh", "Chandigarh", "Chennai", "Daman and Diu", "Dadra and Nagar Haveli", "Gujarat", "Goa", "Haryana", "HimachalPradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Kolkata", "Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha", "Punjab", "Puducherry", "Rajasthan", "Sikkim", "Tamilnadu", "Telangana", "Tripura", "UP East", "UP West", "Uttarakhand", "West Bengal"};
    private final String[] circlebsnlcode = {"AN", "AP", "AR", "AS", "BH", "CG", "CD", "CH", "DD", "DN", "GJ", "GA", "HR", "HP", "JK", "JH", "KA", "KE", "KOL", "LD", "MP", "MH", "MN", "ML", "MZ", "NL", "OR", "PB", "PY", "RJ", "SK", "TN", "TS", "TR", "UE", "UW", "UL", "WB"};
    private final Integer[] circlebsnlimg = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * FetchFromContact rebuilds listc and nameListc on each open. listc holds ContactBean records
     * and nameListc holds the display strings the contact list adapter shows. getCallDetails
     * refills callloglist.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<ModelPlanMain> mpmlist = new ArrayList<ModelPlanMain>();
    private List<String> nameListc = new ArrayList<String>();
    private List<CallLogBean> callloglist = new ArrayList<CallLogBean>();
    /**
     * Working values for the contact picker's item click; fetchednumberc is reset to empty after
     * each pick.
     */
    String cnumberc = "";
    String fetchednumberc = "";

    private final String[] mobileProviderArrayoffercode = {"", "Vodafone", "Idea", "Airtel", "", "", "Docomo", "BSNL", "", "", "", "", ""};
    private final String[] mobileProviderArrayrplancode = {"Select Operator", "22", "8", "28", "", "", "17", "3", "", "", "", "", ""};
    /**
     * Circle names for getPlans and their service ids, 23 entries each, paired by index; position
     * 4, New Delhi, sends id 10. The ids are strings, so a value such as 03 keeps its leading zero
     * in the URL.
     */
    private final String[] circleArray = {"Andhra Pradesh", "Assam", "Bihar", "KOLKATTA", "New Delhi", "Goa", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu and Kashmir", "CHENNAI", "Madhya Pradesh", "Maharashtra", "Nagaland", "Odisha", "KARNATAKA", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West", "Uttarakhand", "West Bengal"};
    private final String[] circleidArray = {"49", "56", "52", "31", "10", "11", "98", "96", "03", "55", "40", "93", "90", "25", "53", "06", "02", "70", "94", "54", "97", "35", "51"};
    private final Integer[] circleidArrayimage = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * mobileProviderArray is the prepaid spinner list (eight entries, placeholder at index 0), and
     * mobileProviderArrayImages holds its icons by index. The three arrays after it are parallel
     * to it: mobileProviderArrayroffer gives the operator code for getROffer,
     * mobileProviderArraysimple the code for getPlans, and mobileProviderArraySimple the operator
     * name for getPrepaidPlan. Example: position 3 gives roffer code 6, plan code 6 and the name
     * at index 3.
     */
    private final Integer[] mobileProviderArrayImages = {0, R.drawable.vodafone, R.drawable.airtel, R.drawable.idea, R.drawable.bsnl, R.drawable.docomo, R.drawable.reliancejio, R.drawable.mtnl};
    private final String[] mobileProviderArray = {"Select Operator", "VODAFONE", "AIRTEL", "IDEA", "BSNL", "DOCOMO", "RelianceJio", "MTNL"};
    private final String[] mobileProviderArrayroffer = {"", "23", "2", "6", "", "15", "11", ""};
    private final String[] mobileProviderArraysimple = {"", "23", "2", "6", "4", "15", "11", ""};
    private final String[] mobileProviderArraySimple = {"", "Vodafone", "Airtel", "Idea", "Bsnl", "Tata Docomo", "Jio", "MTNL"};

    static final Integer[] mobileProviderArrayImagesPP = {0, R.drawable.vodafone, R.drawable.idea, R.drawable.airtel, R.drawable.reliancegsm_rgh, R.drawable.aircel, R.drawable.docomo, R.drawable.bsnl, R.drawable.reliancejio};
    static final String[] plantypeArraycode = {"TUP", "SMS", "2G", "3G", "LSC", "OTR", "FTT", "RMG"};
    static final String[] plantypeArray = {"Topup", "SMS", "2G", "3G", "Local/STD/ISD", "Other", "FTT", "Roaming"};
    static final String[] circleArraycode = {"Select Circle", "8", "5", "19", "17", "17", "23", "1", "16", "21", "22", "7", "14", "3", "10", "4", "4", "2", "20", "18", "15", "13", "6", "5", "11", "9"};
    /**
     * Operator names and the ids returned by the operator-lookup service, 31 entries each, paired
     * by index. getOperator finds the id's index with returnoperatorIndex, takes the name here and
     * looks it up, ignoring case, in the spinner list. Several names appear twice while every id
     * differs, so more than one id can resolve to the same spinner row. Example: id 14 sits at
     * index 10, whose name matches prepaid spinner position 1.
     */
    static final String[] freechargeArray = {"Aircel", "Airtel", "BSNL", "Docomo", "Tata Docomo", "Idea", "MTNL", "MTS", "Reliance", "Uninor", "Vodafone", "Virgin", "VirginCDMA", "T24", "MTNL", "RelianceJio", "Airtel", "BSNL", "Docomo", "Idea", "Docomo", "Vodafone", "Reliance", "Aircel", "MTS", "AirtelDTH", "DishTV", "RelianceBigTv", "SunDirect", "TataSky", "VideoconD2H"};
    static final String[] freechargeidArray = {"1", "2", "3", "5", "42", "6", "9", "22", "11", "13", "14", "30", "31", "43", "54", "90", "56", "58", "59", "60", "61", "62", "64", "65", "66", "17", "4", "16", "18", "19", "20"};
    static final String[] prepaid_operator_arrays = {"SELECT OPERATOR", "VODAFONE", "IDEA", "AIRTEL", "DOCOMO", "BSNL", "TELENOR", "RELIANCEJIO", "MTNL"};

    static final String[] circleidarry = {"1", "2", "3", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "33", "34", "35"};
    static final String[] circlename = {"Andhra Pradesh", "Assam", "Bihar", "Chennai", "Delhi", "Gujarat", "Haryana", "Himachal Pradesh", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh", "Maharashtra", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "Uttar Pradesh (E)", "Uttar Pradesh (W)", "West Bengal", "ALL", "JK", "UTTARANCHAL"};

    /**
     * Creates the fragment with the given text stored in its arguments under the key msg.
     */
    public static MobileFragment newInstance(String text) {
        MobileFragment f = new MobileFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view and starts the initial work in a fixed order: bind views, find the unbound
     * ones, capture the context, build the transaction URL, fill the operator spinner and create
     * the shared progress dialog. Then, if a network is available, it fetches the last
     * transactions. The number field's watcher, which triggers operator detection, is attached
     * last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mobile, container, false);
        // Binding must happen before any @BindView field is touched; every later step in this
        // method uses them.
        ButterKnife.bind(this, v);
        initComponent(v);
        contfrggrech = (Context) getActivity();
        // PageSize=5 asks for the five most recent transactions. The credentials in AppUtils are
        // read now, so the URL reflects changes to them only when the view is created again.
        transaction_list_url = "https://recharge.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=5";
        inputSearch = (EditText) v.findViewById(R.id.EditText01);
        // getCallDetails reads the whole call log on the main thread and fills callloglist; here
        // its result is only written to the log.
        Log.e(TAG, "list of call log : " + getCallDetails());

        // The prepaid operator list is shown first, matching what the radioprepaid click case
        // installs.
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner,
                mobileProviderArray, mobileProviderArrayImages);
        spinnerRechargeOperator.setAdapter(adapter);
        // Created before GetTransactionList is started, because its onPreExecute shows this
        // dialog; executing the task above this point would find the field still null.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        // With no network the transaction list stays empty until the refresh button, R.id.fab, is
        // used.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetTransactionList().execute();
        }

        loginMobile.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Runs on every edit and acts only when the length is exactly 10. Typing an eleventh
            // digit does nothing, while deleting back to ten digits or pasting a ten-digit number
            // starts another lookup. Programmatic setText from the call-log and contact pickers
            // also passes through here, so picking a number starts operator detection; clearing
            // the field after a recharge does not.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 10) {
                    SearchPlanOP(s.toString());
                }

            }

        });
        return v;
    }

    /**
     * Finds the views ButterKnife does not bind and creates the transaction list.
     * GetTransactionList clears and fills this list, so it must exist before that task runs.
     */
    private void initComponent(View v) {
        transctionListArrayList = new ArrayList<>();
        linear_mobile = (LinearLayout) v.findViewById(R.id.linear_mobile);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);
        fab_refresh = (FloatingActionButton) v.findViewById(R.id.fab);

    }


    /**
     * Single handler for every bound clickable, dispatched on view id. The two radio buttons are
     * included so that switching recharge type also swaps the operator list in the spinner.
     */
    @OnClick({R.id.jioname, R.id.vodafoneinfo, R.id.rechargebutton, R.id.bsnlinfo, R.id.bsnlpostpaidinfo, R.id.radioprepaid, R.id.radiopostpaids, R.id.btn_calllog, R.id.btn_phonebook, R.id.fab, R.id.rechbtprepaidroffer, R.id.rechbtprepaidplan})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rechbtprepaidplan:
                getPlans();
                break;
            case R.id.rechbtprepaidroffer:
                getROffer();
                break;
            case R.id.jioname:
                getJioName();
                break;
            case R.id.rechargebutton:

                // getCheckedRadioButtonId returns -1 when nothing is checked, and resource ids are
                // positive, so the selectedid > 0 test means a recharge type has been chosen.
                int selectedid = rechargegroup.getCheckedRadioButtonId();
                int SID = spinnerRechargeOperator.getSelectedItemPosition();
                Log.e(TAG, "------>id" + selectedid);
                Log.e(TAG, "SID : " + SID);
                Log.e(TAG, "Selectedid : " + selectedid);
                if (selectedid > 0) {
                    // Checks run in order and stop at the first failure: a ten-character number,
                    // then an operator other than the placeholder at position 0, then a non-empty
                    // amount. When the last branch is reached, those checks have already
                    // established each part of its condition.
                    if (loginMobile.getText().length() != 10) {
                        Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else if (SID <= 0) {
                        Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG).show();
                    } else if (amount.getText().length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                    } else if (selectedid >= 0 && loginMobile.getText().length() == 10 && amount.getText().length() >= 0 && SID >= 0) {
                        // Builds the request URL and the confirmation text from the same inputs;
                        // spaces in the message become + in the query. Postpaid uses the STV
                        // keyword and prepaid uses Rr. For a prepaid recharge of 100 to
                        // 1234567890, the confirmation reads Rr, the selected operator item,
                        // 1234567890 100 ****, while the URL carries the PIN in place of the
                        // asterisks.
                        switch (selectedid) {
                            case R.id.radiopostpaids:
                                url = "https://recharge.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=STV+" + spinnerRechargeOperator.getSelectedItem() + "+" + loginMobile.getText().toString() + "+" + amount.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";
                                Message_2 = "STV " + spinnerRechargeOperator.getSelectedItem() + " " + loginMobile.getText().toString() + " " + amount.getText().toString() + " ****";
                                break;
                            case R.id.radioprepaid:
                                Message_2 = "Rr " + spinnerRechargeOperator.getSelectedItem() + " " + loginMobile.getText().toString() + " " + amount.getText().toString() + " ****";
                                url = "https://recharge.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=Rr+" + spinnerRechargeOperator.getSelectedItem() + "+" + loginMobile.getText().toString() + "+" + amount.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";
                                break;
                        }
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle("Confirm Details");
                        // The network is checked again on OK because the dialog may stay open for
                        // a while. The fields are cleared right after the task starts; Downloader
                        // already holds the URL as its argument, so clearing them does not touch
                        // the request in flight.
                        alert.setMessage(Message_2).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!AppUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    // url is read from the field at the moment OK is tapped, so it
                                    // carries the request built by the tap that opened this
                                    // dialog.
                                    new Downloader().execute(url);
                                    loginMobile.setText("");
                                    amount.setText("");
                                    Message_2 = "";
                                }
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert11 = alert.create();
                        alert11.show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Invalid Recharge Type", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.vodafoneinfo:
                getVodafoneInfo();
                break;
            case R.id.bsnlpostpaidinfo:
                // Postpaid info needs exactly ten characters in the number field; the operator
                // spinner is not consulted.
                if (loginMobile.getText().length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    getBSNLpostpaid(loginMobile.getText().toString());
                }
                break;
            case R.id.bsnlinfo:
                getPrepaidPlanBSNL();
                break;
            // Swapping adapters means a spinner position refers to a different operator in each
            // mode: position 2 shows the third entry of mobileProviderArray in prepaid and of
            // stvProviderArray in postpaid.
            case R.id.radioprepaid:
                CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner,
                        mobileProviderArray, mobileProviderArrayImages);
                spinnerRechargeOperator.setAdapter(adapter);
                break;
            case R.id.radiopostpaids:
                CustomAdapter adapter1 = new CustomAdapter(getActivity(), R.layout.spinner,
                        stvProviderArray, stvmobileProviderArrayImages);
                spinnerRechargeOperator.setAdapter(adapter1);
                break;
            case R.id.btn_calllog:

                GetCallLogDetails();
                break;
            case R.id.btn_phonebook:
                FetchFromContact(loginMobile);
                break;
            // Refresh reruns GetTransactionList, which clears the current list in onPreExecute
            // before fetching again.
            case R.id.fab:
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    new GetTransactionList().execute();

                }
                break;
        }
    }

    /**
     * Asks for a circle and then fetches the operator plan list. The operator position indexes
     * mobileProviderArray and mobileProviderArraysimple, the arrays behind the prepaid spinner;
     * for example, position 3 gives plan code 6. The circle dialog cannot be closed by back or an
     * outside touch, only by its buttons.
     */
    private void getPlans() {
        if (spinnerRechargeOperator.getSelectedItem().toString().trim().contains("Select Operator")) {
            Toast.makeText(contfrggrech, "Please Select Operator", Toast.LENGTH_SHORT).show();
        } else {
            final int opposition = spinnerRechargeOperator.getSelectedItemPosition();
            final String oppnmorig = mobileProviderArray[opposition];
            final String oppidroff = mobileProviderArraysimple[opposition];

            // Built on the static context; simpleplandialog must contain the textoperator,
            // spinplancircle, btn_frgtsubmit and btn_frgtcancel ids looked up below.
            final Dialog dialog2 = new Dialog(contfrggrech);
            Window window3 = dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.simpleplandialog);
            dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView textview = (TextView) dialog2.findViewById(R.id.textoperator);

            textview.setText(oppnmorig);
            dialog2.setCancelable(false);
            final Spinner spinplancircle = (Spinner) dialog2.findViewById(R.id.spinplancircle);
            CustomAdapter adaptercircle = new CustomAdapter(contfrggrech, R.layout.spinner, circleArray, circleidArrayimage);
            spinplancircle.setAdapter(adaptercircle);
            adaptercircle.notifyDataSetChanged();
            final Button btn_frgtsubmit = (Button) dialog2.findViewById(R.id.btn_frgtsubmit);
            final Button btn_frgtcancel = (Button) dialog2.findViewById(R.id.btn_frgtcancel);
            btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The circle position maps to circleidArray at the same index; Gujarat at
                    // position 6 gives 98. The circle dialog is dismissed before the request, so
                    // getSimplePlan's progress dialog appears on its own.
                    int poscircle = spinplancircle.getSelectedItemPosition();
                    String selectedcircle = circleidArray[poscircle];
                    dialog2.dismiss();
                    // Placeholders in the template are replaced with URL-encoded values.
                    // replaceAll treats its first argument as a regular expression; the
                    // angle-bracketed tokens contain no characters with special meaning, so they
                    // match literally.
                    String apikey = new String("http://planapi.in/api/Mobile/Operatorplan?apimember_id=YOUR_MEMBER_ID&api_password=YOUR_API_PASSWORD&cricle=<cir>&operatorcode=<ocd>")
                            .replaceAll("<ocd>", URLEncoder.encode(oppidroff))
                            .replaceAll("<cir>", URLEncoder.encode(selectedcircle));
                    // Passing the amount field lets a tap on a plan price in the result list fill
                    // it in.
                    getSimplePlan(apikey, amount);
                }
            });
            btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        }
    }

    /**
     * Fetches recharge offers for the number and the selected operator on a worker thread and
     * shows them in a full-screen list. Only the number is validated. The operator code comes from
     * mobileProviderArrayroffer at the spinner position, and positions whose entry is empty, such
     * as 0 and 4, put an empty code into the request.
     */
    private void getROffer() {
        final String mob22 = loginMobile.getText().toString().trim();
        if (mob22.length() != 10) {
            Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
        } else {
            final int opoffer = spinnerRechargeOperator.getSelectedItemPosition();
            final String oppnmorig = mobileProviderArray[opoffer];
            final String oppidroff = mobileProviderArrayroffer[opoffer];
            final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
            // The anonymous Thread's field initialisers run when it is constructed here on the
            // main thread, so the Handler below is bound to the main looper and its handleMessage
            // can touch views. run() itself executes on the new thread.
            Thread thread111 = new Thread() {
                List<RofferBean> robeanlist = new ArrayList<RofferBean>();
                String urloperator = "http://planapi.in/api/Mobile/RofferCheck?apimember_id=YOUR_MEMBER_ID&api_password=YOUR_API_PASSWORD&mobile_no=<mob>&operator_code=<ocd>".replaceAll("<mob>", mob22).replaceAll("<ocd>", oppidroff);
                // One Message is obtained up front. run() sets what to 2 before the request, so
                // the handler sees 2 whether the request succeeds or throws after that point.
                Message grpresp = Message.obtain();
                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Runs on the main thread after run() has finished filling robeanlist, so
                        // the list is complete when read. The progress dialog closes first; then
                        // either the offer list opens or a toast reports that none were found.
                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            if (robeanlist.size() > 0) {
                                final Dialog tofrom = new Dialog(contfrggrech);
                                Window window3 = tofrom.getWindow();
                                tofrom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                tofrom.setContentView(R.layout.rofferdialog);
                                tofrom.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                TextView txtHeaderoff = (TextView) tofrom.findViewById(R.id.txtHeaderoff);
                                // The header joins the number and the operator name with a dash,
                                // for example 1234567890 - followed by the spinner's name at that
                                // position.
                                txtHeaderoff.setText(mob22 + " - " + oppnmorig);
                                tofrom.setCancelable(true);
                                final ListView ListViewoff = (ListView) tofrom.findViewById(R.id.ListViewoff);
                                // The adapter receives the dialog and the amount field so that a
                                // tap on a price can close the dialog and put the price into the
                                // amount.
                                TansAdapteroffh transAdapteroffh = new TansAdapteroffh(contfrggrech, robeanlist, tofrom, amount);
                                ListViewoff.setAdapter(transAdapteroffh);
                                transAdapteroffh.notifyDataSetChanged();
                                tofrom.show();
                            } else {
                                Toast.makeText(contfrggrech, "R-Offer Not Available.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                };

                public void run() {
                    try {
                        robeanlist.clear();
                        grpresp.what = 2;
                        // The response is wrapped in brackets so that a single JSON object parses
                        // as a one-element array. Its RDATA value is parsed as an array of offers,
                        // each needing price, ofrtext, logdesc and commissionAmount. A missing key
                        // throws inside the inner try, which keeps the offers already added and
                        // drops the rest of that element.
                        String resp = CustomHttpClient.executeHttpGet(urloperator);
                        resp = "[" + resp + "]";
                        JSONArray mainarray = new JSONArray(resp);
                        for (int i = 0; i < mainarray.length(); i++) {
                            JSONObject mainobj = mainarray.getJSONObject(i);
                            try {
                                String RDATA = mainobj.getString("RDATA");
                                JSONArray mainarray1 = new JSONArray(RDATA);
                                for (int j = 0; j < mainarray1.length(); j++) {
                                    JSONObject mainobj1 = mainarray1.getJSONObject(j);
                                    String price = mainobj1.getString("price");
                                    String ofrtext = mainobj1.getString("ofrtext");
                                    String logdesc = mainobj1.getString("logdesc");
                                    String commissionAmount = mainobj1.getString("commissionAmount");
                                    RofferBean rb = new RofferBean();
                                    rb.setPrice(price);
                                    rb.setOfrtext(ofrtext);
                                    rb.setLogdesc(logdesc);
                                    rb.setCommissionAmount(commissionAmount);
                                    robeanlist.add(rb);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The Bundle's text value is not read by the handler; only what and
                        // robeanlist decide the outcome.
                        Bundle resp1 = new Bundle();
                        resp1.putString("text", "");
                        grpresp.setData(resp1);
                    } catch (Exception e) {
                        Bundle resp1 = new Bundle();
                        resp1.putString("text", "");
                        grpresp.setData(resp1);
                        e.printStackTrace();
                    }
                    // Sent after a failure as well, so the progress dialog always closes and the
                    // user sees either offers or the not-available toast.
                    grpmessageHandler2.sendMessage(grpresp);
                }
            };
            thread111.start();
        }
    }

    /**
     * Fetches postpaid details for a number. The template separates its parameters with %7C, an
     * encoded | character, and the number is inserted unencoded. Unlike getROffer, the worker only
     * downloads; parsing happens in the handler on the main thread. This method uses a local
     * progress dialog that shadows the shared field.
     */
    private void getBSNLpostpaid(final String mob) {
        String opbsnlpp = "http://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
        opbsnlpp = opbsnlpp.replaceAll("<mobi>", mob);
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        final String parameter22 = opbsnlpp;
        Thread thread111 = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // If the fragment is no longer attached when the reply arrives, the
                        // handler returns before touching dialogs or toasts.
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // A single object is wrapped into a one-element array. Each
                                // element must carry tel, operator and records, or the catch below
                                // shows the not-available toast; tel and operator are read but not
                                // displayed.
                                resp = "[" + resp + "]";
                                JSONArray mainarray = new JSONArray(resp);
                                for (int i = 0; i < mainarray.length(); i++) {
                                    JSONObject mainobj = mainarray.getJSONObject(i);
                                    String tel = mainobj.getString("tel").trim();
                                    String operator = mainobj.getString("operator").trim();
                                    String records = mainobj.getString("records").trim();
                                    // records may arrive as one object or as an array. A value
                                    // with no [ anywhere is treated as a single object and
                                    // wrapped, so both shapes parse as a JSONArray.
                                    if (!records.contains("[")) {
                                        records = "[" + records + "]";
                                    }
                                    JSONArray mainobj1 = new JSONArray(records);
                                    for (int j = 0; j < mainobj1.length(); j++) {
                                        JSONObject mainobj11 = mainobj1.getJSONObject(j);
                                        String desc = mainobj11.getString("desc").trim();
                                        String info = "BSNL Postpaid" + "\n" + mob + "\n" + "Desc :" + "\n" + desc;
                                        // One info dialog opens per record, so a reply with three
                                        // records stacks three dialogs, each closed separately.
                                        getInfoDialog(info);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                try {
                    grpresp.what = 2;
                    System.out.println("oper==" + parameter22);
                    resp = CustomHttpClient.executeHttpGet(parameter22);
                    System.out.println("oper==" + resp);
                    Bundle resp1 = new Bundle();
                    resp1.putString("text", "");
                    grpresp.setData(resp1);
                } catch (Exception e) {
                    Bundle resp1 = new Bundle();
                    resp1.putString("text", "");
                    grpresp.setData(resp1);
                    e.printStackTrace();
                    // Resetting resp to empty makes the handler take the Customer Info Not
                    // Available branch.
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread111.start();
    }

    /**
     * Shows text in the customdialog layout under the title Info. Both buttons only dismiss it. It
     * is not cancelable, so back and outside taps leave it open, and the scrolling movement method
     * lets long descriptions scroll inside the text view.
     */
    private void getInfoDialog(String msgg) {
        final Dialog dialog22 = new Dialog(getActivity());
        Window window3 = dialog22.getWindow();
        dialog22.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog22.setContentView(R.layout.customdialog);
        dialog22.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textViewtitle = (TextView) dialog22.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Info");
        TextView textViewmsg = (TextView) dialog22.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(msgg);
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog22.setCancelable(false);
        Button BTN_OK1 = (Button) dialog22.findViewById(R.id.BTN_OK1);
        Button BTN_CANCEL1 = (Button) dialog22.findViewById(R.id.BTN_CANCEL1);
        BTN_OK1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog22.dismiss();
            }
        });
        BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog22.dismiss();
            }
        });
        dialog22.show();
    }

    /**
     * Checks only that the number field is non-empty, not its length, then fills the number into
     * the name-check template and hands it to getNameInfo. replace is literal, unlike the
     * replaceAll calls elsewhere.
     */
    private void getJioName() {

        if (loginMobile.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
        } else {
            String mob = loginMobile.getText().toString().trim();
            String jioapi = "http://plans.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
            jioapi = jioapi.replace("<mobi>", mob);
            getNameInfo(jioapi);
        }
    }

    /**
     * Same checks as getJioName but for a validity and balance lookup. It delegates to the
     * overload taking the URL, which parses a different reply shape.
     */
    private void getVodafoneInfo() {
        if (loginMobile.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
        } else {
            String mob = loginMobile.getText().toString().trim();
            String jioapi = "http://plans.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
            jioapi = jioapi.replace("<mobi>", mob);
            getVodafoneInfo(jioapi);
        }
    }

    /**
     * Plan lookup by operator name and circle name. The operator position indexes
     * mobileProviderArray and mobileProviderArraySimple, and position 0 is rejected first. An
     * operator with an empty simple name falls back to the web page opened by planMethod.
     * Otherwise a circle picker leads to getSimplePlan, as in getPlans, but with names instead of
     * numeric codes.
     */
    private void getPrepaidPlan() {
        // Hides the keyboard first so it does not cover the dialog; hideKeyboard uses the static
        // context that onCreateView sets.
        hideKeyboard();
        int OPpossition = spinnerRechargeOperator.getSelectedItemPosition();
        final String oppnm = mobileProviderArray[OPpossition];
        final String OPNAME = mobileProviderArraySimple[OPpossition];
        if (OPpossition == 0) {
            Toast.makeText(contfrggrech, "Please Select Valid Operator.", Toast.LENGTH_LONG).show();
        } else {
            if (OPNAME.equalsIgnoreCase("")) {
                planMethod();
            } else {

                final Dialog dialog2 = new Dialog(contfrggrech);
                Window window3 = dialog2.getWindow();
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.simpleplandialog);
                dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                TextView textview = (TextView) dialog2.findViewById(R.id.textoperator);

                textview.setText(OPNAME);
                dialog2.setCancelable(false);
                final Spinner spinplancircle = (Spinner) dialog2.findViewById(R.id.spinplancircle);
                CustomAdapter adaptercircle = new CustomAdapter(contfrggrech, R.layout.spinner, circlenameplan, circlenameplanImage);
                spinplancircle.setAdapter(adaptercircle);
                adaptercircle.notifyDataSetChanged();
                final Button btn_frgtsubmit = (Button) dialog2.findViewById(R.id.btn_frgtsubmit);
                final Button btn_frgtcancel = (Button) dialog2.findViewById(R.id.btn_frgtcancel);
                btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        int poscircle = spinplancircle.getSelectedItemPosition();
                        // The circle name itself is sent URL-encoded, so Delhi NCR goes out as
                        // Delhi+NCR.
                        String selectedcircle = circlenameplan[poscircle];
                        dialog2.dismiss();
                        String apikey = new String("http://plans.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>")
                                .replaceAll("<optr>", URLEncoder.encode(OPNAME))
                                .replaceAll("<cirl>", URLEncoder.encode(selectedcircle));
                        getSimplePlan(apikey, amount);
                    }
                });
                btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
            }
        }
    }

    /**
     * Validity lookup that requires a non-empty number. It shows the 38 circles of circlebsnlname
     * and sends the code at the chosen position together with the trimmed number. getValidityInfo
     * handles the reply, not the plan list.
     */
    private void getPrepaidPlanBSNL() {
        if (loginMobile.getText().length() == 0) {
            Toast.makeText(contfrggrech, "Please Enter Mobile Number", Toast.LENGTH_LONG).show();
        } else {
            final Dialog dialog2 = new Dialog(contfrggrech);
            Window window3 = dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.simpleplandialog1);
            dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView textview = (TextView) dialog2.findViewById(R.id.textoperator);

            textview.setText("BSNL");
            dialog2.setCancelable(false);
            final Spinner spinplancircle = (Spinner) dialog2.findViewById(R.id.spinplancircle);
            CustomAdapter adaptercircle = new CustomAdapter(contfrggrech, R.layout.spinner, circlebsnlname, circlebsnlimg);
            spinplancircle.setAdapter(adaptercircle);
            adaptercircle.notifyDataSetChanged();
            final Button btn_frgtsubmit = (Button) dialog2.findViewById(R.id.btn_frgtsubmit);
            final Button btn_frgtcancel = (Button) dialog2.findViewById(R.id.btn_frgtcancel);
            btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int poscircle = spinplancircle.getSelectedItemPosition();
                    // Name and code share an index: choosing Chennai at position 7 sends CH.
                    String selectedcircle = circlebsnlcode[poscircle];
                    dialog2.dismiss();
                    String apikey = new String("http://plans.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>")
                            .replaceAll("<mobi>", loginMobile.getText().toString().trim())
                            .replaceAll("<cir>", URLEncoder.encode(selectedcircle));
                    getValidityInfo(apikey);
                }
            });
            btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        }
    }

    /**
     * Downloads a plan list on a worker thread. The main-thread handler parses it into one
     * ModelPlanMain per category and opens a full-screen dialog whose header labels switch the
     * visible category. rechedtamount1 is the field that receives a tapped plan's price. The
     * caller prepares the request URL, so getPlans and getPrepaidPlan share this display code.
     */
    private void getSimplePlan(final String apikey, final EditText rechedtamount1) {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        final String parameter22 = apikey;

        Thread thread111 = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // A new local list per reply. It shadows the mpmlist field, and because it
                        // is final, the category click listeners below capture it, so each dialog
                        // keeps the plans it was built with.
                        final List<ModelPlanMain> mpmlist = new ArrayList<ModelPlanMain>();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // Expected shape: an object whose RDATA holds the categories,
                                // wrapped in brackets so a single object becomes a one-element
                                // array. A reply without RDATA, or with JSON that does not parse,
                                // ends in the outer catch, which empties the list and shows Plan
                                // Not Available.
                                JSONObject mainobj1 = new JSONObject(resp);
                                String RDATA = mainobj1.getString("RDATA");
                                String plansDetails = "[" + RDATA + "]";
                                System.out.println("plansDetails==" + plansDetails);
                                JSONArray mainarray2 = new JSONArray(plansDetails);

                                for (int j = 0; j < mainarray2.length(); j++) {
                                    try {
                                        JSONObject mainobjmain = mainarray2.getJSONObject(j);
                                        // Each of the seven categories, FULLTT, TOPUP, 3G/4G, SMS,
                                        // Romaing, COMBO and FRC, is parsed in its own try, so a
                                        // category missing from the reply is skipped without
                                        // affecting the others. Every plan needs rs, desc,
                                        // validity and last_update. If one is missing, the
                                        // exception jumps past mpmlist.add, so the whole category
                                        // is dropped, not just that plan.
                                        try {
                                            List<ModelPlanSub> listsub = new ArrayList<ModelPlanSub>();
                                            String FULLTT = mainobjmain.getString("FULLTT");
                                            System.out.println(j + "==FULLTT==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("FULLTT");
                                            JSONArray mainarray22 = new JSONArray(FULLTT);
                                            for (int k = 0; k < mainarray22.length(); k++) {
                                                JSONObject srec22 = mainarray22.getJSONObject(k);
                                                String rs = srec22.getString("rs").trim();
                                                String desc = srec22.getString("desc").trim();
                                                String validity = srec22.getString("validity").trim();
                                                String last_update = srec22.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                listsub.add(mps);
                                            }
                                            mpm.setPlandetails(listsub);
                                            mpmlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> listsub = new ArrayList<ModelPlanSub>();
                                            String TOPUP = mainobjmain.getString("TOPUP");
                                            System.out.println(j + "==TOPUP==" + TOPUP);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("TOPUP");
                                            JSONArray mainarray22 = new JSONArray(TOPUP);
                                            for (int k = 0; k < mainarray22.length(); k++) {
                                                JSONObject srec22 = mainarray22.getJSONObject(k);
                                                String rs = srec22.getString("rs").trim();
                                                String desc = srec22.getString("desc").trim();
                                                String validity = srec22.getString("validity").trim();
                                                String last_update = srec22.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                listsub.add(mps);
                                            }
                                            mpm.setPlandetails(listsub);
                                            mpmlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The key 3G/4G contains a slash, which JSON keys allow;
                                        // the category label stores the same text so the header
                                        // listener can match it.
                                        try {
                                            List<ModelPlanSub> listsub = new ArrayList<ModelPlanSub>();
                                            String _3G4G = mainobjmain.getString("3G/4G");
                                            System.out.println(j + "==3g4g==" + _3G4G);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("3G/4G");
                                            JSONArray mainarray22 = new JSONArray(_3G4G);
                                            for (int k = 0; k < mainarray22.length(); k++) {
                                                JSONObject srec22 = mainarray22.getJSONObject(k);
                                                String rs = srec22.getString("rs").trim();
                                                String desc = srec22.getString("desc").trim();
                                                String validity = srec22.getString("validity").trim();
                                                String last_update = srec22.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                listsub.add(mps);
                                            }
                                            mpm.setPlandetails(listsub);
                                            mpmlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> listsub = new ArrayList<ModelPlanSub>();
                                            String SMS = mainobjmain.getString("SMS");
                                            System.out.println(j + "==sms==" + SMS);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("SMS");
                                            JSONArray mainarray22 = new JSONArray(SMS);
                                            for (int k = 0; k < mainarray22.length(); k++) {
                                                JSONObject srec22 = mainarray22.getJSONObject(k);
                                                String rs = srec22.getString("rs").trim();
                                                String desc = srec22.getString("desc").trim();
                                                String validity = srec22.getString("validity").trim();
                                                String last_update = srec22.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                listsub.add(mps);
                                            }
                                            mpm.setPlandetails(listsub);
                                            mpmlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The key is spelled Romaing. The same spelling is used as
                                        // the category label and by the matching header listener,
                                        // so all three must change together.
                                        try {
                                            List<ModelPlanSub> listsub = new ArrayList<ModelPlanSub>();
                                            String Romaing = mainobjmain.getString("Romaing");
                                            System.out.println(j + "==romaing==" + Romaing);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("Romaing");
                                            JSONArray mainarray22 = new JSONArray(Romaing);
                                            for (int k = 0; k < mainarray22.length(); k++) {
                                                JSONObject srec22 = mainarray22.getJSONObject(k);
                                                String rs = srec22.getString("rs").trim();
                                                String desc = srec22.getString("desc").trim();
                                                String validity = srec22.getString("validity").trim();
                                                String last_update = srec22.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                listsub.add(mps);
                                            }
                                            mpm.setPlandetails(listsub);
                                            mpmlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> listsub = new ArrayList<ModelPlanSub>();
                                            String COMBO = mainobjmain.getString("COMBO");
                                            System.out.println(j + "==combo==" + COMBO);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("COMBO");
                                            JSONArray mainarray22 = new JSONArray(COMBO);
                                            for (int k = 0; k < mainarray22.length(); k++) {
                                                JSONObject srec22 = mainarray22.getJSONObject(k);
                                                String rs = srec22.getString("rs").trim();
                                                String desc = srec22.getString("desc").trim();
                                                String validity = srec22.getString("validity").trim();
                                                String last_update = srec22.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                listsub.add(mps);
                                            }
                                            mpm.setPlandetails(listsub);
                                            mpmlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> listsub = new ArrayList<ModelPlanSub>();
                                            String FRC = mainobjmain.getString("FRC");
                                            System.out.println(j + "==frc==" + FRC);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("FRC");
                                            JSONArray mainarray22 = new JSONArray(FRC);
                                            for (int k = 0; k < mainarray22.length(); k++) {
                                                JSONObject srec22 = mainarray22.getJSONObject(k);
                                                String rs = srec22.getString("rs").trim();
                                                String desc = srec22.getString("desc").trim();
                                                String validity = srec22.getString("validity").trim();
                                                String last_update = srec22.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                listsub.add(mps);
                                            }
                                            mpm.setPlandetails(listsub);
                                            mpmlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        mpmlist.clear();
                                        e.printStackTrace();
                                        Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                mpmlist.clear();
                                e.printStackTrace();
                                Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            mpmlist.clear();
                            Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }
                        // The progress dialog is closed on every path, after parsing and before
                        // any result dialog.
                        progressDialog.dismiss();
                        // The dialog opens only when at least one category was parsed. If the
                        // reply parsed but held no usable categories, nothing but the log line
                        // results.
                        if (mpmlist.size() > 0) {
                            System.out.println("dialog open=========");
                            final Dialog tofrom = new Dialog(contfrggrech);
                            Window window3 = tofrom.getWindow();
                            tofrom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            tofrom.setContentView(R.layout.planlist_main);
                            tofrom.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            tofrom.setCancelable(true);
                            TextView textViewcategory = (TextView) tofrom.findViewById(R.id.textViewcategory);
                            final TextView textViewfulltt = (TextView) tofrom.findViewById(R.id.textViewfulltt);
                            final TextView textViewtopup = (TextView) tofrom.findViewById(R.id.textViewtopup);
                            final TextView textView3g4g = (TextView) tofrom.findViewById(R.id.textView3g4g);
                            final TextView textViewsms = (TextView) tofrom.findViewById(R.id.textViewsms);
                            final TextView textViewromaing = (TextView) tofrom.findViewById(R.id.textViewromaing);
                            final TextView textViewcombo = (TextView) tofrom.findViewById(R.id.textViewcombo);
                            final TextView textViewfrc = (TextView) tofrom.findViewById(R.id.textViewfrc);
                            final ListView lazyList1 = (ListView) tofrom.findViewById(R.id.lazyList1);
                            // Shows FULLTT first if present. When the reply has no FULLTT
                            // category, the list starts empty and the header keeps its layout text
                            // until a label is tapped.
                            try {
                                for (int ijk = 0; ijk < mpmlist.size(); ijk++) {
                                    if (mpmlist.get(ijk).getCategory().equalsIgnoreCase("FULLTT")) {
                                        List<ModelPlanSub> listplan = mpmlist.get(ijk).getPlandetails();
                                        textViewcategory.setText("FULLTT");
                                        TansAdapterPlan transAdapterPlan = new TansAdapterPlan(contfrggrech, listplan, tofrom, rechedtamount1);
                                        lazyList1.setAdapter(transAdapterPlan);
                                        transAdapterPlan.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Each header label searches the captured list for the first category
                            // with its name, ignoring case, and installs a new TansAdapterPlan for
                            // it. If several RDATA elements produced the same category, only the
                            // first is reachable. A label for a missing category leaves the
                            // current list as it is.
                            textViewfulltt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        for (int ijk = 0; ijk < mpmlist.size(); ijk++) {
                                            if (mpmlist.get(ijk).getCategory().equalsIgnoreCase("FULLTT")) {
                                                List<ModelPlanSub> listplan = mpmlist.get(ijk).getPlandetails();
                                                textViewcategory.setText("FULLTT");
                                                TansAdapterPlan transAdapterPlan = new TansAdapterPlan(contfrggrech, listplan, tofrom, rechedtamount1);
                                                lazyList1.setAdapter(transAdapterPlan);
                                                transAdapterPlan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            textViewtopup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        for (int ijk = 0; ijk < mpmlist.size(); ijk++) {
                                            if (mpmlist.get(ijk).getCategory().equalsIgnoreCase("TOPUP")) {
                                                List<ModelPlanSub> listplan = mpmlist.get(ijk).getPlandetails();
                                                textViewcategory.setText("TOPUP");
                                                TansAdapterPlan transAdapterPlan = new TansAdapterPlan(contfrggrech, listplan, tofrom, rechedtamount1);
                                                lazyList1.setAdapter(transAdapterPlan);
                                                transAdapterPlan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            textView3g4g.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        for (int ijk = 0; ijk < mpmlist.size(); ijk++) {
                                            if (mpmlist.get(ijk).getCategory().equalsIgnoreCase("3G/4G")) {
                                                List<ModelPlanSub> listplan = mpmlist.get(ijk).getPlandetails();
                                                textViewcategory.setText("3G/4G");
                                                TansAdapterPlan transAdapterPlan = new TansAdapterPlan(contfrggrech, listplan, tofrom, rechedtamount1);
                                                lazyList1.setAdapter(transAdapterPlan);
                                                transAdapterPlan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            textViewsms.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        for (int ijk = 0; ijk < mpmlist.size(); ijk++) {
                                            if (mpmlist.get(ijk).getCategory().equalsIgnoreCase("SMS")) {
                                                List<ModelPlanSub> listplan = mpmlist.get(ijk).getPlandetails();
                                                textViewcategory.setText("SMS");
                                                TansAdapterPlan transAdapterPlan = new TansAdapterPlan(contfrggrech, listplan, tofrom, rechedtamount1);
                                                lazyList1.setAdapter(transAdapterPlan);
                                                transAdapterPlan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            textViewromaing.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        for (int ijk = 0; ijk < mpmlist.size(); ijk++) {
                                            if (mpmlist.get(ijk).getCategory().equalsIgnoreCase("Romaing")) {
                                                List<ModelPlanSub> listplan = mpmlist.get(ijk).getPlandetails();
                                                textViewcategory.setText("Romaing");
                                                TansAdapterPlan transAdapterPlan = new TansAdapterPlan(contfrggrech, listplan, tofrom, rechedtamount1);
                                                lazyList1.setAdapter(transAdapterPlan);
                                                transAdapterPlan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            textViewcombo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        for (int ijk = 0; ijk < mpmlist.size(); ijk++) {
                                            if (mpmlist.get(ijk).getCategory().equalsIgnoreCase("COMBO")) {
                                                List<ModelPlanSub> listplan = mpmlist.get(ijk).getPlandetails();
                                                textViewcategory.setText("COMBO");
                                                TansAdapterPlan transAdapterPlan = new TansAdapterPlan(contfrggrech, listplan, tofrom, rechedtamount1);
                                                lazyList1.setAdapter(transAdapterPlan);
                                                transAdapterPlan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            textViewfrc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        for (int ijk = 0; ijk < mpmlist.size(); ijk++) {
                                            if (mpmlist.get(ijk).getCategory().equalsIgnoreCase("FRC")) {
                                                List<ModelPlanSub> listplan = mpmlist.get(ijk).getPlandetails();
                                                textViewcategory.setText("FRC");
                                                TansAdapterPlan transAdapterPlan = new TansAdapterPlan(contfrggrech, listplan, tofrom, rechedtamount1);
                                                lazyList1.setAdapter(transAdapterPlan);
                                                transAdapterPlan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            tofrom.show();
                        } else {
                            System.out.println("list empty=======");
                        }
                    }
                }
            };

            // Only downloads; any failure leaves resp empty so that the handler shows Plan Not
            // Available.
            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(parameter22);
                    Bundle resp1 = new Bundle();
                    resp1.putString("text", "");
                    grpresp.setData(resp1);
                } catch (Exception e) {
                    Bundle resp1 = new Bundle();
                    resp1.putString("text", "");
                    grpresp.setData(resp1);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread111.start();

    }

    /**
     * Opens a web page of plans inside a full-screen dialog that back and outside taps cannot
     * close. JavaScript is enabled and links load in the same WebView, and the loading image hides
     * once a page finishes. linlaybackweb closes the dialog at once, while imageireffclose first
     * steps back through the page history and closes only when there is nothing to go back to.
     */
    protected void planMethod() {
        String urll = "http://www.ireff.in";
        final Dialog viewDialog1123 = new Dialog(contfrggrech);
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogcredit = inflater.inflate(R.layout.ireffplanlist, null);
        viewDialog1123.setContentView(dialogcredit);
        viewDialog1123.setCancelable(false);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        final LinearLayout linlaybackweb = (LinearLayout) dialogcredit.findViewById(R.id.linlaybackweb);
        final WebView webplan = (WebView) dialogcredit.findViewById(R.id.webplan);
        final ImageView imageireffclose = (ImageView) dialogcredit.findViewById(R.id.imageireffclose);
        final ImageView imageload = (ImageView) dialogcredit.findViewById(R.id.imageload);
        webplan.getSettings().setJavaScriptEnabled(true);
        webplan.loadUrl(urll);
        webplan.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                imageload.setVisibility(View.GONE);
            }

            // Loading the URL here and returning false keep link navigation inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        linlaybackweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog1123.dismiss();
            }
        });
        imageireffclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webplan.canGoBack()) {
                    webplan.goBack();
                } else {
                    viewDialog1123.dismiss();
                }

            }
        });
    }

    /**
     * Static, so it relies on contfrggrech being an Activity; it takes the window token from the
     * activity's decor view. Any exception, such as a null context before onCreateView, is
     * swallowed and the keyboard stays as it is.
     */
    public static void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) contfrggrech.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = ((Activity) contfrggrech).getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches a customer-name lookup on a worker thread. The handler expects an object whose
     * records array has at least one element with CustomerName. An empty array, a missing key or
     * an unparsable reply all end in the Customer Info Not Available toast. The progress dialog
     * closes after the outcome is shown.
     */
    protected void getNameInfo(final String urloperator) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread111 = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // records must be an array here, while getVodafoneInfo and
                                // getValidityInfo read records as an object.
                                JSONObject mainobj1 = new JSONObject(resp);
                                JSONArray mainarray2 = mainobj1.getJSONArray("records");
                                JSONObject mainp = mainarray2.getJSONObject(0);
                                String CustomerName = mainp.getString("CustomerName");
                                openCustomerInfoDialog(CustomerName);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                        progressDialog.dismiss();

                    }
                }
            };

            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle resp1 = new Bundle();
                    resp1.putString("text", "");
                    grpresp.setData(resp1);
                } catch (Exception e) {
                    Bundle resp1 = new Bundle();
                    resp1.putString("text", "");
                    grpresp.setData(resp1);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread111.start();
    }

    /**
     * Same fetch pattern as getNameInfo, but records is an object with Balancetype, ExpiryDate and
     * Balance, joined into three lines; a balance of 25 is shown as Balance: Rs 25.
     */
    protected void getVodafoneInfo(final String urloperator) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread111 = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                JSONObject mainobj1 = new JSONObject(resp);
                                JSONObject mainarray2 = mainobj1.getJSONObject("records");
                                String Balancetype = mainarray2.getString("Balancetype");
                                String ExpiryDate = mainarray2.getString("ExpiryDate");
                                String Balance = mainarray2.getString("Balance");
                                String allinfo = "Balancetype: " + Balancetype + "\n" + "ExpiryDate: " + ExpiryDate + "\n" + "Balance: Rs " + Balance;
                                openVodafoneCustomerInfoDialog(allinfo.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                        progressDialog.dismiss();

                    }
                }
            };

            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle resp1 = new Bundle();
                    resp1.putString("text", "");
                    grpresp.setData(resp1);
                } catch (Exception e) {
                    Bundle resp1 = new Bundle();
                    resp1.putString("text", "");
                    grpresp.setData(resp1);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread111.start();
    }

    /**
     * Same fetch pattern again. records is an object whose desc text is shown in the validity
     * dialog; this is the reply path for getPrepaidPlanBSNL.
     */
    protected void getValidityInfo(final String urloperator) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread111 = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                JSONObject mainobj1 = new JSONObject(resp);
                                JSONObject mainarray2 = mainobj1.getJSONObject("records");
                                String desc = mainarray2.getString("desc");
                                openCustomerValidityDialog(desc.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                        progressDialog.dismiss();

                    }
                }
            };

            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle resp1 = new Bundle();
                    resp1.putString("text", "");
                    grpresp.setData(resp1);
                } catch (Exception e) {
                    Bundle resp1 = new Bundle();
                    resp1.putString("text", "");
                    grpresp.setData(resp1);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread111.start();
    }

    /**
     * Shows the looked-up name in the custmerdialog layout. The dialog is cancelable and its
     * single button dismisses it. Views are looked up after show, which works because the content
     * view was set before.
     */
    private void openCustomerInfoDialog(String RDATA) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogcredit = inflater.inflate(R.layout.custmerdialog, null);
        viewDialog1123.setContentView(dialogcredit);
        viewDialog1123.setCancelable(true);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog1123.show();
        TextView textgfgView2 = (TextView) viewDialog1123.findViewById(R.id.textgfgView2);
        Button btn_frgtsubmit = (Button) viewDialog1123.findViewById(R.id.btn_frgtsubmit);
        textgfgView2.setText(RDATA);
        btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewDialog1123.dismiss();
            }
        });
    }

    /**
     * Same as openCustomerInfoDialog but on the custmerdialog2 layout, used for the three-line
     * balance text.
     */
    private void openVodafoneCustomerInfoDialog(String RDATA) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogcredit = inflater.inflate(R.layout.custmerdialog2, null);
        viewDialog1123.setContentView(dialogcredit);
        viewDialog1123.setCancelable(true);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog1123.show();
        TextView textgfgView2 = (TextView) viewDialog1123.findViewById(R.id.textgfgView2);
        Button btn_frgtsubmit = (Button) viewDialog1123.findViewById(R.id.btn_frgtsubmit);
        textgfgView2.setText(RDATA);
        btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewDialog1123.dismiss();
            }
        });
    }

    /**
     * Reuses the custmerdialog layout and replaces its textView2 title with Validity Info.
     */
    private void openCustomerValidityDialog(String RDATA) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogcredit = inflater.inflate(R.layout.custmerdialog, null);
        viewDialog1123.setContentView(dialogcredit);
        viewDialog1123.setCancelable(true);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog1123.show();
        TextView textgfgView2 = (TextView) viewDialog1123.findViewById(R.id.textgfgView2);
        TextView textView = (TextView) viewDialog1123.findViewById(R.id.textView2);
        textView.setText("Validity Info");
        Button btn_frgtsubmit = (Button) viewDialog1123.findViewById(R.id.btn_frgtsubmit);
        textgfgView2.setText(RDATA);
        btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewDialog1123.dismiss();
            }
        });
    }

    /**
     * Gate before operator detection: a null active network, or one that is neither connected nor
     * connecting, shows an error toast instead of starting the lookup.
     */
    protected void SearchPlanOP(final String m) {
        final ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            getOperator(m);
        } else
            Toast.makeText(getActivity(), "Error!\nIntenet connection is not available.", Toast.LENGTH_LONG).show();


    }

    /**
     * Detects the operator of a ten-digit number and selects it in the spinner. Unlike the other
     * lookups it has no Handler: the worker parses the reply itself and posts the spinner update
     * with runOnUiThread. The reply object is wrapped into a one-element array, and its prepaid
     * value, wrapped the same way, supplies operatorId and circleId. Only operatorId is used,
     * through returnoperatorIndex, freechargeArray and returnOperator.
     */
    private void getOperator(final String mobb) {
        final Dialog resourceId = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread111 = new Thread() {
            String operatorid = "", circleid = "";
            Message grpresp = Message.obtain();

            public void run() {
                try {
                    // The number is placed into the path without encoding; the text watcher calls
                    // this path only for ten-character input.
                    String urloperator = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
                    String urloperators = urloperator.replaceAll("<mobno>", mobb);
                    System.out.println(urloperators);
                    grpresp.what = 2;
                    String resp = CustomHttpClient.executeHttpGet(urloperators);
                    System.out.println(resp);
                    // For a single-object reply each wrapped array has one element, so one
                    // selection is posted.
                    resp = "[" + resp + "]";
                    JSONArray mainarray = new JSONArray(resp);
                    for (int i = 0; i < mainarray.length(); i++) {
                        JSONObject mainobj = mainarray.getJSONObject(i);
                        try {
                            String prepaid = mainobj.getString("prepaid");
                            prepaid = "[" + prepaid + "]";
                            JSONArray mainarray1 = new JSONArray(prepaid);
                            for (int j = 0; j < mainarray1.length(); j++) {
                                JSONObject mainobj1 = mainarray1.getJSONObject(j);
                                operatorid = mainobj1.getString("operatorId");
                                Log.e(TAG, "operator Id..." + operatorid);
                                // An id not in freechargeidArray yields index 0. The name there is
                                // in neither spinner list, so returnOperator then selects the
                                // placeholder at position 0.
                                int operator_Id_Index = returnoperatorIndex(operatorid);
                                Log.e(TAG, "operator_Id_Index..." + String.valueOf(operator_Id_Index));
                                // returnoperatorIndex starts at 0 and only takes loop indexes, so
                                // this lookup stays within the array.
                                final String operator = freechargeArray[operator_Id_Index];
                                Log.e(TAG, "operator Id..." + operator);
                                circleid = mainobj1.getString("circleId");
                                // This logging call also runs returnOperator on the worker thread,
                                // including its dismiss of the shared progress dialog.
                                Log.e(TAG, "returnOperator..." + String.valueOf(returnOperator(operator)));
                                // Spinner changes must happen on the main thread; the progress
                                // dialog is closed there after the selection.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        spinnerRechargeOperator.setSelection(returnOperator(operator));
                                        resourceId.dismiss();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Failures dismiss the progress dialog directly from the worker thread
                            // and leave the spinner as it was.
                            Log.e(TAG, "Eeexception...." + e);
                            resourceId.dismiss();
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception...." + e);
                    resourceId.dismiss();
                }
            }
        };
        thread111.start();
    }

    /**
     * Returns the spinner position whose text equals the operator name, ignoring case. It searches
     * the postpaid list when that radio button is checked and the prepaid list otherwise. The loop
     * does not stop at a match, so the last match wins, and no match returns 0, the placeholder.
     * Example: a name equal to mobileProviderArray[5] and stvProviderArray[2] returns 5 in prepaid
     * mode and 2 in postpaid mode. It also dismisses the shared progress dialog.
     */
    private int returnOperator(String operator) {
        int index = 0;
        String[] shown = radiopostpaids.isChecked() ? stvProviderArray : mobileProviderArray;
        for (int p = 0; p < shown.length; p++) {
            Log.e(TAG, "prepaid op.." + shown[p]);
            if (operator.equalsIgnoreCase(shown[p])) {
                Log.e(TAG, "prepaid op matched.." + shown[p] + "   " + p);
                index = p;
            }
        }
        progressDialog.dismiss();
        return index;
    }

    /**
     * Linear, case-insensitive search of freechargeidArray. The last matching index wins and an
     * unknown id returns 0; for example, id 90 returns 15.
     */
    private int returnoperatorIndex(String ID) {
        int index = 0;
        for (int i = 0; i < freechargeidArray.length; i++) {
            if (ID.equalsIgnoreCase(freechargeidArray[i])) {
                index = i;
            }
        }
        return index;
    }


    /**
     * Downloads an HTML offer page on a worker thread, deletes a fixed set of phrases from it and
     * shows the result in a WebView inside a cancelable full-screen dialog. The Handler is created
     * with the thread object on the main thread, so loadData runs there.
     */
    protected void offerMethod(final String urloperator) {
        final Dialog viewDialog1123123 = new Dialog(getActivity());
        viewDialog1123123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogcredit = inflater.inflate(R.layout.rofferplanlist, null);
        viewDialog1123123.setContentView(dialogcredit);
        viewDialog1123123.setCancelable(true);
        viewDialog1123123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog1123123.show();
        final LinearLayout linlaybackweb = (LinearLayout) dialogcredit.findViewById(R.id.linlaybackweboffer);
        final WebView webplan = (WebView) dialogcredit.findViewById(R.id.webplanoffer);
        final ImageView imageireffclose = (ImageView) dialogcredit.findViewById(R.id.imageireffcloseoffer);
        final ImageView imageload = (ImageView) dialogcredit.findViewById(R.id.imageloadoffer);

        webplan.getSettings().setJavaScriptEnabled(true);
        Thread thread111 = new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        imageload.setVisibility(View.GONE);
                        webplan.loadData(res, "text/html", "UTF-8");
                    }
                }
            };

            public void run() {
                try {
                    // Each replaceAll removes one phrase; % and digits have no special meaning in
                    // a regular expression, so these patterns match the text as written. The
                    // replacements run in the order listed, and each later pattern sees only what
                    // the earlier ones left.
                    res = CustomHttpClient.executeHttpGet(urloperator);
                    res = res.replaceAll("OTF-1% subject to TDS", "");
                    res = res.replaceAll("OTF-2% subject to TDS", "");
                    res = res.replaceAll("OTF-3% subject to TDS", "");
                    res = res.replaceAll("OTF-4% subject to TDS", "");
                    res = res.replaceAll("OTF-5% subject to TDS", "");
                    res = res.replaceAll("OTF-6% subject to TDS", "");
                    res = res.replaceAll("OTF-7% subject to TDS", "");
                    res = res.replaceAll("OTF-8% subject to TDS", "");
                    res = res.replaceAll("OTF-9% subject to TDS", "");
                    res = res.replaceAll("OTF-10% subject to TDS", "");
                    res = res.replaceAll("OTF-11% subject to TDS", "");
                    res = res.replaceAll("OTF-12% subject to TDS", "");
                    res = res.replaceAll("OTF-13% subject to TDS", "");
                    res = res.replaceAll("OTF-14% subject to TDS", "");
                    res = res.replaceAll("OTF-15% subject to TDS", "");
                    res = res.replaceAll("Rs1 Subject to TDS", "");
                    res = res.replaceAll("Rs2 Subject to TDS", "");
                    res = res.replaceAll("Rs3 Subject to TDS", "");
                    res = res.replaceAll("Rs4 Subject to TDS", "");
                    res = res.replaceAll("Rs5 Subject to TDS", "");
                    res = res.replaceAll("Rs6 Subject to TDS", "");
                    res = res.replaceAll("Rs7 Subject to TDS", "");
                    res = res.replaceAll("Rs8 Subject to TDS", "");
                    res = res.replaceAll("Rs9 Subject to TDS", "");
                    res = res.replaceAll("Rs10 Subject to TDS", "");
                    res = res.replaceAll("Rs11 Subject to TDS", "");
                    res = res.replaceAll("Rs12 Subject to TDS", "");
                    res = res.replaceAll("Rs13 Subject to TDS", "");
                    res = res.replaceAll("Rs14 Subject to TDS", "");
                    res = res.replaceAll("Rs15 Subject to TDS", "");
                    res = res.replaceAll("Extra 1% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 2% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 3% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 4% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 5% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 6% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 7% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 8% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 9% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 10% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 11% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 12% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 13% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 14% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 15% OTF on VTOPUP recharge of", "");

                    res = res.replaceAll("1% Commision Subject to TDS", "");
                    res = res.replaceAll("2% Commision Subject to TDS", "");
                    res = res.replaceAll("3% Commision Subject to TDS", "");
                    res = res.replaceAll("4% Commision Subject to TDS", "");
                    res = res.replaceAll("5% Commision Subject to TDS", "");
                    res = res.replaceAll("6% Commision Subject to TDS", "");
                    res = res.replaceAll("7% Commision Subject to TDS", "");
                    res = res.replaceAll("8% Commision Subject to TDS", "");
                    res = res.replaceAll("9% Commision Subject to TDS", "");
                    res = res.replaceAll("10% Commision Subject to TDS", "");
                    res = res.replaceAll("11% Commision Subject to TDS", "");
                    res = res.replaceAll("12% Commision Subject to TDS", "");
                    res = res.replaceAll("13% Commision Subject to TDS", "");
                    res = res.replaceAll("14% Commision Subject to TDS", "");
                    res = res.replaceAll("15% Commision Subject to TDS", "");
                    res = res.replaceAll("1% Cashback on recharge of", "");
                    res = res.replaceAll("2% Cashback on recharge of", "");
                    res = res.replaceAll("3% Cashback on recharge of", "");
                    res = res.replaceAll("4% Cashback on recharge of", "");
                    res = res.replaceAll("5% Cashback on recharge of", "");
                    res = res.replaceAll("6% Cashback on recharge of", "");
                    res = res.replaceAll("7% Cashback on recharge of", "");
                    res = res.replaceAll("8% Cashback on recharge of", "");
                    res = res.replaceAll("9% Cashback on recharge of", "");
                    res = res.replaceAll("10% Cashback on recharge of", "");
                    res = res.replaceAll("11% Cashback on recharge of", "");
                    res = res.replaceAll("12% Cashback on recharge of", "");
                    res = res.replaceAll("13% Cashback on recharge of", "");
                    res = res.replaceAll("14% Cashback on recharge of", "");
                    res = res.replaceAll("15% Cashback on recharge of", "");
                    res = res.replaceAll("1% Cashback on of", "");
                    res = res.replaceAll("2% Cashback on of", "");
                    res = res.replaceAll("3% Cashback on of", "");
                    res = res.replaceAll("4% Cashback on of", "");
                    res = res.replaceAll("5% Cashback on of", "");
                    res = res.replaceAll("6% Cashback on of", "");
                    res = res.replaceAll("7% Cashback on of", "");
                    res = res.replaceAll("8% Cashback on of", "");
                    res = res.replaceAll("9% Cashback on of", "");
                    res = res.replaceAll("10% Cashback on of", "");
                    res = res.replaceAll("11% Cashback on of", "");
                    res = res.replaceAll("12% Cashback on of", "");
                    res = res.replaceAll("13% Cashback on of", "");
                    res = res.replaceAll("14% Cashback on of", "");
                    res = res.replaceAll("15% Cashback on of", "");
                    System.out.println("res=" + res);
                } catch (Exception e) {
                    // If the download throws, res stays empty and the message is still sent, so
                    // the loading image is hidden and the WebView shows an empty page.
                    e.printStackTrace();
                }
                Message resp1 = Message.obtain();
                resp1.what = 2;
                Bundle b22 = new Bundle();
                b22.putString("text", "done");
                resp1.setData(b22);
                grpmessageHandler2.sendMessage(resp1);
            }
        };
        thread111.start();

        // Both the back layout and the close image just dismiss; unlike planMethod, there is no
        // history step.
        linlaybackweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog1123123.dismiss();
            }
        });
        imageireffclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog1123123.dismiss();
            }
        });
    }


    /**
     * Builds the call-log picker: it opens the dialog, queries the whole call log on the main
     * thread and lists number, call type and date for each entry. Tapping a row, handled in
     * CustomCallLogAdapter, copies the number into the mobile field. The list and the dialog are
     * stored in fields so the adapter can reach the dialog.
     */
    private void GetCallLogDetails() {
        listcalllog = new ArrayList<>();
        nameListc = new ArrayList<String>();
        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(view);
        CallLogDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();
        ListView listView = (ListView) view.findViewById(R.id.ListView01);
        StringBuffer sb = new StringBuffer();
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                null, null, null);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);

        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {

            String phNumber = managedCursor.getString(number);

            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // The DATE column holds milliseconds since the epoch as text. Long.valueOf turns it
            // back into a Date, and Date's toString form is what the row shows.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            // Only outgoing, incoming and missed calls get a label; any other call type leaves dir
            // null.
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }
            callLogBean = new CallLogBean();
            callLogBean.setPhoneNo(phNumber);
            callLogBean.setDate(String.valueOf(callDayTime));
            callLogBean.setCalltype(dir);
            // The name is set to the same date text; this dialog's rows display only number, type
            // and date.
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }
        // The cursor can be closed before the adapter is built because every value was already
        // copied into beans.
        managedCursor.close();
        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        listView.setAdapter(customCallLogAdapter);
    }

    /**
     * Adapter for the call-log picker. Each getView inflates a new calllogrow instead of reusing
     * the recycled view. A tap on a row writes the number into the mobile field and closes
     * CallLogDialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        private List<CallLogBean> calllist2;
        TextView tv_number, tv_type, tv_date, tv_name;
        LinearLayout linearLayout;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calllist22) {
            this.context = context;
            this.calllist2 = calllist22;
        }

        @Override
        public int getCount() {
            return calllist2.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, final View view, ViewGroup viewGroup) {
            final View rowView = LayoutInflater.from(context).inflate(R.layout.calllogrow, viewGroup, false);
            tv_number = (TextView) rowView.findViewById(R.id.textphone);
            tv_type = (TextView) rowView.findViewById(R.id.texttype);
            tv_date = (TextView) rowView.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) rowView.findViewById(R.id.LinearLayout01);
            Log.e("Adapter number", calllist2.get(i).getPhoneNo());
            tv_number.setText(calllist2.get(i).getPhoneNo());
            tv_type.setText(calllist2.get(i).getCalltype());
            tv_date.setText(calllist2.get(i).getDate());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String edphone = calllist2.get(i).getPhoneNo();
                    // Keeps the last ten characters, not digits: +911234567890 becomes 1234567890,
                    // but spaces or dashes that fall within the last ten stay. The setText fires
                    // the mobile field's watcher, so a ten-character result starts operator
                    // detection.
                    if (edphone.length() > 10) {
                        edphone = edphone.substring(edphone.length() - 10);
                    }
                    loginMobile.setText(edphone);
                    CallLogDialog.dismiss();

                }
            });

            return rowView;
        }
    }

    /**
     * Replaces the fragment in container contId with a slide animation and adds the transaction to
     * the back stack under the fragment's toString.
     */
    void replaceFragment(Fragment fragment, int contId, String frag) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(contId, fragment);
        fragmentTransaction.addToBackStack(fragment.toString());
        fragmentTransaction.commit();
    }

    /**
     * Contact picker. It loads each phone entry of the contacts provider on the main thread, lists
     * them as name and number on two lines and filters the list as the user types. On a tap, it
     * writes the number's digits into edt, which is how the picked number reaches the caller.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(view);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        ListView listView = (ListView) view.findViewById(R.id.ListView01);
        // Both lists are cleared first, so reopening the picker does not duplicate entries.
        listc.clear();
        nameListc.clear();
        ContentResolver cr = getActivity().getContentResolver();
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cur.moveToNext()) {
            String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phonestr = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean mdl = new ContactBean();
            mdl.setName(name);
            mdl.setPhoneNo(phonestr);
            listc.add(mdl);
            nameListc.add(name + "\n" + phonestr);
        }
        cur.close();
        // The ArrayAdapter gets contactrow with no text-view id, so that layout's root must be a
        // TextView; the click handler below relies on the same cast.
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item text is name, newline, number, as built above, so indexOf finds the
                // newline. Example: A, newline, +91 12345-67890 becomes +91 12345-67890 after
                // trim, then 911234567890 after SplRemoverInt, then 1234567890 after keeping the
                // last ten digits.
                cnumberc = ((TextView) view).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                // Setting the text triggers the field's watcher, so a ten-digit result starts
                // operator detection.
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });
        EditText editText = (EditText) view.findViewById(R.id.EditText01);
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // ArrayAdapter's own filter keeps items whose text, or any space-separated word in it,
            // starts with the typed text, ignoring case.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapterc.getFilter().filter(s);
            }
        });
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean o1, ContactBean o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }
        return cnumberc;
    }

    /**
     * Reads the call log into callloglist, with dates formatted as yyyy-MM-dd HH:mm:ss and the
     * cached contact name, which can be null for unknown numbers. The list is cleared first. Any
     * exception, such as missing permission, is caught, and the rows read before it are returned.
     */
    private List<CallLogBean> getCallDetails() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        callloglist.clear();
        try {

            Uri callUri = CallLog.Calls.CONTENT_URI;
            Cursor managedCursor = getActivity().getContentResolver().query(callUri, null, null, null, null);
            int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);

            while (managedCursor.moveToNext()) {
                String phone = "";
                String callDate = "";
                String callType = "";
                String dateFormated = "";
                String callername = "";

                CallLogBean daycall = new CallLogBean();

                phone = managedCursor.getString(number);
                callType = managedCursor.getString(type);
                callername = managedCursor.getString(name);
                callDate = managedCursor.getString(date);
                // The formatter uses the device's default time zone, so the same stored value
                // shows a different clock time in another zone.
                dateFormated = sdf.format(new Date(Long.valueOf(callDate)));

                String dir = "";
                int dircode = Integer.parseInt(callType);
                switch (dircode) {
                    case CallLog.Calls.OUTGOING_TYPE:
                        dir = "OUTGOING";
                        break;

                    case CallLog.Calls.INCOMING_TYPE:
                        dir = "INCOMING";
                        break;

                    case CallLog.Calls.MISSED_TYPE:
                        dir = "MISSED";
                        break;
                }
                daycall.setName(callername);
                daycall.setPhoneNo(phone);
                daycall.setDate(dateFormated);
                daycall.setCalltype(dir);
                callloglist.add(daycall);
            }
            managedCursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return callloglist;
    }

    /**
     * Removes every character that is not a digit: +91 12345-67890 becomes 911234567890, and input
     * with no digits becomes empty.
     */
    public String SplRemoverInt(String str) {
        return str.replaceAll("[^\\d]", "");
    }

    /**
     * List adapter over call-log beans with a text filter. translst11 is the list currently shown
     * and translst22 is the full list that each filter pass starts from; filtering replaces
     * translst11. A row tap copies the last ten characters of the number into edttextph and closes
     * viewDialog11.
     */
    public class TansAdapter1234 extends BaseAdapter {
        private Context context;
        private List<CallLogBean> translst11;
        private List<CallLogBean> translst22;
        private Filter fRecords;
        private EditText edttextph;
        private LayoutInflater inflater;
        private Dialog viewDialog11;

        public class ViewHolder {
            public TextView row11, row22, row33, row44;
            public LinearLayout LinearLayout01;
        }

        public TansAdapter1234(Context context, List<CallLogBean> addressLst, List<CallLogBean> addressLst2, Dialog viewDialog2, EditText edttextph1) {
            super();
            this.context = context;
            this.translst11 = addressLst;
            this.translst22 = addressLst2;
            this.edttextph = edttextph1;
            this.viewDialog11 = viewDialog2;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: a row is inflated only when there is no recycled view, and the
            // holder stored in its tag saves repeated findViewById calls.
            if (view == null) {
                view = inflater.inflate(R.layout.calllogrow, parent, false);
                holder = new ViewHolder();
                holder.LinearLayout01 = (LinearLayout) view.findViewById(R.id.LinearLayout01);
                holder.row22 = (TextView) view.findViewById(R.id.textphone);
                holder.row33 = (TextView) view.findViewById(R.id.textdate);
                holder.row44 = (TextView) view.findViewById(R.id.texttype);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final CallLogBean rm = translst11.get(position);
            String rt = rm.getName();
            // A call with no cached name is shown as Unknown.
            if (rt == null) {
                rt = "Unknown";
            }
            holder.row11.setText(rt + "");
            holder.row22.setText(rm.getPhoneNo() + "");
            holder.row33.setText(rm.getDate() + "");
            holder.row44.setText(rm.getCalltype() + "");
            holder.LinearLayout01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phall = rm.getPhoneNo();
                    if (phall.length() > 10) {
                        phall = phall.substring(phall.length() - 10);
                    }
                    edttextph.setText(phall);
                    viewDialog11.dismiss();
                }
            });
            return view;
        }

        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        /**
         * Filters the full list, ignoring case, on whether the name or the number contains the
         * typed text; an empty or null constraint restores the full list. performFiltering runs on
         * the filter's worker thread and publishResults on the main thread, which is why the shown
         * list is replaced only in publishResults.
         */
        private class RecordFilter extends Filter {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterRslt = new FilterResults();
                System.out.println("filter text====" + constraint);
                if (constraint == null || constraint.length() == 0) {
                    // No need for filter
                    System.out.println("---------No need for filter--------");
                    filterRslt.values = translst22;
                    filterRslt.count = translst22.size();
                } else {
                    List<CallLogBean> filterList = new ArrayList<CallLogBean>();
                    // Iterate through the list and pick out the items that contain the filter text
                    for (CallLogBean p : translst22) {
                        if (p.getName().toUpperCase().contains(constraint.toString().toUpperCase()) || p.getPhoneNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterList.add(p);
                        }
                    }
                    filterRslt.values = filterList;
                    filterRslt.count = filterList.size();
                }
                return filterRslt;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults resultsA) {
                // Both branches install the result list and refresh, so a search with no matches
                // shows an empty list.
                if (resultsA.count == 0) {
                    System.out.println("if results.count == 0");
                    translst11 = (List<CallLogBean>) resultsA.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    translst11 = (List<CallLogBean>) resultsA.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Adapter for the R-offer list. Each row shows the price without its decimal part, plus the
     * offer text. Tapping the price closes the offer dialog and writes the same whole-number price
     * into the amount field.
     */
    public class TansAdapteroffh extends BaseAdapter {
        private Context context;
        private List<RofferBean> detaillist2;
        private LayoutInflater inflater;
        private EditText rechedtamount1;
        private Dialog tofrom;

        public class ViewHolder {
            public TextView textrs, textdesc;
        }

        public TansAdapteroffh(Context context, List<RofferBean> offlistaa1, Dialog tofrom1, EditText rechedtamount12) {
            super();
            this.context = context;
            this.tofrom = tofrom1;
            this.rechedtamount1 = rechedtamount12;
            this.detaillist2 = offlistaa1;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.rofferrow, parent, false);
                holder = new ViewHolder();
                holder.textrs = (TextView) view.findViewById(R.id.textrs);
                holder.textdesc = (TextView) view.findViewById(R.id.textdesc);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final RofferBean mlt = detaillist2.get(position);
            String s = mlt.getPrice().trim();
            String s1 = "";
            // Cuts at the last dot, so 149.00 shows as 149; a price without a dot is shown
            // unchanged.
            if (s.contains(".")) {
                s1 = s.substring(0, s.lastIndexOf(".")).trim().trim();
            } else {
                s1 = s;
            }
            holder.textrs.setText(s1 + "");
            holder.textdesc.setText(mlt.getOfrtext() + "");
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Dismiss failures are ignored so that the amount is still filled in.
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    final String s = mlt.getPrice().trim();
                    String s1 = "";
                    if (s.contains(".")) {
                        s1 = s.substring(0, s.lastIndexOf(".")).trim().trim();
                    } else {
                        s1 = s;
                    }
                    rechedtamount1.setText(s1 + "");

                }
            });

            return view;
        }

    }

    /**
     * Adapter for one plan category. Rows show price, description, validity and last-update text.
     * Tapping the price closes the plan dialog and copies the trimmed price into the amount field
     * as received, decimals included.
     */
    public class TansAdapterPlan extends BaseAdapter {
        private Context context;
        private List<ModelPlanSub> detaillist2;
        private LayoutInflater inflater;
        private EditText rechedtamount1;
        private Dialog tofrom;

        public class ViewHolder {
            public TextView textrs, textdesc, textvalidity, textlastupdate;
        }

        public TansAdapterPlan(Context context, List<ModelPlanSub> offlistaa1, Dialog tofrom1, EditText rechedtamount12) {
            super();
            this.context = context;
            this.tofrom = tofrom1;
            this.detaillist2 = offlistaa1;
            this.rechedtamount1 = rechedtamount12;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.simpleplanrow, parent, false);
                holder = new ViewHolder();
                holder.textrs = (TextView) view.findViewById(R.id.textrs);
                holder.textdesc = (TextView) view.findViewById(R.id.textdesc);
                holder.textvalidity = (TextView) view.findViewById(R.id.textvalidity);
                holder.textlastupdate = (TextView) view.findViewById(R.id.textlastupdate);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final ModelPlanSub mlt = (ModelPlanSub) detaillist2.get(position);
            holder.textrs.setText(mlt.getRs() + "");
            holder.textdesc.setText(mlt.getDesc() + "");
            holder.textvalidity.setText("Validity : " + mlt.getValidity() + "");
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update() + "");
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    final String s = mlt.getRs().trim();
                    rechedtamount1.setText(s + "");

                }
            });

            return view;
        }

    }

    /**
     * Sends the recharge request. onPreExecute shows the shared progress dialog and doInBackground
     * passes the URL to Download.getText off the main thread. onPostExecute hides the dialog and
     * shows the reply in a KAlertDialog whose confirm button opens RechargeActivity.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is used; onClick passes exactly one URL.
            return Download.getText(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // hide keeps the dialog instance so the next task can show it again. The detached
            // check comes after it, so a reply that arrives after the fragment has left its
            // activity is only logged.
            progressDialog.hide();
            System.out.println("------>recharge" + s);
            if (getActivity() == null) {
                return;
            }
            // The reply text is shown unchanged as the dialog content.
            new KAlertDialog(getActivity()).setTitleText("Recharge Information").setContentText(s)
                    .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(KAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            sweetAlertDialog.dismiss();
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        }
                    })
                    .show();
        }
    }

    /**
     * Loads the recent transactions for the RecyclerView. onPreExecute shows the shared progress
     * dialog and clears the list, and doInBackground reads the body of transaction_list_url.
     * onPostExecute parses Status, Message and Data into TranscationModel items and installs a new
     * TransactionAdapter.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Clearing and notifying before the fetch keeps stale rows from showing while the
            // request runs; each refresh starts from an empty list.
            transctionListArrayList.clear();
            if (transactionAdapter != null) {
                transactionAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String MassiveStr;
            try {
                // transaction_list_url is built in onCreateView, so this task must not run before
                // that.
                URL url = new URL(transaction_list_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();


                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {

                } else {

                    // Lines are joined with newline characters. The body is returned only when
                    // non-empty; otherwise the method falls through to return null.
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                        buffer.append("\n");

                    }
                }

                if (buffer.length() == 0) {

                } else {
                    MassiveStr = buffer.toString();
                    return MassiveStr;
                }


            } catch (IOException e) {
            } finally {
                // Runs on success and failure alike: the connection is closed and the reader
                // released, and a failure to close is ignored.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
            // Reached after an IOException or an empty body.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            Log.e(TAG, "response : " + s);

            try {
                // A null result becomes an empty string, which JSONObject rejects with
                // JSONException. The catch below turns any parsing failure into an empty list and
                // the Data Not Found toast.
                JSONObject jsonObject = new JSONObject(s == null ? "" : s);
                status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);
                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                // Each Data item becomes one TranscationModel with a serial number counting from
                // 1. optString gives an empty string for a missing field, so incomplete items are
                // still listed, whereas a missing Status, Message or Data key throws before any
                // item is added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonArrayObject = jsonArray.getJSONObject(i);
                    String RechargeId = jsonArrayObject.optString("RechargeId");
                    String ServiceName = jsonArrayObject.optString("ServiceName");
                    String MobileNo = jsonArrayObject.optString("MobileNo");
                    String Amount = jsonArrayObject.optString("Amount");
                    String Status = jsonArrayObject.optString("Status");
                    String Circle = jsonArrayObject.optString("Circle");
                    String IPAddress = jsonArrayObject.optString("IPAddress");
                    String OperatorId = jsonArrayObject.optString("OperatorId");
                    String Surcharge = jsonArrayObject.optString("Surcharge");
                    String CreatedDate = jsonArrayObject.optString("CreatedDate");
                    String PersonalSurcharge = jsonArrayObject.optString("PersonalSurcharge");
                    String Incentive = jsonArrayObject.optString("Incentive");
                    String Source = jsonArrayObject.optString("Source");
                    String Reason = jsonArrayObject.optString("Reason");
                    String RechargeType = jsonArrayObject.optString("RechargeType");
                    String GateWayName = jsonArrayObject.optString("GateWayName");
                    String OpeningBal = jsonArrayObject.optString("OpeningBal");
                    String ClosingBal = jsonArrayObject.optString("ClosingBal");
                    String Commission = jsonArrayObject.optString("Commission");
                    String sStatus = jsonArrayObject.optString("sStatus");
                    transcationModel = new TranscationModel();
                    transcationModel.setI(String.valueOf(i + 1));
                    transcationModel.setRechargeId(RechargeId);
                    transcationModel.setServiceName(ServiceName);
                    transcationModel.setMobileNo(MobileNo);
                    transcationModel.setAmount(Amount);
                    transcationModel.setStatus(Status);
                    transcationModel.setIPAddress(IPAddress);
                    transcationModel.setOperatorId(OperatorId);
                    transcationModel.setSurcharge(Surcharge);
                    transcationModel.setPersonalSurcharge(PersonalSurcharge);
                    transcationModel.setIncentive(Incentive);
                    transcationModel.setCreatedDate(CreatedDate);
                    transcationModel.setCircle(Circle);
                    transcationModel.setSource(Source);
                    transcationModel.setReason(Reason);
                    transcationModel.setRechargeType(RechargeType);
                    transcationModel.setGateWayName(GateWayName);
                    transcationModel.setOpeningBal(OpeningBal);
                    transcationModel.setClosingBal(ClosingBal);
                    transcationModel.setCommission(Commission);
                    transcationModel.setsStatus(sStatus);
                    transctionListArrayList.add(transcationModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Checked after parsing, so transctionListArrayList is up to date even when the toast
            // and adapter steps are skipped.
            if (getActivity() == null) {
                return;
            }
            if (transctionListArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {
                // A new adapter and a new layout manager are installed on each successful load
                // rather than refreshing the existing adapter.
                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(transctionListArrayList.size());
                recyclerView.setNestedScrollingEnabled(false);
            }

        }
    }

}
