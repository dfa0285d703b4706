/*
 * A screen for sending money to a mobile number. The user enters a 10-digit number and an amount
 * and confirms them. The code then builds a request URL whose message holds "TFR", the number, the
 * amount and the stored request PIN, fetches it on an AsyncTask, and shows the server's reply in a
 * dialog. The number can instead come from the phone's contacts, or from a searchable list of
 * child accounts fetched from the server, where a row can fill in the number or open that child's
 * own children one level down. Child-list requests run on a plain thread and return to the main
 * thread through a Handler before any view is touched.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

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
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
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

public class DMRPaymentTransferFragment extends Fragment implements View.OnClickListener {
    /**
     * Set each time the transfer button passes validation and read later by the confirm dialog's
     * OK handler, so it holds the request for the details shown in that dialog.
     */
    String transfer_url;
    ImageView ivicon;
    View view;
    Toolbar toolbar;

    private EditText et_mobile, et_amount;
    private Button btn_payment_transfer, btn_phonebook, btn_search;
    private String TAG = "SearchFragment";

    /**
     * Shown in Downloader.onPreExecute and hidden in onPostExecute. doRequestChild uses its own
     * local dialog of the same name, which hides this field inside that method.
     */
    Dialog progressDialog;

    private ArrayAdapter<String> adapterc;
    /**
     * Filled by FetchFromContact and cleared at the start of each call, so reopening the contact
     * picker does not duplicate entries.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    /**
     * Backs the contact picker's ArrayAdapter; each entry is "name\nnumber", and the tap handler
     * relies on that newline to find the number part.
     */
    private List<String> nameListc = new ArrayList<String>();
    private String cnumberc = "";
    private String fetchednumberc = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view and the container
        // attaches it. initComponent must run after this assignment, since it looks up every
        // widget through view.
        view = inflater.inflate(R.layout.fragment_paymenttransferdmr, container, false);

        initComponent();

        return view;
    }

    /**
     * Registers the fragment itself as click listener for the icon and all three buttons, so
     * onClick tells them apart by comparing view identity.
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

        if (v == ivicon) {

            // Closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
        if (v == btn_search) {
            String url = "";

            // The placeholders <pin> and <mob> contain no regex metacharacters, so replaceAll
            // matches them literally here.
            url = new String(AppUtils.GETCHILD_URL_PARAMETERS);
            url = url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

            SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            myPrefs.getString("", "");
            // Returns an empty string when "un_name" was never stored. The value is only used as
            // part of the child list's title.
            String user_name = myPrefs.getString("un_name", "");
            try {
                // The 4 is the starting depth. Rows show the drill-down button only while it is
                // above 1, and each drill-down subtracts 1. Trace: 4 shows the button, then 3
                // shows it, then 2 shows it, then 1 hides it. That allows three levels below the
                // first list.
                doRequestChild(url, et_mobile, 4, AppUtils.RECHARGE_REQUEST_MOBILENO, user_name);
            } catch (Exception e) {

            }

        }
        if (v == btn_phonebook) {
            FetchFromContact(et_mobile);
        }
        if (v == btn_payment_transfer) {

            String mobilenumber = et_mobile.getText().toString().trim();
            String amount = et_amount.getText().toString().trim();
            // Length is checked after trimming, and any characters count, not only digits. The
            // amount only has to be non-empty and is passed on as typed.
            if (mobilenumber.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            } else if (amount.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }

            // Built with spaces and turned into '+' separators a few lines below so it fits in a
            // URL query. For example, number 9876543210, amount 100 and PIN 1234 give
            // "TFR+9876543210+100+1234".
            String msg = "TFR " + mobilenumber + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;

            String hidden = "";
            // One '*' per PIN character, so a 4-character PIN becomes "****".
            for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
                hidden += "*";
            }
            String msg1 = "Are you want to transfer Rs. " + amount + " For " + mobilenumber + " ?";
            msg = msg.replace(" ", "+");

            Log.e(TAG, "msg " + msg1);
            // <mobile_number> takes the logged-in account's mobile number, not the recipient's;
            // the recipient travels inside <message>. String.replace here is literal, not regex.
            transfer_url = AppUtils.DMR_RECHARGEURL
                    .replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<message>", msg);
            // the PIN is masked in the log output
            Log.e(TAG, "Payment Transfer Url : " + transfer_url.replace(AppUtils.RECHARGE_REQUEST_PIN, hidden));
            // Nothing is sent until the user presses OK. Cancel only dismisses the dialog and
            // keeps the typed values.
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Confirm Details");
            alert.setMessage(msg1).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Connectivity is checked when OK is pressed, not when the form is validated.
                    // Without a network a toast appears and the fields keep their values.
                    if (AppUtils.isNetworkAvailable(getActivity()) == false) {
                        Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else {
                        // A new Downloader is needed on every send because an AsyncTask instance
                        // can execute only once. The fields are cleared right after the task
                        // starts, not after the reply, which is fine because transfer_url was
                        // already built.
                        new DMRPaymentTransferFragment.Downloader().execute(transfer_url);
                        et_mobile.setText("");
                        et_amount.setText("");
                    }
                }
            }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert1 = alert.create();
            alert1.show();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread, so the progress dialog and result dialog are handled on the UI side while the HTTP
     * fetch runs off it.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the transfer URL. Whatever text Download.getText returns is handed
            // unchanged to onPostExecute.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is hidden before the activity check, so the progress indicator goes away
            // even if the fragment has been detached.
            progressDialog.hide();
            System.out.println("------>recharge" + result);
            // If the fragment was detached while the request ran, getActivity() is null and no
            // dialog can be built, so the reply is only printed.
            if (getActivity() == null) {
                return;
            }
            getInfoDialog(result);
        }

    }

    /**
     * Shows msg as the content of a KAlertDialog whose confirm button closes it with an animation.
     * It is used both for the server's transfer reply and for the "Child not available." notice.
     */
    private void getInfoDialog(String msg) {
        KAlertDialog alertDialog = new KAlertDialog(getActivity());

        alertDialog.setContentText(msg);
        alertDialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener()  {
            @Override
            public void onClick(KAlertDialog kAlertDialog) {
                kAlertDialog.dismissWithAnimation();
            }
        });
        alertDialog.show();


    }

    /**
     * The Handler below is a field initializer of the anonymous Thread, so it is created during
     * new Thread() on the calling thread (the main thread, since onClick runs there). It is
     * therefore bound to the main looper and its handleMessage can touch views. The worker only
     * fetches res and then posts a message.
     */
    private void doRequestChild(String url, final EditText edt, final int usertyp, final String mobileno,
                                final String username) throws Exception {
        // Shown before the worker starts and dismissed in the handler once the message with what
        // == 2 arrives.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread uiThread = new Thread() {
            // Written by the worker in run() and read by the handler on the main thread. The
            // message send after the write is what hands the value over.
            String res = "";

            @Override
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception ex) {
                    // Any network failure leaves res empty, which the handler turns into the
                    // "Child not available." dialog.
                    res = "";
                    ex.printStackTrace();
                }

                Message msg1 = Message.obtain();
                // Only what == 2 is acted on by the handler. The "text" bundle entry is not read
                // there.
                msg1.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg1.setData(b);
                grpmessageHandler2.sendMessage(msg1);
            }

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // Returns before dismissing or showing anything when the fragment is no
                        // longer attached.
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        final List<ChildListModel> list = new ArrayList<ChildListModel>();
                        if ((res != null) && !(res.equals(""))) {
                            try {
                                // The reply is expected to be a single JSON object. Wrapping it in
                                // brackets lets it be parsed as a JSONArray, and the loop keeps
                                // Status and Data from the last element. For example,
                                // {"Status":"True","Data":"[...]"} becomes
                                // [{"Status":"True","Data":"[...]"}].
                                res = "[" + res + "]";
                                JSONArray jarray = new JSONArray(res);
                                String resStatus = "";
                                String resData = "";
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobject = jarray.getJSONObject(i);

                                    resStatus = jobject.getString("Status").trim();
                                    resData = jobject.getString("Data").trim();
                                }

                                // Status is compared to "True" ignoring case; any other value
                                // yields an empty list. Data is itself a JSON array in string
                                // form, so it is parsed a second time.
                                if (resStatus.equalsIgnoreCase("True")) {
                                    list.clear();
                                    jarray = new JSONArray(resData);
                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject jobject = jarray.getJSONObject(i);
                                        ChildListModel childListModel = new ChildListModel();

                                        // UserId, UserName, FirstName, LastName and MobileNo are
                                        // all required. If any one is missing in any row,
                                        // getString throws, the outer catch clears the list, and
                                        // no child is shown at all.
                                        childListModel.setUserId(jobject.getString("UserId").trim());
                                        childListModel.setUserName(jobject.getString("UserName").trim());
                                        childListModel.setFirstName(jobject.getString("FirstName").trim());
                                        childListModel.setLastName(jobject.getString("LastName").trim());
                                        childListModel.setMobileNo(jobject.getString("MobileNo").trim());
                                        try {
                                            // DmrBalance is optional: when it is absent, the row
                                            // shows "0" instead of dropping the whole list.
                                            childListModel.setBalance(jobject.getString("DmrBalance").trim());
                                        } catch (Exception e) {
                                            childListModel.setBalance("0");
                                        }
                                        list.add(childListModel);
                                    }
                                } else {
                                    list.clear();
                                }

                            } catch (Exception ex) {
                                list.clear();
                            }

                        } else {
                            list.clear();
                        }
                        // Covers every failure path above: an empty reply, a non-"True" status,
                        // and a parse error all lead here.
                        if (list.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            final Dialog viewDialog11234 = new Dialog(getActivity());
                            viewDialog11234.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND,
                                    LayoutParams.FLAG_DIM_BEHIND);
                            // requestWindowFeature must be called before setContentView, or
                            // Android throws. That is why the title bar is removed before the
                            // layout is set.
                            viewDialog11234.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater layoutInflater11234 = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view112344 = layoutInflater11234.inflate(R.layout.contactsearchh, null);
                            viewDialog11234.setContentView(view112344);
                            viewDialog11234.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);
                            viewDialog11234.show();
                            TextView textTitle11234 = (TextView) view112344.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) view112344.findViewById(R.id.EditText01);
                            final Button rechbtnhghtariff = (Button) view112344.findViewById(R.id.rechbtnhghtariff);
                            EditText01.setText("");
                            final ListView listview1 = (ListView) view112344.findViewById(R.id.ListView01);
                            // At the top level this shows the account's own mobile number and
                            // stored user name; in doRequestChildTree it shows the selected
                            // child's number and name.
                            textTitle11234.setText(mobileno + " - " + username);
                            // The same list is passed both as the visible items and as the full
                            // source for filtering. The filter swaps the visible reference rather
                            // than changing this list, so the full set stays available.
                            final ChildAdapter adapterChild = new ChildAdapter(getActivity(), list, list, edt,
                                    viewDialog11234, usertyp);
                            listview1.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();
                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {

                                    String getValueFormEditText01 = EditText01.getText().toString().trim();
                                    if (getValueFormEditText01.length() <= 0) {
                                        // An empty search box sends "-", which RecordFilter treats
                                        // as a request to show every child again.
                                        adapterChild.getFilter().filter("-");
                                    } else {
                                        adapterChild.getFilter().filter(getValueFormEditText01);
                                    }
                                }
                            });

                        }

                    }
                }
            };
        };
        uiThread.start();
    }

    /**
     * Works like doRequestChild but asks for the children of one selected account. The URL also
     * carries that account's UserId and mobile number, and it is built inside the worker thread.
     * The Handler is again created on the calling thread, which is the main thread when a row
     * button triggers this.
     */
    private void doRequestChildTree(final EditText edt, final int usertyp, final String userid, final String mobileno,
                                    final String username) throws Exception {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread uiThread = new Thread() {
            String res = "";

            @Override
            public void run() {
                try {
                    String url = new String("https://topup-service.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>");
                    // <uid> receives the selected child's UserId and <umob> the selected child's
                    // mobile number; <pin> and <mob> still come from the logged-in account.
                    url = url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<uid>", userid)
                            .replaceAll("<umob>", mobileno);
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception ex) {
                    res = "";
                    ex.printStackTrace();
                }

                Message msg1 = Message.obtain();
                msg1.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg1.setData(b);
                grpmessageHandler2.sendMessage(msg1);
            }

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        final List<ChildListModel> list = new ArrayList<ChildListModel>();
                        // Parses the reply the same way doRequestChild does: wrap it in brackets,
                        // read Status and Data, then build one ChildListModel per element of Data.
                        if ((res != null) && !(res.equals(""))) {
                            try {
                                res = "[" + res + "]";
                                JSONArray jarray = new JSONArray(res);
                                String resStatus = "";
                                String resData = "";
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobject = jarray.getJSONObject(i);

                                    resStatus = jobject.getString("Status").trim();
                                    resData = jobject.getString("Data").trim();
                                }

                                if (resStatus.equalsIgnoreCase("True")) {
                                    list.clear();
                                    jarray = new JSONArray(resData);
                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject jobject = jarray.getJSONObject(i);
                                        ChildListModel childListModel = new ChildListModel();

                                        childListModel.setUserId(jobject.getString("UserId").trim());
                                        childListModel.setUserName(jobject.getString("UserName").trim());
                                        childListModel.setFirstName(jobject.getString("FirstName").trim());
                                        childListModel.setLastName(jobject.getString("LastName").trim());
                                        childListModel.setMobileNo(jobject.getString("MobileNo").trim());
                                        try {
                                            childListModel.setBalance(jobject.getString("DmrBalance").trim());
                                        } catch (Exception e) {
                                            childListModel.setBalance("0");
                                        }

                                        list.add(childListModel);
                                    }
                                } else {
                                    list.clear();
                                }

                            } catch (Exception ex) {
                                list.clear();
                            }

                        } else {
                            list.clear();
                        }
                        if (list.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            final Dialog viewDialog11234 = new Dialog(getActivity());
                            viewDialog11234.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND,
                                    LayoutParams.FLAG_DIM_BEHIND);
                            viewDialog11234.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater layoutInflater11234 = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view112344 = layoutInflater11234.inflate(R.layout.contactsearchh, null);
                            viewDialog11234.setContentView(view112344);
                            viewDialog11234.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);
                            viewDialog11234.show();
                            TextView textTitle11234 = (TextView) view112344.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) view112344.findViewById(R.id.EditText01);
                            final Button rechbtnhghtariff = (Button) view112344.findViewById(R.id.rechbtnhghtariff);
                            EditText01.setText("");
                            final ListView listview1 = (ListView) view112344.findViewById(R.id.ListView01);
                            textTitle11234.setText(mobileno + " - " + username);
                            final ChildAdapter adapterChild = new ChildAdapter(getActivity(), list, list, edt,
                                    viewDialog11234, usertyp);
                            listview1.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();
                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {

                                    String getValueFormEditText01 = EditText01.getText().toString().trim();
                                    if (getValueFormEditText01.length() <= 0) {
                                        adapterChild.getFilter().filter("-");
                                    } else {
                                        adapterChild.getFilter().filter(getValueFormEditText01);
                                    }
                                }
                            });

                        }

                    }
                }
            };
        };
        uiThread.start();
    }

    /**
     * items is the list currently shown and is replaced by each filter result. items22 stays the
     * full list that every filter pass searches. Row buttons write into edt and close the dialog
     * that owns the list.
     */
    public class ChildAdapter extends BaseAdapter {

        private Activity activity;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private int usertyp;
        private LayoutInflater inflater = null;
        private Filter fRecords;
        private Dialog viewDialog112344;
        private EditText edt;

        public ChildAdapter(Activity activity, List<ChildListModel> items, List<ChildListModel> items1, EditText edt,
                            Dialog viewDialog11234, int usertyp) {
            this.activity = activity;
            this.items = items;
            this.usertyp = usertyp;
            this.items22 = items1;
            this.viewDialog112344 = viewDialog11234;
            this.edt = edt;
            inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Follows items, so after filtering the count is the number of matches.
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are built from items by position inside getView, not through getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public Filter getFilter() {
            // Created on first use and reused for every later search on this adapter.
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A recycled row view is reused as is. Its text and both click listeners are set again
            // below on every bind, so a reused row acts on its current item and not on the one it
            // showed before.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.childtreelistrow, null);
            }

            TextView datetv = (TextView) vi.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi.findViewById(R.id.btnchild);

            final ChildListModel item = items.get(position);
            String childname = item.getUserName() + " (" + item.getFirstName() + " " + item.getLastName() + ")";
            // Three lines: "UserName (FirstName LastName)", then the mobile number, then the
            // balance.
            datetv.setText(childname + "\n" + item.getMobileNo() + "\n" + item.getBalance());
            // Depth gate. With the starting value 4, the button shows on the first three levels
            // and is hidden once usertyp reaches 1.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
            }
            btntransfer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String uid = item.getMobileNo();

                    // Copies the child's mobile number into the target field (et_mobile in this
                    // screen), ready for the transfer form's 10-character check.
                    edt.setText("" + uid);
                    viewDialog112344.dismiss();

                }
            });

            btnchild.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Lowers the depth before passing it on, so the next level's adapter starts
                    // one step closer to hiding the button. For example, a click at 3 opens the
                    // next list with 2.
                    usertyp -= 1;

                    String mobileno = item.getMobileNo();
                    String userid = item.getUserId();
                    String username = item.getUserName();
                    // The current list dialog closes before the next level is fetched, so only one
                    // child list is on screen at a time.
                    viewDialog112344.dismiss();
                    try {
                        doRequestChildTree(edt, usertyp, userid, mobileno, username);
                    } catch (Exception e) {

                    }
                }
            });

            return vi;
        }

        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results1 = new FilterResults();

                // Matching is a case-insensitive substring test on user name, first name, last
                // name and mobile number. For example, "ram" matches the user name "RAMESH" and
                // "543" matches the mobile number "9876543210".
                if ((constraint != null) && !(constraint.equals("-"))) {
                    List<ChildListModel> filRecords = new ArrayList<ChildListModel>();
                    for (final ChildListModel data : items22) {

                        if (data.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || data.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || data.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || data.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {

                            filRecords.add(data);
                        }

                    }
                    results1.values = filRecords;
                    results1.count = filRecords.size();
                } else {
                    // A null constraint or "-" restores the full list from items22.
                    results1.values = items22;
                    results1.count = items22.size();
                }
                return results1;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Both branches do the same thing. With zero matches, items becomes an empty list
                // and the dialog shows no rows until another search runs.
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

    /**
     * The contact query returns one row per phone number, so a contact with two numbers appears
     * twice. The value returned is cnumberc as it stands when the dialog opens, because the tap
     * handler that updates it runs later.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog = new Dialog(getActivity());
        viewDialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = layoutInflater.inflate(R.layout.contactsearch, null);
        viewDialog.setContentView(view1);
        viewDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewDialog.show();
        final ListView listview = (ListView) view1.findViewById(R.id.ListView01);
        listc.clear();
        nameListc.clear();
        // Reading Phone.CONTENT_URI needs the contacts-read permission at runtime. The cursor is
        // closed once all rows have been copied into listc and nameListc.
        final Cursor c = getActivity().getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);
        while (c.moveToNext()) {
            final String contactName = c.getString(c.getColumnIndex(Phone.DISPLAY_NAME));
            final String phNumber = c.getString(c.getColumnIndex(Phone.NUMBER));

            ContactBean contactBean = new ContactBean();
            contactBean.setName(contactName);
            contactBean.setPhoneNo(phNumber);
            listc.add(contactBean);
            nameListc.add(contactName + "\n" + phNumber);
        }
        c.close();

        // Each tapped entry's text is the "name\nnumber" string from nameListc, so the tap handler
        // can cut at the newline.
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        listview.setAdapter(adapterc);
        listview.setTextFilterEnabled(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int postn, long arg3) {
                // Keeps the text from the newline onward, strips every non-digit, then keeps the
                // last 10 digits. For example, "Asha\n+91 98765 43210" gives "919876543210", then
                // "9876543210".
                cnumberc = ((TextView) v).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, BufferType.EDITABLE);

                // Cleared after use so the next tap starts fresh; the value already written to edt
                // is unaffected.
                fetchednumberc = "";

            }
        });

        // Registering a listener on search box
        final EditText EditText01 = (EditText) view1.findViewById(R.id.EditText01);

        EditText01.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs ArrayAdapter's built-in filter on every keystroke against the
                // "name\nnumber" strings.
                adapterc.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

        });

        // Ordering by name

        if ((listc != null) && (listc.size() != 0)) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean v1, ContactBean v2) {
                    return v1.getName().compareTo(v2.getName());

                }

            });
        }

        return cnumberc;
    }

    public String SplRemoverInt(String w) {
        // Removes every character that is not a digit, so "+91-98765 43210" becomes
        // "919876543210".
        return w.replaceAll("[^\\d]", "");
    }

}
