/*
 * Shows a report for a chosen date range. The two date rows open pickers that write yyyy-MM-dd
 * text into dt1 and dt2. The view button fills the placeholders of AppUtils.DMR_DOWNLINEREPORTURL
 * with the stored mobile number, the PIN and those two dates, and keeps the result in number_url.
 * The MYTOPUP task reads that field on its background thread, so it has to be set before execute
 * is called. The task fetches the body with a plain GET, parses its Data array into MyTopUpModel
 * rows and gives them to a new MyTopUpListAdapter on the RecyclerView. The back icon finishes the
 * host activity.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.MyTopUpListAdapter;
import com.mobile.bonrix.rechargexp.design.InternetDialog;
import com.mobile.bonrix.rechargexp.model.MyTopUpModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMRDownlineReportFragment  extends Fragment implements View.OnClickListener {
    Toolbar toolbar;
    View view;
    private RecyclerView recyclerView;
    private String TAG = "TopupReportFragment";
    TextView btn_view;
    ImageView ivicon;
    MyTopUpModel mytopupListModel;
    MyTopUpListAdapter mytopupListAdapter;
    LinearLayout date2, date1;
    TextView dt1, dt2;
    /**
     * One calendar is shared by both pickers and both label writers. It starts at the current
     * date, so dt1 and dt2 show the same date until one is picked, and each picker opens at
     * whichever date was last chosen in either one.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Rows of the latest report, cleared at the start of each successful response and handed to
     * the adapter as the list it displays.
     */
    private ArrayList<MyTopUpModel> mytopupListArrayList = new ArrayList<>();
    /**
     * Shown in onPreExecute and dismissed in onPostExecute on both the success path and the
     * failure path.
     */
    Dialog progressDialog;
    String status, mobile, number_url;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_downlinedmr, container, false);
        // Views have to be bound first, because the two label updates that follow write into dt1
        // and dt2; both labels start from the same myCalendar date.
        initComponent();
        updateLabelStart();
        updateLabelEnd();
        return view;


    }

    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        btn_view = (TextView) view.findViewById(R.id.btn_view);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        dt1 = (TextView) view.findViewById(R.id.dt1);
        dt2 = (TextView) view.findViewById(R.id.dt2);

        date2 = (LinearLayout) view.findViewById(R.id.date2);
        date1 = (LinearLayout) view.findViewById(R.id.date1);

        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // The picker callback only moves the shared calendar and rewrites the start label; no
        // report is fetched until the view button is pressed.
        if (view == date1) {
            DatePickerDialog.OnDateSetListener dateStart = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };

            new DatePickerDialog(getActivity(), dateStart, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();

        }
        if (view == date2) {
            DatePickerDialog.OnDateSetListener dateEnd = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }

            };

            new DatePickerDialog(getActivity(), dateEnd, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (view == ivicon) {
            getActivity().finish();
        }
        // Dates are sent exactly as the labels show them, trimmed, and nothing compares the start
        // with the end. When getInternetStatus returns false, the click does nothing further here.
        if (view == btn_view) {
            number_url = AppUtils.DMR_DOWNLINEREPORTURL
                    .replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replace("<StartDate>", dt1.getText().toString().trim())
                    .replace("<EndDate>", dt2.getText().toString().trim());
            if (InternetDialog.getInternetStatus(getActivity())) {
                new MYTOPUP().execute();
            }

        }

    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale, so the label text can go
     * straight into the URL.
     */
    private void updateLabelStart() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Runs one report fetch. onPreExecute shows the progress dialog on the UI thread,
     * doInBackground does the network read and returns the raw body or null, and onPostExecute
     * parses the body and fills the list.
     */
    private class MYTOPUP extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String verificationstatus = null;
            try {
                // A malformed number_url raises MalformedURLException, a subclass of IOException,
                // so it ends in the same null result as a network failure.
                URL url = new URL(number_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                urlConnection.connect();

                // For an HTTP error status getInputStream throws, so such responses also return
                // null and show the network error toast.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder builder = new StringBuilder();

                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {

                    // Each line gets a newline back, which the JSON parser skips as whitespace.
                    builder.append(line).append("\n");
                }
                // An empty body returns null rather than an empty string, so onPostExecute reports
                // it as a network error instead of failing in the JSON parse.
                if (builder.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                verificationstatus = builder.toString();

            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);

                return null;
            } finally {
                // The finally block runs on every path, including the early returns, so the
                // connection is released and the reader closed.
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
            return verificationstatus;
        }

        protected void onPostExecute(String s_response) {
            super.onPostExecute(s_response);
            Log.e(TAG, "response : " + s_response);
            // Null stands for every fetch failure. The dialog is dismissed first so it does not
            // stay up, while the toast needs a live activity.
            if (s_response == null) {
                progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                }

            } else {
                try {
                    // Old rows are removed and any existing adapter is notified before parsing, so
                    // a response that fails to parse cannot leave the previous report's rows on
                    // screen.
                    mytopupListArrayList.clear();
                    if (mytopupListAdapter != null) {
                        mytopupListAdapter.notifyDataSetChanged();
                    }
                    progressDialog.dismiss();

                    // getString and getJSONArray throw JSONException when Status, Message or Data
                    // is missing, which skips the loop. Inside the loop, optString gives an empty
                    // string for any missing row field.
                    JSONObject jsonObject_main = new JSONObject(s_response);
                    status = jsonObject_main.getString("Status");
                    String mesg = jsonObject_main.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + mesg);
                    JSONArray jsonArray = jsonObject_main.getJSONArray("Data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject JobData = jsonArray.getJSONObject(i);

                        String PaymentTypeId = JobData.optString("PaymentTypeId");
                        String Amount = JobData.optString("Amount");
                        String CurrentAmount = JobData.optString("CurrentAmount");
                        String Remark = JobData.optString("Remark");
                        String UserName = JobData.optString("UserName");
                        String RechargeId = JobData.optString("RechargeId");
                        String PayTrfId = JobData.optString("PayTrfId");
                        String CreditTypeName = JobData.optString("CreditTypeName");
                        String PaymentTypeName = JobData.optString("PaymentTypeName");
                        String CreditType = JobData.optString("CreditType");
                        String CreatedDate = JobData.optString("CreatedDate");
                        String InvoiceName = JobData.optString("InvoiceName");
                        String InvoiceUrl = JobData.optString("InvoiceUrl");


                        // Row numbers are 1-based display text: the element at index 0 shows as
                        // "1" and the one at index 4 as "5".
                        int x = i + 1;
                        String X = String.valueOf(x);
                        //Set Data into dataModel One by One and add dataModel into DataArrayList
                        mytopupListModel = new MyTopUpModel();
                        mytopupListModel.setI(X);
                        mytopupListModel.setPaymentTypeId(PaymentTypeId);
                        mytopupListModel.setAmount(Amount);

                        mytopupListModel.setCurrentAmount(CurrentAmount);
                        mytopupListModel.setRemark(Remark);
                        mytopupListModel.setUserName(UserName);
                        mytopupListModel.setRechargeId(RechargeId);
                        mytopupListModel.setPayTrfId(PayTrfId);
                        mytopupListModel.setCreditTypeName(CreditTypeName);
                        mytopupListModel.setPaymentTypeName(PaymentTypeName);
                        mytopupListModel.setCreditType(CreditType);
                        mytopupListModel.setCreatedDate(CreatedDate);
                        mytopupListModel.setInvoiceName(InvoiceName);
                        mytopupListModel.setInvoiceUrl(InvoiceUrl);

                        // Adding dataModel into ArrayList
                        mytopupListArrayList.add(mytopupListModel);
                        Log.e(TAG, "amount : " + Amount);

                    }
                } catch (JSONException e) {
                    // After a parse failure, the rows added before the bad element stay in the
                    // list and are still shown below.
                    e.printStackTrace();
                }
                // The fragment may have been detached while the request ran; without an activity
                // neither the snackbar nor the adapter can be built.
                if (getActivity() == null) {
                    return;
                }
                // An empty Data array, or a parse that failed before its first row, ends here with
                // the Data Not Found snackbar.
                if (mytopupListArrayList.size() <= 0) {
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");

                } else {
                    // A new adapter and a new layout manager are created for each non-empty result
                    // instead of reusing the previous adapter.
                    mytopupListAdapter = new MyTopUpListAdapter(mytopupListArrayList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(mytopupListAdapter);
                    recyclerView.scrollToPosition(mytopupListArrayList.size());
                }
            }


        }
    }
}
