/*
 * Provides a postpaid recharge screen that binds its inputs and operator spinner, then loads the
 * user's recent transactions into a list in the background. The recharge button checks the number,
 * operator and amount, shows a confirmation dialog, and on OK sends the request through
 * Downloader. Downloader shows the reply in an alert that leads on to RechargeActivity. Two
 * pickers, one over the phone's contacts and one over its call log, fill the number field with the
 * last ten digits or characters of the chosen entry. Both background tasks share progressDialog,
 * so onCreateView must create it, and the list from initComponent, before either task starts.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.mobile.bonrix.rechargexp.model.TranscationModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPrechargeFragment extends Fragment {
    /**
     * Images handed to CustomAdapter with the postpaid operator names in onCreateView; the first
     * entry is 0, and spinner position 0 is the one the recharge check treats as no operator
     * selected.
     */
    static final Integer[] mobileProviderArrayImagesPP = {0, R.drawable.vodafone, R.drawable.idea, R.drawable.airtel, R.drawable.docomo, R.drawable.bsnl, R.drawable.reliancejio};
    /**
     * Set by GetCallLogDetails and dismissed by the call-log row click listener, so a row click
     * relies on that method having run first.
     */
    Dialog CallLogDialog;
    /**
     * Confirmation text built on a validated recharge click and cleared once the request has been
     * started.
     */
    String Message;
    CustomAdapter adapter;
    @BindView(R.id.amount_special)
    TextInputEditText amountSpecial;
    @BindView(R.id.btn_calllog)
    Button btn_calllog;
    @BindView(R.id.btn_phonebook)
    Button btn_phonebook;
    @BindView(R.id.button_specialrecharge)
    Button buttonSpecialrecharge;
    CallLogBean callLogBean;
    CustomCallLogAdapter customCallLogAdapter;
    FloatingActionButton fab;
    FloatingActionButton fab_refresh;
    @BindView(R.id.input_special)
    TextInputLayout inputSpecial;
    @BindView(R.id.input_special_amount)
    TextInputLayout inputSpecialAmount;
    @BindView(R.id.linear_special)
    LinearLayout linearSpecial;
    LinearLayout linear_mobile;
    /**
     * Rows for the call-log picker, rebuilt from the call log each time the picker opens.
     */
    List<CallLogBean> listcalllog;
    /**
     * Shared by both background tasks, which show it in onPreExecute; it must exist before either
     * task is executed.
     */
    ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    @BindView(R.id.special)
    TextInputEditText special;
    @BindView(R.id.spinner_special_operator)
    Spinner spinnerSpecialOperator;
    String status;
    TransactionAdapter transactionAdapter;
    /**
     * Created in initComponent, cleared in GetTransactionList.onPreExecute and filled in its
     * onPostExecute before being handed to TransactionAdapter.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    TranscationModel transcationModel;
    /**
     * Built once in onCreateView from the AppUtils number and PIN, then read by GetTransactionList
     * on its background thread.
     */
    String transaction_list_url;
    /**
     * Recharge request address, rebuilt on each validated click and read by the OK handler when it
     * starts Downloader.
     */
    String url;
    private String TAG = "PPrechargeFragment";
    /**
     * Scratch text of the last tapped contact row, trimmed down to its number part by the click
     * handler.
     */
    private String cnumberc = "";
    private ArrayAdapter<String> adapterc;
    private String fetchednumberc = "";
    /**
     * Contacts read into the picker; nameListc holds the matching display rows that the picker's
     * ArrayAdapter shows and filters.
     */
    private List<ContactBean> listc = new ArrayList<>();
    private List<String> nameListc = new ArrayList<>();

    /**
     * Sends a recharge request: the single argument is a full request URL fetched through
     * Download.getText, and whatever text comes back becomes the body of an alert.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        Downloader() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            PPrechargeFragment.this.progressDialog.show();
        }

        public String doInBackground(String... arg0) {
            // Only the first argument is used; the fetched text goes unchanged to onPostExecute.
            return Download.getText(arg0[0]);
        }

        public void onPostExecute(String result) {
            // Hidden before the detached check, so the dialog does not stay up when the fragment
            // has no activity.
            PPrechargeFragment.this.progressDialog.hide();
            System.out.println("------>recharge" + result);
            // The alert needs a live activity as its context; with none, the reply is only
            // printed.
            if (PPrechargeFragment.this.getActivity() == null) {
                return;
            }
            new KAlertDialog(PPrechargeFragment.this.getActivity()).setTitleText("Recharge Information").setContentText(result).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                public void onClick(KAlertDialog sDialog) {

                    sDialog.dismissWithAnimation();
                    sDialog.dismiss();
                    // Confirming the alert closes it and opens RechargeActivity with a fresh
                    // intent.
                    PPrechargeFragment.this.startActivity(new Intent(PPrechargeFragment.this.getActivity(), RechargeActivity.class));
                }
            }).show();
        }
    }

    /**
     * Downloads the recent-transactions JSON from transaction_list_url and turns each entry of its
     * Data array into a TranscationModel shown in the RecyclerView.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {
        private GetTransactionList() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            PPrechargeFragment.this.progressDialog.show();
            // Cleared here on the main thread so a repeated load replaces the rows instead of
            // adding to them.
            PPrechargeFragment.this.transctionListArrayList.clear();
        }

        /**
         * Reads the whole response body line by line, adding a newline after each line; null
         * stands for no stream, an empty body or an IOException, which onPostExecute turns into
         * the "Data Not Found" path.
         */
        public String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(PPrechargeFragment.this.transaction_list_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                // The loop ends only through one of the returns below, and each of them
                // disconnects and closes the reader first.
                while (true) {
                    String line = reader.readLine();
                    if (line != null) {
                        buffer.append(line);
                        buffer.append("\n");
                    } else if (buffer.length() == 0) {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                        return null;
                    } else {
                        String dataString = buffer.toString();
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                        return dataString;
                    }
                }
            } catch (IOException e) {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException closeError) {
                    }
                }
                return null;
            } catch (Throwable t) {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException closeError) {
                    }
                }
                throw t;
            }
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(PPrechargeFragment.this.TAG, "response : " + result);
            // Once the fragment is detached there is no context for the toast or the adapter, so
            // the result is dropped here.
            if (PPrechargeFragment.this.getActivity() == null) {
                return;
            }
            PPrechargeFragment.this.progressDialog.dismiss();
            try {
                // A null result becomes an empty string, which JSONObject rejects with
                // JSONException; the catch then leaves the list empty and the toast below shows. A
                // missing Status, Message or Data key ends the same way, though entries added
                // before a failure stay in the list.
                JSONObject jsonObject = new JSONObject(result == null ? "" : result);
                PPrechargeFragment.this.status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                Log.e(PPrechargeFragment.this.TAG, "status : " + PPrechargeFragment.this.status);
                Log.e(PPrechargeFragment.this.TAG, "message : " + message);
                JSONArray data = jsonObject.getJSONArray("Data");
                // Each field is read with optString, so a missing key gives an empty string
                // instead of failing the whole list.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject c = data.getJSONObject(i);
                    String rechargeId = c.optString("RechargeId");
                    String serviceName = c.optString("ServiceName");
                    String mobileNo = c.optString("MobileNo");
                    String amount = c.optString("Amount");
                    String status = c.optString("Status");
                    String circle = c.optString("Circle");
                    String ipAddress = c.optString("IPAddress");
                    String operatorId = c.optString("OperatorId");
                    String surcharge = c.optString("Surcharge");
                    String createdDate = c.optString("CreatedDate");
                    String personalSurgharge = c.optString("PersonalSurcharge");
                    String incentive = c.optString("Incentive");
                    String source = c.optString("Source");
                    String reason = c.optString("Reason");
                    String rechargeType = c.optString("RechargeType");
                    String gateWayName = c.optString("GateWayName");
                    String openingBal = c.optString("OpeningBal");
                    String closingBal = c.optString("ClosingBal");
                    String commission = c.optString("Commission");
                    String sStatus = c.optString("sStatus");
                    // A new model is made for each entry; the field is left holding the last one.
                    PPrechargeFragment.this.transcationModel = new TranscationModel();
                    // Row numbers start at 1: the entry at index 0 gets "1", the fifth gets "5".
                    PPrechargeFragment.this.transcationModel.setI(String.valueOf(i + 1));
                    PPrechargeFragment.this.transcationModel.setRechargeId(rechargeId);
                    PPrechargeFragment.this.transcationModel.setServiceName(serviceName);
                    PPrechargeFragment.this.transcationModel.setMobileNo(mobileNo);
                    PPrechargeFragment.this.transcationModel.setAmount(amount);
                    PPrechargeFragment.this.transcationModel.setStatus(status);
                    PPrechargeFragment.this.transcationModel.setIPAddress(ipAddress);
                    PPrechargeFragment.this.transcationModel.setOperatorId(operatorId);
                    PPrechargeFragment.this.transcationModel.setSurcharge(surcharge);
                    PPrechargeFragment.this.transcationModel.setPersonalSurcharge(personalSurgharge);
                    PPrechargeFragment.this.transcationModel.setIncentive(incentive);
                    PPrechargeFragment.this.transcationModel.setCreatedDate(createdDate);
                    PPrechargeFragment.this.transcationModel.setCircle(circle);
                    PPrechargeFragment.this.transcationModel.setSource(source);
                    PPrechargeFragment.this.transcationModel.setReason(reason);
                    PPrechargeFragment.this.transcationModel.setRechargeType(rechargeType);
                    PPrechargeFragment.this.transcationModel.setGateWayName(gateWayName);
                    PPrechargeFragment.this.transcationModel.setOpeningBal(openingBal);
                    PPrechargeFragment.this.transcationModel.setClosingBal(closingBal);
                    PPrechargeFragment.this.transcationModel.setCommission(commission);
                    PPrechargeFragment.this.transcationModel.setsStatus(sStatus);
                    PPrechargeFragment.this.transctionListArrayList.add(PPrechargeFragment.this.transcationModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty list, whether from a failure or from an empty Data array, stops here, so no
            // adapter is attached.
            if (PPrechargeFragment.this.transctionListArrayList.size() <= 0) {
                Toast.makeText(PPrechargeFragment.this.getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
            // A new adapter and layout manager are set on every successful load.
            PPrechargeFragment.this.transactionAdapter = new TransactionAdapter(PPrechargeFragment.this.transctionListArrayList, PPrechargeFragment.this.getActivity());
            PPrechargeFragment.this.recyclerView.setLayoutManager(new LinearLayoutManager(PPrechargeFragment.this.recyclerView.getContext()));
            PPrechargeFragment.this.recyclerView.setAdapter(PPrechargeFragment.this.transactionAdapter);
            // The position passed is the item count, so the list scrolls towards its end.
            PPrechargeFragment.this.recyclerView.scrollToPosition(PPrechargeFragment.this.transctionListArrayList.size());
            PPrechargeFragment.this.recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Factory that stores text in the arguments bundle under "msg" and returns a fragment made by
     * the default constructor.
     */
    public static PPrechargeFragment newInstance(String text) {
        PPrechargeFragment f = new PPrechargeFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specialrecharge, container, false);
        // Binding must come before initComponent and the spinner setup, because both use views
        // found in this layout.
        ButterKnife.bind(this, view);
        // Must run before the task below, since GetTransactionList clears the list created there.
        initComponent(view);
        // Asks for recent transactions with a page size of 5, identified by the AppUtils mobile
        // number and PIN; it is built once per view creation, so later changes to those values
        // take effect only with a new view.
        transaction_list_url = "https://topup-api.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=5";
        adapter = new CustomAdapter(getActivity(), R.layout.spinner, getResources().getStringArray(R.array.postpaid_operator_arrays), mobileProviderArrayImagesPP);
        spinnerSpecialOperator.setAdapter(adapter);
        // Created before the task below starts, because GetTransactionList.onPreExecute shows it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        // Without a network the transaction list is not requested and no adapter is set.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetTransactionList().execute(new Void[0]);
        }
        return view;
    }

    /**
     * One ButterKnife handler for all three buttons, dispatched by view id.
     */
    @OnClick({R.id.btn_calllog, R.id.btn_phonebook, R.id.button_specialrecharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_calllog:
                GetCallLogDetails();
                return;
            case R.id.btn_phonebook:
                FetchFromContact(special);
                return;
            case R.id.button_specialrecharge:
                // Position in the spinner; 0 is the first entry and counts as no operator chosen.
                int operatorId = spinnerSpecialOperator.getSelectedItemPosition();
                Log.e(TAG, "SID : " + operatorId);
                // The number must be exactly 10 characters long; for example, "98765 43210" with a
                // space is 11 and is rejected.
                if (special.getText().length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                } else if (operatorId <= 0) {
                    Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // An empty amount is rejected; any non-empty text passes this check.
                    if (!(amountSpecial.getText().length() > 0)) {
                        Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                        return;
                    } else if (special.getText().length() == 10 && amountSpecial.getText().length() >= 0 && operatorId >= 0) {
                        // The recharge command goes in the message parameter: PP, the operator's
                        // string form, the number, the amount and the PIN, joined by '+', which a
                        // query string reads as spaces. For operator X, number 9876543210 and
                        // amount 199 it becomes PP+X+9876543210+199 followed by + and the PIN.
                        url = "https://topup-api.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=PP+" + spinnerSpecialOperator.getSelectedItem() + "+" + special.getText().toString() + "+" + amountSpecial.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";
                        // The PIN is masked in the confirmation text
                        Message = "PP " + spinnerSpecialOperator.getSelectedItem() + " " + special.getText().toString() + " " + amountSpecial.getText().toString() + " ****";
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Confirm Details");
                        // Nothing is sent until OK; CANCEL only closes the dialog and keeps the
                        // inputs.
                        builder.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The network is checked again at OK time, since it may have
                                // changed since the fragment opened.
                                if (!AppUtils.isNetworkAvailable(PPrechargeFragment.this.getActivity())) {
                                    Toast.makeText(PPrechargeFragment.this.getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Reads the url field when OK is tapped; the inputs are
                                    // cleared right after starting the task, and the request is
                                    // unaffected because url already holds their values.
                                    new Downloader().execute(new String[]{url});
                                    special.setText("");
                                    amountSpecial.setText("");
                                    Message = "";
                                }
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    } else {
                        return;
                    }
                }
            default:
                return;
        }
    }

    /**
     * Creates the transaction list and looks up views by id instead of through ButterKnife; it
     * must run before GetTransactionList, which clears and fills transctionListArrayList.
     */
    private void initComponent(View view) {
        transctionListArrayList = new ArrayList<>();
        linear_mobile = (LinearLayout) view.findViewById(R.id.linear_dth);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_Debit);
        fab_refresh = (FloatingActionButton) view.findViewById(R.id.fab);
    }

    /**
     * Swaps someFragment into the container layoutId with slide animations and adds it to the back
     * stack under its toString, so Back returns to this fragment.
     */
    void replaceFragment(Fragment someFragment, int layoutId, String name) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(layoutId, someFragment);
        transaction.addToBackStack(someFragment.toString());
        transaction.commit();
    }

    // Shows a searchable contact picker and writes the picked number (last 10 digits) into edt
    public String FetchFromContact(final EditText edt) {
        // A full-screen dialog with no title and a dimmed background holds the search box and
        // contact list.
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = li.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView);
        viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        ListView ListViewc = (ListView) dialogView.findViewById(R.id.ListView01);
        // Both lists are cleared so that reopening the picker does not show each contact twice.
        listc.clear();
        nameListc.clear();
        String name = "";
        String phoneNumber = "";
        // Queries every phone entry, so a contact with several numbers appears once per number;
        // reading it requires the contacts permission.
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            // "display_name" and "data1" are the raw column names for the contact name and the
            // phone number.
            name = phones.getString(phones.getColumnIndex("display_name"));
            phoneNumber = phones.getString(phones.getColumnIndex("data1"));
            ContactBean contactBean = new ContactBean();
            contactBean.setName(name);
            contactBean.setPhoneNo(phoneNumber);
            listc.add(contactBean);
            // Each row reads name, newline, number; the click handler depends on that newline to
            // split off the number.
            nameListc.add(name + "\n" + phoneNumber);
        }
        phones.close();
        adapterc = new ArrayAdapter<>(getActivity(), R.layout.contactrow, nameListc);
        ListViewc.setAdapter(adapterc);
        ListViewc.setTextFilterEnabled(true);
        ListViewc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cnumberc = ((TextView) view).getText().toString();
                // The row text is cut from the newline onwards and then trimmed and reduced to
                // digits: "Name\n+91 98765-43210" gives "\n+91 98765-43210", then "+91
                // 98765-43210", then "919876543210", and since that is 12 long the last 10 are
                // kept, giving "9876543210".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                // The number is written into the field passed by the caller, which for the
                // phonebook button is special.
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Reset so the next pick starts empty.
                fetchednumberc = "";
            }
        });
        ((EditText) dialogView.findViewById(R.id.EditText01)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke filters the shown rows by the typed text through the
                // ArrayAdapter's filter.
                adapterc.getFilter().filter(s);
            }
        });
        if (!(listc == null || listc.size() == 0)) {
            // Sorts listc by name; the rows on screen come from nameListc, which was built before
            // this sort.
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean first, ContactBean second) {
                    return first.getName().compareTo(second.getName());
                }
            });
        }
        // Returns cnumberc as it stands when the dialog opens; the picked number reaches the
        // caller through edt instead.
        return cnumberc;
    }

    /**
     * Opens a full-screen dialog that lists every call-log entry with its number, type and date;
     * tapping a row fills special through CustomCallLogAdapter.
     */
    private void GetCallLogDetails() {
        listcalllog = new ArrayList<>();
        // Replaces nameListc with a new list; FetchFromContact clears and refills whichever list
        // the field holds.
        nameListc = new ArrayList<>();
        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(dialogView);
        CallLogDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();
        ListView ListViewc = (ListView) dialogView.findViewById(R.id.ListView01);
        StringBuffer sb = new StringBuffer();
        // Reads the whole call log, which requires the call log permission.
        Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int number = cursor.getColumnIndex("number");
        int type = cursor.getColumnIndex("type");
        int date = cursor.getColumnIndex("date");
        int duration = cursor.getColumnIndex("duration");
        sb.append("Call Details :");
        while (cursor.moveToNext()) {
            String phNumber = cursor.getString(number);
            String callType = cursor.getString(type);
            String callDate = cursor.getString(date);
            // The date column holds epoch milliseconds as text; the resulting Date is shown
            // through its toString form.
            Date callDayTime = new Date(Long.valueOf(callDate).longValue());
            cursor.getString(duration);
            String callTypeName;
            // Type codes 1, 2 and 3 map to INCOMING, OUTGOING and MISSED; any other code gives
            // null, and that row shows a blank type.
            switch (Integer.parseInt(callType)) {
                case 1:
                    callTypeName = "INCOMING";
                    break;
                case 2:
                    callTypeName = "OUTGOING";
                    break;
                case 3:
                    callTypeName = "MISSED";
                    break;
                default:
                    callTypeName = null;
                    break;
            }
            callLogBean = new CallLogBean();
            callLogBean.setPhoneNo(phNumber);
            callLogBean.setDate(String.valueOf(callDayTime));
            callLogBean.setCalltype(callTypeName);
            // The name is also set to the date text.
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }
        cursor.close();
        // The adapter shows listcalllog, and its row clicks write into special and close
        // CallLogDialog.
        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        ListViewc.setAdapter(customCallLogAdapter);
    }

    // Strips every non-digit character
    public String SplRemoverInt(String input) {
        // For example, "+91 98765-43210" becomes "919876543210"; the caller then trims it to its
        // last 10 digits.
        return input.replaceAll("[^\\d]", "");
    }

    /**
     * List adapter for call-log rows; a row click writes its number into this fragment's special
     * field and closes CallLogDialog, so it only works inside this fragment.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        LayoutInflater inflater;
        LinearLayout linearLayout;
        private List<CallLogBean> calllist2;
        Context context;
        TextView tv_date;
        TextView tv_name;
        TextView tv_number;
        TextView tv_type;

        public CustomCallLogAdapter(Context context2, List<CallLogBean> callLogList) {
            context = context2;
            calllist2 = callLogList;
        }

        public int getCount() {

            return calllist2.size();
        }

        public Object getItem(int position) {

            // Returns the position itself, not the CallLogBean at that position.
            return position;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; the tv_ fields
            // only hold the views of the latest row.
            View view = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) view.findViewById(R.id.textphone);
            tv_type = (TextView) view.findViewById(R.id.texttype);
            tv_date = (TextView) view.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout01);
            String strPhoneNo = calllist2.get(position).getPhoneNo();
            Log.e("Adapter number", strPhoneNo);
            tv_number.setText(calllist2.get(position).getPhoneNo());
            tv_type.setText(calllist2.get(position).getCalltype());
            tv_date.setText(calllist2.get(position).getDate());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clickedView) {
                    String strPhoneNo1 = calllist2.get(position).getPhoneNo();
                    // Keeps the last 10 characters without removing non-digits first:
                    // "+919876543210" (13 characters) gives "9876543210".
                    if (strPhoneNo1.length() > 10) {
                        strPhoneNo1 = strPhoneNo1.substring(strPhoneNo1.length() - 10);
                    }
                    special.setText(strPhoneNo1);
                    CallLogDialog.dismiss();
                }
            });
            return view;
        }
    }
}
