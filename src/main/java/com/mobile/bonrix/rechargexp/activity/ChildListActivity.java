/*
 * Shows the user's child accounts in a searchable list and lets the user send a balance transfer
 * to a child or browse a child's own children. On create it builds the child-list URL from the
 * stored mobile number and PIN, fetches it on a background task, parses the JSON Data array into
 * ChildListModel rows and binds them to TansAdapter26, whose filter the toolbar search view
 * drives. A row's transfer button opens a dialog that builds a TFR message, asks for confirmation
 * and sends it through Downloader. A row's child button starts doRequestChildTree, which fetches
 * one level of the tree on a worker thread and shows it in a ChildAdapter dialog. The
 * progressDialog field is shared by all three background paths and is replaced each time one
 * starts.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.kinda.alert.KAlertDialog;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.ChildListModel;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one user's child accounts; its state is filled by initComponent's request and read by
 * the search listener, the transfer dialog and the child-tree dialogs.
 */
public class ChildListActivity extends BaseActivity {

    String TAG = "ChildListActivity";

    Context context;
    private MaterialSearchView searchView;
    private ListView recyclerView;
    private String transfer_url, status;
    /**
     * Request URL for the first level of children, built once in initComponent and read later by
     * SendChildListRequest on its background thread.
     */
    private String Child_list_url;

    private ChildListModel childListModel;
    /**
     * Master list of first-level children; SendChildListRequest appends to it, and TansAdapter26
     * receives it as both its shown list and its master list.
     */
    private ArrayList<ChildListModel> chldlist = new ArrayList<>();
    /**
     * Stays null until a non-empty child list has arrived, which is why the search listener checks
     * chldlist before touching it.
     */
    TansAdapter26 tansAdapter26;

    /**
     * One progress dialog reference shared by Downloader, SendChildListRequest and
     * doRequestChildTree; each start overwrites it, and each finish hides or dismisses whatever
     * the field holds at that moment.
     */
    Dialog progressDialog;
    Toolbar toolbar;

    String mob, email, name, amnt, operatorcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_childlist);
        // initComponent has to run first because it assigns recyclerView and starts the list
        // request; initSearch then wires the search view that filters that list.
        initComponent();

        initSearch();
    }

    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Child List");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        recyclerView = (ListView) findViewById(R.id.recyclerView);

        // Fills the placeholders in the child-list template with the logged-in mobile number and
        // PIN held in AppUtils.
        Child_list_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN);

        // Without a network connection only a snackbar is shown, so the list stays empty and the
        // adapter is never created.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtilsCommon.showSnackbar(this, "", "Internet Connection Not Available");
        } else {
            new SendChildListRequest().execute();
        }


    }

    /**
     * Sets up the toolbar search view; typing in it filters the first-level list through
     * TansAdapter26's filter.
     */
    private void initSearch() {
        searchView = findViewById(R.id.search_view);
        searchView.setHintTextColor(Color.LTGRAY);
        searchView.dismissSuggestions();
        searchView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.whiteCardColor));
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The list is non-empty only after SendChildListRequest has created tansAdapter26,
                // so this check also keeps the filter call off a null adapter.
                if (chldlist.size() > 0) {
                    // The trimmed text goes to the filter unchanged; an empty string matches every
                    // row because every string contains the empty string.
                    String newtxt = newText.trim();
                    tansAdapter26.getFilter().filter(newtxt);
                }
                // Returning false leaves the search view's own handling of the text change in
                // place.
                return false;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_item, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the inflated search menu item to the search view, which relies on searchView
        // having been assigned by initSearch during onCreate.
        searchView.setMenuItem(item);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Opens the transfer entry dialog prefilled with the child's mobile number; on a valid entry
     * it asks for confirmation and then sends the transfer through Downloader.
     */
    private void dialogTransfer(String mob) {
        final Dialog dialog1 = new Dialog(ChildListActivity.this, R.style.df_dialog);
        dialog1.setContentView(R.layout.dialog_paymentransfer);
        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);

        Button btn_add = (Button) dialog1.findViewById(R.id.btn_add);
        Button btn_cancel = (Button) dialog1.findViewById(R.id.btn_cancel);

        final EditText et_mobile = (EditText) dialog1.findViewById(R.id.et_mobile);
        final EditText et_amount = (EditText) dialog1.findViewById(R.id.et_amount);


        dialog1.show();
        et_mobile.setText(mob);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mob_value = et_mobile.getText().toString().trim();
                String amt_value = et_amount.getText().toString().trim();
                // A mobile number is accepted only if it has exactly ten characters after
                // trimming; no digit check is made here.
                if (mob_value.length() != 10) {


                    Toast.makeText(ChildListActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (!(amt_value.length() > 0)) {

                    Toast.makeText(ChildListActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();

                } else if (mob_value.length() == 10 && amt_value.length() >= 0) {
                    // Builds the space-separated command, e.g. number 9876543210 and amount 100
                    // give "TFR 9876543210 100 " followed by the PIN.
                    String msg = "TFR" + " " + mob_value + " " + amt_value + " " + AppUtils.RECHARGE_REQUEST_PIN;

                    String star = "";
                    // Builds one asterisk per PIN character, e.g. a four-character PIN gives
                    // "****", used to hide the PIN in the logged URL.
                    for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
                        star += "*";
                    }

                    final String msg2 = "Are you want to transfer Rs." + " " + amt_value + " " + "For" + " " + mob_value + " " + "?";
                    // Spaces become '+' so the command can sit in a query string, e.g.
                    // "TFR+9876543210+100+" followed by the PIN.
                    final String patternStr = msg.replace(" ", "+");

                    Log.e(TAG, "msg" + " " + msg2);

                    // transfer_url is stored in the field so the OK listener below, which runs
                    // later, sends exactly the URL built here.
                    transfer_url = AppUtils.RECHARGEURL.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<message>", patternStr);
                    // the PIN is masked in the log
                    Log.e(TAG, "Payment Transfer Url : " + transfer_url.replace(AppUtils.RECHARGE_REQUEST_PIN, star));

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChildListActivity.this);
                    builder.setTitle("Confirm Details");
                    builder.setMessage(msg2)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Connectivity is checked again at confirmation time because
                                    // the user may confirm well after the entry dialog was filled.
                                    if (!AppUtils.isNetworkAvailable(ChildListActivity.this))
                                        Toast.makeText(ChildListActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    else {

                                        Downloader dw = new Downloader();
                                        dw.execute(transfer_url);


                                        // The entry fields are cleared once the request has
                                        // started.
                                        et_mobile.setText("");
                                        et_amount.setText("");
                                    }
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                // Runs on every path through the listener, so the entry dialog closes after a
                // validation toast as well as after the confirmation dialog is shown.
                dialog1.dismiss();
            }
        });

    }

    /**
     * Shows the server's reply text; confirming calls HomeActivity.showBlance before the alert
     * closes with its animation.
     */
    private void getInfoDialognew(String string) {
        new KAlertDialog(this)
                .setContentText(string)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        HomeActivity.showBlance();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).show();
    }


    /**
     * Sends the transfer URL off the main thread through Download.getText and reports the reply to
     * the user.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog with a new one, which onPostExecute hides when
            // the reply arrives.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(ChildListActivity.this);
        }

        // Actual download method, run in the task thread
        protected String doInBackground(String... params) {
            // params comes from the execute() call: params[0] is the url.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hide();
            System.out.println("------>recharge" + result);
            // An empty reply is treated as a send failure; any other text is shown as the server's
            // answer.
            if (result.length() == 0) {
                Toast.makeText(ChildListActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
            } else {
                getInfoDialognew(result);
            }
        }
    }

    /**
     * Shows a non-cancelable info dialog with a scrollable message; both of its buttons only
     * dismiss it.
     */
    private void getInfoDialog(String msg) {

        final Dialog dialog11 = new Dialog(context);
        dialog11.getWindow();
        dialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog11.setContentView(R.layout.customdialog);
        // The layout is set after setContentView so the dialog spans the full width while keeping
        // its content height.
        dialog11.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView tv = (TextView) dialog11.findViewById(R.id.textViewtitle1);
        tv.setText("Info");

        TextView tv_msg = (TextView) dialog11.findViewById(R.id.textViewmsg1);
        tv_msg.setText(msg);
        // The scrolling movement method lets a long message scroll inside the fixed text view.
        tv_msg.setMovementMethod(new ScrollingMovementMethod());

        // Back and outside taps do nothing, so one of the two buttons has to be pressed to close
        // it.
        dialog11.setCancelable(false);

        Button btn_done = (Button) dialog11.findViewById(R.id.BTN_OK1);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog11.dismiss();
            }
        });

        Button btn_cancel = (Button) dialog11.findViewById(R.id.BTN_CANCEL1);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog11.dismiss();
            }
        });


        dialog11.show();

    }

    /**
     * List adapter for the first-level children; translst11 holds the rows shown now and
     * translst22 the full list that filtering always starts from.
     */
    public class TansAdapter26 extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<ChildListModel> translst11;
        private ArrayList<ChildListModel> translst22;

        public TansAdapter26(Context context, ArrayList<ChildListModel> translist11, ArrayList<ChildListModel> translist22) {

            this.context = context;
            // Both fields can point to the same list, as SendChildListRequest passes chldlist for
            // both; filtering then replaces only translst11.
            this.translst11 = translist11;
            this.translst22 = translist22;
            Log.e(TAG, "translst11   " + translist11.size());
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count follows the current filtered list, so it drops when a search narrows the
            // rows.
            return translst11.size();
        }

        @Override
        public Object getItem(int arg0) {

            // Returns the position itself rather than the row model.
            return arg0;
        }


        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder1;
            // Inflates a row and caches its views in a ViewHolder only for new views; recycled
            // views get their holder back from the tag.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.childrow11, parent, false);
                holder1 = new ViewHolder();
                holder1.LinearLayout01 = (LinearLayout) convertView.findViewById(R.id.LinearLayout01);
                holder1.row11 = (TextView) convertView.findViewById(R.id.tv_username1);
                holder1.row22 = (TextView) convertView.findViewById(R.id.tv_number1);
                holder1.row33 = (TextView) convertView.findViewById(R.id.tv_balance1);
                holder1.row44 = (TextView) convertView.findViewById(R.id.tv_balance11);
                holder1.btn_transfer = (Button) convertView.findViewById(R.id.btn_transfer);
                holder1.btn_revert = (Button) convertView.findViewById(R.id.btn_revert);
                holder1.btn_childlist = (Button) convertView.findViewById(R.id.btn_childlist);

                convertView.setTag(holder1);
            } else {
                holder1 = (TansAdapter26.ViewHolder) convertView.getTag();
            }


            // Read fresh on every bind because a recycled view can show a different row after
            // scrolling or filtering.
            final ChildListModel rm = translst11.get(position);
            // Prefixing with an empty string turns a null value into the text "null" instead of
            // failing in setText.
            holder1.row11.setText("" + rm.getUserName());
            holder1.row22.setText("" + rm.getMobileNo());
            holder1.row33.setText("" + rm.getBalance());
            holder1.row44.setText("" + rm.getDmrBalance());
            // Listeners are set again on each bind so a recycled view acts on the row it shows
            // now, not the one it showed before.
            holder1.btn_transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the transfer dialog with this child's mobile number already filled in.
                    dialogTransfer(rm.getMobileNo());
                }
            });
            holder1.btn_revert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            holder1.btn_childlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the row again by position from the current list when the click
                    // happens.
                    ChildListModel rm = translst11.get(position);
                    String mno = rm.getMobileNo();
                    String uid = rm.getUserId();
                    String uname = rm.getUserName();
                    try {
                        // Starts the tree at level 2, so the first tree dialog shows child and
                        // transfer buttons, as ChildAdapter shows them only while its level is
                        // above 1.
                        doRequestChildTree(2, uid, mno, uname);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            return convertView;
        }


        /**
         * Creates the filter lazily and then reuses the same instance for every later search.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        private Filter fRecords;

        private class RecordFilter extends Filter {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();

                // Null or the literal "-" means no filter, and the full master list is returned.
                if (constraint != null && !constraint.equals("-")) {

                    List<ChildListModel> filteredItems = new ArrayList<ChildListModel>();

                    // Always filters from translst22, so narrowing and then widening a search
                    // works from the full list rather than from the last result.
                    for (ChildListModel item : translst22) {

                        // Case-insensitive substring match on mobile number or user name, e.g.
                        // "ram" matches user name "Ramesh".
                        if (item.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())
                                || item.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredItems.add(item);
                        }
                    }

                    results.values = filteredItems;
                    results.count = filteredItems.size();
                } else {
                    List<ChildListModel> m = translst22;

                    results.values = m;
                    results.count = m.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {


                // Both branches do the same work: swap in the result list and redraw, so an empty
                // result shows no rows.
                if (results.count == 0) {

                    // The cast holds because performFiltering only stores an ArrayList or
                    // translst22, which is an ArrayList.
                    translst11 = (ArrayList<ChildListModel>) results.values;
                    notifyDataSetChanged();

                } else {

                    translst11 = (ArrayList<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the id, so ids are not stable across filtering.
            return position;
        }

        /**
         * Holds a row's views so getView does not look them up again for recycled rows.
         */
        public class ViewHolder {
            public TextView row11, row22, row33, row44;
            public LinearLayout LinearLayout01;
            Button btn_transfer, btn_revert, btn_childlist;

        }
    }

    /**
     * Fetches the first-level child list with a GET on Child_list_url and fills chldlist and the
     * list view from the JSON reply.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Both are declared outside the try so the finally block can disconnect and close them
            // on every exit path.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(Child_list_url);
                // the PIN is left out of the log
                Log.e("Child_list_url : ", AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream input = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                // A null stream or an empty body yields null, which onPostExecute treats the same
                // way as a network error.
                if (input == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(input));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so one newline is added back after each line;
                    // JSONObject ignores them.
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }

                }
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Dismissed before parsing so the spinner closes even when parsing fails.
            progressDialog.dismiss();
            try {
                if (response == null) {
                    // A null response is turned into a JSONException so it takes the same path as
                    // bad JSON and ends in the Data Not Found snackbar.
                    throw new JSONException("Empty response");
                }
                JSONObject object = new JSONObject(response);
                // Status and Message are required keys; if either is missing getString throws and
                // no rows are added.
                status = object.getString("Status");
                String message = object.getString("Message");

                JSONArray jsonArray = object.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object1 = jsonArray.getJSONObject(i);
                    // optString yields an empty string for a missing key, so one incomplete entry
                    // does not stop the loop.
                    String username = object1.optString("UserName");
                    String mobileno = object1.optString("MobileNo");
                    String balance = object1.optString("Balance");
                    String userid = object1.optString("UserId");
                    String dmr_balance = object1.optString("DmrBalance");

                    // A new model per entry; the childListModel field only ever holds the last one
                    // added.
                    childListModel = new ChildListModel();

                    childListModel.setUserName(username);
                    childListModel.setMobileNo(mobileno);
                    childListModel.setBalance(balance);
                    childListModel.setUserId(userid);
                    childListModel.setDmrBalance(dmr_balance);
                    // Rows are appended, so running this task twice on the same screen would list
                    // every child twice.
                    chldlist.add(childListModel);
                }

            } catch (JSONException e) {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
            }
            // Covers both a failed request and a reply with an empty Data array.
            if (chldlist.size() <= 0) {
                AppUtilsCommon.showSnackbar(ChildListActivity.this, "", "Data Not Found");
            } else {

                Log.e(TAG, "chldlist.size()  " + chldlist.size());

                // chldlist is passed as both the shown list and the master list, so search results
                // are always taken from the full download.
                tansAdapter26 = new TansAdapter26(ChildListActivity.this, chldlist, chldlist);
                recyclerView.setAdapter(tansAdapter26);
            }

        }
    }


    /**
     * Fetches the children of one user on a worker thread and shows them in a full-screen dialog;
     * usertyp is the tree level, which decides whether that dialog's rows can go one level deeper.
     */
    private void doRequestChildTree(final int usertyp, final String uid, final String umob, final String unme) throws Exception {

        // Shown on the calling thread before the worker starts; the handler dismisses it once the
        // reply is posted.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
        Thread t = new Thread() {
            // Written by the worker thread in run and read by the handler on the main thread after
            // the message arrives.
            String res = "";
            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only message code 2, the one run sends, triggers the update.
                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        List<ChildListModel> agentmodels = new ArrayList<ChildListModel>();
                        if (res != null && !res.equals("")) {

                            try {
                                // Wraps the reply object in brackets so it parses as a JSON array
                                // of one element.
                                String res1 = "[" + res + "]";

                                JSONArray agtarr = new JSONArray(res1);
                                String data = "", status = "";
                                // With a single element this loop reads Status and Data once; with
                                // more, the last element's values win.
                                for (int k = 0; k < agtarr.length(); k++) {
                                    JSONObject jobj1 = agtarr.getJSONObject(k);
                                    status = jobj1.getString("Status").trim();
                                    data = jobj1.getString("Data").trim();
                                }

                                // Rows are built only when Status is "True" in any letter case;
                                // anything else leaves the list empty.
                                if (status.equalsIgnoreCase("True")) {

                                    agentmodels.clear();

                                    // Data holds a JSON array in text form, so it is parsed a
                                    // second time here.
                                    JSONArray jArray = new JSONArray(data);

                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject object = jArray.getJSONObject(i);


                                        ChildListModel chaildlistmodel = new ChildListModel();

                                        chaildlistmodel.setUserId(object.getString("UserId").trim());
                                        chaildlistmodel.setUserName(object.getString("UserName").trim());
                                        chaildlistmodel.setFirstName(object.getString("FirstName").trim());
                                        chaildlistmodel.setLastName(object.getString("LastName").trim());
                                        chaildlistmodel.setMobileNo(object.getString("MobileNo").trim());
                                        // A missing or unreadable Balance shows as "0" instead of
                                        // dropping the row.
                                        try {
                                            chaildlistmodel.setBalance(object.getString("Balance").trim());
                                        } catch (Exception e) {
                                            chaildlistmodel.setBalance("0");
                                        }
                                        agentmodels.add(chaildlistmodel);
                                    }

                                } else {
                                    agentmodels.clear();
                                }
                            } catch (Exception e) {
                                agentmodels.clear();
                            }

                        } else {
                            agentmodels.clear();
                        }
                        // An empty or failed reply and a reply with no children end in the same
                        // info dialog.
                        if (agentmodels.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {

                            final Dialog viewDialog11234 = new Dialog(context);

                            // Dims the screen behind the tree dialog.
                            viewDialog11234.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            viewDialog11234.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater2 = (LayoutInflater) context
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView2 = inflater2.inflate(
                                    R.layout.contactsearchh, null);
                            viewDialog11234.setContentView(dialogView2);
                            // Set after setContentView so the dialog fills the whole screen.
                            viewDialog11234.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                            viewDialog11234.show();
                            TextView texttitle1 = dialogView2
                                    .findViewById(R.id.texttitle110);
                            final EditText EditText01 = dialogView2
                                    .findViewById(R.id.EditText01);
                            Button rechbtnhgh1234 = dialogView2
                                    .findViewById(R.id.rechbtnhghtariff);
                            final ListView ListView01 = dialogView2
                                    .findViewById(R.id.ListView01);

                            EditText01.setText("");
                            // The dialog title names the parent whose children are listed, as
                            // "mobile - user name".
                            texttitle1.setText(umob + " - " + unme);

                            // agentmodels is passed as both the shown list and the master list, so
                            // each search starts from every child fetched.
                            final ChildAdapter adapter1 = new ChildAdapter(
                                    ChildListActivity.this, agentmodels, agentmodels, viewDialog11234, usertyp);
                            ListView01.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();


                            rechbtnhgh1234
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            String text = EditText01.getText()
                                                    .toString().trim();

                                            // An empty search box sends "-", which the filter
                                            // treats as a request for the full list.
                                            if (text.length() <= 0) {

                                                adapter1.getFilter().filter("-");

                                            } else {

                                                adapter1.getFilter().filter(
                                                        text);
                                            }

                                        }
                                    });


                        }


                    }
                }
            };

            @Override
            public void run() {

                try {


                    // The placeholders in this template are replaced just below with the caller's
                    // login values and the selected child's id and mobile number.
                    String url = "https://backend.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";
                    // replaceAll reads its replacement as a regex replacement, so a '$' or
                    // backslash in a value would be treated specially.
                    String url2 = new String(url).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<uid>", uid)
                            .replaceAll("<umob>", umob);

                    res = CustomHttpClient.executeHttpGet(url2);

                } catch (Exception e1) {
                    e1.printStackTrace();
                    res = "";

                }
                // Sent on every path, success or failure, so the progress dialog is always
                // dismissed.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        t.start();
    }


    /**
     * List adapter for one level of the child tree inside the dialog; items holds the shown rows
     * and items22 the full level, and usertyp decides whether rows can open the next level.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;

        private int usertyp;
        /**
         * The dialog holding this list, closed before the next level is requested.
         */
        private Dialog viewDialog112344;

        public ChildAdapter(Activity activity, List<ChildListModel> items, List<ChildListModel> items22, final Dialog viewDialog11234, int usertyp) {
            this.activity = activity;
            this.items = items;
            this.usertyp = usertyp;
            this.items22 = items22;
            this.viewDialog112344 = viewDialog11234;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            // Returns no row model; the list reads rows only through getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, but their child views are looked up again on each bind
            // since no holder is kept.
            if (convertView == null)
                convertView = inflater
                        .inflate(R.layout.childtreelistrow1, null);

            TextView mobnum = (TextView) convertView
                    .findViewById(R.id.spinnerTarget1);
            Button btn_transfer = (Button) convertView
                    .findViewById(R.id.btntransfer);
            Button btn_child = (Button) convertView
                    .findViewById(R.id.btnchild);
            final ChildListModel vmp = items.get(position);
            // Shown as "username (first last)", followed by mobile number and balance on their own
            // lines.
            String name = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";
            mobnum.setText(name + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());
            Log.e(TAG, "usertyp   " + usertyp);
            // Levels above 1 show both buttons; at level 1 they are hidden, which keeps browsing
            // to two levels starting from 2.
            if (usertyp > 1) {

                btn_child.setVisibility(View.VISIBLE);
                btn_transfer.setVisibility(View.VISIBLE);

            } else {

                btn_child.setVisibility(View.GONE);
                btn_transfer.setVisibility(View.GONE);
            }

            btn_child
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Lowers this adapter's level before passing it on, e.g. from 2 to 1,
                            // so the next dialog hides its child and transfer buttons.
                            usertyp = usertyp - 1;

                            String umob = vmp.getMobileNo();
                            String uid = vmp.getUserId();
                            String unme = vmp.getUserName();

                            // The current level's dialog is closed before its children are
                            // fetched.
                            viewDialog112344.dismiss();

                            try {
                                doRequestChildTree(usertyp, uid, umob, unme);
                            } catch (Exception e) {
                            }

                        }
                    });

            btn_transfer
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens the same transfer dialog the first-level list uses, prefilled
                            // with this child's mobile number.
                            dialogTransfer(vmp.getMobileNo());
                        }
                    });


            return convertView;
        }

        /**
         * Created lazily and then reused for every search in this dialog.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        private Filter fRecords;

        private class RecordFilter extends Filter {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();

                // Null or "-" restores the full level, matching the value the search button sends
                // when the box is empty.
                if (constraint != null && !constraint.equals("-")) {

                    List<ChildListModel> filteredItems = new ArrayList<ChildListModel>();

                    for (ChildListModel item : items22) {

                        // Case-insensitive substring match on user name, first name, last name or
                        // mobile number.
                        if (item.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || item.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || item.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || item.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredItems.add(item);
                        }
                    }

                    results.values = filteredItems;
                    results.count = filteredItems.size();
                } else {
                    List<ChildListModel> m = items22;

                    results.values = m;
                    results.count = m.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {


                // Both branches swap in the result and redraw, so an empty result shows no rows.
                if (results.count == 0) {

                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();

                } else {

                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }


}
