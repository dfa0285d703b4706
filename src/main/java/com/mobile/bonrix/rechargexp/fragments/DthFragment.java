/*
 * Lets a user submit a DTH recharge request (customer number, operator, amount) and look up plans,
 * offers and subscriber details from remote plan services before doing so. The recharge button
 * validates the inputs, asks for confirmation, then runs the Downloader task, which issues a GET
 * and shows the server's reply. Each lookup starts a worker thread that fetches text with
 * CustomHttpClient and posts one message to a Handler created on the calling UI thread; that
 * Handler parses the JSON and opens full-screen dialogs, and the plan and offer pickers write the
 * chosen price into the amount field. Call-log and contact pickers fill the customer field. The
 * spinner position indexes several parallel operator arrays, and the static context captured in
 * onCreateView is used by later dialogs, toasts and hideKeyboard.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.mobile.bonrix.rechargexp.activity.PrepaidActivity;
import com.mobile.bonrix.rechargexp.activity.RechargeActivity;
import com.mobile.bonrix.rechargexp.adapter.CustomAdapter;
import com.mobile.bonrix.rechargexp.adapter.TransactionAdapter;
import com.mobile.bonrix.rechargexp.model.CallLogBean;
import com.mobile.bonrix.rechargexp.model.ContactBean;
import com.mobile.bonrix.rechargexp.model.ModelClassRoffer;
import com.mobile.bonrix.rechargexp.model.ModelPlanMainDTH;
import com.mobile.bonrix.rechargexp.model.ModelPlanSubDTH;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's only hook from BaseFragment, setToolbarForFragment, is left empty here. All network
 * work runs either in the two AsyncTask inner classes or in anonymous Thread plus Handler pairs
 * built inside the lookup methods.
 */
public class DthFragment extends BaseFragment {

    private String TAG = "DthFragment";

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and stay null before that.
     * The click handlers, the validation code and the lookup methods all read them directly, so
     * none of those paths may run before the view is created.
     */
    @BindView(R.id.customer)
    TextInputEditText customer;
    @BindView(R.id.input_customer)
    TextInputLayout inputCustomer;
    @BindView(R.id.spinner_dth_operator)
    Spinner spinnerDthOperator;
    @BindView(R.id.dth_amount)
    TextInputEditText dthAmount;
    @BindView(R.id.input_dth_amount)
    TextInputLayout inputDthAmount;
    @BindView(R.id.button_dth)
    Button buttonDth;
    @BindView(R.id.linear_dth)
    LinearLayout linearDth;
    @BindView(R.id.btn_calllog)
    Button btn_calllog;
    @BindView(R.id.dthbtncustinfo)
    Button dthbtncustinfo;
    @BindView(R.id.rechbtprepaidplandth)
    Button rechbtprepaidplandth;
    @BindView(R.id.roffer)
    Button roffer;
    @BindView(R.id.dthrefresh)
    Button dthrefresh;


    /**
     * Passed to CustomAdapter together with the dth_recharge_arrays strings, so entry i is the
     * icon for spinner row i. Slot 0 holds 0 because the first spinner row is the operator prompt
     * and has no logo. The order must match the spinner entries and the dthProviders arrays
     * further down.
     */
    static final Integer[] dthProvidersImages = {0, R.drawable.airteldth, R.drawable.reliancebigtv,
            R.drawable.dishtv, R.drawable.tatasky, R.drawable.videocond2h,
            R.drawable.sundirect};


    static final Integer[] dthProvidersBookingImages = {0, R.drawable.airteldth, R.drawable.airteldth,
            R.drawable.dishtv, R.drawable.dishtv, R.drawable.tatasky, R.drawable.tatasky,
            R.drawable.videocond2h, R.drawable.videocond2h};

    /**
     * Set to the hosting activity in onCreateView. It is static so that the static hideKeyboard
     * can reach it, and the lookup handlers use it to build dialogs and toasts. Until onCreateView
     * has run it is null.
     */
    static Context contfrggrech;
    LinearLayout linear_mobile;
    /**
     * Created by GetCallLogDetails and dismissed by CustomCallLogAdapter when a row is tapped. The
     * adapter reaches it through this field, so the dialog must be built before its adapter is
     * attached.
     */
    Dialog CallLogDialog;
    /**
     * Confirmation text shown to the user. It is rebuilt on each recharge attempt and cleared once
     * the request has been sent.
     */
    String Message_2;
    /**
     * Recharge request URL built in onClick. The dialog's OK listener reads this field when tapped
     * rather than a copy, so it always sends the most recently built request.
     */
    String url;
    CallLogBean callLogBean;
    CustomCallLogAdapter customCallLogAdapter;
    List<CallLogBean> listcalllog;

    private TranscationModel transcationModel;
    /**
     * Receives the "Status" value of the last transaction-list response. Nothing in the shown code
     * reads it afterwards.
     */
    String status;
    /**
     * Built once in onCreateView from the AppUtils mobile number and PIN. GetTransactionList reads
     * it on every refresh, so later changes to those AppUtils values are not picked up until the
     * view is recreated.
     */
    String transaction_list_url, Plan_url;
    /**
     * One non-cancelable dialog shared by Downloader and GetTransactionList. Both tasks show it in
     * onPreExecute and close it in onPostExecute, so if they overlap, whichever finishes first
     * closes it for both.
     */
    ProgressDialog progressDialog;
    /**
     * Backing list for the transactions RecyclerView. GetTransactionList clears it before each
     * fetch and refills it, and the TransactionAdapter is built over this same list.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    private RecyclerView recyclerView;
    TransactionAdapter transactionAdapter;

    FloatingActionButton fab_refresh, fab_up;

    /**
     * Factory that stores the given text in the fragment arguments under the key "msg". Going
     * through setArguments keeps the value if the system recreates the fragment.
     */
    public static DthFragment newInstance(String text) {

        DthFragment f = new DthFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setToolbarForFragment() {
    }

    /**
     * Inflates fragment_dth, binds the views and captures the activity context. It then builds the
     * transaction URL, the operator spinner and the shared progress dialog, and finally starts the
     * first transaction-list load if a network is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dth, container, false);

        // Must run before initComponent and before anything else touches the @BindView fields,
        // which are null until binding.
        ButterKnife.bind(this, view);
        // Must come before any lookup or hideKeyboard call, because those use this static field
        // for their context and window token.
        contfrggrech = getActivity();
        initComponent(view);

        // PageSize=5 asks the server for the five most recent transactions. The mobile number and
        // PIN travel as query parameters.
        transaction_list_url = "https://portal.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=5";

        // The spinner rows come from the dth_recharge_arrays resource with dthProvidersImages as
        // icons. The selected position is later used as an index into dthProviders,
        // dthProvidersinfo, dthProvidersInfo and dthProvidersPlans, so all of them must have the
        // same order and length (seven entries).
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, getResources().getStringArray(R.array.dth_recharge_arrays), dthProvidersImages);
        spinnerDthOperator.setAdapter(adapter);

        // Created once here and reused by both AsyncTasks. setCancelable(false) stops the back key
        // from dismissing it while a request is running.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Selection changes trigger nothing. Every handler reads getSelectedItemPosition or
        // getSelectedItem when it runs instead.
        spinnerDthOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // With no connection only a toast is shown and the transaction list stays empty until the
        // refresh button is pressed.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

        } else {
            new GetTransactionList().execute();
        }
        return view;
    }

    /**
     * Looks up the views that ButterKnife does not bind and creates the empty transaction list
     * before GetTransactionList can clear or fill it.
     */
    private void initComponent(View view) {
        transctionListArrayList = new ArrayList<>();
        linear_mobile = (LinearLayout) view.findViewById(R.id.linear_dth);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_Debit);
        fab_refresh = (FloatingActionButton) view.findViewById(R.id.fab);
    }

    /**
     * One ButterKnife handler for every button on the screen, dispatched on the view id.
     */
    @OnClick({R.id.button_dth, R.id.btn_calllog, R.id.fab, R.id.btn_phonebook, R.id.dthbtncustinfo, R.id.rechbtprepaidplandth, R.id.roffer, R.id.dthrefresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_dth:
                // Position 0 is the operator prompt row, so any value of 0 or less means no real
                // operator has been chosen.
                int sid = spinnerDthOperator.getSelectedItemPosition();

                Log.e(TAG, "SID : " + sid);

                // The checks run in this order (customer, operator, amount), and the first failing
                // one shows its toast and stops. An empty customer field is therefore reported
                // even when the operator and amount are also missing.
                if (customer.getText().length() == 0) {
                    Toast toast = Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                if (sid <= 0) {
                    Toast toast = Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                if (dthAmount.getText().length() <= 0) {
                    Toast toast = Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                if (customer.getText().length() > 0 && dthAmount.getText().length() >= 0 && sid >= 0) {
                    // The recharge is sent as a space-separated command, with + standing for a
                    // space in the query. For operator DishTV, customer 01234567890 and amount 300
                    // the message parameter becomes DTH+DishTV+01234567890+300+ followed by the
                    // PIN, and source=ANDROID is appended.
                    url = "https://portal.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=DTH+" +
                            spinnerDthOperator.getSelectedItem() + "+" + customer.getText().toString() + "+" + dthAmount.getText().toString()
                            + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";


                    // Same command as the URL, but with the PIN replaced by **** so the
                    // confirmation dialog never shows it.
                    Message_2 = "DTH " + spinnerDthOperator.getSelectedItem() + " " + customer.getText().toString() + " " + dthAmount.getText().toString() + " ****";

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirm Details");
                    builder.setMessage(Message_2).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Connectivity is checked again at confirm time because it may have
                            // changed while the dialog was open.
                            if (!AppUtils.isNetworkAvailable(getActivity()))
                                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            else {
                                // Runs the request built above. The customer and amount fields are
                                // cleared right after the task is started, not after it finishes,
                                // so a failed recharge still leaves the form empty.
                                new DthFragment.Downloader().execute(url);

                                dthAmount.setText("");
                                customer.setText("");
                                Message_2 = "";
                            }

                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();

                    alert.show();
                }
                break;

            // Opens a picker over the device call log that writes the chosen number into the
            // customer field.
            case R.id.btn_calllog:
                GetCallLogDetails();

                break;


            // Opens a searchable contact picker that writes the chosen contact's last ten digits
            // into the customer field.
            case R.id.btn_phonebook:
                FetchFromContact(customer);
                break;


            // Fetches the operator's plan catalogue. The chosen price goes into the amount field.
            case R.id.rechbtprepaidplandth:
                getDthPlan();
                break;

            // This button runs getPlan, which fetches and shows subscriber details for the entered
            // number.
            case R.id.dthbtncustinfo:
                getPlan();
                break;

            // Fetches operator offers for the entered number.
            case R.id.roffer:
                getPrepaidOffer();
                break;

            // Sends the DTH_Heavy request for the entered number and shows the returned
            // description.
            case R.id.dthrefresh:
                getrefresh();
                break;

            // Reloads the last five transactions on demand.
            case R.id.fab:
                if (!AppUtils.isNetworkAvailable(getActivity()))
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                else
                    new DthFragment.GetTransactionList().execute();
                break;
        }
    }

    /**
     * Fetches subscriber details for the number in the customer field. It validates the input,
     * builds the DTHINFOCheck URL from the operator's code and runs the request on a worker
     * thread. The UI-thread handler then opens one detail dialog per record in the reply.
     */
    private void getPlan() {


        String sin = customer.getText().toString().trim();

        // Any trimmed number of five characters or fewer is rejected: "12345" fails and "123456"
        // passes. Upper length and digit content are not checked here.
        if (sin.length() <= 5) {
            Toast.makeText(contfrggrech, "Invalid Sr Number.", Toast.LENGTH_LONG).show();
            return;
        }

        // Compared against the upper-case text SELECT OPERATOR with a case-sensitive contains,
        // after trimming the selected row's text.
        if (spinnerDthOperator.getSelectedItem().toString().trim().contains("SELECT OPERATOR")) {
            Toast.makeText(contfrggrech, "Select Valid Operator...!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The same position picks the display name from dthProviders, for the dialog header, and
        // the code from dthProvidersinfo, which is sent as Opcode.
        int selpos = spinnerDthOperator.getSelectedItemPosition();
        String dthoporig = dthProviders[selpos].trim();
        String dthop = dthProvidersinfo[selpos].trim();

        StringBuilder operatorbase = new StringBuilder();

        operatorbase.append("http://planapi.in/api/Mobile/DTHINFOCheck?apimember_id=YOUR_MEMBER_ID&api_password=YOUR_API_PASSWORD&mobile_no=<mob>&Opcode=<ocd>");

        // The <mob> and <ocd> markers are replaced with the raw number and the URL-encoded
        // operator code.
        String urloperator = operatorbase.toString().replaceAll("<mob>", sin).replaceAll("<ocd>", URLEncoder.encode(dthop));

        // A progress dialog from AppUtilsCommon stays open until the handler receives the reply.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        // The worker thread performs the blocking GET, stores the body in resp and sends a single
        // message. The Handler below then does all parsing and UI work, because views and dialogs
        // may only be touched on the UI thread.
        new Thread() {
            Message grpresp = Message.obtain();

            String resp = "";

            public void run() {
                try {
                    // what is set before the request, so the message still carries 2 when the GET
                    // throws. The handler then sees an empty resp and shows the "not available"
                    // toast instead of waiting forever.
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);

                } catch (Exception e) {
                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);
                    e.printStackTrace();
                    resp = "";

                }
                // resp is written before this send and read only in handleMessage, after the
                // message has been delivered.
                grpmessageHandler2.sendMessage(grpresp);
            }

            // This field initialiser runs while the anonymous Thread is being constructed, which
            // happens on the thread that called getPlan (the UI thread from onClick). The Handler
            // therefore binds to the UI Looper, and handleMessage runs there even though the
            // message is sent from the worker.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // The progress dialog is closed before parsing, so it disappears on
                        // success and on failure alike.
                        progressDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {

                                // Wrapping the reply in brackets lets one top-level JSON object be
                                // read as a one-element array. For example {"DATA":...} becomes
                                // [{"DATA":...}] and the loop runs once.
                                resp = "[" + resp + "]";

                                JSONArray jArray1 = new JSONArray(resp);
                                for (int h = 0; h < jArray1.length(); h++) {
                                    JSONObject jObject = jArray1.getJSONObject(h);
                                    // DATA is read as a string and wrapped the same way. A single
                                    // record object yields one dialog, and a multi-record value
                                    // yields one dialog per record.
                                    String data = jObject.getString("DATA");

                                    data = "[" + data.trim() + "]";

                                    JSONArray jArray2 = new JSONArray(data);
                                    for (int j = 0; j < jArray2.length(); j++) {

                                        JSONObject jObject2 = jArray2.getJSONObject(j);

                                        // Every field starts as NA and keeps it if the key is
                                        // missing, because each read has its own empty catch. A
                                        // missing key therefore never aborts the record.
                                        String vc = "NA", monthlyrec = "NA", balance = "NA", name = "NA", nextrech = "NA", rmn = "NA";

                                        try {
                                            vc = jObject2.getString("VC").trim();
                                            // A JSON null read with getString comes back as the
                                            // text "null", so that text is also turned into NA.
                                            if (vc.equalsIgnoreCase("null"))
                                                vc = "NA";
                                        } catch (Exception e) {
                                        }

                                        try {
                                            monthlyrec = jObject2.getString("Monthly").trim();
                                            if (monthlyrec.equalsIgnoreCase("null"))
                                                monthlyrec = "NA";
                                        } catch (Exception e) {
                                        }

                                        try {
                                            balance = jObject2.getString("Balance").trim();
                                            if (balance.equalsIgnoreCase("null"))
                                                balance = "NA";
                                        } catch (Exception e) {
                                        }

                                        try {
                                            name = jObject2.getString("Name").trim();
                                            if (name.equalsIgnoreCase("null"))
                                                name = "NA";
                                        } catch (Exception e) {
                                        }

                                        try {
                                            nextrech = jObject2.getString("Next Recharge Date").trim();
                                            if (nextrech.equalsIgnoreCase("null"))
                                                nextrech = "NA";
                                        } catch (Exception e) {
                                        }

                                        try {
                                            rmn = jObject2.getString("Rmn").trim();
                                            if (rmn.equalsIgnoreCase("null"))
                                                rmn = "NA";
                                        } catch (Exception e) {
                                        }

                                        String address = "NA", city = "NA", dist = "NA", state = "NA", pcode = "NA";

                                        try {
                                            address = jObject2.getString("Address").trim();
                                            if (address.equalsIgnoreCase("null"))
                                                address = "NA";
                                        } catch (Exception e) {
                                        }

                                        try {
                                            city = jObject2.getString("City").trim();
                                            if (city.equalsIgnoreCase("null"))
                                                city = "NA";
                                        } catch (Exception e) {
                                        }

                                        try {
                                            dist = jObject2.getString("District").trim();
                                            if (dist.equalsIgnoreCase("null"))
                                                dist = "NA";
                                        } catch (Exception e) {
                                        }

                                        try {
                                            state = jObject2.getString("State").trim();
                                            if (state.equalsIgnoreCase("null"))
                                                state = "NA";
                                        } catch (Exception e) {
                                        }

                                        try {
                                            pcode = jObject2.getString("PIN Code").trim();
                                            if (pcode.equalsIgnoreCase("null"))
                                                pcode = "NA";
                                        } catch (Exception e) {
                                        }

                                        // Missing parts stay in place as NA. With only City absent
                                        // the line reads "address, NA, district, state, pin".
                                        String fulladdress = address + ", " + city + ", " + dist + ", " + state + ", " + pcode;

                                        // One full-screen cancelable dialog is created per record,
                                        // using the static activity context. Several records
                                        // produce several stacked dialogs.
                                        final Dialog dialogcm = new Dialog(contfrggrech);
                                        dialogcm.getWindow();
                                        dialogcm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialogcm.setContentView(R.layout.dthcustinfodialog);
                                        dialogcm.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.MATCH_PARENT);
                                        dialogcm.setCancelable(true);

                                        TextView textdthoperator = (TextView) dialogcm.findViewById(R.id.textdthoperator);
                                        TextView textdthcustname = (TextView) dialogcm.findViewById(R.id.textdthcustname);
                                        TextView textdthstatus = (TextView) dialogcm.findViewById(R.id.textdthstatus);
                                        TextView textdthmonthrech = (TextView) dialogcm.findViewById(R.id.textdthmonthrech);
                                        TextView textdthbalance = (TextView) dialogcm.findViewById(R.id.textdthbalance);
                                        TextView textdthplan = (TextView) dialogcm.findViewById(R.id.textdthplan);
                                        TextView textdthnextrech = (TextView) dialogcm.findViewById(R.id.textdthnextrech);
                                        Button textdthcustclose = (Button) dialogcm.findViewById(R.id.textdthcustclose);

                                        // The header combines the VC field from the reply with the
                                        // operator's display name from dthProviders.
                                        textdthoperator.setText(vc + " - " + dthoporig);
                                        textdthcustname.setText("Name : " + name);
                                        textdthstatus.setText("Req. Mob No : " + rmn);
                                        textdthmonthrech.setText("MonthlyRecharge : " + monthlyrec);
                                        textdthbalance.setText("Balance : " + balance);
                                        textdthplan.setText("NextRecharge Date : " + nextrech);
                                        textdthnextrech.setText("Address : " + fulladdress);


                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialogcm.dismiss();
                                            }
                                        });

                                        dialogcm.show();
                                    }
                                }

                            } catch (Exception e) {
                                // Any parse failure lands here with a single toast. Dialogs
                                // already shown for earlier records stay open.
                                Log.e(TAG, "Exception   " + e);
                                e.printStackTrace();
                                Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };

        }.start();
    }

    /**
     * Validates the number and operator, builds an ROFFER request for the entered number and hands
     * it to getRofferh. A chosen offer's price ends up in the amount field.
     */
    private void getPrepaidOffer() {
        hideKeyboard();
        int selpos = spinnerDthOperator.getSelectedItemPosition();
        String opCode = dthProviders[selpos];
        String operatorname = dthProviders[selpos];
        String mobi = customer.getText().toString().trim();

        // Exactly ten characters are required after trimming. "987654321" (nine) and "98765432100"
        // (eleven) are both rejected.
        if (mobi.length() != 10) {
            Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG).show();
            return;
        }

        if (opCode.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Offer Not Available For " + operatorname, Toast.LENGTH_LONG).show();
            return;
        }

        StringBuilder operatorbase = new StringBuilder();

        // %7C is the percent-encoded '|' character, so the inner Url parameter carries key=value
        // pairs separated by pipes: apikey, offer, tel and operator.
        operatorbase.append("http://plans.example/MPLAN/Services/API.asmx/ROFFER?Url=");
        operatorbase.append("apikey=YOUR_API_KEY%7C");
        operatorbase.append("offer=roffer%7C");
        operatorbase.append("tel=<mobi>%7C");
        operatorbase.append("operator=<optr>");

        // The operator is sent by its dthProviders display name, URL-encoded. The number is
        // inserted as typed.
        String urloperator = operatorbase.toString().replaceAll("<mobi>", mobi).replaceAll("<optr>", URLEncoder.encode(opCode));

        Log.e(TAG, "opcode  " + opCode);
        Log.e(TAG, "opcode22  " + operatorname);

        // The amount field is passed so the offer list can write the selected offer's price back
        // into it.
        getRofferh(urloperator, dthAmount);


    }


    /**
     * Builds the same pipe-separated request as getPrepaidOffer but against the DTH_Heavy
     * endpoint, with the same ten-character and operator checks, and passes the request to
     * getRefres.
     */
    private void getrefresh() {
        hideKeyboard();
        int selpos = spinnerDthOperator.getSelectedItemPosition();
        String opCode = dthProviders[selpos];
        String operatorname = dthProviders[selpos];
        String mobi = customer.getText().toString().trim();

        if (mobi.length() != 10) {
            Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG).show();
            return;
        }
        if (opCode.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Offer Not Available For " + operatorname, Toast.LENGTH_LONG).show();
            return;
        }

        StringBuilder operatorbase = new StringBuilder();

        operatorbase.append("http://plans.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=");
        operatorbase.append("apikey=YOUR_API_KEY%7C");
        operatorbase.append("offer=roffer%7C");
        operatorbase.append("tel=<mobi>%7C");
        operatorbase.append("operator=<optr>");

        String urloperator = operatorbase.toString().replaceAll("<mobi>", mobi).replaceAll("<optr>", URLEncoder.encode(operatorname));

        Log.e(TAG, "opcode  " + opCode);
        Log.e(TAG, "opcode22  " + operatorname);
        getRefres(urloperator, customer);

    }

    /**
     * Runs the offer request on a worker thread and, on the UI thread, turns the records array
     * into ModelClassRoffer items. If any were parsed it shows them in a full-screen list dialog
     * whose header is "tel - operator".
     */
    protected void getRofferh(String urloperator, final EditText rechedtamount) {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            Message grpresp = Message.obtain();

            String resp = "";

            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);
                } catch (Exception e) {
                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // The reply can arrive after the fragment has been detached. With no
                        // activity there is nothing to build dialogs or toasts on, so the reply is
                        // dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        String tel = "", operator = "";
                        List<ModelClassRoffer> mainlist1 = new ArrayList<>();
                        mainlist1.clear();

                        if (!resp.equalsIgnoreCase("")) {
                            try {

                                // After the same single-object wrap, the object must hold tel,
                                // operator and a records string that parses as a JSON array.
                                resp = "[" + resp + "]";

                                JSONArray jArray1 = new JSONArray(resp);
                                for (int h = 0; h < jArray1.length(); h++) {
                                    JSONObject jObject = jArray1.getJSONObject(h);
                                    tel = jObject.getString("tel").trim();
                                    operator = jObject.getString("operator").trim();
                                    String records = jObject.getString("records");
                                    records = records.trim();

                                    JSONArray jArray = new JSONArray(records);
                                    for (int j = 0; j < jArray.length(); j++) {


                                        JSONObject jObject2 = jArray.getJSONObject(j);

                                        // Both rs and desc are required. If any record lacks one,
                                        // the exception reaches the outer catch, which clears the
                                        // whole list. For example three offers with the third
                                        // missing desc produce only the "Plan Not Available" toast
                                        // and no dialog.
                                        String rs = jObject2.getString("rs").trim();
                                        String desc = jObject2.getString("desc").trim();

                                        ModelClassRoffer mainmodel = new ModelClassRoffer();
                                        mainmodel.setRs(rs);
                                        mainmodel.setDesc(desc);
                                        mainlist1.add(mainmodel);
                                    }
                                }
                            } catch (Exception e) {
                                mainlist1.clear();
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            mainlist1.clear();
                            Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();
                        }
                        // The progress dialog is closed only after parsing, so it covers both the
                        // parsing step and the failure toast.
                        progressDialog.dismiss();

                        // The list dialog opens only when at least one offer was parsed. Otherwise
                        // the toast above is the only feedback.
                        if (mainlist1.size() > 0) {
                            final Dialog dialog1 = new Dialog(getActivity());
                            dialog1.getWindow();
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.setContentView(R.layout.rofferdialog);
                            dialog1.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            TextView txtHeaderoff = (TextView) dialog1.findViewById(R.id.txtHeaderoff);
                            dialog1.setCancelable(true);
                            ListView ListViewoff = (ListView) dialog1.findViewById(R.id.ListViewoff);
                            txtHeaderoff.setText(tel + " - " + operator);

                            // The list adapter comes from PrepaidActivity and receives the offers,
                            // this dialog and the amount field.
                            PrepaidActivity.TansAdapteroffh lazyAdapter = new PrepaidActivity.TansAdapteroffh(
                                    getActivity(), mainlist1, dialog1, rechedtamount);
                            ListViewoff.setAdapter(lazyAdapter);
                            lazyAdapter.notifyDataSetChanged();
                            dialog1.show();
                        }
                    }
                }
            };
        }.start();
    }


    /**
     * Runs the DTH_Heavy request on a worker thread. For each reply object it shows the
     * customer-info dialog layout filled with just "tel - operator" and the records description.
     */
    protected void getRefres(String urloperator, final EditText rechedtamount) {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            Message grpresp = Message.obtain();

            String resp = "";

            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);
                } catch (Exception e) {
                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        if (getActivity() == null) {
                            return;
                        }
                        String tel = "", operator = "";
                        List<String[]> mainlist1 = new ArrayList<>();
                        mainlist1.clear();

                        if (!resp.equalsIgnoreCase("")) {
                            try {

                                resp = "[" + resp + "]";

                                JSONArray jArray1 = new JSONArray(resp);
                                for (int h = 0; h < jArray1.length(); h++) {
                                    JSONObject jObject = jArray1.getJSONObject(h);
                                    tel = jObject.getString("tel").trim();
                                    operator = jObject.getString("operator").trim();
                                    // Unlike the offer reply, records is read here as a single
                                    // JSON object carrying a desc field, not as an array.
                                    JSONObject records = jObject.getJSONObject("records");
                                    String desc = records.getString("desc").trim();

                                    // Reuses the customer-info layout. Only the operator line and
                                    // the first detail line are set, so the remaining TextViews
                                    // keep whatever text the layout defines.
                                    final Dialog dialogcm = new Dialog(contfrggrech);
                                    dialogcm.getWindow();
                                    dialogcm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialogcm.setContentView(R.layout.dthcustinfodialog);
                                    dialogcm.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT);
                                    dialogcm.setCancelable(true);

                                    TextView textdthoperator = (TextView) dialogcm.findViewById(R.id.textdthoperator);
                                    TextView textdthcustname = (TextView) dialogcm.findViewById(R.id.textdthcustname);
                                    TextView textdthstatus = (TextView) dialogcm.findViewById(R.id.textdthstatus);
                                    TextView textdthmonthrech = (TextView) dialogcm.findViewById(R.id.textdthmonthrech);
                                    TextView textdthbalance = (TextView) dialogcm.findViewById(R.id.textdthbalance);
                                    TextView textdthplan = (TextView) dialogcm.findViewById(R.id.textdthplan);
                                    TextView textdthnextrech = (TextView) dialogcm.findViewById(R.id.textdthnextrech);
                                    TextView textlastrechargeamount = (TextView) dialogcm.findViewById(R.id.textlastrechargeamount);
                                    TextView textlastrechargedate = (TextView) dialogcm.findViewById(R.id.textlastrechargedate);
                                    Button textdthcustclose = (Button) dialogcm.findViewById(R.id.textdthcustclose);

                                    textdthoperator.setText(tel + " - " + operator);
                                    textdthcustname.setText("Description : " + desc);


                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialogcm.dismiss();
                                        }
                                    });

                                    dialogcm.show();

                                }
                            } catch (Exception e) {
                                // A parse failure shows "Plan Not Available", while an empty reply
                                // below shows "Refresh Not Available", so the two toasts tell the
                                // cases apart.
                                mainlist1.clear();
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            mainlist1.clear();
                            Toast.makeText(getActivity(), "Refresh Not Available", Toast.LENGTH_LONG).show();
                        }
                        progressDialog.dismiss();
                    }
                }
            };
        }.start();
    }


    /**
     * Validates the operator and sends the DTH plan-catalogue request for it. No customer number
     * is needed because plans depend only on the operator.
     */
    private void getDthPlan() {

        hideKeyboard();

        int selpos = spinnerDthOperator.getSelectedItemPosition();
        // Position 0 is the prompt row and has no entry worth looking up in the operator arrays.
        if (selpos == 0) {
            Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
            return;
        }
        String opCode = dthProviders[selpos];
        // An empty slot in dthProvidersPlans means no catalogue exists. At position 2
        // (RelianceBigTv) the slot is "", so the user sees "DTH Plans Not Available For
        // RelianceBigTv".
        String operatorname = dthProvidersPlans[selpos];
        if (operatorname.equalsIgnoreCase("")) {
            Toast.makeText(contfrggrech, "DTH Plans Not Available For " + opCode, Toast.LENGTH_LONG).show();
            return;
        }
        StringBuilder operatorbase = new StringBuilder();
        operatorbase.append("http://plans.example/MPLAN/Services/API.asmx/DTH?Url=");
        operatorbase.append("apikey=YOUR_API_KEY%7C");
        operatorbase.append("operator=<optr>");

        // URLEncoder turns spaces into +, so "Dish TV" is sent as Dish+TV and "Airtel dth" as
        // Airtel+dth.
        String urloperator = operatorbase.toString().replaceAll("<optr>", URLEncoder.encode(operatorname));

        getDTHplan(urloperator, dthAmount);

    }

    /**
     * Fetches the plan catalogue on a worker thread, then on the UI thread builds up to two
     * categories per record (Plan and Add-On Pack). It shows them in a tabbed full-screen dialog
     * whose rows write a chosen price into the given amount field.
     */
    protected void getDTHplan(String urloperator, final EditText dthedtamount1) {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            Message grpresp = Message.obtain();

            String resp = "";

            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);

                } catch (Exception e) {
                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);
                    e.printStackTrace();
                    resp = "";

                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            // Created during Thread construction on the calling UI thread, like the other lookup
            // handlers, so parsing and dialog work run on the UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        final List<ModelPlanMainDTH> mainplanlist = new ArrayList<>();
                        if (!resp.equalsIgnoreCase("")) {

                            try {

                                // The reply must be a JSON object with a records member. Its value
                                // is wrapped in brackets so a single records object becomes a
                                // one-element array.
                                JSONObject jsonObject = new JSONObject(resp);
                                String plansDetails = "[" + jsonObject.getString("records") + "]";
                                System.out.println("plansDetails==" + plansDetails);
                                JSONArray jsonArray = new JSONArray(plansDetails);
                                for (int p = 0; p < jsonArray.length(); p++) {
                                    JSONObject jsonObjectplan = jsonArray.getJSONObject(p);
                                    // Each category is parsed in its own try, so a record without
                                    // an Add-On Pack still keeps its Plan list, and the other way
                                    // round.
                                    try {
                                        List<ModelPlanSubDTH> detaillist = new ArrayList<>();
                                        String strplan = jsonObjectplan.getString("Plan");
                                        System.out.println(p + "==Plan==" + strplan);
                                        ModelPlanMainDTH mainmodel = new ModelPlanMainDTH();
                                        mainmodel.setCategory("Plan");
                                        JSONArray jsonArrayplan = new JSONArray(strplan);
                                        for (int s = 0; s < jsonArrayplan.length(); s++) {
                                            ModelPlanSubDTH mlt = new ModelPlanSubDTH();
                                            JSONObject jsonObjectplan1 = jsonArrayplan.getJSONObject(s);
                                            String rs = jsonObjectplan1.getString("rs").trim();

                                            // rs is itself a JSON object encoded as a string, with
                                            // one price per duration key such as "1 MONTHS".
                                            JSONObject jsonObjectplan2 = new JSONObject(rs);

                                            // Each duration key is optional. When it is missing,
                                            // both the label and the price become empty, and the
                                            // row adapter hides that price cell.
                                            try {
                                                final String mnt1rs = jsonObjectplan2.getString("1 MONTHS").trim();
                                                mlt.setMonth1("1 MONTHS");
                                                mlt.setMnt1rs(mnt1rs);
                                            } catch (Exception e) {
                                                mlt.setMonth1("");
                                                mlt.setMnt1rs("");
                                            }

                                            try {
                                                final String mnt3rs = jsonObjectplan2.getString("3 MONTHS").trim();
                                                mlt.setMonth3("3 MONTHS");
                                                mlt.setMnt3rs(mnt3rs);
                                            } catch (Exception e) {
                                                mlt.setMonth3("");
                                                mlt.setMnt3rs("");
                                            }

                                            try {
                                                final String mnt6rs = jsonObjectplan2.getString("6 MONTHS").trim();
                                                mlt.setMonth6("6 MONTHS");
                                                mlt.setMnt6rs(mnt6rs);
                                            } catch (Exception e) {
                                                mlt.setMonth6("");
                                                mlt.setMnt6rs("");
                                            }

                                            try {
                                                final String mnt12rs = jsonObjectplan2.getString("1 YEAR").trim();
                                                mlt.setMonth12("1 YEAR");
                                                mlt.setMnt12rs(mnt12rs);
                                            } catch (Exception e) {
                                                mlt.setMonth12("");
                                                mlt.setMnt12rs("");
                                            }

                                            // desc, plan_name and last_update are required. If any
                                            // entry lacks one, the exception ends this category's
                                            // loop and nothing from that category is kept,
                                            // including entries already parsed.
                                            final String desc = jsonObjectplan1.getString("desc").trim();
                                            final String plan_name = jsonObjectplan1.getString("plan_name").trim();
                                            final String last_update = jsonObjectplan1.getString("last_update").trim();

                                            mlt.setDesc(desc);
                                            mlt.setPlanname(plan_name);
                                            mlt.setLast_update(last_update);
                                            detaillist.add(mlt);
                                        }
                                        mainmodel.setPlandetails(detaillist);
                                        mainplanlist.add(mainmodel);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Same parsing as the Plan block, stored under the Add-On Pack
                                    // category for the second tab.
                                    try {
                                        List<ModelPlanSubDTH> detaillist = new ArrayList<>();
                                        String strplan = jsonObjectplan.getString("Add-On Pack");
                                        System.out.println(p + "==Add-On Pack==" + strplan);
                                        ModelPlanMainDTH mainmodel = new ModelPlanMainDTH();
                                        mainmodel.setCategory("Add-On Pack");
                                        JSONArray jsonArrayplan = new JSONArray(strplan);
                                        for (int s = 0; s < jsonArrayplan.length(); s++) {
                                            ModelPlanSubDTH mlt = new ModelPlanSubDTH();
                                            JSONObject jsonObjectplan1 = jsonArrayplan.getJSONObject(s);
                                            String rs = jsonObjectplan1.getString("rs").trim();

                                            JSONObject jsonObjectplan2 = new JSONObject(rs);

                                            try {
                                                final String mnt1rs = jsonObjectplan2.getString("1 MONTHS").trim();
                                                mlt.setMonth1("1 MONTHS");
                                                mlt.setMnt1rs(mnt1rs);
                                            } catch (Exception e) {
                                                mlt.setMonth1("");
                                                mlt.setMnt1rs("");
                                            }

                                            try {
                                                final String mnt3rs = jsonObjectplan2.getString("3 MONTHS").trim();
                                                mlt.setMonth3("3 MONTHS");
                                                mlt.setMnt3rs(mnt3rs);
                                            } catch (Exception e) {
                                                mlt.setMonth3("");
                                                mlt.setMnt3rs("");
                                            }

                                            try {
                                                final String mnt6rs = jsonObjectplan2.getString("6 MONTHS").trim();
                                                mlt.setMonth6("6 MONTHS");
                                                mlt.setMnt6rs(mnt6rs);
                                            } catch (Exception e) {
                                                mlt.setMonth6("");
                                                mlt.setMnt6rs("");
                                            }

                                            try {
                                                final String mnt12rs = jsonObjectplan2.getString("1 YEAR").trim();
                                                mlt.setMonth12("1 YEAR");
                                                mlt.setMnt12rs(mnt12rs);
                                            } catch (Exception e) {
                                                mlt.setMonth12("");
                                                mlt.setMnt12rs("");
                                            }

                                            final String desc = jsonObjectplan1.getString("desc").trim();
                                            final String plan_name = jsonObjectplan1.getString("plan_name").trim();
                                            final String last_update = jsonObjectplan1.getString("last_update").trim();

                                            mlt.setDesc(desc);
                                            mlt.setPlanname(plan_name);
                                            mlt.setLast_update(last_update);
                                            detaillist.add(mlt);
                                        }
                                        mainmodel.setPlandetails(detaillist);
                                        mainplanlist.add(mainmodel);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                // A failure outside the per-category blocks, such as a reply that
                                // is not an object or has no records, discards everything parsed
                                // so far.
                                mainplanlist.clear();
                                e.printStackTrace();
                                Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            mainplanlist.clear();
                            Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }
                        progressDialog.dismiss();

                        // The dialog opens only when at least one category parsed. Otherwise only
                        // the toast or the log line appears.
                        if (mainplanlist.size() > 0) {
                            System.out.println("dialog open=========");

                            final Dialog dialog = new Dialog(contfrggrech);
                            dialog.getWindow();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.planlist_maindth);
                            dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            dialog.setCancelable(true);

                            final TextView textViewcategory = (TextView) dialog.findViewById(R.id.textViewcategory);
                            TextView textViewplan = (TextView) dialog.findViewById(R.id.textViewplan);
                            TextView textViewaddon = (TextView) dialog.findViewById(R.id.textViewaddon);
                            ListView lazyList1 = (ListView) dialog.findViewById(R.id.lazyList1);

                            // The dialog opens on the first Plan category. If only Add-On Pack
                            // categories exist, the list stays empty until that tab is tapped.
                            try {
                                for (int z = 0; z < mainplanlist.size(); z++) {
                                    if (mainplanlist.get(z).getCategory().equalsIgnoreCase("Plan")) {
                                        List<ModelPlanSubDTH> detaillist = mainplanlist.get(z).getPlandetails();
                                        textViewcategory.setText("Plan");
                                        TansAdapterPlanDTH lazyAdapter = new TansAdapterPlanDTH(
                                                contfrggrech, detaillist, dialog, dthedtamount1);
                                        lazyList1.setAdapter(lazyAdapter);
                                        lazyAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The Plan tab rebuilds the adapter from the first category named
                            // Plan. When several records each gave a Plan list, only the first is
                            // ever shown.
                            textViewplan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        for (int z = 0; z < mainplanlist.size(); z++) {
                                            if (mainplanlist.get(z).getCategory().equalsIgnoreCase("Plan")) {
                                                List<ModelPlanSubDTH> detaillist = mainplanlist.get(z).getPlandetails();
                                                textViewcategory.setText("Plan");
                                                TansAdapterPlanDTH lazyAdapter = new TansAdapterPlanDTH(
                                                        contfrggrech, detaillist, dialog, dthedtamount1);
                                                lazyList1.setAdapter(lazyAdapter);
                                                lazyAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // The Add-On tab does the same for the first Add-On Pack category and
                            // changes the heading to match.
                            textViewaddon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        for (int z = 0; z < mainplanlist.size(); z++) {
                                            if (mainplanlist.get(z).getCategory().equalsIgnoreCase("Add-On Pack")) {
                                                List<ModelPlanSubDTH> detaillist = mainplanlist.get(z).getPlandetails();
                                                textViewcategory.setText("Add-On Pack");
                                                TansAdapterPlanDTH lazyAdapter = new TansAdapterPlanDTH(
                                                        contfrggrech, detaillist, dialog, dthedtamount1);
                                                lazyList1.setAdapter(lazyAdapter);
                                                lazyAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            dialog.show();
                        } else {
                            System.out.println("list empty=======");
                        }

                    }
                }
            };


        }.start();
    }


    /**
     * List adapter for one category's plans. Each row shows up to four duration prices plus the
     * name, description and update time. Tapping a price closes the owning dialog and copies that
     * price into the amount field.
     */
    public class TansAdapterPlanDTH extends BaseAdapter {
        private List<ModelPlanSubDTH> detaillist2;
        private Context context;
        private Dialog tofrom;
        private EditText dthedtamount12;
        private LayoutInflater inflater;

        public TansAdapterPlanDTH(Context context, List<ModelPlanSubDTH> detaillist2, Dialog tofrom, EditText dthedtamount12) {
            this.context = context;
            this.tofrom = tofrom;
            this.dthedtamount12 = dthedtamount12;
            this.detaillist2 = detaillist2;
            // Inflater taken from the passed context, which getDTHplan supplies as the static
            // activity context.
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Caches the row's views in the row's tag so recycled rows skip the findViewById lookups.
         */
        public class ViewHolder {
            public TextView text1month;
            public TextView text3month;
            public TextView text6month;
            public TextView text12month;
            public TextView textplanname;
            public TextView textdesc;
            public TextView textlastupdate;
        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the plan object. getView reads from
            // detaillist2 directly and does not use this value.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a fresh row. Otherwise the holder stored in the tag is
            // reused, so every field must be set again below for the current item.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dthplanrow, parent, false);
                holder = new ViewHolder();
                holder.text1month = (TextView) convertView.findViewById(R.id.text1month);
                holder.text3month = (TextView) convertView.findViewById(R.id.text3month);
                holder.text6month = (TextView) convertView.findViewById(R.id.text6month);
                holder.text12month = (TextView) convertView.findViewById(R.id.text12month);
                holder.textplanname = (TextView) convertView.findViewById(R.id.textplanname);
                holder.textdesc = (TextView) convertView.findViewById(R.id.textdesc);
                holder.textlastupdate = (TextView) convertView.findViewById(R.id.textlastupdate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ModelPlanSubDTH mlt = detaillist2.get(i);

            final String mnt1 = mlt.getMonth1();

            // An empty label means the duration was missing from rs, so that cell is hidden.
            // VISIBLE is set explicitly in the other branch because a recycled row may carry a
            // cell hidden for a previous item.
            if (mnt1.equalsIgnoreCase("")) {
                holder.text1month.setVisibility(View.GONE);
            } else {
                holder.text1month.setVisibility(View.VISIBLE);
                // Cell text is the label and the price on two lines, for example "3 MONTHS" above
                // "Rs. 500".
                holder.text1month.setText(mnt1 + "\nRs. " + mlt.getMnt1rs());
            }

            final String mnt3 = mlt.getMonth3();

            if (mnt3.equalsIgnoreCase("")) {
                holder.text3month.setVisibility(View.GONE);
            } else {
                holder.text3month.setVisibility(View.VISIBLE);
                holder.text3month.setText(mnt3 + "\nRs. " + mlt.getMnt3rs());
            }

            final String mnt6 = mlt.getMonth6();

            if (mnt6.equalsIgnoreCase("")) {
                holder.text6month.setVisibility(View.GONE);
            } else {
                holder.text6month.setVisibility(View.VISIBLE);
                holder.text6month.setText(mnt6 + "\nRs. " + mlt.getMnt6rs());
            }

            final String mnt12 = mlt.getMonth12();

            if (mnt12.equalsIgnoreCase("")) {
                holder.text12month.setVisibility(View.GONE);
            } else {
                holder.text12month.setVisibility(View.VISIBLE);
                holder.text12month.setText(mnt12 + "\nRs. " + mlt.getMnt12rs());
            }

            // Prefixing "" turns the value into a String, so a null plan name or description would
            // appear as the text null.
            holder.textplanname.setText("" + mlt.getPlanname());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            // Listeners are set again on every bind so that a recycled row's cells refer to the
            // current item's prices, not the previous one's.
            holder.text1month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Dismissal errors are ignored so the price is still copied even if the
                        // dialog is already gone.
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    // The trimmed price text is written into the amount field, replacing whatever
                    // was there.
                    String amount = mlt.getMnt1rs().trim();
                    dthedtamount12.setText("" + amount);
                }
            });

            holder.text3month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String amount = mlt.getMnt3rs().trim();
                    dthedtamount12.setText("" + amount);
                }
            });

            holder.text6month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String amount = mlt.getMnt6rs().trim();
                    dthedtamount12.setText("" + amount);
                }
            });

            holder.text12month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String amount = mlt.getMnt12rs().trim();
                    dthedtamount12.setText("" + amount);
                }
            });

            return convertView;
        }
    }


    /**
     * Runs a DTH customer-info request on a worker thread and, on the UI thread, opens one detail
     * dialog per record of each reply object, filled with name, status, monthly amount, balance,
     * plan, next date and last recharge details.
     */
    protected void getDTHinfo(String urloperator) {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            Message grpresp = Message.obtain();

            String resp = "";

            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);
                } catch (Exception e) {
                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {

                                resp = "[" + resp + "]";

                                JSONArray jArray1 = new JSONArray(resp);
                                for (int h = 0; h < jArray1.length(); h++) {
                                    JSONObject jObject = jArray1.getJSONObject(h);
                                    String tel = jObject.getString("tel").trim();
                                    String operator = jObject.getString("operator").trim();
                                    String records = jObject.getString("records");
                                    records = records.trim();

                                    JSONArray jArray = new JSONArray(records);
                                    for (int j = 0; j < jArray.length(); j++) {

                                        JSONObject jObject2 = jArray.getJSONObject(j);

                                        // These six keys are required. If any is missing,
                                        // getString throws, the outer catch shows "Customer Info
                                        // Not Available", and that record and any later ones get
                                        // no dialog.
                                        String monthlyrec = jObject2.getString("MonthlyRecharge").trim();
                                        String balance = jObject2.getString("Balance").trim();
                                        String name = jObject2.getString("customerName").trim();
                                        String status = jObject2.getString("status").trim();
                                        String nextrech = jObject2.getString("NextRechargeDate").trim();
                                        String planname = jObject2.getString("planname").trim();

                                        // The last recharge amount is optional and stays blank
                                        // when absent.
                                        String lastrechargeamount = "";

                                        try {
                                            lastrechargeamount = jObject2.getString("lastrechargeamount").trim();
                                        } catch (Exception e) {
                                        }

                                        String lastrechargedate = "";

                                        try {
                                            lastrechargedate = jObject2.getString("lastrechargedate").trim();

                                            // Values longer than ten characters keep only their
                                            // first ten, then any T among those is removed.
                                            // Shorter values are shown unchanged.
                                            if (lastrechargedate.length() > 10) {
                                                lastrechargedate = lastrechargedate.substring(0, 10).replace("T", "").trim();
                                            }
                                        } catch (Exception e) {
                                        }
                                        // Same full-screen layout as the other info dialogs. Here
                                        // all nine detail lines are filled.
                                        final Dialog dialogcm = new Dialog(contfrggrech);
                                        dialogcm.getWindow();
                                        dialogcm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialogcm.setContentView(R.layout.dthcustinfodialog);
                                        dialogcm.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.MATCH_PARENT);
                                        dialogcm.setCancelable(true);

                                        TextView textdthoperator = (TextView) dialogcm.findViewById(R.id.textdthoperator);
                                        TextView textdthcustname = (TextView) dialogcm.findViewById(R.id.textdthcustname);
                                        TextView textdthstatus = (TextView) dialogcm.findViewById(R.id.textdthstatus);
                                        TextView textdthmonthrech = (TextView) dialogcm.findViewById(R.id.textdthmonthrech);
                                        TextView textdthbalance = (TextView) dialogcm.findViewById(R.id.textdthbalance);
                                        TextView textdthplan = (TextView) dialogcm.findViewById(R.id.textdthplan);
                                        TextView textdthnextrech = (TextView) dialogcm.findViewById(R.id.textdthnextrech);
                                        TextView textlastrechargeamount = (TextView) dialogcm.findViewById(R.id.textlastrechargeamount);
                                        TextView textlastrechargedate = (TextView) dialogcm.findViewById(R.id.textlastrechargedate);
                                        Button textdthcustclose = (Button) dialogcm.findViewById(R.id.textdthcustclose);

                                        textdthoperator.setText(tel + " - " + operator);
                                        textdthcustname.setText("Name : " + name);
                                        textdthstatus.setText("Status : " + status);
                                        textdthmonthrech.setText("MonthlyRecharge : " + monthlyrec);
                                        // Every minus sign is removed from the balance, so
                                        // "-150.50" is shown as 150.50.
                                        textdthbalance.setText("Balance : " + balance.replace("-", ""));
                                        textdthplan.setText("Plan Name : " + planname);
                                        textdthnextrech.setText("NextRecharge Date : " + nextrech);
                                        textlastrechargeamount.setText("LastRecharge Amount : " + lastrechargeamount);
                                        textlastrechargedate.setText("LastRecharge Date : " + lastrechargedate);

                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialogcm.dismiss();
                                            }
                                        });

                                        dialogcm.show();

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };


        }.start();
    }


    /**
     * Validates the operator and the number length for that operator, then sends a
     * DTH_CUSTOMER_INFO request and hands it to getDTHinfo.
     */
    private void getCustomerInfo() {

        hideKeyboard();
        String sin = customer.getText().toString().trim();
        int selpos = spinnerDthOperator.getSelectedItemPosition();
        if (selpos == 0) {
            Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
            return;
        }
        String operatorname = dthProviders[selpos];
        // An empty dthProvidersInfo slot means no customer-info lookup exists for that operator,
        // and the user is told so.
        String dthop = dthProvidersInfo[selpos];
        if (dthop.equalsIgnoreCase("")) {
            Toast.makeText(contfrggrech, "Customer Info Not Available For " + operatorname, Toast.LENGTH_LONG).show();
            return;
        }

        // Lengths are checked per operator name: AirtelDTH and TataSky need 10 characters, DishTV
        // and SunDirect 11, RelianceBigTv 12. Names not listed here are not length-checked.
        if (operatorname.equalsIgnoreCase("AirtelDTH")) {
            if (sin.length() != 10) {
                Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (operatorname.equalsIgnoreCase("RelianceBigTv")) {
            if (sin.length() != 12) {
                Toast.makeText(contfrggrech, "Please enter 12 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (operatorname.equalsIgnoreCase("DishTV")) {
            if (sin.length() != 11) {
                Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (operatorname.equalsIgnoreCase("TataSky")) {
            if (sin.length() != 10) {
                Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (operatorname.equalsIgnoreCase("VideoconD2H")) {
            // VideoconD2H accepts 6 to 9 characters: "12345" and "1234567890" are rejected,
            // "123456" and "123456789" pass.
            if (sin.length() <= 5 || sin.length() >= 10) {
                Toast.makeText(contfrggrech, "Please enter 6 to 9 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (operatorname.equalsIgnoreCase("SunDirect")) {
            if (sin.length() != 11) {
                Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        }

        StringBuilder operatorbase = new StringBuilder();

        operatorbase.append("http://plans.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=");
        operatorbase.append("apikey=YOUR_API_KEY%7C");
        operatorbase.append("offer=roffer%7C");
        operatorbase.append("tel=<mobi>%7C");
        operatorbase.append("operator=<optr>");

        // The number goes in as typed and the dthProvidersInfo code is URL-encoded into the
        // operator slot.
        String urloperator = operatorbase.toString().replaceAll("<mobi>", sin).replaceAll("<optr>", URLEncoder.encode(dthop));

        getDTHinfo(urloperator);
    }

    /**
     * Reads the whole device call log into CallLogBean items and shows them in a full-screen list
     * dialog. Tapping an entry fills the customer field through CustomCallLogAdapter.
     */
    private void GetCallLogDetails() {

        listcalllog = new ArrayList<>();
        // A fresh list per call, so repeated opens do not duplicate entries.
        nameListc = new ArrayList<>();

        CallLogDialog = new Dialog(getActivity());
        // Dims the screen behind the dialog, and the layout call below stretches it to full
        // screen.
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewDialog1123 = inflate.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(viewDialog1123);

        CallLogDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The dialog is shown before the query. The query itself runs synchronously on the UI
        // thread, so a long call log delays the list appearing.
        CallLogDialog.show();

        ListView ListView01 = (ListView) viewDialog1123.findViewById(R.id.ListView01);

        StringBuffer sb = new StringBuffer();

        // Queries every row in the provider's default order. Reading the call log requires the
        // READ_CALL_LOG permission.
        Cursor cursor1 = getActivity().getContentResolver().query(
                CallLog.Calls.CONTENT_URI, null, null, null, null);
        int number = cursor1.getColumnIndex(CallLog.Calls.NUMBER);
        int type = cursor1.getColumnIndex(CallLog.Calls.TYPE);
        int date = cursor1.getColumnIndex(CallLog.Calls.DATE);
        int duration = cursor1.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (cursor1.moveToNext()) {
            String phNumber = cursor1.getString(number);
            String callType = cursor1.getString(type);
            String callDate = cursor1.getString(date);

            // The DATE column holds epoch milliseconds as text. Date.toString produces the text
            // shown in the row.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = cursor1.getString(duration);
            String dir = null;
            // Only outgoing, incoming and missed calls get a label. Any other type code leaves the
            // label null.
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


            callLogBean.setName(String.valueOf(callDayTime));

            listcalllog.add(callLogBean);

            Log.e(TAG, "phNumber : " + phNumber);


            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);


        }
        // The cursor is closed once every row has been copied into listcalllog.
        cursor1.close();
        // The adapter gets the activity context and the complete list, after loading has finished.
        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        ListView01.setAdapter(customCallLogAdapter);


    }

    /**
     * Hides the soft keyboard using the window of the captured activity. Any failure, including a
     * null context before onCreateView, is swallowed so callers can always invoke it first.
     */
    public static void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) contfrggrech.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(((Activity) contfrggrech).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }

    }

    /**
     * Replaces the fragment in the given container with a left-enter, right-exit animation. It
     * adds the transaction to the back stack under the new fragment's toString, so Back returns to
     * the previous fragment.
     */
    void replaceFragment(Fragment newFragment, int containerViewId, String name) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        ft.replace(containerViewId, newFragment);
        ft.addToBackStack(newFragment.toString());
        ft.commit();
    }

    /**
     * State for the contact picker. nameListc holds the displayed "name\nnumber" rows, listc the
     * matching ContactBean objects, and the two strings the number being extracted from a tapped
     * row.
     */
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private String cnumberc = "";
    private String fetchednumberc = "";

    /**
     * Loads every phone row from the contacts provider into a filterable list dialog. When a row
     * is tapped it writes the number's last ten digits into the given field and closes the dialog.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View Dialogview = inflate.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(Dialogview);

        viewDialog1123.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        ListView ListView01 = (ListView) Dialogview.findViewById(R.id.ListView01);
        // Both lists are cleared first so reopening the picker does not repeat contacts.
        listc.clear();
        nameListc.clear();

        // Each phone number is its own row, so a contact with two numbers appears twice. This
        // query needs the READ_CONTACTS permission.
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contct = new ContactBean();
            contct.setName(name);
            contct.setPhoneNo(phoneNumber);
            listc.add(contct);
            // Row text is name, newline, number. The click handler relies on that newline to find
            // the number.
            nameListc.add(name + "\n" + phoneNumber);

        }
        phones.close();

        // The click handler casts the row view to TextView, so the contactrow layout root must be
        // a TextView.
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);

        ListView01.setAdapter(adapterc);

        // Text filtering is turned on, and the watcher below drives the adapter's filter directly.
        ListView01.setTextFilterEnabled(true);
        ListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Take the number part of the "name\nnumber" row and keep its last 10 digits
                cnumberc = ((TextView) view).getText().toString();
                // Works on the tapped row's text, so it stays correct when the list is filtered.
                // "Name\n+91 12345 67890" becomes "+91 12345 67890" after trim, then digits
                // "911234567890", then "1234567890".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();

                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                if (fetchednumberc.length() > 10)
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });

        EditText theFilter = (EditText) Dialogview.findViewById(R.id.EditText01);

        // Each keystroke filters the adapter with the current text. Only rows whose text matches
        // remain visible.
        theFilter.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapterc.getFilter().filter(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean obj1, ContactBean obj2) {
                    return obj1.getName().compareTo(obj2.getName());
                }
            });

        }
        return cnumberc;
    }

    /**
     * Removes every non-digit character: "+91 (12) 345-678" becomes "9112345678". An input with no
     * digits becomes empty.
     */
    public String SplRemoverInt(String s) {
        s = s.replaceAll("[^\\d]", "");
        return s;
    }


    /**
     * Display names indexed by spinner position. Slot 0 matches the prompt row, and the other
     * arrays below follow the same order, so adding an operator means adding an entry to every
     * array and to the spinner resource.
     */
    public static final String[] dthProviders =
            new String[]{"Select Operator", "AirtelDTH", "RelianceBigTv", "DishTV", "TataSky", "VideoconD2H", "SunDirect"};


    /**
     * Per-operator codes sent as Opcode by getPlan. Slot 0 is empty for the prompt row.
     */
    private final String[] dthProvidersinfo =
            new String[]{"", "24", "26", "25", "28", "29", "27"};

    /**
     * Operator values for the customer-info request. An empty slot means no lookup is offered for
     * that operator.
     */
    public static final String[] dthProvidersInfo =
            new String[]{"", "Airteldth", "", "Dishtv", "TataSky", "Videocon", "Sundirect"};

    /**
     * Operator names for the plan-catalogue request. An empty slot makes getDthPlan report that
     * plans are unavailable.
     */
    public static final String[] dthProvidersPlans =
            new String[]{"", "Airtel dth", "", "Dish TV", "Tata Sky", "Videocon", "Sun Direct"};


    /**
     * List adapter for the call-log dialog. Each row shows number, call type and date. Tapping a
     * row copies the number's last ten characters into the customer field and closes
     * CallLogDialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {

        Context context;
        private List<CallLogBean> calllist2;
        LayoutInflater inflater;
        LinearLayout linearLayout;
        TextView tv_name;
        TextView tv_number;
        TextView tv_type;
        TextView tv_date;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calllist2) {
            this.context = context;
            this.calllist2 = calllist2;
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
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new row is inflated for every position, without reusing the old view. The tv_
            // fields are overwritten on each call and only serve the row being built.
            View itemView = LayoutInflater.from(context).inflate(R.layout.calllogrow, viewGroup, false);

            tv_number = (TextView) itemView.findViewById(R.id.textphone);
            tv_type = (TextView) itemView.findViewById(R.id.texttype);
            tv_date = (TextView) itemView.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.LinearLayout01);
            Log.e("Adapter number", calllist2.get(position).getPhoneNo());
            tv_number.setText(calllist2.get(position).getPhoneNo());
            tv_type.setText(calllist2.get(position).getCalltype());
            tv_date.setText(calllist2.get(position).getDate());

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is built. Longer numbers keep their
                    // last ten characters: "+911234567890" becomes "1234567890". Non-digit
                    // characters are not removed here.
                    String mobilephoPh = calllist2.get(position).getPhoneNo();
                    if (mobilephoPh.length() > 10)
                        mobilephoPh = mobilephoPh.substring(mobilephoPh.length() - 10);
                    customer.setText(mobilephoPh);
                    CallLogDialog.dismiss();
                }
            });

            return itemView;
        }
    }

    /**
     * Sends the recharge request. The URL comes in as the single execute argument, and the
     * server's text reply is shown in a KAlertDialog.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the shared non-cancelable progress dialog, which stays up until onPostExecute.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is used. The fetch itself is done by Download.getText.
            return Download.getText(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hide();
            super.onPostExecute(result);
            // Checked after the progress dialog is hidden, so it is closed even when the fragment
            // has been detached and no reply dialog can be shown.
            if (getActivity() == null) {
                return;
            }

            // The raw server reply becomes the dialog text. Confirming closes it and starts
            // RechargeActivity on top of the current screen.
            new KAlertDialog(getActivity())
                    .setTitleText("Recharge Information")
                    .setContentText(result)
                    .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(KAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            sDialog.dismiss();
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        }
                    })
                    .show();

            System.out.println("---->dth" + result);

        }
    }


    /**
     * Loads the user's recent transactions from the LastTransaction API into the RecyclerView. It
     * runs on start and whenever the refresh button is pressed.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Clearing and notifying before the fetch removes the old rows while the new request
            // runs.
            transctionListArrayList.clear();
            if (transactionAdapter != null) {
                transactionAdapter.notifyDataSetChanged();
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // Reads the field built in onCreateView, so the request uses the number and PIN
                // captured at view creation.
                URL url = new URL(transaction_list_url);

                // Open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Lines are joined with newline characters, which the JSON parser treats as
                // whitespace.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                // Any I/O failure returns null, and onPostExecute treats null the same as an
                // unusable reply.
                return null;
            } finally {
                // The connection and reader are released on every path, including the early
                // returns above.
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
        }

        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.e(TAG, "response : " + result);

            try {
                // A null result is turned into an empty string, and JSONObject rejects it with
                // JSONException. That exception is caught below, the list stays empty and the
                // "Data Not Found" toast follows.
                JSONObject mainObject = new JSONObject(result == null ? "" : result);

                status = mainObject.getString("Status");
                String message = mainObject.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                // Data is required. If it is missing, the exception skips all rows.
                JSONArray jsonArray1 = mainObject.getJSONArray("Data");

                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObject = jsonArray1.getJSONObject(i);

                    // optString returns an empty string for absent keys, so a transaction missing
                    // any of these fields is still listed.
                    String RechargeId = jsonObject.optString("RechargeId");
                    String ServiceName = jsonObject.optString("ServiceName");
                    String MobileNo = jsonObject.optString("MobileNo");
                    String Amount = jsonObject.optString("Amount");
                    String Status = jsonObject.optString("Status");
                    String Circle = jsonObject.optString("Circle");
                    String IPAddress = jsonObject.optString("IPAddress");
                    String OperatorId = jsonObject.optString("OperatorId");
                    String Surcharge = jsonObject.optString("Surcharge");
                    String CreatedDate = jsonObject.optString("CreatedDate");
                    String PersonalSurcharge = jsonObject.optString("PersonalSurcharge");
                    String Incentive = jsonObject.optString("Incentive");
                    String Source = jsonObject.optString("Source");
                    String Reason = jsonObject.optString("Reason");
                    String RechargeType = jsonObject.optString("RechargeType");
                    String GateWayName = jsonObject.optString("GateWayName");
                    String OpeningBal = jsonObject.optString("OpeningBal");
                    String ClosingBal = jsonObject.optString("ClosingBal");
                    String Commission = jsonObject.optString("Commission");
                    String sStatus = jsonObject.optString("sStatus");

                    transcationModel = new TranscationModel();
                    // Rows are numbered from 1 in reply order, for example the third transaction
                    // gets "3".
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

            // Parsing happens before this check, but toasts and adapter setup need an attached
            // activity.
            if (getActivity() == null) {
                return;
            }
            // Zero parsed transactions, whether from a failed request, a bad reply or an empty
            // Data array, all end in the same toast.
            if (0 >= transctionListArrayList.size()) {
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {
                // A new adapter and layout manager are attached after every successful load.
                // Nested scrolling is turned off, so the list scrolls with its surrounding layout.
                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(transctionListArrayList.size());
                recyclerView.setNestedScrollingEnabled(false);
            }
        }
    }
}
