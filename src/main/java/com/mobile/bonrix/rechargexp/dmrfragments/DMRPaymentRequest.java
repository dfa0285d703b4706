/*
 * Lets the user file a payment request against the DMR balance, sent either to a parent account or
 * to the admin. On creation, and on each radio button click, it builds debit_url from the AppUtils
 * BANKLIST template and runs GetBankList. That task parses the '#'-separated reply into listdp and
 * binds it to the pay-bank spinner. Pressing the request button validates the form, builds both
 * request URLs from URL-encoded field values, and runs SendRequestParent or SendRequestAdmin
 * according to flag. Each task does a GET off the main thread, and the request tasks show the raw
 * reply in an Info dialog.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.DthPayAdapter;
import com.mobile.bonrix.rechargexp.model.DthPayBean;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DMRPaymentRequest extends Fragment implements View.OnClickListener {

    /**
     * Selects which request task a submit runs: 0 sends to the parent and 1 to the admin. It
     * starts at 0, which matches the "BNM" list loaded in onCreateView. Only the radio button
     * clicks change it.
     */
    private int flag = 0;
    private String TAG = "SearchFragment";
    Toolbar toolbar;
    ImageView ivicon;
    private EditText et_bankname;
    private EditText et_accno;
    private EditText et_utr;
    private EditText et_amount;
    private EditText et_remark;
    private Button btn_request;
    private Spinner sp_paybank;
    private Spinner sp_payment_type;

    /**
     * Read by GetBankList on its worker thread. It is reassigned before every execute, so each run
     * fetches the list for the recipient chosen at that moment.
     */
    String debit_url;
    /**
     * Both request URLs are rebuilt on every valid submit, but only the one matching flag is
     * fetched.
     */
    String send_request_url_parent;
    String send_request_url_admin;
    String send_request_url, transfer_url;

    /**
     * Shared by both request tasks: onPreExecute stores the dialog it shows here, and
     * onPostExecute dismisses whatever this field holds at that time.
     */
    Dialog progressDialog;

    RadioGroup radioGroup;
    RadioButton radioButton_admin, getRadioButton_parent;

    View view;
    /**
     * Backs the pay-bank spinner, and spinner positions index straight into this list. GetBankList
     * refills it and then sets a new adapter built from it, which keeps the two in step.
     */
    List<DthPayBean> listdp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_paymentrequestdmr, container, false);

        // Must run before anything reads the widgets, since every view field and click listener is
        // assigned there.
        initComponent();

        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // Without a connection no bank list is fetched, so listdp stays empty and any submit
            // is refused with the "select valid Bank" toast.
            debit_url = AppUtils.BANKLIST.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replace("<comm>", "BNM");
            new GetBankList().execute();
        }

        return view;
    }

    private void initComponent() {

        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        ivicon.setOnClickListener(this);

        et_bankname = view.findViewById(R.id.et_bankname);
        et_accno = view.findViewById(R.id.et_acc_no);
        et_utr = view.findViewById(R.id.et_utr);
        et_amount = view.findViewById(R.id.et_amount);
        et_remark = view.findViewById(R.id.et_remark);

        radioGroup = view.findViewById(R.id.rechargegroup);
        radioButton_admin = view.findViewById(R.id.radioadmin);
        getRadioButton_parent = view.findViewById(R.id.radioparent);

        btn_request = view.findViewById(R.id.btn_request);

        sp_paybank = view.findViewById(R.id.spinner_paybank);

        sp_payment_type = view.findViewById(R.id.spinner_payment_type);

        // Created empty here so onClick can check its size before any bank list has arrived.
        listdp = new ArrayList<>();

        btn_request.setOnClickListener(this);

        radioButton_admin.setOnClickListener(this);
        getRadioButton_parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // These are separate ifs rather than else-ifs, but a clicked view equals at most one
        // field, so only one branch does work per click.
        if (v == ivicon) {
            getActivity().finish();
        }

        if (v == getRadioButton_parent) {
            flag = 0;
            Log.e(TAG, "getRadioButton_parent Flag--->" + flag);
            // Choosing the parent reloads the list with the "BNM" command. When the reply arrives
            // the spinner gets a new adapter, so the bank picked from the old list is replaced.
            debit_url = AppUtils.BANKLIST.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replace("<comm>", "BNM");
            new GetBankList().execute();
        }

        if (v == radioButton_admin) {
            // flag is set before the list request starts, so a submit made before the admin list
            // arrives already goes to SendRequestAdmin.
            flag = 1;
            Log.e(TAG, "radioButton_admin Flag--->" + flag);

            debit_url = AppUtils.BANKLIST.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replace("<comm>", "BNMADMIN");
            new GetBankList().execute();
        }

        if (v == btn_request) {

            // Values are encoded before validation, so the length checks below measure encoded
            // text. For example "A B" becomes "A+B" (length 3), while a single character such as
            // "X" stays at length 1 and is rejected.
            String edtBankName = URLEncoder.encode((et_bankname.getText().toString()));
            String edtAccNO = URLEncoder.encode((et_accno.getText().toString()));
            String edtUTF = URLEncoder.encode((et_utr.getText().toString()));
            String edtAmount = URLEncoder.encode((et_amount.getText().toString()));
            String edtRemark = URLEncoder.encode((et_remark.getText().toString()));
            String edtPaymentType = URLEncoder.encode(sp_payment_type.getSelectedItem().toString().trim());

            String MOBILE_NO = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String MOBILE_PIN = AppUtils.RECHARGE_REQUEST_PIN;

            // Bank name, account number and UTR need at least two encoded characters, while amount
            // and remark need only one. The amount is not checked for being a number.
            if (edtBankName.length() <= 1) {
                Toast.makeText(getActivity(), "Please enter valid Bank Name.", Toast.LENGTH_LONG).show();
            } else if (edtAccNO.length() <= 1) {
                Toast.makeText(getActivity(), "Please enter valid Account No.", Toast.LENGTH_LONG).show();
            } else if (edtUTF.length() <= 1) {
                Toast.makeText(getActivity(), "Please enter valid UTF/REF No.", Toast.LENGTH_LONG).show();
            } else if (edtAmount.length() <= 0) {
                Toast.makeText(getActivity(), "Please enter valid Amount.", Toast.LENGTH_LONG).show();
            } else if (edtRemark.length() <= 0) {
                Toast.makeText(getActivity(), "Please enter valid Remarks.", Toast.LENGTH_LONG).show();
            } else {

                // This position equals the index in listdp because the adapter is built from that
                // same list. A value of -1 (nothing selected) or a position past the end is
                // rejected before get() is called.
                int position = sp_paybank.getSelectedItemPosition();
                if (position < 0 || position >= listdp.size()) {
                    Toast.makeText(getActivity(), "Please select valid Bank.", Toast.LENGTH_LONG).show();
                    return;
                }
                // PBank carries the selected bank's name (dpname), not its id; the bank name the
                // user typed goes in CBank.
                String edtBankInfo = URLEncoder.encode(listdp.get(position).getDpname().trim());

                // Matches the admin URL except for the Cmd value (PayReq versus PayReqAdmin). Both
                // embed the mobile number and PIN from AppUtils as query parameters.
                send_request_url_parent = "https://payments-api.example/ReCharge/APIAndroid.aspx?Mob=" + MOBILE_NO + "&pin=" + MOBILE_PIN + "&Cmd=PayReq&"
                        + "Amount=" + edtAmount + "&PBank=" + edtBankInfo + "&CBank=" + edtBankName + "&CAC=" + edtAccNO + "&"
                        + "TID=" + edtUTF + "&PType=" + edtPaymentType + "&Remark=" + edtRemark + "&source=ANDROID&Balance=DMR";

                send_request_url_admin = "https://payments-api.example/ReCharge/APIAndroid.aspx?Mob=" + MOBILE_NO + "&pin=" + MOBILE_PIN + "&Cmd=PayReqAdmin&"
                        + "Amount=" + edtAmount + "&PBank=" + edtBankInfo + "&CBank=" + edtBankName + "&CAC=" + edtAccNO + "&"
                        + "TID=" + edtUTF + "&PType=" + edtPaymentType + "&Remark=" + edtRemark + "&source=ANDROID&Balance=DMR";

                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    if (flag == 0) {
                        new SendRequestParent().execute();
                    } else {
                        new SendRequestAdmin().execute();
                    }

                    // Fields are cleared only after the task has started. The request URL already
                    // holds their values, so clearing them does not change what is sent. On a
                    // validation failure or missing connection the inputs are kept for correction.
                    et_accno.setText("");
                    et_remark.setText("");
                    et_amount.setText("");
                    et_utr.setText("");
                    et_bankname.setText("");
                }
            }
        }
    }

    /**
     * Sends the parent request built by onClick and shows the server's reply text, unparsed, in an
     * Info dialog.
     */
    private class SendRequestParent extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection hc = null;
            BufferedReader br = null;

            try {

                // send_request_url_parent is read when the worker thread runs, after onClick has
                // assigned it for this submit.
                URL url = new URL(send_request_url_parent);
                hc = (HttpURLConnection) url.openConnection();
                hc.setRequestMethod("GET");
                hc.connect();

                //Read input stream
                InputStream is = hc.getInputStream();
                StringBuffer sb = new StringBuffer();
                if (is == null) {
                    return null;
                }
                br = new BufferedReader(new InputStreamReader(is));
                String line;
                // Each line gets a trailing newline, so a non-empty reply always ends with "\n".
                // An empty body returns null, just as an I/O error does.
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
                if (sb.length() == 0) {
                    return null;
                }
                String jsonString = sb.toString();
                return jsonString;
            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
            } finally {
                if (hc != null) {
                    hc.disconnect();
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            // If the fragment is no longer attached when the reply arrives, the method returns
            // before dismissing the progress dialog or showing the reply.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle("Info");

            // Both buttons only dismiss the dialog; no further action follows either choice.
            builder.setMessage(jsonString)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }

                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }
    }

    /**
     * Same flow as SendRequestParent, but it fetches send_request_url_admin; onClick runs it when
     * flag is 1.
     */
    private class SendRequestAdmin extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection hc = null;
            BufferedReader br = null;

            try {

                // This URL was assigned in onClick just before execute, with the same encoded
                // values as the parent URL.
                URL url = new URL(send_request_url_admin);
                hc = (HttpURLConnection) url.openConnection();
                hc.setRequestMethod("GET");
                hc.connect();

                //Read input stream
                InputStream is = hc.getInputStream();
                StringBuffer sb = new StringBuffer();
                if (is == null) {
                    return null;
                }
                br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
                if (sb.length() == 0) {
                    return null;
                }
                String jsonString = sb.toString();
                return jsonString;
            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
            } finally {
                if (hc != null) {
                    hc.disconnect();
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);

            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle("Info");

            builder.setMessage(jsonString)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }

                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }
    }

    /**
     * Downloads the bank list from debit_url. It then replaces the contents of listdp and the
     * spinner adapter with the parsed entries, without showing a progress dialog.
     */
    private class GetBankList extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection hc = null;
            BufferedReader br = null;

            try {

                URL url = new URL(debit_url);
                hc = (HttpURLConnection) url.openConnection();
                hc.setRequestMethod("GET");
                hc.connect();

                //Read input stream
                InputStream is = hc.getInputStream();
                StringBuffer sb = new StringBuffer();
                if (is == null) {
                    return null;
                }
                br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
                if (sb.length() == 0) {
                    return null;
                }
                String jsonString = sb.toString();
                return jsonString;
            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
            } finally {
                if (hc != null) {
                    hc.disconnect();
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                // Cleared first so entries from an earlier list never mix with the new one.
                listdp.clear();
                // Entries are "id,name" separated by '#'; the last piece is skipped
                String[] dp = jsonString.split("#");

                for (int i = 0; i < dp.length - 1; i++) {
                    // Text before the first comma becomes the id and everything after it the name,
                    // both trimmed, so "2,HDFC,Main" gives id "2" and name "HDFC,Main". A piece
                    // with no comma makes indexOf return -1, substring throws, and the catch
                    // empties the list.
                    String dpid = dp[i].substring(0, dp[i].indexOf(",")).trim();
                    String dpname = dp[i].substring(dp[i].indexOf(",") + 1, dp[i].length()).trim();

                    DthPayBean dthPayBean = new DthPayBean();
                    dthPayBean.setDpid(dpid);
                    dthPayBean.setDpname(dpname);

                    listdp.add(dthPayBean);
                    Log.e(TAG, "List dp: " + listdp);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "error : " + e);
                listdp.clear();
            }

            // listdp has been updated even if the fragment is now detached. Binding needs the
            // activity as a Context, so it is skipped in that case.
            if (getActivity() == null) {
                return;
            }
            // A new adapter is built from listdp on each run, which keeps spinner positions equal
            // to listdp indices for the check in onClick.
            DthPayAdapter adapterdp = new DthPayAdapter(getActivity(), R.layout.spinner, listdp);
            sp_paybank.setAdapter(adapterdp);
            adapterdp.notifyDataSetChanged();
        }
    }
}
