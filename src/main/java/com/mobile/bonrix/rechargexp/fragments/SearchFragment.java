/*
 * Looks up recharge records for one mobile number of 10 characters. Tapping the view button builds
 * the search URL from the stored mobile number, the PIN and the typed number, checks connectivity
 * and the length, then starts GetSearchNumberDetails. That task downloads the raw response text
 * over HTTP GET in the background. It then parses the text on the main thread into
 * SearchNumberModel rows, which a new SearchMobileAdapter shows in the RecyclerView. An empty
 * result hides the list and shows a snackbar. Tapping the icon image finishes the host activity.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.SearchMobileAdapter;
import com.mobile.bonrix.rechargexp.design.InternetDialog;
import com.mobile.bonrix.rechargexp.model.SearchNumberModel;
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

public class SearchFragment extends Fragment implements View.OnClickListener {

    View view;
    Toolbar toolbar;
    private RecyclerView recyclerView;
    String status;
    Dialog progressDialog;
    SearchMobileAdapter searchMobileAdapter;

    private String TAG = "SearchFragment";

    private EditText input_prepaidnumber;

    /**
     * Rebuilt for each result in onPostExecute and then handed to the adapter.
     */
    ArrayList<SearchNumberModel> searchListArrayList;
    SearchNumberModel searchNumberModel;
    TextView btn_view;
    ImageView ivicon;
    String mobile;
    String number_url;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_serach, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {

        ivicon = view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        input_prepaidnumber = view.findViewById(R.id.input_prepaidnumber);

        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == ivicon) {
            getActivity().finish();
        }
        if (v == btn_view) {
            // The URL is built from the trimmed input before the length check, so every tap
            // rebuilds it, even when the search does not start.
            number_url = AppUtils.SEARCHNUMBERURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replace("<SearchMobileNo>", input_prepaidnumber.getText().toString().trim());
            if (InternetDialog.getInternetStatus(getActivity())) {
                mobile = input_prepaidnumber.getText().toString().trim();
                // Only the ends are trimmed, so inner spaces count toward the length: "12345
                // 67890" has 11 characters and is rejected.
                if (mobile.length() != 10) {
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Enter valid Number");
                } else {
                    new GetSearchNumberDetails().execute();
                }
            }
        }
    }

    /**
     * The result is the raw response text, or null after any read failure or an empty body.
     * Parsing happens later, in onPostExecute on the main thread.
     */
    private class GetSearchNumberDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }
        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader bufferedReader = null;
            String serverResponse = null;
            try {
                URL url = new URL(number_url);
                // openConnection does not connect by itself. connect sends the GET, and
                // getInputStream throws IOException for an HTTP error status, which also gives a
                // null result.
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // readLine strips each line ending and a newline is appended after every line, so
                // a two-line body comes back as two lines, each ending in a newline.
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }
                // A body with no lines gives an empty buffer and a null result. A single blank
                // line gives one newline character, which is returned as is.
                if (buffer.length() == 0) {
                    return null;
                }
                serverResponse = buffer.toString();
                return serverResponse;
            } catch (IOException e) {
                return null;
            } finally {
                // The finally block runs after every return above, so the connection is released
                // and the reader closed on success, early exit or failure. An error while closing
                // is ignored.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            // A new list for each result keeps rows from an earlier search out of this one.
            searchListArrayList = new ArrayList<>();

            try {
                // A null result is parsed as an empty text, which throws a JSONException that the
                // catch below handles.
                JSONObject jsonObject = new JSONObject(result == null ? "" : result);
                // Status and Message must both be present, or getString throws and the list stays
                // empty. Both are only logged.
                status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                Log.e(TAG,"status : " + status);
                Log.e(TAG,"message : " + message);

                // A missing Data key, or a Data value that is not an array, throws here and leaves
                // the list empty.
                JSONArray array = jsonObject.getJSONArray("Data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    // optString gives an empty string for a missing key, and every value is kept
                    // as text with no numeric parsing, so odd values do not stop the loop.
                    String RechargeId = object.optString("RechargeId");
                    String ServiceName = object.optString("ServiceName");
                    String MobileNo = object.optString("MobileNo");
                    String Status = object.optString("Status");
                    String CreatedDate = object.optString("CreatedDate");
                    String Surcharge = object.optString("Surcharge");
                    String PersonalSurcharge = object.optString("PersonalSurcharge");
                    String Incentive = object.optString("Incentive");
                    String OpeningBal = object.optString("OpeningBal");
                    String Amount = object.optString("Amount");
                    String ClosingBal = object.optString("ClosingBal");
                    String Commission = object.optString("Commission");
                    String sStatus = object.optString("sStatus");

                    searchNumberModel = new SearchNumberModel();

                    searchNumberModel.setRechargeId(RechargeId);
                    // The row number is one-based: the first Data entry gets "1", the second "2".
                    searchNumberModel.setI(String.valueOf(i + 1));
                    searchNumberModel.setServiceName(ServiceName);
                    searchNumberModel.setMobileNo(MobileNo);
                    searchNumberModel.setStatus(Status);
                    searchNumberModel.setCreatedDate(CreatedDate);
                    searchNumberModel.setSurcharge(Surcharge);
                    searchNumberModel.setPersonalSurcharge(PersonalSurcharge);
                    searchNumberModel.setIncentive(Incentive);
                    searchNumberModel.setOpeningBal(OpeningBal);
                    searchNumberModel.setAmount(Amount);
                    searchNumberModel.setClosingBal(ClosingBal);
                    searchNumberModel.setCommission(Commission);
                    searchNumberModel.setsStatus(sStatus);
                    searchListArrayList.add(searchNumberModel);

                }
            } catch (JSONException e) {
                // A JSONException part way through the array keeps the rows added before it, and
                // the code below still shows them.
                e.printStackTrace();
            }
            Log.e(TAG, String.valueOf(searchListArrayList.size()));
            if(searchListArrayList.size() <= 0) {
                // The list is hidden when empty and shown again with the next results.
                recyclerView.setVisibility(View.GONE);
                AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
            }else {
                recyclerView.setVisibility(View.VISIBLE);
                searchMobileAdapter = new SearchMobileAdapter(searchListArrayList,getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(searchMobileAdapter);
                recyclerView.scrollToPosition(searchListArrayList.size());
            }
        }
    }
}
