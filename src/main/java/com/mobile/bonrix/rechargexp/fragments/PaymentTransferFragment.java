/*
 * Lets the user send a money transfer to a ten-character mobile number. The number can be typed,
 * picked from the device phone book, or picked from a searchable list of child accounts fetched
 * from the server. The transfer button builds a "TFR <mobile> <amount> <pin>" message and puts it
 * into AppUtils.RECHARGEURL. After the user confirms, Downloader sends it and the reply text is
 * shown in a KAlertDialog. Child search and child tree each run an HTTP GET on a plain Thread and
 * hand the reply to a Handler on the UI thread, which parses the Status/Data JSON into
 * ChildListModel rows shown through ChildAdapter. A row's transfer button fills et_mobile, and its
 * child button goes one level deeper while a depth counter stays above 1.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.ChildListModel;
import com.mobile.bonrix.rechargexp.model.ContactBean;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;
import com.mobile.bonrix.rechargexp.webservices.Download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles all clicks itself: every clickable view gets this fragment as its listener, and onClick
 * tells them apart by reference. The fields listc, nameListc, adapterc, cnumberc and
 * fetchednumberc are used only by the phone book dialog.
 */
public class PaymentTransferFragment extends Fragment implements View.OnClickListener{
    private Button btn_payment_transfer,btn_phonebook,btn_search;
    /**
     * Set in Downloader.onPreExecute and hidden in onPostExecute. doRequestChild declares a local
     * dialog with the same name, so it does not touch this field.
     */
    Dialog progressDialog;
    Toolbar toolbar;
    ImageView ivicon;
    View view;
    private EditText et_mobile,et_amount;
    /**
     * Kept as a field because it is built in onClick and read later by the OK listener of the
     * confirmation dialog.
     */
    String transfer_url;
    private String TAG = "SearchFragment";
    /**
     * Contacts read from the phone book. nameListc holds the matching "name\nnumber" row strings
     * shown in the list.
     */
    private List<ContactBean> listc=new ArrayList<ContactBean>();
    private List<String> nameListc=new ArrayList<String>();
    /**
     * Holds the text of the last tapped phone book row from its newline onward. It is also the
     * value FetchFromContact returns.
     */
    private String cnumberc = "";
    private ArrayAdapter<String> adapterc;
    /**
     * Scratch value for turning a picked row into ten digits. It is reset to "" after every pick.
     */
    private String fetchednumberc="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_paymenttransfer, container, false);
        // Must run after view is assigned, because initComponent looks up every widget through it.
        initComponent();
        return view;
    }
    /**
     * All four clickable views share this fragment as their listener, so onClick has to compare
     * the view it receives against each field.
     */
    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        ivicon.setOnClickListener(this);
        et_mobile=view.findViewById(R.id.et_mobile);
        et_amount=view.findViewById(R.id.et_amount);
        btn_payment_transfer=view.findViewById(R.id.btn_paymenttransfer);
        btn_phonebook=view.findViewById(R.id.btn_phonebook);
        btn_search=view.findViewById(R.id.btn_search);
        btn_payment_transfer.setOnClickListener(this);
        btn_phonebook.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Separate if blocks rather than else-if; each comparison is by reference, so a click
        // matches at most one of them.
        if(view==ivicon)
        {
            // Acts as a back button by closing the hosting activity.
            getActivity().finish();
        }
        if(view==btn_search)
        {
            // Fills the <pin> and <mob> placeholders of the child-list URL with the agent's own
            // PIN and registered number.
            String Url = new String(AppUtils.GETCHILD_URL_PARAMETERS)
                    .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
            SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String umob1 = sf.getString("", "");
            String unm11 = sf.getString("un_name", "");
            try {
                // Starts the list at depth 4, so the child button shows while the counter is above
                // 1. Each drill-down lowers it: 4, then 3, then 2, then 1, where the button is
                // hidden, so three levels can be opened below this one. Exceptions thrown by
                // doRequestChild are swallowed here.
                doRequestChild(Url, et_mobile,4, AppUtils.RECHARGE_REQUEST_MOBILENO, unm11);
            }catch(Exception e){

            }
        }
        if(view==btn_phonebook)
        {
            // The returned string is ignored; the picked number reaches et_mobile through the
            // dialog's item click listener.
            FetchFromContact(et_mobile);
        }
        if (view==btn_payment_transfer)
        {
            String mobileno = et_mobile.getText().toString().trim();
            String amount = et_amount.getText().toString().trim();
            // Only the length is checked, after trim, so inner spaces count. For example "98765
            // 43210" has 11 characters and is rejected.
            if (mobileno.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            } else if (amount.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else if (mobileno.length() == 10 && amount.length() >= 0) {
                // For example, mobile 9876543210, amount 100 and PIN 1234 give "TFR 9876543210 100
                // 1234".
                String msg="TFR"+" "+mobileno+" "+amount+" "+AppUtils.RECHARGE_REQUEST_PIN;
                String rping22="";
                // Builds one '*' per PIN character, such as "****" for a four-digit PIN, so the
                // URL can be logged with the PIN masked.
                for(int k=0;k<AppUtils.RECHARGE_REQUEST_PIN.length();k++)
                {
                    rping22=rping22+"*";
                }
                // Text shown in the confirmation dialog; it deliberately leaves out the PIN.
                String msgp="Are you want to transfer Rs. "+amount+" For "+mobileno+" ?";
                // Spaces become '+' so the message can sit in a URL query value, e.g.
                // "TFR+9876543210+100+1234".
                String rpjbaseurl2=msg.replace(" ", "+");
                Log.e(TAG,"msg "+msgp);
                transfer_url = AppUtils.RECHARGEURL;
                // String.replace works on literal text, not regex. <mobile_number> gets the
                // agent's own registered number, not the recipient's; the recipient travels inside
                // the message.
                transfer_url = transfer_url.replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<message>", rpjbaseurl2);
                // The PIN is masked before logging
                Log.e(TAG,"Payment Transfer Url : "+transfer_url.replace(AppUtils.RECHARGE_REQUEST_PIN, rping22));
                // Nothing is sent until the user presses OK here.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle("Confirm Details");
                alertDialog.setMessage(msgp);
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Connectivity is checked only at confirmation time. When offline,
                                // a toast is shown, nothing is sent and the fields keep their
                                // values.
                                if (!AppUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(),
                                            "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A new Downloader is needed for each transfer because an
                                    // AsyncTask instance can be executed only once. The fields are
                                    // cleared as soon as the request starts, not when it succeeds,
                                    // so the inputs are gone even if the request fails.
                                    new Downloader().execute(transfer_url);
                                    et_mobile.setText("");
                                    et_amount.setText("");
                                }
                            }
                        });
                alertDialog.setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel just closes the dialog; the typed values stay for
                                // editing.
                                dialog.dismiss();
                            }
                        });
                alertDialog.create().show();
            }
        }
    }
    /*Payment Transfer*/
    class Downloader extends AsyncTask<String, Void, String> {
        /**
         * Runs on the UI thread before doInBackground, so the progress dialog is on screen for the
         * whole request.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the fragment field so onPostExecute can reach it. A second transfer
            // started before the first finishes overwrites the field.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }
        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; Download.getText returns the response text, which is passed
            // unchanged to onPostExecute.
            String path = Download.getText(params[0]);
            return path;
        }
        @Override
        protected void onPostExecute(String result) {
            // Hidden before the activity check so the spinner goes away even when the fragment has
            // been detached.
            progressDialog.hide();
            // The fragment may have been detached while the request ran; without an activity no
            // dialog can be built, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            System.out.println("------>recharge" + result);
            getInfoDialog(result);
        }
    }
    /**
     * Shows any text with a single confirm button that dismisses with animation. The transfer
     * reply and the "Child not available." message from both child requests come through here.
     */
    private void getInfoDialog(String result){
        new KAlertDialog(getActivity())
                .setContentText(result)
                .setConfirmClickListener(new KAlertDialog
                        .OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();

                    }
                }).show();
    }
    /*Payment Transfer*/

    /*Child Search*/
    private void doRequestChild(String murl, final EditText rechedtmobile2,
                                int usertyp, final String rpmno, final String rpnm) throws Exception {

        // Shown on the calling thread before the worker starts; the handler dismisses it once the
        // reply has been handled.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        // res is a field of this anonymous Thread so the handler, also a member of it, can read
        // what run() stored. The message passing orders the write in run() before the read in
        // handleMessage.
        Thread tget = new Thread() {

            String res = "";

            public void run() {
                String url = null;
                try {
                    url = new String(murl);
                    // Any network or parsing error becomes an empty reply, which later shows
                    // "Child not available.".
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                // what = 2 is the only value the handler acts on. The "done" entry in the bundle
                // is never read.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            // The field initializer runs while the Thread object is being built, which happens on
            // the calling UI thread. The no-argument Handler therefore binds to the main Looper,
            // and handleMessage may touch views.
            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        // When the fragment is detached, all UI work is skipped, because every
                        // step below needs getActivity().
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        List<ChildListModel> lstmpappchk = new ArrayList<ChildListModel>();
                        if (res != null && !res.equals("")) {
                            try {
                                String success = "";
                                String details = "";
                                // Wrapping the reply in brackets lets one JSON object parse as a
                                // one-element array. For example {"Status":"True","Data":[...]}
                                // becomes [{...}]; the loop keeps Status and Data from the last
                                // element.
                                res = "[" + res + "]";
                                JSONArray j = new JSONArray(res);
                                for (int i = 0; i < j.length(); i++) {
                                    JSONObject jo = j.getJSONObject(i);
                                    success = jo.getString("Status").toString()
                                            .trim();
                                    // getString returns the text of the Data value, whether it
                                    // arrived as a nested array or as a string of JSON, so it can
                                    // be parsed again below.
                                    details = jo.getString("Data").toString()
                                            .trim();
                                }
                                // Only a Status of "True", in any case, produces rows; any other
                                // value leaves the list empty.
                                if (success.equalsIgnoreCase("True")) {
                                    lstmpappchk.clear();
                                    JSONArray jr = new JSONArray(details);

                                    for (int k = 0; k < jr.length(); k++) {

                                        JSONObject jos = jr.getJSONObject(k);
                                        ChildListModel vmp = new ChildListModel();
                                        vmp.setUserId(jos.getString("UserId")
                                                .toString().trim());
                                        vmp.setUserName(jos.getString("UserName")
                                                .toString().trim());
                                        vmp.setFirstName(jos.getString("FirstName")
                                                .toString().trim());
                                        vmp.setLastName(jos.getString("LastName")
                                                .toString().trim());
                                        vmp.setMobileNo(jos.getString("MobileNo")
                                                .toString().trim());
                                        // Balance is optional and defaults to "0". The other five
                                        // fields are required: a missing one throws, the outer
                                        // catch clears the list, and no rows are shown at all.
                                        try
                                        {
                                            vmp.setBalance(jos.getString("Balance")
                                                    .toString().trim());

                                        }
                                        catch(Exception e)
                                        {
                                            vmp.setBalance("0");
                                        }

                                        lstmpappchk.add(vmp);

                                    }

                                } else {
                                    lstmpappchk.clear();
                                }
                            } catch (Exception e) {
                                lstmpappchk.clear();
                            }
                        } else {
                            lstmpappchk.clear();
                        }
                        // Every failure path, including an empty reply, bad JSON, a non-True
                        // status or an empty Data array, ends here with one message.
                        if (lstmpappchk.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            // requestWindowFeature must come before setContentView, or Android
                            // throws. The dialog dims what is behind it.
                            final Dialog viewDialog112344 = new Dialog(
                                    getActivity());
                            viewDialog112344.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            viewDialog112344.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater li1112334 = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View vi1112334 = li1112334.inflate(
                                    R.layout.contactsearchh, null);
                            viewDialog112344.setContentView(vi1112334);
                            // The size is set after the content is attached so the dialog fills
                            // the screen.
                            viewDialog112344.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            viewDialog112344.show();
                            TextView texttitle110 = (TextView) vi1112334
                                    .findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) vi1112334
                                    .findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = (Button) vi1112334
                                    .findViewById(R.id.rechbtnhghtariff);
                            ListView ListView01 = (ListView) vi1112334
                                    .findViewById(R.id.ListView01);
                            EditText01.setText("");
                            // The header shows the agent's number and the name saved under
                            // "un_name".
                            texttitle110.setText(rpmno + " - " + rpnm);
                            // The same list is passed as both the displayed rows and the filter
                            // source. Filtering later swaps the adapter's displayed reference
                            // rather than editing that list, so the full set stays available.
                            final ChildAdapter tpadapter = new ChildAdapter(
                                    getActivity(), lstmpappchk,
                                    lstmpappchk, rechedtmobile2, viewDialog112344, usertyp);
                            ListView01.setAdapter(tpadapter);
                            tpadapter.notifyDataSetChanged();
                            rechbtnhghtariff
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String EditText01str = EditText01
                                                    .getText().toString().trim();
                                            // An empty search box sends "-", which RecordFilter
                                            // treats as "show everything".
                                            if (EditText01str.length() <= 0) {
                                                tpadapter.getFilter()
                                                        .filter("-");
                                            } else {
                                                tpadapter
                                                        .getFilter()
                                                        .filter(EditText01str);
                                            }
                                        }
                                    });
                        }
                    }
                }
            };

        };
        // Started only after the handler field exists, so the message in run() always has a
        // target.
        tget.start();
    }

    /**
     * Displays rows from items and filters against items22. It holds the EditText that receives a
     * picked number, the dialog to close after a pick, and usertyp, the depth counter that decides
     * whether rows offer another level.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private LayoutInflater inflater;
        private Dialog viewDialog112344;
        private EditText rechedtmobile244;
        private int usertyp =0;
        public ChildAdapter(Activity activity,
                            List<ChildListModel> items, List<ChildListModel> items2,
                            EditText rechedtmobile2, Dialog viewDialog1123,
                            int ustp) {
            this.activity = activity;
            this.items = items;
            this.usertyp = ustp;
            this.items22 = items2;
            this.viewDialog112344 = viewDialog1123;
            this.rechedtmobile244 = rechedtmobile2;
            inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows act only through their own buttons, so no item object or id is provided.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View vi = view;
            // Recycled row views are reused. The listeners below are set again on every call, so
            // they always point at this position's model.
            if (vi == null)
                vi = inflater.inflate(R.layout.childtreelistrow, null);

            TextView spinnerTarget1 = (TextView) vi
                    .findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) vi
                    .findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi
                    .findViewById(R.id.btnchild);
            final ChildListModel vmp = items.get(position);
            // For example UserName ram, FirstName Ram, LastName Kumar, mobile 9876543210 and
            // balance 150 show as "ram (Ram Kumar)\n9876543210\n150".
            String empname = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";
            spinnerTarget1.setText(empname + "\n" + vmp.getMobileNo() + "\n"
                    + vmp.getBalance());
            // The child button appears only while the counter is above 1, which caps how deep the
            // list can go.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
            }

            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String umob = vmp.getMobileNo();
                    // Fills the transfer mobile field with the child's number and closes the list;
                    // the amount is still typed by hand.
                    rechedtmobile244.setText("" + umob);
                    viewDialog112344.dismiss();
                }
            });
            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lowers this adapter's counter and passes the new value on, e.g. 3 becomes 2.
                    // The next list is built with that value.
                    usertyp = usertyp - 1;
                    String umob = vmp.getMobileNo();
                    String uid = vmp.getUserId();
                    String unm = vmp.getUserName();
                    // The current list closes first; the next one opens only when the tree
                    // request's reply arrives.
                    viewDialog112344.dismiss();
                    try {
                        doRequestChildTree(rechedtmobile244, usertyp, uid, umob, unm);
                    } catch (Exception e) {

                    }
                }
            });
            return vi;
        }
        private Filter fRecords;
        public Filter getFilter() {
            // A single RecordFilter is created on first use and reused for later searches.
            if (fRecords == null)
                fRecords = new RecordFilter();
            return fRecords;
        }

        private class RecordFilter extends Filter {

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Both branches do the same thing: the displayed list becomes the result list and
                // the view refreshes. A count of 0 shows an empty list.
                if (results.count == 0) {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // performFiltering runs on a worker thread and publishResults on the UI thread. A
                // null constraint or "-" returns the whole source. Otherwise the match is a
                // case-insensitive substring test on user name, first name, last name and mobile
                // number, so "kum" matches LastName "Kumar".
                if (constraint != null && !constraint.equals("-")) {
                    List<ChildListModel> lstmpbank = new ArrayList<ChildListModel>();
                    for (ChildListModel vmp : items22) {
                        if (vmp.getUserName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || vmp.getFirstName()
                                .toUpperCase()
                                .contains(
                                        constraint.toString().toUpperCase())
                                || vmp.getLastName()
                                .toUpperCase()
                                .contains(
                                        constraint.toString().toUpperCase())
                                || vmp.getMobileNo()
                                .toUpperCase()
                                .contains(
                                        constraint.toString().toUpperCase())) {
                            lstmpbank.add(vmp);
                        }

                    }
                    results.values = lstmpbank;
                    results.count = lstmpbank.size();
                } else {
                    // Returns the source list itself, not a copy, so later edits to one show in
                    // the other.
                    results.values = items22;
                    results.count = items22.size();
                }
                return results;
            }

        }
    }
    /*Child Search*/

    /*Child Tree*/
    private void doRequestChildTree(final EditText rechedtmobile244,
                                    int ustp, final String idd, final String mmm,
                                    final String unm) throws Exception {

        // Placeholders: <mob> and <pin> take the agent's number and PIN, <uid> and <umob> take the
        // tapped child's UserId and MobileNo.
        String murl = "https://topup-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";

        // Uses a themed ProgressDialog rather than the AppUtilsCommon helper; it is dismissed in
        // the handler.
        final ProgressDialog progressDialog = new ProgressDialog(
                getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread tget = new Thread() {

            String res = "";

            public void run() {
                String url = null;
                try {
                    // The placeholders are filled inside run(), so this string work also happens
                    // on the worker thread.
                    url = new String(murl)
                            .replaceAll("<pin>",
                                    AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll(
                                    "<mob>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<uid>", idd).replaceAll("<umob>", mmm);
                    // Any failure leaves res empty, which ends in "Child not available.".
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                // Same hand-off as doRequestChild: what = 2 tells the UI-thread handler the reply
                // is ready in res.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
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
                        progressDialog.dismiss();
                        List<ChildListModel> lstmpappchk = new ArrayList<ChildListModel>();
                        if (res != null && !res.equals("")) {
                            try {
                                String success = "";
                                String details = "";
                                // The reply is parsed exactly as in doRequestChild. Balance falls
                                // back to "0", and any other missing field empties the whole list.
                                res = "[" + res + "]";
                                JSONArray j = new JSONArray(res);
                                for (int i = 0; i < j.length(); i++) {
                                    JSONObject jo = j.getJSONObject(i);
                                    success = jo.getString("Status").toString()
                                            .trim();
                                    details = jo.getString("Data").toString()
                                            .trim();
                                }
                                // Rows are built only when the last Status value equals "True",
                                // ignoring case.
                                if (success.equalsIgnoreCase("True")) {
                                    lstmpappchk.clear();
                                    JSONArray jr = new JSONArray(details);

                                    for (int k = 0; k < jr.length(); k++) {

                                        JSONObject jos = jr.getJSONObject(k);
                                        ChildListModel vmp = new ChildListModel();
                                        vmp.setUserId(jos.getString("UserId")
                                                .toString().trim());
                                        vmp.setUserName(jos.getString("UserName")
                                                .toString().trim());
                                        vmp.setFirstName(jos.getString("FirstName")
                                                .toString().trim());
                                        vmp.setLastName(jos.getString("LastName")
                                                .toString().trim());
                                        vmp.setMobileNo(jos.getString("MobileNo")
                                                .toString().trim());
                                        try
                                        {
                                            vmp.setBalance(jos.getString("Balance")
                                                    .toString().trim());

                                        }
                                        catch(Exception e)
                                        {
                                            vmp.setBalance("0");
                                        }

                                        lstmpappchk.add(vmp);

                                    }
                                } else {
                                    lstmpappchk.clear();
                                }
                            } catch (Exception e) {
                                lstmpappchk.clear();
                            }
                        } else {
                            lstmpappchk.clear();
                        }
                        // An empty result shows the message instead of a list, and the previous
                        // list has already been closed.
                        if (lstmpappchk.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            final Dialog viewDialog112344 = new Dialog(
                                    getActivity());
                            viewDialog112344.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            viewDialog112344.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater li1112334 = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View vi1112334 = li1112334.inflate(
                                    R.layout.contactsearchh, null);
                            viewDialog112344.setContentView(vi1112334);
                            viewDialog112344.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            viewDialog112344.show();
                            TextView texttitle110 = (TextView) vi1112334
                                    .findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) vi1112334
                                    .findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = (Button) vi1112334
                                    .findViewById(R.id.rechbtnhghtariff);
                            ListView ListView01 = (ListView) vi1112334
                                    .findViewById(R.id.ListView01);
                            EditText01.setText("");
                            // The header names the child whose sub-accounts are listed, using its
                            // mobile number and user name.
                            texttitle110.setText(mmm + " - " + unm);
                            // ustp has already been lowered by the tapped row, so this level shows
                            // the child button only if it is still above 1.
                            final ChildAdapter tpadapter = new ChildAdapter(
                                    getActivity(), lstmpappchk,
                                    lstmpappchk, rechedtmobile244,
                                    viewDialog112344, ustp);
                            ListView01.setAdapter(tpadapter);
                            tpadapter.notifyDataSetChanged();
                            rechbtnhghtariff
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String EditText01str = EditText01
                                                    .getText().toString().trim();
                                            if (EditText01str.length() <= 0) {
                                                tpadapter.getFilter()
                                                        .filter("-");
                                            } else {
                                                tpadapter
                                                        .getFilter()
                                                        .filter(EditText01str);
                                            }
                                        }
                                    });
                        }
                    }
                }
            };

        };
        // The reply arrives later on the UI thread through the handler.
        tget.start();

    }
    /*Child Tree*/

    /*Phone Book*/
    public String FetchFromContact(final EditText edt)
    {
        // Opens a full-screen list of every phone contact. Tapping a row writes its number, as
        // digits only and cut to the last ten, into edt and closes the dialog. The method returns
        // right after showing the dialog, so its return value is whatever cnumberc held from an
        // earlier pick, or "" the first time.
        final Dialog viewDialog1123 = new Dialog(
                getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li11233 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi11233 = li11233.inflate(R.layout.contactsearch,
                null);
        viewDialog1123.setContentView(vi11233);
        viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        ListView ListView01 = (ListView) vi11233
                .findViewById(R.id.ListView01);

        // Cleared so that opening the phone book again does not show every contact twice.
        listc.clear();
        nameListc.clear();
        // Reading ContactsContract needs the READ_CONTACTS permission. One row comes back per
        // phone number, so a contact with two numbers appears twice.
        Cursor cursor = getActivity()
                .getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, null, null, null);

        while (cursor.moveToNext()) {
            String name = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean contact = new ContactBean();
            contact.setName(name);
            contact.setPhoneNo(phone);
            listc.add(contact);
            // The "\n" between name and number is what the click handler uses to find the number.
            nameListc.add(name + "\n" + phone);
        }
        cursor.close();
        // With a bare layout id, ArrayAdapter needs contactrow to be a TextView, which is also why
        // the click handler can cast the row view to TextView.
        adapterc = new ArrayAdapter<String>(
                getActivity(), R.layout.contactrow, nameListc);
        ListView01.setAdapter(adapterc);

        ListView01.setTextFilterEnabled(true);
        ListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Takes the number part of the row and keeps its last 10 digits
                cnumberc = ((TextView) view).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                // For example "Asha\n+91 98765-43210" becomes "\n+91 98765-43210", is trimmed, and
                // then reduced to the digits "919876543210".
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                // Longer numbers keep their last ten digits, so "919876543210" becomes
                // "9876543210"; shorter ones are kept as they are.
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc
                            .substring(fetchednumberc.length() - 10);
                }
                edt.setText("" + fetchednumberc,
                        TextView.BufferType.EDITABLE);
                // Reset so the next pick starts from an empty value.
                fetchednumberc = "";
            }
        });

        EditText EditText01 = (EditText) vi11233
                .findViewById(R.id.EditText01);
        EditText01.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
                // Uses ArrayAdapter's built-in filter on the "name\nnumber" row strings on every
                // keystroke.
                adapterc.getFilter().filter(arg0);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        // Sorts listc by name only. The displayed rows come from nameListc, so they keep the order
        // the query returned.
        if (listc == null || listc.size() == 0) {
        } else {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean lhs, ContactBean rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
        }
        // Returns immediately, before any tap, so this is not the number picked in this dialog.
        return cnumberc;
    }
    /**
     * Removes every non-digit character, e.g. "+91 98765-43210" becomes "919876543210".
     */
    public String SplRemoverInt(String x) {
        return x.replaceAll("[^\\d]", "");
    }
    /*Phone Book*/
}
