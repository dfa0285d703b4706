/*
 * Drives a DTH recharge screen. It takes the operator's details from the launching intent, shows
 * the account balance and handles four buttons: submit a recharge, browse plans, look up customer
 * info and request a refresh. Each lookup shows a progress dialog, runs an HTTP GET on a new
 * thread and passes the result back through a Handler built on the UI thread. That Handler parses
 * the JSON and shows dialogs. Plan rows are shown by TansAdapterPlanDTH, whose price cells write
 * into the amount field. A recharge goes through a confirm dialog and then a result alert, whose
 * confirm button reloads the balance through GetBalanceDetails and clears the inputs.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.ModelPlanMainDTH;
import com.mobile.bonrix.rechargexp.model.ModelPlanSubDTH;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is its own click listener for all four action buttons. Its fields hold the
 * launching intent's extras, and every network action reads those fields when its button is
 * clicked.
 */
public class DTHActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The number field is read by recharge, refresh and customer info. The amount field is also
     * written by the plan list's price cells.
     */
    private EditText input_prepaidnumber, input_amount;
    /**
     * operator is the operator name shown on screen. getCustomerInfo also matches it by name, and
     * with spaces removed it becomes part of the recharge message. mob and amnt hold the trimmed
     * input from the last recharge click. balance_url is written by showBlance before
     * GetBalanceDetails reads it on a background thread.
     */
    String recharge_type, operator, operatorcode, dthProvidersPlans, amnt, balance_url, mob, prepaidProvidersCOde1;
    private GridView gridView;
    private TextView input_op, tvbalance;
    Button recharge, tv_plan, btn_rofer, mdi_drthrefresh;
    Toolbar toolbar;
    /**
     * Index into dthProvidersImages, used for both the screen icon and the confirm dialog icon. It
     * is 0 when the extra is absent and must stay below the array's six entries, or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    Integer operatoricon;
    private AppCompatImageView icon;
    /**
     * Only doRequest assigns and dismisses this activity-wide dialog; the other network methods
     * each keep their own local progress dialog.
     */
    private Dialog progressDialog;
    String TAG = "DTHActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);

        // Extras must be read before initComponent, which uses recharge_type for the toolbar
        // title, operatoricon for the icon and operator for the operator label.
        recharge_type = getIntent().getStringExtra("rechargetype");
        operator = getIntent().getStringExtra("operator");
        operatorcode = getIntent().getStringExtra("operatorcode");
        operatoricon = getIntent().getIntExtra("operatoricon", 0);
        dthProvidersPlans = getIntent().getStringExtra("dthProvidersPlans");
        prepaidProvidersCOde1 = getIntent().getStringExtra("prepaidProvidersCOde1");

        Log.e(TAG, "prepaidProvidersCOde1  " + prepaidProvidersCOde1);
        Log.e(TAG, "operator  " + operator);

        // showBlance runs after initComponent because the balance task's onPostExecute writes into
        // tvbalance, which is only looked up there.
        initComponent();
        showBlance();
    }

    /**
     * Looks up every view, shows the operator's icon and name, and sends all four action buttons
     * to this activity's onClick.
     */
    @SuppressLint("WrongViewCast")
    private void initComponent() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(recharge_type);
        // The navigation icon is wired to onBackPressed, so tapping it behaves like the system
        // back button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_plan = findViewById(R.id.mdi_browseplan);
        btn_rofer = findViewById(R.id.mdi_roffer);
        mdi_drthrefresh = findViewById(R.id.mdi_drthrefresh);
        input_op = findViewById(R.id.input_op);
        tvbalance = findViewById(R.id.balance);
        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        input_amount = findViewById(R.id.input_amount);
        recharge = findViewById(R.id.recharge);
        icon = findViewById(R.id.icon);

        // Picks the picture by the operatoricon index; for example an index of 1 shows the second
        // drawable in dthProvidersImages.
        icon.setImageResource(dthProvidersImages[operatoricon]);
        input_op.setText(operator);

        // Each button gets the activity itself as listener, so onClick must tell them apart by
        // comparing the clicked view.
        recharge.setOnClickListener(this);
        tv_plan.setOnClickListener(this);
        btn_rofer.setOnClickListener(this);
        mdi_drthrefresh.setOnClickListener(this);


    }


    /**
     * The order of entries matters because the operatoricon extra is a plain index into this
     * array. Inserting or reordering a drawable changes which picture every existing index shows.
     */
    static final Integer[] dthProvidersImages = new Integer[]{
            R.drawable.dishtv,
            R.drawable.tatasky,
            R.drawable.bigtv,
            R.drawable.videocondth,
            R.drawable.suntv,
            R.drawable.airteldigitel,
    };


    /**
     * The four checks are separate ifs, but a view can equal at most one button, so exactly one
     * action runs per click.
     */
    public void onClick(View view) {

        if (view == recharge) {

            // Both values are trimmed before the length test, so input made only of spaces counts
            // as empty. Only presence is checked here, not digits or length.
            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();
            if (mob.length() <= 0) {
                Toast.makeText(DTHActivity.this, "Invalid Mobile Number/Sr Number.", Toast.LENGTH_LONG).show();
                return;
            } else if (amnt.length() <= 0) {
                Toast.makeText(DTHActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            } else {
                // The recharge is sent only after the user confirms in this dialog; cancelling it
                // sends nothing.
                createConfirmDialog();
            }

        }
        if (view == tv_plan) {
            getDthPlan();
        }
        if (view == btn_rofer) {
            getCustomerInfo();
        }

        if (view == mdi_drthrefresh) {
            getrefresh();
        }
    }


    /**
     * Builds the refresh lookup URL from the typed customer number and the operatorcode extra. The
     * emptiness test uses operator, while the value encoded into the URL is operatorcode, so an
     * empty operator name blocks the request even when a code is present.
     */
    private void getrefresh() {
        AppUtils.hideKeyBoard(DTHActivity.this);
        String opcode = operator;
        String opcode22 = operatorcode;
        String number = input_prepaidnumber.getText().toString().trim();
        // An empty number stops here with a toast; no network request is made.
        if (number.length() == 0) {
            Toast.makeText(DTHActivity.this, "Invalid Customer Number.", Toast.LENGTH_LONG).show();
        } else {
            if (opcode.equalsIgnoreCase("")) {
                Toast.makeText(DTHActivity.this, "Offer Not Available For " + opcode22, Toast.LENGTH_LONG).show();
            } else {
                // The <mobi> and <optr> markers are filled with regex-based replaceAll. The number
                // goes in as typed, and only the operator code passes through URLEncoder, so a
                // code containing a space reaches the URL as a plus sign.
                String urlmobile = ("http://plans-api.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");
                String urloperator = urlmobile.replaceAll("<mobi>", number)
                        .replaceAll("<optr>", URLEncoder.encode(opcode22));
                Log.e(TAG, "opcode  " + opcode);
                Log.e(TAG, "opcode22  " + opcode22);
                Log.e(TAG, "urloperator  " + urloperator);
                getRefres(urloperator, input_prepaidnumber);
            }
        }

    }

    /**
     * Runs the refresh GET on a new thread and shows one description dialog per object in the
     * response. The EditText parameter is not read by this method.
     */
    protected void getRefres(final String urloperator, final EditText text) {
        // This local dialog belongs to this request only; the handler dismisses it after either
        // branch has run.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(DTHActivity.this);
        new Thread() {
            // run writes resp on the worker thread. The handler reads it only after receiving the
            // message that run sends as its last step, so it sees the final text or the empty
            // string set on failure.
            String resp = "";
            // The message is obtained when the thread object is built, and run sets its what to 2.
            // The handler ignores any message with a different code.
            Message grpresp = Message.obtain();

            @Override
            public void run() {
                try {
                    // what is set before the network call so the failure path still delivers code
                    // 2, letting the handler run and dismiss the progress dialog.
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            // The Handler is a field initializer of the anonymous Thread, so it is built while new
            // Thread() is evaluated on the calling UI thread. Its no-argument constructor
            // therefore binds it to the main Looper, and handleMessage runs where dialogs and
            // toasts may be created.
            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        List<ModelPlanSubDTH> detaillist = new ArrayList<ModelPlanSubDTH>();
                        detaillist.clear();
                        // An empty resp means the request failed or returned nothing; any other
                        // text is handed to the JSON parser.
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // The response is a single object; wrap it so it parses as an array
                                resp = "[" + resp + "]";
                                // After wrapping, an object response gives an array of length one.
                                // tel, operator and records.desc are required; if any is missing,
                                // getString throws and the catch below shows "Plan Not Available".
                                JSONArray jsonarray = new JSONArray(resp);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsnobject = jsonarray.getJSONObject(i);
                                    String tel = jsnobject.getString("tel").trim();
                                    String operator = jsnobject.getString("operator").trim();
                                    JSONObject records = jsnobject.getJSONObject("records");
                                    String desc = records.getString("desc").trim();

                                    // Reuses the customer info layout but fills only the operator
                                    // line and the description line; the other rows keep whatever
                                    // text the layout gives them.
                                    final Dialog dialog = new Dialog(DTHActivity.this);
                                    dialog.getWindow();
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dthcustinfodialog);
                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                    dialog.setCancelable(true);

                                    TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                    TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                    TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                    TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                    TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                    TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                    TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                    TextView textlastrechargeamount = (TextView) dialog.findViewById(R.id.textlastrechargeamount);
                                    TextView textlastrechargedate = (TextView) dialog.findViewById(R.id.textlastrechargedate);

                                    Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                    // For example, a tel of 123 with operator XY shows "123 - XY".
                                    textdthoperator.setText(tel + " - " + operator);
                                    textdthcustname.setText("Description : " + desc);
                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                // If parsing fails after some objects were handled, their dialogs
                                // stay open and the toast appears as well.
                                detaillist.clear();
                                e.printStackTrace();
                                Toast.makeText(DTHActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            detaillist.clear();
                            Toast.makeText(DTHActivity.this, "Refresh Not Available", Toast.LENGTH_LONG).show();
                        }
                        // Dismissed after both the parse branch and the empty branch, since both
                        // catch their own errors.
                        progressDialog.dismiss();

                    }
                }
            };

        }.start();
    }

    /**
     * Starts the plan browser for the dthProvidersPlans code. That extra must be present:
     * getStringExtra returns null when it is missing, and equalsIgnoreCase would then throw. An
     * empty code means no plans for this operator.
     */
    private void getDthPlan() {
        AppUtils.hideKeyBoard(DTHActivity.this);
        String opcode22 = operator;
        String opcode = dthProvidersPlans;
        if (opcode.equalsIgnoreCase("")) {
            Toast.makeText(DTHActivity.this, "DTH Plans Not Available For " + opcode22, Toast.LENGTH_LONG).show();
        } else {
            String urlmobile = ("http://plans-api.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>");
            // Only the plan code is substituted and encoded. input_amount is passed along so that
            // a tapped price can be written into it.
            String urloperator = urlmobile.replaceAll("<optr>", URLEncoder.encode(opcode));

            getDTHplan(urloperator, input_amount);
        }
    }

    /**
     * Fetches the plan list on a new thread, parses it into categories of plan rows and, when at
     * least one category parsed, opens a full-screen dialog with "Plan" and "Add-On Pack" tabs.
     */
    protected void getDTHplan(final String url, final EditText dthedtamount1) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(DTHActivity.this);
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            @Override
            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(url);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // Declared final because the tab click listeners created below read it
                        // after this method has returned.
                        final List<ModelPlanMainDTH> mainplanlist = new ArrayList<ModelPlanMainDTH>();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // The response must be an object with a records member. getString
                                // returns that member's JSON text whether it is an object or an
                                // array, and the brackets then turn a single object into a
                                // one-element array.
                                JSONObject jobj = new JSONObject(resp);
                                String records = jobj.getString("records");
                                records = "[" + records + "]";
                                System.out.println("plansDetails==" + records);
                                JSONArray jsonarray = new JSONArray(records);
                                // Each element may carry a "Plan" array, an "Add-On Pack" array or
                                // both. They are parsed in separate try blocks, so a failure in
                                // one drops only that category for this element. Plan categories
                                // are added before Add-On categories.
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsnobject = jsonarray.getJSONObject(i);

                                    try {
                                        final List<ModelPlanSubDTH> detaillist = new ArrayList<ModelPlanSubDTH>();
                                        String Plan = jsnobject.getString("Plan");
                                        System.out.println(i + "==Plan==" + Plan);
                                        ModelPlanMainDTH mlt = new ModelPlanMainDTH();
                                        mlt.setCategory("Plan");
                                        // getString on an array member returns its JSON text,
                                        // which is parsed again here into the list of plan rows.
                                        JSONArray detailsjsonarray = new JSONArray(Plan);
                                        for (int k = 0; k < detailsjsonarray.length(); k++) {
                                            ModelPlanSubDTH mlt2 = new ModelPlanSubDTH();
                                            JSONObject objdetails = detailsjsonarray.getJSONObject(k);

                                            String rs = objdetails.getString("rs").trim();
                                            // rs holds an object keyed by duration labels. Each of
                                            // the four keys is read in its own try, and a missing
                                            // key leaves both label and price empty, which the
                                            // adapter treats as a hidden cell. For example, an rs
                                            // with only "1 MONTHS" and "1 YEAR" gives a row with
                                            // two visible price cells.
                                            JSONObject objrs = new JSONObject(rs);

                                            try {
                                                String dataplan1 = objrs.getString("1 MONTHS").trim();
                                                mlt2.setMonth1("1 MONTHS");
                                                mlt2.setMnt1rs(dataplan1);
                                            } catch (Exception e) {
                                                mlt2.setMonth1("");
                                                mlt2.setMnt1rs("");
                                            }

                                            try {
                                                String dataplan2 = objrs.getString("3 MONTHS").trim();
                                                mlt2.setMonth3("3 MONTHS");
                                                mlt2.setMnt3rs(dataplan2);
                                            } catch (Exception e) {
                                                mlt2.setMonth3("");
                                                mlt2.setMnt3rs("");
                                            }
                                            try {
                                                String dataplan3 = objrs.getString("6 MONTHS").trim();
                                                mlt2.setMonth6("6 MONTHS");
                                                mlt2.setMnt6rs(dataplan3);
                                            } catch (Exception e) {
                                                mlt2.setMonth6("");
                                                mlt2.setMnt6rs("");
                                            }
                                            try {
                                                String dataplan4 = objrs.getString("1 YEAR").trim();
                                                mlt2.setMonth12("1 YEAR");
                                                mlt2.setMnt12rs(dataplan4);
                                            } catch (Exception e) {
                                                mlt2.setMonth12("");
                                                mlt2.setMnt12rs("");
                                            }
                                            // desc, plan_name and last_update are required. If one
                                            // is missing, the inner catch drops this whole
                                            // category for the element, including rows already
                                            // parsed, because the category is added only after the
                                            // loop finishes.
                                            String desc = objdetails.getString("desc").trim();
                                            String plan_name = objdetails.getString("plan_name").trim();
                                            String Last_update = objdetails.getString("last_update").trim();

                                            mlt2.setDesc(desc);
                                            mlt2.setPlanname(plan_name);
                                            mlt2.setLast_update(Last_update);
                                            detaillist.add(mlt2);
                                        }
                                        // The category is stored only after all of its rows
                                        // parsed; its label "Plan" is what the tab handlers search
                                        // for.
                                        mlt.setPlandetails(detaillist);
                                        mainplanlist.add(mlt);

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    try {
                                        List<ModelPlanSubDTH> detaillist = new ArrayList<ModelPlanSubDTH>();
                                        // Same parsing as the Plan block, but the category is
                                        // labelled "Add-On Pack" so that the add-on tab can find
                                        // it.
                                        String AddOnPack = jsnobject.getString("Add-On Pack");
                                        System.out.println(i + "==Add-On Pack==" + AddOnPack);
                                        ModelPlanMainDTH mlt = new ModelPlanMainDTH();
                                        mlt.setCategory("Add-On Pack");
                                        JSONArray detailsjsonarray = new JSONArray(AddOnPack);
                                        for (int k = 0; k < detailsjsonarray.length(); k++) {
                                            ModelPlanSubDTH mlt2 = new ModelPlanSubDTH();
                                            JSONObject objdetails = detailsjsonarray.getJSONObject(k);

                                            String rs = objdetails.getString("rs").trim();
                                            JSONObject objrs = new JSONObject(rs);

                                            try {
                                                String dataplan1 = objrs.getString("1 MONTHS").trim();
                                                mlt2.setMonth1("1 MONTHS");
                                                mlt2.setMnt1rs(dataplan1);
                                            } catch (Exception e) {
                                                mlt2.setMonth1("");
                                                mlt2.setMnt1rs("");
                                            }

                                            try {
                                                String dataplan2 = objrs.getString("3 MONTHS").trim();
                                                mlt2.setMonth3("3 MONTHS");
                                                mlt2.setMnt3rs(dataplan2);
                                            } catch (Exception e) {
                                                mlt2.setMonth3("");
                                                mlt2.setMnt3rs("");
                                            }
                                            try {
                                                String dataplan3 = objrs.getString("6 MONTHS").trim();
                                                mlt2.setMonth6("6 MONTHS");
                                                mlt2.setMnt6rs(dataplan3);
                                            } catch (Exception e) {
                                                mlt2.setMonth6("");
                                                mlt2.setMnt6rs("");
                                            }
                                            try {
                                                String dataplan4 = objrs.getString("1 YEAR").trim();
                                                mlt2.setMonth12("1 YEAR");
                                                mlt2.setMnt12rs(dataplan4);
                                            } catch (Exception e) {
                                                mlt2.setMonth12("");
                                                mlt2.setMnt12rs("");
                                            }
                                            String desc = objdetails.getString("desc").trim();
                                            String plan_name = objdetails.getString("plan_name").trim();
                                            String Last_update = objdetails.getString("last_update").trim();

                                            mlt2.setDesc(desc);
                                            mlt2.setPlanname(plan_name);
                                            mlt2.setLast_update(Last_update);
                                            detaillist.add(mlt2);
                                        }
                                        mlt.setPlandetails(detaillist);
                                        mainplanlist.add(mlt);

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                // An outer failure, such as a missing records member, clears
                                // everything already collected, so no plan dialog opens and only
                                // the toast shows.
                                mainplanlist.clear();
                                e.printStackTrace();
                                Toast.makeText(DTHActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            mainplanlist.clear();
                            Toast.makeText(DTHActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }
                        // The progress dialog is closed before the plan dialog is built, on both
                        // the success and failure paths.
                        progressDialog.dismiss();
                        // The dialog opens only when at least one category parsed; otherwise the
                        // user sees only the earlier toast, or nothing if parsing succeeded with
                        // no categories.
                        if (mainplanlist.size() > 0) {
                            System.out.println("dialog open=========");
                            final Dialog dialog = new Dialog(DTHActivity.this);
                            dialog.getWindow();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.planlist_maindth);
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            dialog.setCancelable(true);
                            final TextView textViewcategory = (TextView) dialog.findViewById(R.id.textViewcategory);
                            final TextView textViewplan = (TextView) dialog.findViewById(R.id.textViewplan);
                            final TextView textViewaddon = (TextView) dialog.findViewById(R.id.textViewaddon);
                            final ListView lazyList1 = (ListView) dialog.findViewById(R.id.lazyList1);
                            // Shows the first "Plan" category at once. If the response had only
                            // add-ons, the list starts empty until the add-on tab is tapped.
                            try {
                                for (int i = 0; i < mainplanlist.size(); i++) {
                                    if (mainplanlist.get(i).getCategory().equalsIgnoreCase("Plan")) {
                                        List<ModelPlanSubDTH> detaillist2 = mainplanlist.get(i).getPlandetails();
                                        textViewcategory.setText("Plan");
                                        // The adapter receives this dialog and the amount field so
                                        // that a tapped price cell can close the dialog and fill
                                        // the amount.
                                        TansAdapterPlanDTH mTansAdaptermn = new TansAdapterPlanDTH(DTHActivity.this, detaillist2, dialog, dthedtamount1);
                                        lazyList1.setAdapter(mTansAdaptermn);
                                        mTansAdaptermn.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Each tap builds a new adapter over the first "Plan" category, so
                            // switching back and forth always starts that list from the top.
                            textViewplan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            if (mainplanlist.get(i).getCategory().equalsIgnoreCase("Plan")) {
                                                List<ModelPlanSubDTH> detaillist2 = mainplanlist.get(i).getPlandetails();
                                                textViewcategory.setText("Plan");
                                                TansAdapterPlanDTH mTansAdaptermn = new TansAdapterPlanDTH(DTHActivity.this, detaillist2, dialog, dthedtamount1);
                                                lazyList1.setAdapter(mTansAdaptermn);
                                                mTansAdaptermn.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Same as the plan tab but for the first "Add-On Pack" category. If
                            // none exists, the tap leaves the current list and label unchanged.
                            textViewaddon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            if (mainplanlist.get(i).getCategory().equalsIgnoreCase("Add-On Pack")) {
                                                List<ModelPlanSubDTH> detaillist2 = mainplanlist.get(i).getPlandetails();
                                                textViewcategory.setText("Add-On Pack");
                                                TansAdapterPlanDTH mTansAdaptermn = new TansAdapterPlanDTH(DTHActivity.this, detaillist2, dialog, dthedtamount1);
                                                lazyList1.setAdapter(mTansAdaptermn);
                                                mTansAdaptermn.notifyDataSetChanged();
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
     * Validates the customer number against a fixed length for the operator name in operator, then
     * requests customer details using the prepaidProvidersCOde1 code. Every branch uses the same
     * URL template, so the branches differ only in the length they accept.
     */
    private void getCustomerInfo() {
        AppUtils.hideKeyBoard(DTHActivity.this);
        String number = input_prepaidnumber.getText().toString().trim();
        String opcode22 = operator;
        String opcode = prepaidProvidersCOde1;
        // An empty code means customer info is not offered for this operator; the toast names the
        // operator by its display name.
        if (opcode.equalsIgnoreCase("")) {
            Toast.makeText(DTHActivity.this, "Customer Info Not Available For " + opcode22, Toast.LENGTH_LONG).show();
        } else {
            if (opcode22.equalsIgnoreCase("Airtel Digital TV")) {
                // Exact length test: with this branch, a 10-character number is sent and a 9- or
                // 11-character number is rejected. Digits themselves are not checked.
                if (number.length() != 10) {
                    Toast.makeText(DTHActivity.this, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                } else {
                    String urlmobile = ("http://plans-api.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");
                    String urloperator = urlmobile.replaceAll("<mobi>", number)
                            .replaceAll("<optr>", URLEncoder.encode(opcode));

                    getDTHinfo(urloperator);
                }
            } else if (opcode22.equalsIgnoreCase("Reliance Digital TV")) {
                // This branch requires exactly 12 characters.
                if (number.length() != 12) {
                    Toast.makeText(DTHActivity.this, "Please enter 12 digit Number.", Toast.LENGTH_LONG).show();
                } else {
                    String urlmobile = ("http://plans-api.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");
                    String urloperator = urlmobile.replaceAll("<mobi>", number)
                            .replaceAll("<optr>", URLEncoder.encode(opcode));

                    getDTHinfo(urloperator);
                }
            } else if (opcode22.equalsIgnoreCase("Dish TV")) {
                // This branch requires exactly 11 characters.
                if (number.length() != 11) {
                    Toast.makeText(DTHActivity.this, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                } else {
                    String urlmobile = ("http://plans-api.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");
                    String urloperator = urlmobile.replaceAll("<mobi>", number)
                            .replaceAll("<optr>", URLEncoder.encode(opcode));

                    getDTHinfo(urloperator);
                }
            } else if (opcode22.equalsIgnoreCase("Tata Sky")) {
                // This branch requires exactly 10 characters, like the first branch.
                if (number.length() != 10) {
                    Toast.makeText(DTHActivity.this, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                } else {
                    String urlmobile = ("http://plans-api.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");
                    String urloperator = urlmobile.replaceAll("<mobi>", number)
                            .replaceAll("<optr>", URLEncoder.encode(opcode));

                    getDTHinfo(urloperator);
                }
            } else if (opcode22.equalsIgnoreCase("Videocon D2H")) {
                // Range test, not exact: lengths 6 through 9 pass, so 5 is rejected, 9 is sent and
                // 10 is rejected, which matches the toast text.
                if (number.length() <= 5 || number.length() >= 10) {
                    Toast.makeText(DTHActivity.this, "Please enter 6 to 9 digit Number.", Toast.LENGTH_LONG).show();
                } else {
                    String urlmobile = ("http://plans-api.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");
                    String urloperator = urlmobile.replaceAll("<mobi>", number)
                            .replaceAll("<optr>", URLEncoder.encode(opcode));

                    getDTHinfo(urloperator);
                }
            } else if (opcode22.equalsIgnoreCase("Sun Direct")) {
                // This branch requires exactly 11 characters.
                if (number.length() != 11) {
                    Toast.makeText(DTHActivity.this, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                } else {
                    String urlmobile = ("http://plans-api.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");
                    String urloperator = urlmobile.replaceAll("<mobi>", number)
                            .replaceAll("<optr>", URLEncoder.encode(opcode));

                    getDTHinfo(urloperator);
                }
            } else {
                // Any operator name not listed above skips the length check entirely, so even an
                // empty number is sent.
                String urlmobile = ("http://plans-api.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");
                String urloperator = urlmobile.replaceAll("<mobi>", number)
                        .replaceAll("<optr>", URLEncoder.encode(opcode));

                getDTHinfo(urloperator);
            }
        }

    }

    /**
     * Fetches customer details on a new thread and shows one dialog per record. Unlike the other
     * lookups, the progress dialog is closed before parsing begins.
     */
    protected void getDTHinfo(final String url) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(DTHActivity.this);
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            @Override
            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(url);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // Wrapping makes a single-object response a one-element array.
                                // tel, operator and records are required, and records must itself
                                // be a JSON array.
                                resp = "[" + resp + "]";
                                JSONArray jsonarray = new JSONArray(resp);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsnobject = jsonarray.getJSONObject(i);
                                    String tel = jsnobject.getString("tel").trim();
                                    String operator = jsnobject.getString("operator").trim();
                                    String records = jsnobject.getString("records").trim();
                                    JSONArray recordsjsonarray = new JSONArray(records);
                                    // Each record opens its own dialog, so a response with two
                                    // records leaves two dialogs stacked on screen.
                                    for (int j = 0; j < recordsjsonarray.length(); j++) {
                                        JSONObject obj = recordsjsonarray.getJSONObject(j);
                                        // These six fields are required; a missing one throws and
                                        // ends parsing with the "Customer Info Not Available"
                                        // toast, leaving any dialogs already shown.
                                        String monthlyrecharge = obj.getString("MonthlyRecharge").trim();
                                        String balance = obj.getString("Balance").trim();
                                        String customerName = obj.getString("customerName").trim();
                                        String status = obj.getString("status").trim();
                                        String nextrechargedate = obj.getString("NextRechargeDate").trim();
                                        String planname = obj.getString("planname").trim();
                                        // The last recharge amount is optional; when absent, the
                                        // row shows an empty value instead of failing the whole
                                        // record.
                                        String lastrechargeAmount = "";
                                        try {
                                            lastrechargeAmount = obj.getString("lastrechargeamount").trim();
                                        } catch (Exception ignored) {

                                        }
                                        String lastrechargeDate = "";
                                        try {
                                            lastrechargeDate = obj.getString("lastrechargedate").trim();
                                            // Values longer than 10 characters are cut to their
                                            // first 10. For example, a 19-character timestamp
                                            // keeps only its first 10 characters, and any "T" is
                                            // removed only if it falls within those 10.
                                            if (lastrechargeDate.length() > 10) {
                                                lastrechargeDate = lastrechargeDate.substring(0, 10).replace("T", "").trim();
                                            }
                                        } catch (Exception ignored) {
                                        }

                                        final Dialog dialog = new Dialog(DTHActivity.this);
                                        dialog.getWindow();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                        dialog.setCancelable(true);

                                        TextView textdthoperator = dialog.findViewById(R.id.textdthoperator);
                                        TextView textdthcustname = dialog.findViewById(R.id.textdthcustname);
                                        TextView textdthstatus = dialog.findViewById(R.id.textdthstatus);
                                        TextView textdthmonthrech = dialog.findViewById(R.id.textdthmonthrech);
                                        TextView textdthbalance = dialog.findViewById(R.id.textdthbalance);
                                        TextView textdthplan = dialog.findViewById(R.id.textdthplan);
                                        TextView textdthnextrech = dialog.findViewById(R.id.textdthnextrech);
                                        TextView textlastrechargeamount = dialog.findViewById(R.id.textlastrechargeamount);
                                        TextView textlastrechargedate = dialog.findViewById(R.id.textlastrechargedate);

                                        Button textdthcustclose = dialog.findViewById(R.id.textdthcustclose);

                                        textdthoperator.setText(tel + " - " + operator);
                                        textdthcustname.setText("Name : " + customerName);
                                        textdthstatus.setText("Status : " + status);
                                        textdthmonthrech.setText("MonthlyRecharge : " + monthlyrecharge);
                                        // Every minus sign is removed, so a balance of "-150" is
                                        // shown as "150".
                                        textdthbalance.setText("Balance : " + balance.replace("-", ""));
                                        textdthplan.setText("Plan Name : " + planname);
                                        textdthnextrech.setText("NextRecharge Date : " + nextrechargedate);
                                        textlastrechargeamount.setText("LastRecharge Amount : " + lastrechargeAmount);
                                        textlastrechargedate.setText("LastRecharge Date : " + lastrechargeDate);
                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(DTHActivity.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Reached when the request failed or returned an empty body.
                            Toast.makeText(DTHActivity.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

        }.start();
    }

    /**
     * Shows the operator icon, name, number and amount for the user to confirm. Only the OK button
     * sends the recharge.
     */
    private void createConfirmDialog() {
        final Dialog dialog1 = new Dialog(DTHActivity.this);
        dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.newcustomdialog);
        // A transparent window background together with WRAP_CONTENT sizing lets the layout's own
        // background and size define the dialog's look.
        dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog1.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tv_number, tv_op, tv_amount;
        Button btnCancel, btnOk;

        tv_number = (TextView) dialog1.findViewById(R.id.tv_number);
        tv_op = (TextView) dialog1.findViewById(R.id.tv_op);
        tv_amount = (TextView) dialog1.findViewById(R.id.tv_amount);
        ImageView dialogIcon = (ImageView) dialog1.findViewById(R.id.icon);

        // Uses the same operatoricon index as the screen icon, so the same range rule applies
        // here.
        dialogIcon.setImageResource(dthProvidersImages[operatoricon]);
        tv_op.setText(operator);
        // Shows the fields' raw text as it is now, including any spaces that onClick's trim
        // ignored.
        tv_number.setText(input_prepaidnumber.getText());
        tv_amount.setText(input_amount.getText());

        btnOk = (Button) dialog1.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Passes the fields' current untrimmed text, not the trimmed mob and amnt. The
                    // dialog is dismissed whether or not starting the request throws.
                    doRequest(input_prepaidnumber.getText().toString(), input_amount.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(DTHActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                dialog1.dismiss();
            }
        });
        btnCancel = (Button) dialog1.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    /**
     * Sends the recharge command on a new thread and shows the server's reply in an alert. The
     * reply travels back to the UI thread in the message's Bundle under "text".
     */
    private void doRequest(final String mobileNumber, final String amnt) throws Exception {
        // Stored in the activity field so that this method's handler can dismiss it after the
        // reply arrives.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(DTHActivity.this);
        new Thread() {
            String resp = "";

            @Override
            public void run() {
                // Message format: DTH+<operator>+<number>+<amount>+<pin>
                String regx = "DTH+" + operator.replace(" ", "") + "+" + mobileNumber
                        + "+" + amnt + "+"
                        + AppUtils.RECHARGE_REQUEST_PIN;
                // Spaces are removed from the operator name before it goes into the message; for
                // example, an operator "AB C" with number 123 and amount 50 gives DTH+ABC+123+50+
                // followed by the request PIN.
                try {
                    // The <mobile_number>, <password> and <message> markers in the recharge URL
                    // template are replaced from AppUtils values and the built message. This
                    // method applies no URL encoding, so the plus separators go into the URL as
                    // written.
                    String request = new String(
                            AppUtils.RECHARGEURL)
                            .replaceAll("<mobile_number>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<password>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll("<message>", regx);
                    resp = CustomHttpClient.executeHttpGet(request);

                } catch (Exception e) {
                    e.printStackTrace();
                    resp = "";
                }

                // A fresh message is sent on both paths, carrying the response text, or the empty
                // string after a failure.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", resp);
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    Bundle b;
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        try {
                            b = msg.getData();
                            // An empty reply after trimming gives the error toast. If the client
                            // returned null, trim throws, and the catch shows that exception's
                            // message instead.
                            String grpsms = b.getString("text").trim();
                            Log.e(TAG, "grpsms   " + grpsms);
                            if (grpsms.length() == 0) {
                                Toast.makeText(DTHActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                            } else {
                                getInfoDialog("" + grpsms);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "grpsms   Exception" + e);
                            Toast.makeText(DTHActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                        }
                        // Dismissed after both the success and error paths, because the catch
                        // above handles any failure.
                        progressDialog.dismiss();
                    }
                }
            };
        }.start();
    }

    /**
     * Shows the server's reply text as it is. Confirming the alert reloads the balance and clears
     * both input fields, ready for the next recharge.
     */
    private void getInfoDialog(String msz) {
        KAlertDialog pDialog_err = new KAlertDialog(DTHActivity.this);
        pDialog_err.setTitleText("Recharge Information")
                .setContentText(msz)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        showBlance();
                        input_amount.setText("");
                        input_prepaidnumber.setText("");
                    }
                })
                .show();
    }

    /**
     * balance_url must be set before the task starts because doInBackground reads the field, not a
     * parameter. Called once from onCreate and again after each confirmed recharge result.
     */
    void showBlance() {
        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);


        // Runs on the shared thread pool executor, so this task does not queue behind other
        // AsyncTasks the way the default serial executor would.
        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the balance JSON on a background thread and shows the Balance value in tvbalance on
     * the UI thread.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Returns the whole response body, or null when the connection fails, the stream is
         * missing or the body is empty.
         */
        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

            try {
                URL url = new URL(balance_url);

                // An HTTP error status makes getInputStream throw IOException, which the catch
                // below turns into a null result.
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line is followed by "\n", so the stored body always ends with a newline;
                // the JSON parser in onPostExecute ignores that trailing whitespace.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                // If the code didn't successfully get the data, there's no point in attempting
                // to parse it.
                return null;
            } finally {
                // The finally block runs on every path, including the early null returns, so the
                // connection is always disconnected and any open reader closed.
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

            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e("balance_url  res : ", "" + res);
            // message stays empty when the body is null, so only the currency sign is shown.
            String message = "";
            if (res != null) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // message first takes the top-level "Message" text and is then replaced by
                    // Data.Balance. If "Data" is missing, getJSONObject throws and the "Message"
                    // text is shown instead. If Balance is missing, optString gives an empty
                    // string.
                    message = jsonObject.getString("Message");
                    JSONObject dataObj = jsonObject.getJSONObject("Data");
                    message = dataObj.optString("Balance");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Prefixes the rupee sign; for example, a Balance of 500 is shown as "₹ 500".
            tvbalance.setText("\u20B9 " + message);
        }
    }


    /**
     * List adapter for one plan category inside the plan dialog. Each row shows up to four
     * duration prices, and tapping a price closes the dialog and writes that price into the amount
     * field.
     */
    public class TansAdapterPlanDTH extends BaseAdapter {
        /**
         * The plan dialog that a price tap dismisses.
         */
        private Dialog tofrom;

        /**
         * The amount field that a tapped price is written into.
         */
        private EditText dthedtamount12;
        /**
         * The rows of the category chosen by the tab handlers; getCount and getView read it
         * directly.
         */
        private List<ModelPlanSubDTH> detaillist2;
        private Context context;


        /**
         * Caches a row's seven text views in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        public class ViewHolder {
            public TextView text1month, text3month, text6month, text12month, textplanname, textdesc, textlastupdate;
        }

        private LayoutInflater inflater;

        /**
         * Keeps references to the dialog, amount field and row list it is given, and gets a
         * LayoutInflater from the context for building rows.
         */
        public TansAdapterPlanDTH(Context mcontext, List<ModelPlanSubDTH> detaillist3, Dialog fromto, EditText dthedtamount) {

            context = mcontext;
            tofrom = fromto;
            dthedtamount12 = dthedtamount;
            detaillist2 = detaillist3;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        /**
         * Returns the position number itself rather than the row's model; getView reads the model
         * from detaillist2 instead.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder is stored as the tag.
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

            final ModelPlanSubDTH mlt = detaillist2.get(position);

            // Visibility is set in both directions because a recycled row may still show a cell
            // from its previous model. An empty label hides the cell; otherwise it reads like "1
            // MONTHS" with "Rs. 250" on a second line.
            String mnth1 = mlt.getMonth1();
            if (mnth1.equalsIgnoreCase("")) {
                holder.text1month.setVisibility(View.GONE);
            } else {
                holder.text1month.setVisibility(View.VISIBLE);
                holder.text1month.setText(mnth1 + "\nRs. " + mlt.getMnt1rs());
            }
            String mnth3 = mlt.getMonth3();
            if (mnth3.equalsIgnoreCase("")) {
                holder.text3month.setVisibility(View.GONE);
            } else {
                holder.text3month.setVisibility(View.VISIBLE);
                holder.text3month.setText(mnth3 + "\nRs. " + mlt.getMnt3rs());
            }
            String mnth6 = mlt.getMonth6();
            if (mnth6.equalsIgnoreCase("")) {
                holder.text6month.setVisibility(View.GONE);
            } else {
                holder.text6month.setVisibility(View.VISIBLE);
                holder.text6month.setText(mnth6 + "\nRs. " + mlt.getMnt6rs());
            }
            String mnth12 = mlt.getMonth12();
            if (mnth12.equalsIgnoreCase("")) {
                holder.text12month.setVisibility(View.GONE);
            } else {
                holder.text12month.setVisibility(View.VISIBLE);
                holder.text12month.setText(mnth12 + "\nRs. " + mlt.getMnt12rs());
            }

            // The "" + prefix turns a null value into the text "null" instead of throwing.
            holder.textplanname.setText("" + mlt.getPlanname());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            // Listeners are set again on every bind so that they capture this position's model
            // rather than a recycled row's old one. Exceptions from dismissing the dialog are
            // ignored, and the trimmed 1-month price then fills the amount field.
            holder.text1month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String mnt1rs = mlt.getMnt1rs().trim();
                    dthedtamount12.setText("" + mnt1rs);
                }
            });
            // Same as the 1-month cell, but writes the trimmed 3-month price.
            holder.text3month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String mnt1rs = mlt.getMnt3rs().trim();
                    dthedtamount12.setText("" + mnt1rs);
                }
            });
            // Same as the 1-month cell, but writes the trimmed 6-month price.
            holder.text6month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String mnt1rs = mlt.getMnt6rs().trim();
                    dthedtamount12.setText("" + mnt1rs);
                }
            });
            // Same as the 1-month cell, but writes the trimmed yearly price.
            holder.text12month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String mnt1rs = mlt.getMnt12rs().trim();
                    dthedtamount12.setText("" + mnt1rs);
                }
            });
            return convertView;
        }
    }


}
