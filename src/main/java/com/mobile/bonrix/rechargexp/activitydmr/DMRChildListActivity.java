/*
 * Shows the signed-in user's child accounts, lets the user open deeper levels of the account tree,
 * and sends balance transfers. On creation it fills a request URL with the stored mobile number
 * and PIN, fetches the list on a background task, parses the JSON into ChildListModel rows kept in
 * chldlist, and binds them through TansAdapter26, whose filter the search view drives. A row's
 * child-list button calls doRequestChildTree, which fetches that account's children on a plain
 * thread and shows them through a Handler in a full-screen dialog backed by ChildAdapter; that
 * adapter can open one further level. Either adapter's transfer button opens dialogTransfer, which
 * builds a TFR command, asks for confirmation and sends it with Downloader. progressDialog is
 * shared by all three background paths.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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
import com.mobile.bonrix.rechargexp.activity.BaseActivity;
import com.mobile.bonrix.rechargexp.activity.HomeActivity;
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
 * Screen for the child-account tree; its state is filled only after the asynchronous list request
 * returns, so adapter-dependent code must tolerate tansAdapter26 still being null.
 */
public class DMRChildListActivity extends BaseActivity {

    Context context;
    Dialog dialog;
    /**
     * Shared by SendChildListRequest, Downloader and doRequestChildTree; each start replaces the
     * reference, so a later request takes over the dialog an earlier one would close.
     */
    Dialog progressDialog;
    private ListView recyclerView;
    TansAdapter26 tansAdapter26;
    Toolbar toolbar;
    /**
     * Built once in initComponent from a template and read by SendChildListRequest on its worker
     * thread.
     */
    private String Child_list_url;
    private ChildListModel childListModel;
    /**
     * transfer_url is written in dialogTransfer before the confirmation dialog and read when OK is
     * pressed; status keeps the "Status" text of the list response.
     */
    private String transfer_url, status;
    private MaterialSearchView searchView;
    String amnt, name, email, mob, operatorcode;
    String TAG = "ChildListActivity";
    /**
     * The top-level rows; TansAdapter26 is given this same list as both its shown list and its
     * filter source.
     */
    private ArrayList<ChildListModel> chldlist = new ArrayList();


    /**
     * initComponent starts the list request and initSearch wires the search view; the request's
     * result arrives later on the main thread, after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        setContentView(R.layout.activity_childlist);
        initComponent();
        initSearch();
    }

    private void initComponent() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle("Child List");
        setSupportActionBar(this.toolbar);
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.recyclerView = (ListView) findViewById(R.id.recyclerView);


        // Each placeholder in the URL template is replaced with the stored value, "<mob>" with the
        // mobile number and "<pin>" with the PIN.
        this.Child_list_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
        // With no network no request is made, so chldlist stays empty and the search listener
        // below never filters.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtilsCommon.showSnackbar(this, "", "Internet Connection Not Available");
        } else {
            new SendChildListRequest().execute();
        }
    }


    private void initSearch() {
        this.searchView = (MaterialSearchView) findViewById(R.id.search_view);
        this.searchView.setHintTextColor(Color.LTGRAY);
        this.searchView.dismissSuggestions();
        this.searchView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.whiteCardColor));
        this.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            public void onSearchViewClosed() {
            }

            public void onSearchViewShown() {
            }
        });
        // Filtering runs on every keystroke; submit returns false so the search view keeps its
        // default handling.
        this.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            public boolean onQueryTextChange(String query) {
                // tansAdapter26 is created only when the list response holds at least one row, so
                // this size check also keeps the call off a null adapter.
                if (DMRChildListActivity.this.chldlist.size() > 0) {
                    // An empty query after trimming matches every row, since contains("") is true,
                    // so clearing the search brings back the full list.
                    String trim = query.trim();
                    DMRChildListActivity.this.tansAdapter26.getFilter().filter(trim);
                }
                return false;
            }
        });
    }

    /**
     * The search view can only attach to the toolbar once the menu holding R.id.action_search has
     * been inflated here.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_item, menu);
        this.searchView.setMenuItem(menu.findItem(R.id.action_search));
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Transfer form for one child, pre-filled with its mobile number; the amount is typed by the
     * user.
     */
    private void dialogTransfer(String mobileNumber) {
        final Dialog dialog = new Dialog(this, R.style.df_dialog);
        dialog.setContentView(R.layout.dialog_paymentransfer);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Button button = (Button) dialog.findViewById(R.id.btn_add);
        Button button2 = (Button) dialog.findViewById(R.id.btn_cancel);
        final EditText editText = (EditText) dialog.findViewById(R.id.et_mobile);
        final EditText editText2 = (EditText) dialog.findViewById(R.id.et_amount);
        dialog.show();
        editText.setText(mobileNumber);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String mobile = editText.getText().toString().trim();
                String amount = editText2.getText().toString().trim();
                // The mobile number must be exactly 10 characters after trimming, and the amount
                // must not be empty; the amount's content is not checked here.
                if (mobile.length() != 10) {
                    Toast.makeText(DMRChildListActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (amount.length() <= 0) {
                    Toast.makeText(DMRChildListActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (mobile.length() == 10 && amount.length() >= 0) {
                    String command = "TFR " + mobile + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    String maskedPin = "";
                    for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
                        maskedPin = maskedPin + "*";
                    }
                    String confirmMessage = "Are you want to transfer Rs. " + amount + " For " + mobile + " ?";
                    command = command.replace(" ", "+");
                    Log.e(DMRChildListActivity.this.TAG, "msg " + confirmMessage);
                    // The command goes into the "<message>" slot of the recharge URL and the
                    // user's own number into "<mobile_number>"; the field keeps it for the OK
                    // handler.
                    DMRChildListActivity.this.transfer_url = AppUtils.RECHARGEURL.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<message>", command);
                    AlertDialog.Builder builder = new AlertDialog.Builder(DMRChildListActivity.this);
                    builder.setTitle("Confirm Details");
                    builder.setMessage(confirmMessage).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Network is checked again at confirm time, since it may have dropped
                            // while the dialog was open.
                            if (!AppUtils.isNetworkAvailable(DMRChildListActivity.this)) {
                                Toast.makeText(DMRChildListActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            new Downloader().execute(new String[]{DMRChildListActivity.this.transfer_url});
                            // Both fields are cleared once the request has started.
                            editText.setText("");
                            editText2.setText("");
                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
                // The form is closed after every press of the add button, including after a failed
                // check, so the user must open it again to correct input.
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the server's reply to a transfer; confirming calls HomeActivity's static showBlance
     * before closing the dialog.
     */
    private void getInfoDialognew(String message) {
        new KAlertDialog(this).setContentText(message).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            public void onClick(KAlertDialog kAlertDialog) {
                HomeActivity.showBlance();
                kAlertDialog.dismissWithAnimation();
            }
        }).show();
    }

    /**
     * Adapter for the child dialog opened by doRequestChildTree: items is what is shown, items22
     * the full set filters start from, usertyp the tree level that decides whether row buttons
     * appear, and viewDialog112344 the dialog that holds the list.
     */
    public class ChildAdapter extends BaseAdapter {
        private Filter fRecords;
        private Activity activity;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private LayoutInflater inflater;
        private int usertyp;
        private Dialog viewDialog112344;

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public ChildAdapter(Activity activity, List<ChildListModel> items, List<ChildListModel> items22, Dialog viewDialog, int usertyp) {
            this.activity = activity;
            this.items = items;
            this.usertyp = usertyp;
            this.items22 = items22;
            this.viewDialog112344 = viewDialog;
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The filter is created on first use and reused after that.
         */
        public Filter getFilter() {
            if (this.fRecords == null) {
                this.fRecords = new RecordFilter();
            }
            return this.fRecords;
        }

        private class RecordFilter extends Filter {
            private RecordFilter() {
            }

            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // "-" is the value the dialog's search button sends for an empty query; it and
                // null both restore the full list.
                if (charSequence == null || charSequence.equals("-")) {
                    filterResults.values = ChildAdapter.this.items22;
                    filterResults.count = ChildAdapter.this.items22.size();
                } else {
                    List arrayList = new ArrayList();
                    for (ChildListModel childListModel : ChildAdapter.this.items22) {
                        // Case-insensitive substring match on user name, first name, last name or
                        // mobile number; a row is kept if any one of them matches.
                        if (childListModel.getUserName().toUpperCase().contains(charSequence.toString().toUpperCase()) || childListModel.getFirstName().toUpperCase().contains(charSequence.toString().toUpperCase()) || childListModel.getLastName().toUpperCase().contains(charSequence.toString().toUpperCase()) || childListModel.getMobileNo().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                            arrayList.add(childListModel);
                        }
                    }
                    filterResults.values = arrayList;
                    filterResults.count = arrayList.size();
                }
                return filterResults;
            }

            /**
             * items is swapped for the result while items22 is left alone, so each new filter
             * again starts from the full set.
             */
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults.count == 0) {
                    ChildAdapter.this.items = (List) filterResults.values;
                    ChildAdapter.this.notifyDataSetChanged();
                    return;
                }
                ChildAdapter.this.items = (List) filterResults.values;
                ChildAdapter.this.notifyDataSetChanged();
            }
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            // The row view passed in is reused when present; its views are looked up again on each
            // call.
            View rowView = view == null ? this.inflater.inflate(R.layout.childtreelistrow1, null) : view;
            TextView textView = (TextView) rowView.findViewById(R.id.spinnerTarget1);
            Button button = (Button) rowView.findViewById(R.id.btntransfer);
            Button button2 = (Button) rowView.findViewById(R.id.btnchild);
            final ChildListModel childListModel = this.items.get(i);
            String userName = childListModel.getUserName();
            String firstName = childListModel.getFirstName();
            String lastName = childListModel.getLastName();
            String mobileNo = childListModel.getMobileNo();
            String balance = childListModel.getBalance();
            // Each row's text has three lines: user name with first and last name in brackets,
            // then mobile number, then balance.
            textView.setText(userName + " (" + firstName + " " + lastName + ")" + "\n" + mobileNo + "\n" + balance);
            Log.e(DMRChildListActivity.this.TAG, "usertyp   " + this.usertyp);
            // Buttons show only above level 1; the top list opens level 2, so buttons appear in
            // the first dialog, and a drill-down from there opens level 1, where they are hidden.
            if (this.usertyp > 1) {
                button2.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
            } else {
                button2.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
            }
            button2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The decrement changes this adapter's own usertyp field, and the value after
                    // it is the level passed to the next request.
                    usertyp--;
                    String mobileNo = childListModel.getMobileNo();
                    String userId = childListModel.getUserId();
                    String userName = childListModel.getUserName();
                    // The current dialog is closed before the next level is fetched; if
                    // doRequestChildTree throws, nothing is shown and the error is dropped.
                    viewDialog112344.dismiss();
                    try {
                        doRequestChildTree(usertyp, userId, mobileNo, userName);
                    } catch (Exception unused) {
                    }
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DMRChildListActivity.this.dialogTransfer(childListModel.getMobileNo());
                }
            });
            return rowView;
        }

        public int getCount() {
            return this.items.size();
        }
    }

    /**
     * Adapter for the main list: translst11 is what is shown and translst22 is the full set that
     * filters start from; both begin as chldlist.
     */
    public class TansAdapter26 extends BaseAdapter {
        private Filter fRecords;
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<ChildListModel> translst11;
        private ArrayList<ChildListModel> translst22;

        /**
         * Holds one row's views, stored on the row with setTag so a recycled row skips the
         * findViewById lookups.
         */
        public class ViewHolder {
            public LinearLayout LinearLayout01;
            Button btn_childlist;
            Button btn_revert;
            Button btn_transfer;
            public TextView row11;
            public TextView row22;
            public TextView row33;
            public TextView row44;
        }

        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public TansAdapter26(Context context, ArrayList<ChildListModel> translst11, ArrayList<ChildListModel> translst22) {
            this.context = context;
            this.translst11 = translst11;
            this.translst22 = translst22;
            Log.e(DMRChildListActivity.this.TAG, "translst11   " + translst11.size());
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.translst11.size();
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View rowView;
            if (view == null) {
                // Inflating with the parent and false applies the parent's layout params without
                // adding the row to it.
                rowView = this.inflater.inflate(R.layout.childrow11, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.LinearLayout01 = (LinearLayout) rowView.findViewById(R.id.LinearLayout01);
                viewHolder.row11 = (TextView) rowView.findViewById(R.id.tv_username1);
                viewHolder.row22 = (TextView) rowView.findViewById(R.id.tv_number1);
                viewHolder.row33 = (TextView) rowView.findViewById(R.id.tv_balance1);
                viewHolder.row44 = (TextView) rowView.findViewById(R.id.tv_balance11);
                viewHolder.btn_transfer = (Button) rowView.findViewById(R.id.btn_transfer);
                viewHolder.btn_revert = (Button) rowView.findViewById(R.id.btn_revert);
                viewHolder.btn_childlist = (Button) rowView.findViewById(R.id.btn_childlist);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                rowView = view;
            }
            final ChildListModel childListModel = this.translst11.get(i);
            // The empty-string prefix turns a null field into the text "null" instead of failing
            // in setText.
            viewHolder.row11.setText("" + childListModel.getUserName());
            viewHolder.row22.setText("" + childListModel.getMobileNo());
            viewHolder.row33.setText("" + childListModel.getBalance());
            // row44 shows the DMR balance, while row33 shows the plain balance.
            viewHolder.row44.setText("" + childListModel.getDmrBalance());
            viewHolder.btn_transfer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DMRChildListActivity.this.dialogTransfer(childListModel.getMobileNo());
                }
            });
            viewHolder.btn_revert.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });
            // The row is read again from translst11 by position when clicked, and every top-level
            // row opens the tree at level 2.
            viewHolder.btn_childlist.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChildListModel childListModel = TansAdapter26.this.translst11.get(i);
                    String mobileNo = childListModel.getMobileNo();
                    String userId = childListModel.getUserId();
                    String userName = childListModel.getUserName();
                    try {
                        DMRChildListActivity.this.doRequestChildTree(2, userId, mobileNo, userName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return rowView;
        }

        public Filter getFilter() {
            if (this.fRecords == null) {
                this.fRecords = new RecordFilter();
            }
            return this.fRecords;
        }

        private class RecordFilter extends Filter {
            private RecordFilter() {
            }

            /**
             * Same "-" and null handling as ChildAdapter's filter, but here only mobile number and
             * user name are matched, case-insensitively.
             */
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                if (charSequence == null || charSequence.equals("-")) {
                    filterResults.values = TansAdapter26.this.translst22;
                    filterResults.count = TansAdapter26.this.translst22.size();
                } else {
                    List arrayList = new ArrayList();
                    for (ChildListModel childListModel : TansAdapter26.this.translst22) {
                        if (childListModel.getMobileNo().toUpperCase().contains(charSequence.toString().toUpperCase()) || childListModel.getUserName().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                            arrayList.add(childListModel);
                        }
                    }
                    filterResults.values = arrayList;
                    filterResults.count = arrayList.size();
                }
                return filterResults;
            }

            /**
             * Only translst11 changes; translst22 keeps chldlist, so later filters and a cleared
             * query still see every row.
             */
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults.count == 0) {
                    TansAdapter26.this.translst11 = (ArrayList) filterResults.values;
                    TansAdapter26.this.notifyDataSetChanged();
                    return;
                }
                TansAdapter26.this.translst11 = (ArrayList) filterResults.values;
                TansAdapter26.this.notifyDataSetChanged();
            }
        }
    }


    /**
     * Fetches the children of one account and shows them in a dialog; usertyp is passed on to
     * ChildAdapter, while userId and mobileNo go into the request.
     */
    private void doRequestChildTree(final int usertyp, final String userId, final String mobileNo, final String userName) throws Exception {
        this.progressDialog = AppUtilsCommon.showDialogProgressBarNew(this.context);
        // The anonymous Thread's field initializers run here, on the calling main thread, so the
        // Handler below is bound to the main looper and its handleMessage may touch views.
        new Thread() {
            // Written by the worker thread in run and read by the Handler after the message
            // arrives, so the read always follows the write.
            String res = "";

            @SuppressLint({"HandlerLeak"})
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    // 2 is the only code run sends, so this branch handles every finished request,
                    // successful or not.
                    if (message.what == 2) {
                        progressDialog.dismiss();
                        List arrayList = new ArrayList();
                        try {
                            if (res == null || res.equals("")) {
                                arrayList.clear();
                            } else {
                                // The reply is one JSON object; wrapping it in brackets lets it
                                // parse as a one-element array, for example {"Status":"True",...}
                                // becomes [{"Status":"True",...}].
                                res = "[" + res + "]";
                                JSONArray jSONArray = new JSONArray(res);
                                String statusValue = "";
                                String dataValue = statusValue;
                                // If the array had several elements, only the last one's Status
                                // and Data would be kept.
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                                    statusValue = jSONObject.getString("Status").trim();
                                    dataValue = jSONObject.getString("Data").trim();
                                }
                                if (statusValue.equalsIgnoreCase("True")) {
                                    arrayList.clear();
                                    // Data is read as a string and parsed again as an array of
                                    // child records.
                                    JSONArray jSONArray2 = new JSONArray(dataValue);
                                    for (int j = 0; j < jSONArray2.length(); j++) {
                                        JSONObject jSONObject2 = jSONArray2.getJSONObject(j);
                                        ChildListModel childListModel = new ChildListModel();
                                        childListModel.setUserId(jSONObject2.getString("UserId").trim());
                                        childListModel.setUserName(jSONObject2.getString("UserName").trim());
                                        childListModel.setFirstName(jSONObject2.getString("FirstName").trim());
                                        childListModel.setLastName(jSONObject2.getString("LastName").trim());
                                        childListModel.setMobileNo(jSONObject2.getString("MobileNo").trim());
                                        // A missing DmrBalance becomes "0" and is stored as the
                                        // balance ChildAdapter displays; any other missing key
                                        // throws and the outer catch empties the whole list.
                                        try {
                                            childListModel.setBalance(jSONObject2.getString("DmrBalance").trim());
                                        } catch (Exception unused) {
                                            childListModel.setBalance("0");
                                        }
                                        arrayList.add(childListModel);
                                    }
                                } else {
                                    arrayList.clear();
                                }
                            }
                        } catch (Exception unused2) {
                            arrayList.clear();
                        }
                        // An empty reply, a Status other than "True", a parse error or zero
                        // children all end here with the same message.
                        if (arrayList.size() <= 0) {
                            getInfoDialog("Child not available.");
                            return;
                        }
                        // Dimmed, untitled dialog sized to fill the screen for the child list.
                        Dialog childDialog = new Dialog(context);
                        childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contactsearchh, null);
                        childDialog.setContentView(dialogView);
                        childDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        childDialog.show();
                        TextView textView = (TextView) dialogView.findViewById(R.id.texttitle110);
                        final EditText editText = (EditText) dialogView.findViewById(R.id.EditText01);
                        Button button = (Button) dialogView.findViewById(R.id.rechbtnhghtariff);
                        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);
                        editText.setText("");
                        textView.setText(mobileNo + " - " + userName);
                        // The same list is passed as both shown list and filter source, as
                        // TansAdapter26 gets at the top level.
                        final ChildAdapter childAdapter = new ChildAdapter(DMRChildListActivity.this, arrayList, arrayList, childDialog, usertyp);
                        listView.setAdapter(childAdapter);
                        childAdapter.notifyDataSetChanged();
                        button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                String query = editText.getText().toString().trim();
                                // An empty query is sent as "-", which the filter treats as "show
                                // all".
                                if (query.length() <= 0) {
                                    childAdapter.getFilter().filter("-");
                                    return;
                                }
                                childAdapter.getFilter().filter(query);
                            }
                        });
                    }
                }
            };

            public void run() {
                try {
                    // Placeholders in the URL are replaced with the user's mobile number and PIN
                    // and the selected child's id and mobile number; any failure leaves res empty.
                    this.res = CustomHttpClient.executeHttpGet(new String("https://service.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>").replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<uid>", userId).replaceAll("<umob>", mobileNo));
                } catch (Exception e) {
                    this.res = "";
                    e.printStackTrace();
                }
                // The message is sent even after a failure, so the progress dialog is always
                // dismissed and the empty result reaches the "Child not available." path.
                Message message = Message.obtain();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                message.setData(bundle);
                this.grpmessageHandler2.sendMessage(message);
            }
        }.start();
    }

    /**
     * Non-cancelable info dialog; both of its buttons only close it.
     */
    private void getInfoDialog(String message) {
        final Dialog dialog = new Dialog(this.context);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Info");
        TextView textView = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textView.setText(message);
        textView.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        ((Button) dialog.findViewById(R.id.BTN_OK1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the transfer URL built in dialogTransfer and shows the server's reply.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        Downloader() {
        }

        /**
         * Runs on the main thread before the download and replaces the shared progressDialog.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            DMRChildListActivity activity = DMRChildListActivity.this;
            activity.progressDialog = AppUtilsCommon.showDialogProgressBarNew(activity);
        }

        protected String doInBackground(String... urls) {
            // Only the first URL is used; Download.getText supplies the response text.
            return Download.getText(urls[0]);
        }

        protected void onPostExecute(String result) {
            DMRChildListActivity.this.progressDialog.hide();
            System.out.println("------>recharge" + result);
            // An empty reply is reported as a send error; any other text, success or failure
            // message, is shown as is.
            if (result.length() == 0) {
                Toast.makeText(DMRChildListActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
            } else {
                DMRChildListActivity.this.getInfoDialognew(result);
            }
        }
    }

    /**
     * Fetches the top-level child list from Child_list_url and fills chldlist.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {
        private SendChildListRequest() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            DMRChildListActivity activity = DMRChildListActivity.this;
            activity.progressDialog = AppUtilsCommon.showDialogProgressBarNew(activity.context);
        }

        /**
         * Returns the body with a newline after each line, or null when there is no stream, no
         * body or an IOException.
         */
        protected String doInBackground(Void... voidArr) {
            HttpURLConnection httpURLConnection = null;
            BufferedReader bufferedReader = null;
            try {
                URL url = new URL(DMRChildListActivity.this.Child_list_url);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                StringBuffer stringBuffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine + "\n");
                }
                if (stringBuffer.length() == 0) {
                    return null;
                }
                return stringBuffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            DMRChildListActivity.this.progressDialog.dismiss();
            try {
                // A null response becomes "", which makes JSONObject throw; the catch leaves
                // chldlist empty and the "Data Not Found" snackbar follows.
                JSONObject jSONObject = new JSONObject(response == null ? "" : response);
                DMRChildListActivity.this.status = jSONObject.getString("Status");
                jSONObject.getString("Message");
                // "Data" must be a JSON array; each element is read with optString, so a missing
                // field becomes "" instead of throwing.
                JSONArray jSONArray = jSONObject.getJSONArray("Data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    String userName = jSONObject2.optString("UserName");
                    String mobileNo = jSONObject2.optString("MobileNo");
                    String balance = jSONObject2.optString("Balance");
                    String userId = jSONObject2.optString("UserId");
                    String dmrBalance = jSONObject2.optString("DmrBalance");
                    // A new model is made for each element; the field ends up holding the last row
                    // added.
                    DMRChildListActivity.this.childListModel = new ChildListModel();
                    DMRChildListActivity.this.childListModel.setUserName(userName);
                    DMRChildListActivity.this.childListModel.setMobileNo(mobileNo);
                    DMRChildListActivity.this.childListModel.setBalance(balance);
                    DMRChildListActivity.this.childListModel.setUserId(userId);
                    DMRChildListActivity.this.childListModel.setDmrBalance(dmrBalance);
                    // Rows are appended without clearing, and this task starts only once, from
                    // initComponent.
                    DMRChildListActivity.this.chldlist.add(DMRChildListActivity.this.childListModel);
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
            }

            // The adapter is created only when rows exist, which is what the search listener's
            // size check relies on.
            if (chldlist.size() <= 0) {
                AppUtilsCommon.showSnackbar(DMRChildListActivity.this, "", "Data Not Found");
            } else {
                Log.e(TAG, "chldlist.size()  " + chldlist.size());
                tansAdapter26 = new TansAdapter26(DMRChildListActivity.this, chldlist, chldlist);
                DMRChildListActivity.this.recyclerView.setAdapter(tansAdapter26);
            }
        }


    }

}
