/*
 * Registers a money-transfer beneficiary. It fills the bank spinner from the shared
 * AppUtils.allbanklist, downloading that list first when it is empty. A searchable dialog lets the
 * user pick a bank, which also fills the IFSC field. After the form passes validation, an
 * AddRecipient GET request runs on a background thread, and a successful JSON reply replaces this
 * fragment with DMRBenificiaryListFragment. DownloadBanksbb rebuilds the shared list with a
 * leading "Select Bank" entry, and both adapters read that same list, so spinner positions equal
 * list indexes. Results reach the UI thread through a Handler or onPostExecute, and both stop
 * early if the fragment has no activity.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.BankAdapter;
import com.mobile.bonrix.rechargexp.model.BankBean;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DMRAddBenificiaryFragment extends Fragment implements View.OnClickListener {
    /**
     * The beneficiary's name is typed as one field and split into first and last names only when
     * the form is submitted.
     */
    private EditText dmtedtmobilenoaddbb, dmtedtaccnobb, dmtedtaccnamebbfirstlast;
    private Spinner dmtspinbankbb;
    private String TAG = "DMRBenificiaryListFragment";
    ImageView ivicon;
    Toolbar toolbar;
    View view;
    Dialog progressDialog;
    private ImageView imagesearchspinnerbb;
    private EditText dmtedtifscbby;
    private Button dmtbtnsubmitaddbb;
    private EditText dmtedtmobilenoaddbbcust;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // initComponent reads from this view, so it must run after the inflate.
        view = inflater.inflate(R.layout.fragment_addben, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The remitter mobile saved under "valimob" is prefilled; when no value is saved it
        // defaults to an empty string, which fails the 10-character check on submit.
        String mobileNo = prefs.getString("valimob", "");
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        dmtedtmobilenoaddbb = (EditText) view.findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = (EditText) view.findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebbfirstlast = (EditText) view.findViewById(R.id.dmtedtaccnamebbfirstlast);
        dmtspinbankbb = (Spinner) view.findViewById(R.id.dmtspinbankbb);
        imagesearchspinnerbb = (ImageView) view.findViewById(R.id.imagesearchspinnerbb);
        dmtedtifscbby = (EditText) view.findViewById(R.id.dmtedtifscbb);
        dmtedtmobilenoaddbbcust = (EditText) view.findViewById(R.id.dmtedtmobilenoaddbbcust);
        dmtbtnsubmitaddbb = (Button) view.findViewById(R.id.dmtbtnsubmitaddbb);

        dmtedtmobilenoaddbb.setText(mobileNo);
        ivicon.setOnClickListener(this);
        dmtbtnsubmitaddbb.setOnClickListener(this);
        imagesearchspinnerbb.setOnClickListener(this);
        // The bank list is static and shared, so a list loaded earlier is reused without a network
        // call; only an empty list triggers a download.
        if (AppUtils.allbanklist.size() > 0) {
            System.out.println("AppUtils.allbanklist.size()==" + AppUtils.allbanklist.size());
            final BankAdapter bankbadepater = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
            dmtspinbankbb.setAdapter(bankbadepater);
            bankbadepater.notifyDataSetChanged();

        } else {
            AppUtils.hideKeyBoard(getActivity());
            loadBanks();

        }

    }

    private void loadBanks() {
        DownloadBanksbb downloadBanks1 = new DownloadBanksbb();
        //On Honeycomb and later run on the thread pool
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The thread-pool executor runs the download alongside other AsyncTasks instead of
            // queuing it behind them on the default serial executor.
            downloadBanks1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            downloadBanks1.execute();
        }
    }



    @Override
    public void onClick(View v) {

        if (v == ivicon) {
            // The back icon finishes the whole host activity rather than popping this fragment.
            getActivity().finish();
        }

        if (v == imagesearchspinnerbb) {
            // The search dialog opens only once banks are loaded; while the list is empty, tapping
            // the icon does nothing.
            if (AppUtils.allbanklist.size() > 0) {

                final Dialog viewDialog11 = new Dialog(getActivity());
                viewDialog11.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                viewDialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflator11 = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View graphview11 = inflator11.inflate(R.layout.contactsearchh, null);
                viewDialog11.setContentView(graphview11);
                // The window is dimmed behind and sized to fill the screen, so the search list
                // takes the full display.
                viewDialog11.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewDialog11.show();

                final ListView listView = (ListView) graphview11.findViewById(R.id.ListView01);
                final EditText editText1 = (EditText) graphview11.findViewById(R.id.EditText01);

                // The same list is passed as both the displayed list and the filter source;
                // filtering later replaces only the displayed one, leaving the global list
                // untouched.
                final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(getActivity(), AppUtils.allbanklist, AppUtils.allbanklist, viewDialog11);

                listView.setAdapter(adapterbnkbb);
                listView.setTextFilterEnabled(true);
                adapterbnkbb.notifyDataSetChanged();

                editText1.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        // Every keystroke reruns the filter: Filter computes matches off the UI
                        // thread and publishes them on it, so the visible rows follow the typed
                        // text.
                        adapterbnkbb.getFilter().filter(s);
                    }
                });
            }
        }

        if (v == dmtbtnsubmitaddbb) {

            // Checks run in order and only the first failure is reported. All lengths are taken
            // after trimming and count characters, not digits: both mobile numbers need exactly
            // 10, the account number at least 6, the name at least 2 and the IFSC at least 5.
            if (dmtedtmobilenoaddbb.getText().toString().trim().length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
            } else if (dmtedtaccnobb.getText().toString().trim().length() <= 5) {
                Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
            } else if (dmtedtaccnamebbfirstlast.getText().toString().trim().length() <= 1) {
                Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
            } else if (dmtedtmobilenoaddbbcust.getText().toString().trim().length() != 10) {
                Toast.makeText(getActivity(), "Invalid Beneficiary Mobile No.", Toast.LENGTH_SHORT).show();
            } else if (dmtedtifscbby.getText().toString().trim().length() <= 4) {
                Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String remtid = prefs.getString("remitterId", "");
                // The remitter id read from preferences must be non-empty; without it no request
                // is sent and the user is told to validate again.
                if (remtid.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Remitter ID. Please Validate again.", Toast.LENGTH_SHORT).show();
                } else {
                    String accno = dmtedtaccnobb.getText().toString().trim();
                    String fullname = dmtedtaccnamebbfirstlast.getText().toString().trim();
                    String fname = fullname;
                    String lastname = fullname;
                    // Split on the last space: everything before is the first name, the rest the last name
                    if (fullname.contains(" ")) {
                        fname = fullname.substring(0, fullname.lastIndexOf(" ")).trim();
                        lastname = fullname.substring(fullname.lastIndexOf(" "), fullname.length()).trim();
                    }
                    if (lastname.length() <= 0) {
                        lastname = fullname;
                    }

                    String benmob = dmtedtmobilenoaddbbcust.getText().toString().trim();
                    String ifscc = dmtedtifscbby.getText().toString().trim();
                    // The angle-bracket placeholders in this template are replaced one by one
                    // below.
                    String fnlpara = "https://service.example/ReCharge/CBRMoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&ifsc=<ifsccd>&benmobileno=<benmob>";
                    // replaceAll treats its first argument as a regex and its second as a
                    // replacement string, where $ and \ are special. The login mobile and PIN go
                    // in as they are, while every user-entered value is URL-encoded, for example
                    // "Ravi Kumar" becomes "Ravi+Kumar".
                    fnlpara = fnlpara.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                    fnlpara = fnlpara.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                    fnlpara = fnlpara.replaceAll("<rmid>", URLEncoder.encode(remtid));
                    fnlpara = fnlpara.replaceAll("<fname>", URLEncoder.encode(fname));
                    fnlpara = fnlpara.replaceAll("<lname>", URLEncoder.encode(lastname));
                    fnlpara = fnlpara.replaceAll("<accno>", URLEncoder.encode(accno));
                    fnlpara = fnlpara.replaceAll("<ifsccd>", URLEncoder.encode(ifscc));
                    fnlpara = fnlpara.replaceAll("<benmob>", URLEncoder.encode(benmob));

                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    AppUtils.hideKeyBoard(getActivity());
                    try {

                        // The progress dialog is shown before the thread starts and is dismissed
                        // only in the handler below.
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        final String fnlpara1 = fnlpara;
                        // The HTTP GET runs on a plain background thread. Any exception leaves res
                        // empty, which the handler reports as "Error to get response."
                        new Thread() {
                            String res = "";

                            public void run() {
                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlpara1);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }

                                System.out.println("res==" + res);
                                Message msh = Message.obtain();
                                // The handler acts only on messages whose what is 2.
                                msh.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msh.setData(b);
                                grpmessageHandler2.sendMessage(msh);
                            }

                            // This field initializer runs while the anonymous Thread is being
                            // constructed, which happens on the UI thread inside onClick. The
                            // no-argument Handler therefore binds to the main looper, so
                            // handleMessage may touch views and show toasts.
                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);

                                    if (msg.what == 2) {
                                        // If the fragment was detached while the request ran,
                                        // there is no activity to show anything in, so it returns
                                        // here.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        progressDialog.dismiss();

                                        String msg1 = "";
                                        if (res != null && res.length() > 0) {
                                            try {
                                                // The reply is expected to look like {"message":…,
                                                // "Data":{"status":…, "data":{"remitter":{"id":…},
                                                // "beneficiary":{"id":…}}}}. A missing key throws
                                                // and falls to the catch below.
                                                JSONObject jsonObj = new JSONObject(res);
                                                msg1 = jsonObj.getString("message").trim();

                                                JSONObject data =jsonObj.getJSONObject("Data");
                                                String status=data.getString("status");
                                                if (status.equalsIgnoreCase("True")) {
                                                    JSONObject dataObj=data.getJSONObject("data");
                                                    JSONObject remitter=dataObj.getJSONObject("remitter");
                                                    String remid = remitter.getString("id");

                                                    JSONObject beneficiary = dataObj.getJSONObject("beneficiary");

                                                    String bnfid = beneficiary.getString("id");

                                                    // Android's org.json getString turns a JSON null
                                                    // into the text "null", so a null id shows up as
                                                    // that literal. In that case the server message is
                                                    // shown instead of success.
                                                    if (remid.equalsIgnoreCase("null") || bnfid.equalsIgnoreCase("null")) {
                                                        Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Toast.makeText(getActivity(), "Beneficiary Added Successfully.",
                                                                Toast.LENGTH_LONG).show();
                                                        try {
                                                            AppUtils.hideKeyBoard(getActivity());
                                                            // On success the list fragment takes this fragment's
                                                            // place in R.id.rootLayout.
                                                            replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }

                                            } catch (Exception e) {
                                                // A parse failure shows the server message if
                                                // "message" was read before the failure; otherwise
                                                // the toast text is empty.
                                                Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };
                        }.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Replaces whatever fragment occupies resId with targetFragment. No back-stack entry is added,
     * so Back does not return here, and commit applies the change asynchronously.
     */
    public void replaceFragment(Fragment targetFragment, int resId, String sourceFragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(resId, targetFragment);
        fragmentTransaction.commit();
    }

    /**
     * Lists banks in the search dialog. translst11 holds the rows currently shown and is swapped
     * by the filter; translst1122 is the full list the filter searches. Tapping a row selects that
     * bank in the spinner, fills the IFSC field and closes the dialog.
     */
    public class BankAdapterlstbb extends BaseAdapter {

        private Filter fRecords;
        private Context context1;
        private List<BankBean> translst11;
        private List<BankBean> translst1122;
        private LayoutInflater inflater11;
        private Dialog viewDialog11;

        public BankAdapterlstbb(Context baseContext, List<BankBean> operatorlist11, List<BankBean> operatorlist2211, Dialog myDialog) {
            this.context1 = baseContext;
            this.translst11 = operatorlist11;
            this.translst1122 = operatorlist2211;
            viewDialog11 = myDialog;
            inflater11 = (LayoutInflater) context1
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the BankBean; rows read their beans directly from
            // translst11 in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView row00;

        }

        ViewHolder holder;

        /**
         * Recycled row views keep their ViewHolder in the tag, so findViewById runs only when a
         * row is first inflated.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater11.inflate(R.layout.spinnertitle, parent,
                        false);
                holder = new BankAdapterlstbb.ViewHolder();


                holder.row00 = (TextView) convertView
                        .findViewById(R.id.spinnerTargetttl);

                convertView.setTag(holder);
            } else {
                holder = (BankAdapterlstbb.ViewHolder) convertView.getTag();
            }

            final BankBean tt1 = translst11.get(position);
            String bankName = tt1.getBankName();

            holder.row00.setText(bankName);

            // The listener is set again on every bind and captures this row's bean, so a recycled
            // view always acts for the bank it currently shows.
            holder.row00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String chosenBankName = tt1.getBankName();
                    // Filtered positions differ from spinner positions, so the tapped bank is
                    // found by a case-insensitive name match in the global list. Example: "sbi"
                    // shows a bank at filtered position 0 that sits at index 7, so setSelection(7)
                    // is called. If names repeat, the last match sets the selection and the IFSC.
                    for (int i = 0; i < AppUtils.allbanklist.size(); i++) {
                        BankBean bank = AppUtils.allbanklist.get(i);
                        String listedBankName = bank.getBankName();
                        String shortCode = bank.getShortCode().trim();
                        if (listedBankName.equalsIgnoreCase(chosenBankName)) {
                            viewDialog11.dismiss();
                            dmtspinbankbb.setSelection(i);
                            // The short code holds the bank's branch_ifsc from the download.
                            // Picking the "Select Bank" entry clears the IFSC field, because its
                            // code is empty.
                            dmtedtifscbby.setText(shortCode+"");
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * The filter is created on first use and reused afterwards.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();

            return fRecords;
        }

        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // Constraint is the text typed in the search box

                System.out.println("filter text====" + constraint);
                // Matching is a case-insensitive substring test, for example "bank" matches "State
                // Bank of India". A null or empty query restores the full source list.
                if (constraint != null && constraint.length() != 0) {
                    List<BankBean> filteredItems = new ArrayList<BankBean>();
                    for (BankBean p : translst1122) {
                        if (p.getBankName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            filteredItems.add(p);
                        }
                    }
                    results.values = filteredItems;
                    results.count = filteredItems.size();

                } else {
                    System.out.println("---------No need for filter--------");
                    results.values = translst1122;
                    results.count = translst1122.size();

                    // Empty constraint: show the full list
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Both branches swap in the result list and refresh. A count of 0 leaves an empty
                // list on screen.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    // No Result Found
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                notifyDataSetChanged();
                    // If We Got Any Filtered Result .
                }
            }

        }
    }


    /**
     * Fetches the bank list over HTTP in the background, then parses it on the UI thread and
     * rebuilds the shared AppUtils.allbanklist.
     */
    public class DownloadBanksbb extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String responseString = null;
            try {
                String dmtgettransactiondetails1 = "https://service.example/ReCharge/CBRMoneytransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>";

                dmtgettransactiondetails1 = dmtgettransactiondetails1.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                dmtgettransactiondetails1 = dmtgettransactiondetails1.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // If executeHttpGet returns null, the toString call below throws; the catch then
                // turns this into an empty response.
                String result = CustomHttpClient.executeHttpGet(dmtgettransactiondetails1);
                responseString = result.toString();
            } catch (Exception e) {
                e.printStackTrace();
                responseString = "";
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            if (getActivity() == null) {
                return;
            }

            // The reply is wrapped in brackets so a single JSON object parses as a one-element
            // array; if there are several elements, the last one's values win. An empty reply
            // becomes "[]", status stays empty and the final branch shows "Error to get response."
            result = "[" + result + "]";
            String status = "";
            String message = "";
            String dmtbanklist = "";
            if (result != null && result.length() > 0) {
                try {
                    JSONArray jan = new JSONArray(result);
                    for (int i = 0; i < jan.length(); i++) {
                        JSONObject job = jan.getJSONObject(i);
                        status = job.getString("status").trim();
                        message = job.getString("message").trim();
                        // The "data" value is an array, and getString returns its JSON text, which
                        // is parsed a second time below.
                        dmtbanklist = job.getString("data").trim();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Error!!! " + result, Toast.LENGTH_LONG).show();
                    status = "";
                }
            } else {
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }
            if (status.equalsIgnoreCase("True")) {
                try {
                    // The list is cleared and "Select Bank" is put first at index 0, so the
                    // spinner starts on a placeholder and the downloaded banks follow in reply
                    // order.
                    AppUtils.allbanklist.clear();
                    BankBean tb = new BankBean();
                    tb.setBankName("Select Bank");
                    tb.setShortCode("");
                    AppUtils.allbanklist.add(tb);

                    JSONArray jarrr = new JSONArray(dmtbanklist);
                    for (int j = 0; j < jarrr.length(); j++) {
                        JSONObject jobjj = jarrr.getJSONObject(j);
                        BankBean tb1 = new BankBean();
                        String pb_name = jobjj.getString("bank_name").trim();
                        String pb_cod = jobjj.getString("branch_ifsc").trim();
                        tb1.setBankName(pb_name);
                        tb1.setShortCode(pb_cod);
                        AppUtils.allbanklist.add(tb1);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
                final BankAdapter bankbadepater = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
                dmtspinbankbb.setAdapter(bankbadepater);
                bankbadepater.notifyDataSetChanged();
            } else if (status.equalsIgnoreCase("False")) {
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
