/*
 * Builds a screen that sends a revert request: the user enters a 10-digit mobile number and an
 * amount, confirms, and the app sends a "RET" command carrying the request PIN as a GET and shows
 * the server's reply in a dialog. The mobile field can be filled in two ways. One is a contact
 * picker that reads the device phone book. The other is a server-fetched list of child accounts,
 * which the user can drill into one level at a time. Network calls run off the main thread, either
 * through an AsyncTask or through plain Threads whose Handler, built on the main thread, parses
 * the reply and builds the UI. The click handler stores the built URL in a field, and the confirm
 * dialog's OK button reads it later. The picker lists are cleared and refilled each time the
 * picker opens.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.widget.LinearLayout;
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
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles all clicks from the inflated layout itself (icon, search, phonebook and transfer
 * buttons) and routes them by comparing the clicked view against stored references.
 */
public class PaymentRevertFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the transfer-button branch just before the confirm dialog opens, and read by the
     * dialog's OK listener, so it always holds the most recently built request URL.
     */
    String transfer_url;
    private String TAG = "SearchFragment";
    private EditText et_mobile, et_amount;
    private Button btn_payment_transfer, btn_phonebook, btn_search;
    /**
     * Contact rows read by the picker; cleared at the start of each FetchFromContact call so
     * reopening the picker does not duplicate entries.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    /**
     * Display strings in the form "name\nnumber", built in the same order as listc; this is the
     * list the picker adapter actually shows and filters.
     */
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    /**
     * Scratch values for the picker's item click: cnumberc holds the text from the newline onward,
     * and fetchednumberc holds the cleaned digits written into the target field.
     */
    private String cnumberc = "", fetchednumberc = "";

    View view;
    ImageView ivicon;
    Toolbar toolbar;
    /**
     * Shown by Downloader.onPreExecute and hidden in onPostExecute; doRequestChild declares a
     * local of the same name, so that method does not touch this field.
     */
    Dialog progressDialog;


    /**
     * The framework recreates fragments through a public no-argument constructor, so arguments
     * must not be passed here.
     */
    public PaymentRevertFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_paymentrevert, container, false);

        // Must run after view is assigned, because initComponent looks up every widget through
        // view.findViewById.
        initComponent();


        return view;

    }

    /**
     * Caches widget references and registers this fragment as their single click listener; onClick
     * then relies on these references to tell the sources apart.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ivicon.setOnClickListener(this);
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        et_amount = (EditText) view.findViewById(R.id.et_amount);
        btn_payment_transfer = (Button) view.findViewById(R.id.btn_paymenttransfer);
        btn_phonebook = (Button) view.findViewById(R.id.btn_phonebook);
        btn_search = (Button) view.findViewById(R.id.btn_search);

        btn_payment_transfer.setOnClickListener(this);
        btn_phonebook.setOnClickListener(this);
        btn_search.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The checks below are independent ifs rather than else-ifs, but a click comes from only
        // one view, so at most one branch runs.
        if (v == ivicon) {
            // The back icon closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
        if (v == btn_search) {

            // Fills the <pin> and <mob> placeholders of the child-list URL template with the
            // logged-in account's PIN and mobile number.
            String surl = new String(AppUtils.GETCHILD_URL_PARAMETERS);
            String snlast = surl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
            String strnlast11 = snlast.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

            SharedPreferences prefs1 = PreferenceManager
                    .getDefaultSharedPreferences(getActivity());
            prefs1.getString("", "");
            // Reads the stored user name, or "" if it is absent; it only appears in the child
            // dialog title as "mobile - name".
            String un_name = prefs1.getString("un_name", "");

            try {
                // The starting depth is 4. ChildAdapter shows the drill-down button only while the
                // depth is above 1, and each drill-down subtracts 1, so the lists go 4, 3, 2 with
                // the button and stop at 1 without it: at most three levels below the first list.
                doRequestChild(strnlast11, et_mobile, 4, AppUtils.RECHARGE_REQUEST_MOBILENO, un_name);
            } catch (Exception e) {
            }
        }
        if (v == btn_phonebook) {
            // Opens the contact picker; the chosen number is written into et_mobile by the
            // picker's click listener, not through the return value.
            FetchFromContact(et_mobile);

        }
        if (v == btn_payment_transfer) {

            String mobile = et_mobile.getText().toString().trim();
            String amt = et_amount.getText().toString().trim();

            // Validation checks length only: the mobile must be exactly 10 characters after
            // trimming, and then the amount must be non-empty. Content is not checked as digits
            // here.
            if (mobile.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            } else if (amt.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else if (mobile.length() == 10 && amt.length() >= 0) {

                // For example, mobile 9876543210 and amount 50 produce "RET 9876543210 50 "
                // followed by the PIN.
                String msg = "RET " + mobile + " " + amt + " " + AppUtils.RECHARGE_REQUEST_PIN;

                // Mask of the PIN, used when logging the request
                String str2 = "";
                // Builds one '*' per PIN character; a four-character PIN gives "****".
                for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
                    str2 = str2 + "*";
                }

                String msgr = "Are you want to Revert Rs. " + amt + " For " + mobile + " ?";

                // Spaces become '+' so the command can sit in a query string, e.g.
                // "RET+9876543210+50+" followed by the PIN.
                String rem = msg.replace(" ", "+");
                Log.e(TAG, "msg " + msgr);
                // String.replace works literally here, unlike the regex-based replaceAll used for
                // the child URL. The account mobile fills <mobile_number> and the encoded command
                // fills <message>.
                transfer_url = AppUtils.RECHARGEURL.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<message>", rem);

                // Every occurrence of the PIN text in the URL is swapped for the mask before
                // logging, so the log line carries stars in its place.
                Log.e(TAG, "Payment Transfer Url : " + transfer_url.replace(AppUtils.RECHARGE_REQUEST_PIN, str2));

                // Nothing is sent until the user presses OK; CANCEL only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                builder.setMessage(msgr)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The connectivity check runs at confirmation time, not when the
                                // form was validated.
                                if (AppUtils.isNetworkAvailable(getActivity())) {
                                    // The request runs asynchronously on the URL captured in
                                    // transfer_url. The fields are cleared immediately after
                                    // starting it, before any reply arrives.
                                    new Downloader().execute(transfer_url);
                                    et_mobile.setText("");
                                    et_amount.setText("");
                                } else {
                                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }

        }

    }

    /**
     * Sends one GET request for the URL passed to execute and shows the raw response text in an
     * info dialog.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stores the dialog in the fragment field so onPostExecute can hide it once the reply
            // comes back.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first URL parameter is used; runs on the background thread.
            return Download.getText(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the spinner before the detach check, so the spinner is hidden even if the
            // fragment has left its activity.
            progressDialog.hide();
            System.out.println("------>" + "recharge" + result);

            // getActivity() is null once the fragment is detached, and getInfoDialog needs an
            // activity context, so the reply is dropped.
            if (getActivity() == null) {
                return;
            }
            // The server's reply text is shown as-is, with no parsing.
            getInfoDialog(result);

        }
    }

    /**
     * Backs the child-account dialog. items is the list currently shown, and items22 is the full
     * list that every search starts from. A row's transfer button writes that child's mobile into
     * the target field; its child button closes the dialog and requests that child's own children
     * one level down.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;

        private List<ChildListModel> items = null;

        private List<ChildListModel> items22 = null;

        private LayoutInflater inflater;

        /**
         * The dialog hosting this list; each row's buttons dismiss it before acting.
         */
        private Dialog viewDialog112344;

        private EditText rechedtmobile244;

        /**
         * Remaining drill-down depth; rows show the child button only while it is above 1.
         */
        private int usertyp = 0;

        public ChildAdapter(Activity activity, List<ChildListModel> items,
                            List<ChildListModel> f_items, EditText rechedtmobile24,
                            Dialog viewDialog1123, int usertyp1) {
            this.activity = activity;
            this.items = items;
            this.usertyp = usertyp1;
            this.items22 = f_items;
            this.viewDialog112344 = viewDialog1123;
            this.rechedtmobile244 = rechedtmobile24;

            inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Filters the full child list on a background thread and swaps the filtered result in on
         * the UI thread.
         */
        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                // A null constraint or the "-" sentinel means "show everything"; the search button
                // sends "-" when its box is empty.
                if (constraint == null || constraint.equals("-")) {

                    results.values = items22;

                    results.count = items22.size();
                } else {
                    List<ChildListModel> nRecordsT = new ArrayList<ChildListModel>();

                    // Iterates items22, the full list, rather than the current items, so each new
                    // search is applied to all children rather than to the previous result.
                    ListIterator<ChildListModel> lItr = items22.listIterator();

                    while (lItr.hasNext()) {

                        ChildListModel item = lItr.next();

                        // Case-insensitive substring match on user name, first name, last name or
                        // mobile; for example, "ra" matches a first name "Ravi".
                        if (item.getUserName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || item.getFirstName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || item.getLastName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || item.getMobileNo().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {

                            nRecordsT.add(item);

                        }
                    }
                    results.values = nRecordsT;
                    results.count = nRecordsT.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // items is replaced by the result list, never mutated, so items22 stays intact as
                // the source for later searches. An empty result simply shows an empty list.
                if (results.count == 0) {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();

                } else {

                    items = (List<ChildListModel>) results.values;

                    notifyDataSetChanged();
                }
            }
        }

        private Filter fRecords;

        /**
         * One filter instance is created lazily and reused for the adapter's lifetime.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        /**
         * Counts the currently filtered list, not the full one.
         */
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered; recycled rows are rebound
            // below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.childtreelistrow, null);

            }

            TextView txt_grp_name = (TextView) convertView
                    .findViewById(R.id.spinnerTarget1);

            Button btntransfer = (Button) convertView
                    .findViewById(R.id.btntransfer);

            Button btnchild = (Button) convertView.findViewById(R.id.btnchild);

            // Captured as final so the row listeners act on this position's child even after the
            // row view is recycled, since each bind reattaches them.
            final ChildListModel vmp = items.get(position);

            // Builds text such as "user1 (Ravi Kumar)" followed by the mobile and the balance on
            // separate lines.
            String st = vmp.getUserName() + " (" + vmp.getFirstName() + " "
                    + vmp.getLastName() + ")";

            txt_grp_name.setText(st + "\n" + vmp.getMobileNo() + "\n"
                    + vmp.getBalance());

            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
            }

            btntransfer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String purpose = vmp.getMobileNo();
                    rechedtmobile244.setText("" + purpose);
                    viewDialog112344.dismiss();
                }
            });

            btnchild.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Lowers this adapter's depth before passing it on, so the next level's
                    // adapter starts one step shallower.
                    usertyp = usertyp - 1;
                    String purpose = vmp.getMobileNo();
                    String purpose2 = vmp.getUserId();
                    String purpose3 = vmp.getUserName();

                    // Closes the current list before the next level's request starts; that request
                    // opens its own dialog when the reply arrives.
                    viewDialog112344.dismiss();
                    try {
                        doRequestChildTree(rechedtmobile244, usertyp, purpose2,
                                purpose, purpose3);
                    } catch (Exception e) {
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Fetches the first level of child accounts. A worker thread performs the GET, then posts a
     * message to a Handler, which runs on the main thread, parses the JSON and opens a searchable
     * list dialog. The Handler is a field initializer of the Thread subclass, so it is created on
     * the thread that calls this method (the main thread) and binds to that thread's looper.
     */
    private void doRequestChild(String surl, final EditText rechedtmobile2,
                                final int usertyp, final String mmm, final String unm) throws Exception {

        // Local dialog that shadows the fragment field; it is dismissed by the handler below.
        final Dialog progressDialog;
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread = new Thread() {
            // Written by the worker thread and read by the handler; posting the message after the
            // write orders the two.
            String res = "";

            public void run() {
                try {
                    // A failed request leaves res empty, which the handler reports as "Child not
                    // available."
                    res = CustomHttpClient.executeHttpGet(surl);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                Message msg = Message.obtain();
                // The handler acts only on what == 2.
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                // Set the Data for the Bundle
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        // Stops before any dialog work if the fragment has been detached, because
                        // the code below needs getActivity().
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        List<ChildListModel> child = new ArrayList<ChildListModel>();
                        if (res != null && !res.equals("")) {
                            try {
                                // The reply is one JSON object; wrapping it in brackets lets it
                                // parse as an array of one. The loop then keeps the Status and
                                // Data of the last element, e.g. {"Status":"True","Data":...}
                                // becomes [{...}].
                                res = "[" + res + "]";
                                JSONArray jArray = new JSONArray(res);
                                String status = "";
                                String data = "";
                                for (int i = 0; i < jArray.length(); i++) {

                                    JSONObject json_datanew = jArray
                                            .getJSONObject(i);
                                    status = json_datanew
                                            .getString("Status").trim();

                                    // Data is read as text and parsed again below as a JSON array
                                    // of child records.
                                    data = json_datanew.getString("Data")
                                            .trim();
                                }

                                // Only a Status of "True" (any case) yields children; any other
                                // value gives an empty list.
                                if (status.equalsIgnoreCase("True")) {
                                    child.clear();
                                    JSONArray jsonary = new JSONArray(data);

                                    for (int i = 0; i < jsonary.length(); i++) {

                                        JSONObject json = jsonary
                                                .getJSONObject(i);
                                        ChildListModel gpr = new ChildListModel();
                                        gpr.setUserId(json.getString(
                                                "UserId").trim());
                                        gpr.setUserName(json.getString(
                                                "UserName").trim());
                                        gpr.setFirstName(json.getString(
                                                "FirstName").trim());
                                        gpr.setLastName(json.getString(
                                                "LastName").trim());
                                        gpr.setMobileNo(json.getString(
                                                "MobileNo").trim());
                                        // Balance is optional and defaults to "0". A missing
                                        // required field throws to the outer catch, which clears
                                        // the whole list, so one bad record empties the result.
                                        try {
                                            gpr.setBalance(json.getString(
                                                    "Balance").trim());
                                        } catch (Exception d) {
                                            gpr.setBalance("0");
                                        }

                                        child.add(gpr);
                                    }
                                } else {
                                    child.clear();
                                }
                            } catch (Exception e) {
                                child.clear();
                            }
                        } else {
                            child.clear();
                        }
                        // An empty list, whether from a failed request, a false status or a parse
                        // error, ends in the same message.
                        if (child.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            final Dialog viewDialog112344 = new Dialog(
                                    getActivity());
                            // Dims the screen behind the dialog and removes its title;
                            // requestWindowFeature has to come before setContentView, or Android
                            // throws.
                            viewDialog112344.getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            viewDialog112344
                                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = (LayoutInflater) getActivity()
                                    .getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                            final View lDialog = inflater.inflate(
                                    R.layout.contactsearchh, null);
                            viewDialog112344.setContentView(lDialog);
                            // Stretches the dialog to fill the screen.
                            viewDialog112344.getWindow().setLayout(
                                    LinearLayout.LayoutParams.FILL_PARENT,
                                    LinearLayout.LayoutParams.FILL_PARENT);
                            viewDialog112344.show();

                            TextView alerttitle = (TextView) lDialog
                                    .findViewById(R.id.texttitle110);

                            final EditText EditText01 = (EditText) lDialog
                                    .findViewById(R.id.EditText01);

                            Button rechbtnhghtariff = (Button) lDialog
                                    .findViewById(R.id.rechbtnhghtariff);

                            final ListView ListView01 = (ListView) lDialog
                                    .findViewById(R.id.ListView01);

                            EditText01.setText("");

                            // The title shows the account whose children are listed and the user
                            // name passed in.
                            alerttitle.setText(mmm + " - " + unm);

                            // The same list is passed as both the shown and the full list.
                            // Filtering replaces the shown reference rather than changing the list
                            // itself, so the full list keeps every child.
                            final ChildAdapter adapterChild = new ChildAdapter(
                                    getActivity(), child, child,
                                    rechedtmobile2, viewDialog112344,
                                    usertyp);
                            ListView01.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();

                            // The search runs on button press, not while typing; an empty box
                            // sends "-" to restore the full list.
                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View arg0) {
                                    String str22 = EditText01.getText()
                                            .toString().trim();
                                    if (str22.length() <= 0) {
                                        adapterChild.getFilter().filter(
                                                "-");
                                    } else {
                                        adapterChild.getFilter().filter(
                                                str22);
                                    }
                                }
                            });
                        }

                    }
                }
            };

        };
        thread.start();
    }

    /**
     * Shows a message in a KAlertDialog whose confirm button dismisses it with an animation; it
     * needs an attached activity.
     */
    private void getInfoDialog(String msg) {
        new KAlertDialog(getActivity())
                .setContentText(msg).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(KAlertDialog kAlertDialog) {
                kAlertDialog.dismissWithAnimation();

            }
        }).show();
    }

    /**
     * Fetches the children of one child account. It works like doRequestChild but adds the child's
     * user id and mobile to the URL and uses a ProgressDialog. The resulting dialog is titled with
     * the child's mobile and user name, and its adapter gets the lowered depth, so drill-down can
     * continue until the depth reaches 1.
     */
    private void doRequestChildTree(final EditText rechedtmobile2,
                                    final int usertyp, final String idd, final String mmm,
                                    final String unm) throws Exception {

        final ProgressDialog progDailog = new ProgressDialog(getActivity(),
                R.style.MyTheme);
        progDailog.setMessage("Please Wait...");
        progDailog.show();
        Thread thread = new Thread() {
            String res = "";

            public void run() {
                // Placeholder template; the four tokens are filled in below, on the worker thread.
                String url = "https://topup-service.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";
                url = new String(url);
                String str2 = url.replaceAll("<pin>",
                        AppUtils.RECHARGE_REQUEST_PIN);
                String str3 = str2.replaceAll("<mob>",
                        AppUtils.RECHARGE_REQUEST_MOBILENO);
                // idd and mmm come from the tapped row's UserId and MobileNo.
                String str4 = str3.replaceAll("<uid>", idd);
                String str5 = str4.replaceAll("<umob>", mmm);

                try {
                    res = CustomHttpClient.executeHttpGet(str5);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                // Set the Data for the Bundle
                msg.setData(bundle);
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
                        progDailog.dismiss();
                        List<ChildListModel> child = new ArrayList<ChildListModel>();
                        if (res != null && !res.equals("")) {
                            try {
                                // The same single-object wrapping as in doRequestChild; the last
                                // element's Status and Data win.
                                res = "[" + res + "]";
                                JSONArray jArray = new JSONArray(res);
                                String status = "";
                                String data = "";
                                for (int i = 0; i < jArray.length(); i++) {

                                    JSONObject json_datanew = jArray
                                            .getJSONObject(i);
                                    status = json_datanew
                                            .getString("Status").trim();

                                    data = json_datanew.getString("Data")
                                            .trim();
                                }

                                if (status.equalsIgnoreCase("True")) {
                                    child.clear();
                                    JSONArray jsonary = new JSONArray(data);

                                    for (int i = 0; i < jsonary.length(); i++) {

                                        JSONObject json = jsonary
                                                .getJSONObject(i);
                                        ChildListModel gpr = new ChildListModel();
                                        gpr.setUserId(json.getString(
                                                "UserId").trim());
                                        gpr.setUserName(json.getString(
                                                "UserName").trim());
                                        gpr.setFirstName(json.getString(
                                                "FirstName").trim());
                                        gpr.setLastName(json.getString(
                                                "LastName").trim());
                                        gpr.setMobileNo(json.getString(
                                                "MobileNo").trim());
                                        try {
                                            // Balance defaults to "0" when absent; any other
                                            // missing field clears the whole list through the
                                            // outer catch.
                                            gpr.setBalance(json.getString(
                                                    "Balance").trim());
                                        } catch (Exception d) {
                                            gpr.setBalance("0");
                                        }

                                        child.add(gpr);
                                    }
                                } else {
                                    child.clear();
                                }
                            } catch (Exception e) {
                                child.clear();
                            }
                        } else {
                            child.clear();
                        }
                        // Every failure path ends here with an empty list and the same message.
                        if (child.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            final Dialog viewDialog112344 = new Dialog(
                                    getActivity());
                            viewDialog112344.getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            viewDialog112344
                                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = (LayoutInflater) getActivity()
                                    .getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                            final View lDialog = inflater.inflate(
                                    R.layout.contactsearchh, null);
                            viewDialog112344.setContentView(lDialog);
                            viewDialog112344.getWindow().setLayout(
                                    LinearLayout.LayoutParams.FILL_PARENT,
                                    LinearLayout.LayoutParams.FILL_PARENT);
                            viewDialog112344.show();

                            TextView alerttitle = (TextView) lDialog
                                    .findViewById(R.id.texttitle110);

                            final EditText EditText01 = (EditText) lDialog
                                    .findViewById(R.id.EditText01);

                            Button rechbtnhghtariff = (Button) lDialog
                                    .findViewById(R.id.rechbtnhghtariff);

                            final ListView ListView01 = (ListView) lDialog
                                    .findViewById(R.id.ListView01);

                            EditText01.setText("");

                            alerttitle.setText(mmm + " - " + unm);

                            // Shown and full lists are the same object, as in doRequestChild, and
                            // the lowered depth decides whether rows keep their drill-down button.
                            final ChildAdapter adapterChild = new ChildAdapter(
                                    getActivity(), child, child,
                                    rechedtmobile2, viewDialog112344,
                                    usertyp);
                            ListView01.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();

                            // The search works as in the first-level dialog: an empty box sends
                            // "-" to show all children.
                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View arg0) {
                                    String str22 = EditText01.getText()
                                            .toString().trim();
                                    if (str22.length() <= 0) {
                                        adapterChild.getFilter().filter(
                                                "-");
                                    } else {
                                        adapterChild.getFilter().filter(
                                                str22);
                                    }
                                }
                            });
                        }

                    }
                }
            };

        };
        thread.start();
    }

    /**
     * Reads every phone row from the contacts provider, shows the "name\nnumber" strings in a
     * filterable full-screen dialog, and writes the tapped number into edt. show() does not block,
     * so the method returns before any tap, and the picked number arrives only through the click
     * listener.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lDialog = inflater.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(lDialog);
        viewDialog1123.getWindow().setLayout(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        viewDialog1123.show();

        final ListView ListView01 = (ListView) lDialog
                .findViewById(R.id.ListView01);
        // Clearing both lists keeps listc and nameListc aligned and prevents duplicates when the
        // picker is reopened.
        listc.clear();
        nameListc.clear();
        ContentResolver cr = getActivity().getContentResolver();
        // Queries all phone data rows with no selection or sort, so a contact with several numbers
        // appears once per number.
        Cursor pCur = cr.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, null);

        while (pCur.moveToNext()) {
            String name = pCur.getString(pCur
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNo = pCur
                    .getString(pCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean obj = new ContactBean();
            obj.setName(name);
            obj.setPhoneNo(phoneNo);
            listc.add(obj);
            // The newline separator is what the click handler later searches for to split off the
            // number.
            nameListc.add(name + "\n" + phoneNo);
        }
        pCur.close();

        // ArrayAdapter with only a layout id requires the row layout's root to be a TextView,
        // which the click handler also relies on when it casts the row.
        adapterc = new ArrayAdapter<String>(getActivity(),
                R.layout.contactrow, nameListc);

        ListView01.setAdapter(adapterc);

        ListView01.setTextFilterEnabled(true);

        ListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int arg2,
                                    long arg3) {
                cnumberc = ((TextView) v).getText().toString();
                // Keeps the text from the newline onward, e.g. "Ravi\n+91 98765-43210" becomes
                // "\n+91 98765-43210"; trimming and digit stripping then give "919876543210".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                // Numbers longer than 10 digits keep their last 10, so "919876543210" becomes
                // "9876543210"; shorter ones are written as they are.
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(
                        fetchednumberc, TextView.BufferType.EDITABLE);
                // Reset so the next pick starts from empty.
                fetchednumberc = "";
            }
        });

        EditText inputSearch = (EditText) lDialog.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // Filters on every keystroke using ArrayAdapter's built-in filter over nameListc.
                adapterc.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Sorts listc by name; the adapter displays nameListc, which stays in the order the cursor
        // returned.
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {

                @Override
                public int compare(ContactBean lhs, ContactBean rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
        }

        return cnumberc;
    }

    /**
     * Removes every non-digit character, e.g. "+91 98765-43210" becomes "919876543210"; input with
     * no digits yields "".
     */
    public String SplRemoverInt(String s) {
        return s.replaceAll("[^\\d]", ""); // keeps digits only
    }

}
