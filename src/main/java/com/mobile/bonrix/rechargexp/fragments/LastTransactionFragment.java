/*
 * Fetches the user's recent recharge transactions from a server and lists them in a RecyclerView.
 * When the view is created, it wires a back icon that finishes the host activity, a refresh button
 * and a swipe-to-refresh gesture, and it starts a first load at once if the device is online. Each
 * load runs a GetTransactionList task, which fills a URL template with the stored mobile number
 * and PIN and reads the response body as text on a background thread. Back on the main thread, the
 * task parses a JSON object holding Status, Message and a Data array into TranscationModel rows
 * and binds them through a new TransactionAdapter. The progress dialog opened before each request
 * is dismissed on every completion path that gets past the detached-fragment check.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.TransactionAdapter;
import com.mobile.bonrix.rechargexp.design.InternetDialog;
import com.mobile.bonrix.rechargexp.model.TranscationModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastTransactionFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    View view;
    FloatingActionButton fab_refresh;
    /**
     * Replaced by a fresh list on every non-null response; the adapter built afterwards is handed
     * this list.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    TranscationModel transcationModel;
    TransactionAdapter transactionAdapter;
    /**
     * Shared between a task's onPreExecute, which assigns it, and its onPostExecute, which
     * dismisses it; each new task overwrites it with its own dialog.
     */
    Dialog progressDialog;
    /**
     * Holds the top-level "Status" of the latest parsed response; in this class it is only logged.
     */
    String status;
    ImageView ivicon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // attaches it.
        view = inflater.inflate(R.layout.fragment_last, container, false);
        // Must run after view is assigned, since initComponent looks up every child widget inside
        // it.
        initComponent();
        return view;
    }

    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);
        fab_refresh = (FloatingActionButton) view.findViewById(R.id.fab);
        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button path checks connectivity with InternetDialog and does nothing if
                // offline, unlike the swipe path, which shows a toast.
                if(InternetDialog.getInternetStatus(getActivity())) {
                    new GetTransactionList().execute();
                }
            }
        });
        swiperefresh(view);
        // Runs on every view creation, so the list reloads each time the fragment's view is
        // rebuilt.
        if(InternetDialog.getInternetStatus(getActivity())) {
            new GetTransactionList().execute();
        }
    }

    @Override
    public void onClick(View v) {
        // Only ivicon registers this listener (the refresh button has its own), and views are
        // compared by identity.
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    private void swiperefresh(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner is hidden after 100 ms and the request starts then;
                        // from that point the task's progress dialog shows the wait instead of the
                        // spinner.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                                if (!AppUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    new GetTransactionList().execute();
                                }
                            }
                        }, 100);
                    }
                }
        );
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);
    }

    /**
     * The String result is the raw response body, or null when the request failed or returned
     * nothing.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;
            try {
                String url = "";
                // Substitutes the <MobileNo> and <PinNo> placeholders in the shared URL template
                // with values held in static AppUtils fields.
                url = AppUtils.LASTTRANSACTIONURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);
                Log.e(TAG, "transaction_list_url url up " + AppUtils.LASTTRANSACTIONURL);
                URL requestUrl = new URL(url);
                urlConnection = (HttpURLConnection) requestUrl.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // HttpURLConnection throws an IOException here for error status codes, so those
                // end in the catch block and return null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                } else {
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line terminators, so a newline is added back; the
                        // trailing newline does not affect the JSON parsing later.
                        buffer.append(line + "\n");
                    }
                    // An empty body is treated like a failed request, so onPostExecute shows the
                    // network error.
                    if (buffer.length() == 0) {
                        return null;
                    }
                    forecastJsonStr = buffer.toString();
                }
            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
                // The finally block also runs on the early null returns, so the connection is
                // released and the reader closed on every path.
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
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            Log.e(TAG, "response : " + response);
            // The fragment may have been detached while the request ran; without an activity there
            // is no context for toasts, dialogs or the adapter, so all UI work is skipped.
            if (getActivity() == null) {
                return;
            }

            // A null response covers both an IOException and an empty body.
            if (response == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    transctionListArrayList = new ArrayList<TranscationModel>();
                    transctionListArrayList.clear();
                    JSONObject jsonRootObject = new JSONObject(response);
                    // getString throws JSONException if Status or Message is missing, which skips
                    // the Data loop and leaves the list empty, so the user sees "Data Not Found".
                    status = jsonRootObject.getString("Status");
                    String message = jsonRootObject.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("Data");
                    //Iterate the jsonArray and build a model for each JSONObject
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optString returns an empty string for missing keys, so an entry that
                        // lacks a field still yields a row instead of aborting the parse.
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        String RechargeId = json_data.optString("RechargeId");
                        String ServiceName = json_data.optString("ServiceName");
                        String MobileNo = json_data.optString("MobileNo");
                        String Amount = json_data.optString("Amount");
                        String Status = json_data.optString("Status");
                        String Circle = json_data.optString("Circle");
                        String IPAddress = json_data.optString("IPAddress");
                        String OperatorId = json_data.optString("OperatorId");
                        String Surcharge = json_data.optString("Surcharge");
                        String CreatedDate = json_data.optString("CreatedDate");
                        String PersonalSurcharge = json_data.optString("PersonalSurcharge");
                        String Incentive = json_data.optString("Incentive");
                        String Source = json_data.optString("Source");
                        String Reason = json_data.optString("Reason");
                        String RechargeType = json_data.optString("RechargeType");
                        String GateWayName = json_data.optString("GateWayName");
                        String OpeningBal = json_data.optString("OpeningBal");
                        String ClosingBal = json_data.optString("ClosingBal");
                        String Commission = json_data.optString("Commission");
                        String sStatus = json_data.optString("sStatus");

                        // A new model is built per entry; the field only holds the entry currently
                        // being filled.
                        transcationModel = new TranscationModel();
                        // A 1-based serial number, so the entry at index 0 is shown as "1".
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
                    // If an entry fails to parse partway through the array, the rows built before
                    // it stay in the list and are still displayed.
                    e.printStackTrace();
                }

                // For example, a Data array with three entries gives three adapter rows, while an
                // empty array or a failed parse with no rows ends in the snackbar.
                if (transctionListArrayList.size() > 0) {
                    progressDialog.dismiss();
                    transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                    // A new layout manager and adapter are set on each load, so the previous list
                    // is replaced in full rather than updated.
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(transactionAdapter);
                    recyclerView.scrollToPosition(transctionListArrayList.size());
                } else {
                    progressDialog.dismiss();
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
                }
            }
        }
    }
}
