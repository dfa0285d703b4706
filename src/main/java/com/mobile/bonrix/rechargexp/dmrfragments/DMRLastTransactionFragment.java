/*
 * Shows the user's recent DMR transactions in a list that can be reloaded from the toolbar icon, a
 * floating button or a swipe. onCreateView inflates the layout and calls initComponent, which
 * wires the controls and starts a first load. Each load runs GetTransactionList. On a background
 * thread it fetches a JSON body over HTTP GET. On the main thread it parses each entry of the
 * "Data" array into a TranscationModel and hands the list to a TransactionAdapter. The progress
 * dialog is a field shared by both halves of the task: onPreExecute stores it and onPostExecute
 * dismisses it.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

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

public class DMRLastTransactionFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag used by every Log.e call in this fragment and its task.
     */
    private String TAG = "SearchFragment";

    private RecyclerView recyclerView;
    ImageView ivicon;
    /**
     * Replaced by each task run in onPreExecute, then dismissed in onPostExecute once a null or
     * parsed result arrives.
     */
    Dialog progressDialog;
    FloatingActionButton fab_refresh;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    TranscationModel transcationModel;
    TransactionAdapter transactionAdapter;
    /**
     * A fresh list is built on every non-null response, and that list is what the adapter
     * displays.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    /**
     * Holds the "Status" field of the most recent response that parsed far enough to read it.
     */
    String status;
    /**
     * Root of the inflated layout; initComponent and swiperefresh look up every child view through
     * it.
     */
    View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_lastdmr, container, false);
        // Must run after view is assigned, because initComponent calls findViewById on it.
        initComponent();

        return view;
    }

    /*Initialize view component*/
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // The fragment itself handles this click in onClick, while the floating button below uses
        // its own listener.
        ivicon.setOnClickListener(this);

        fab_refresh = (FloatingActionButton) view.findViewById(R.id.fab);
        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is made when this check fails, and no message is shown here.
                if (InternetDialog.getInternetStatus(getActivity())) {
                    new GetTransactionList().execute();
                }
            }
        });

        swiperefresh(view);
        // Loads data each time the view is created, so the list is filled without any user action.
        if (InternetDialog.getInternetStatus(getActivity())) {
            new GetTransactionList().execute();
        }

    }


    @Override
    public void onClick(View view) {
        // Compares by reference, so only the exact ivicon instance closes the screen.
        if (view == ivicon) {
            // Finishes the whole host activity rather than only leaving this fragment.
            getActivity().finish();
        }
    }


    // pull to refresh
    private void swiperefresh(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After 100 ms the spinner is stopped at once, before any request starts; the
                // progress dialog stands in for it while loading.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // This path uses AppUtils.isNetworkAvailable and shows a toast, unlike the
                        // button and initial load, which use InternetDialog.getInternetStatus.
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {


                            new GetTransactionList().execute();

                        }
                    }
                }, 100);
            }
        });
        // Both entries are the same colour, so the spinner shows a single colour.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);
    }

//---------------------------------------------------------------------------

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
            String forecastJsonStr = null;

            try {

                // Fills the URL template's <MobileNo> and <PinNo> placeholders from AppUtils; a
                // placeholder missing from the template leaves the template unchanged.
                String url = AppUtils.DMR_LASTTRANSACTIONURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);
                // Log the URL with the PIN masked
                String logUrl = AppUtils.DMR_LASTTRANSACTIONURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", "****");
                // Logs a copy of the URL built with "****" in place of the PIN, so the real PIN
                // stays out of the log.
                Log.e(TAG, "transaction_list_url url up " + logUrl);
                URL url12 = new URL(url);

                // Create the request, and open the connection
                urlConnection = (HttpURLConnection) url12.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // Returning null here sends onPostExecute down its network-error branch.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line is re-joined with "\n", so a body of "{" and "}" becomes "{\n}\n",
                // which JSON parsing ignores.
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line);
                    buffer.append("\n");
                }

                // An empty body gives null rather than "", so it is reported as a network error
                // and not as missing data.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                // getInputStream throws an IOException for HTTP error statuses as well as
                // connection failures, so both end here with a null result.
                Log.e(TAG, "Credit List Error :  " + e);
                // If the code didn't successfully get the data, there's no point in attemping
                // to parse it.
                return null;
            } finally {
                // Runs after the return value is chosen on every path, so the connection is
                // released even when reading fails.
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "response : " + result);
            // Stops when the fragment is no longer attached, before any toast, dialog or view is
            // touched.
            if (getActivity() == null) {
                return;
            }
            if (result == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    transctionListArrayList = new ArrayList<TranscationModel>();
                    transctionListArrayList.clear();

                    JSONObject reader = new JSONObject(result);
                    // getString throws when "Status" or "Message" is missing, which jumps to the
                    // catch with an empty list, so the user sees "Data Not Found".
                    status = reader.getString("Status");
                    String message = reader.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    // A missing "Data" key or a non-array value also throws here, with the same
                    // empty-list outcome.
                    JSONArray dataArray = reader.getJSONArray("Data");

                    // For a "Data" array of three objects this adds three models numbered "1", "2"
                    // and "3".
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject c = dataArray.getJSONObject(i);
                        // optString gives "" for an absent key, so a partly filled entry is still
                        // added with blank fields.
                        String RechargeId = c.optString("RechargeId");
                        String ServiceName = c.optString("ServiceName");
                        String MobileNo = c.optString("MobileNo");
                        String Amount = c.optString("Amount");
                        String Status = c.optString("Status");
                        String Circle = c.optString("Circle");
                        String IPAddress = c.optString("IPAddress");
                        String OperatorId = c.optString("OperatorId");
                        String Surcharge = c.optString("Surcharge");
                        String CreatedDate = c.optString("CreatedDate");
                        String PersonalSurcharge = c.optString("PersonalSurcharge");
                        String Incentive = c.optString("Incentive");
                        String Source = c.optString("Source");
                        String Reason = c.optString("Reason");
                        String RechargeType = c.optString("RechargeType");
                        String GateWayName = c.optString("GateWayName");
                        String OpeningBal = c.optString("OpeningBal");
                        String ClosingBal = c.optString("ClosingBal");
                        String Commission = c.optString("Commission");
                        String sStatus = c.optString("sStatus");

                        transcationModel = new TranscationModel();
                        // Row number is 1-based and comes from the position in the response, not
                        // from any field of the entry.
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
                    // An exception part way through the array keeps the models already added, so a
                    // partial list can still be shown.
                    e.printStackTrace();
                }
                // Also covers a successful response whose "Data" array is empty.
                if (transctionListArrayList.size() <= 0) {
                    progressDialog.dismiss();
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
                } else {
                    progressDialog.dismiss();
                    // A new adapter is built on every refresh instead of updating the old one.
                    transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(transactionAdapter);
                    // Passes the list size as the position, which asks the list to scroll toward
                    // its last entries.
                    recyclerView.scrollToPosition(transctionListArrayList.size());
                }
            }
        }
    }
}
