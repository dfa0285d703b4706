/*
 * Shows a daily account statement for a chosen date range. The user picks a start and end date
 * through two date pickers, and tapping the view button puts their yyyy-MM-dd labels, with the
 * stored mobile number and PIN, into a report URL template. A background task fetches that URL
 * with a GET request. Back on the UI thread, each element of the JSON reply's Data array becomes
 * one DailyStatementsModel, shown in a RecyclerView through DailyReportAdapter. The task reads
 * number_url, so onClick must set it before the task starts.
 */
package com.mobile.bonrix.rechargexp.fragments;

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
import com.mobile.bonrix.rechargexp.adapter.DailyReportAdapter;
import com.mobile.bonrix.rechargexp.design.InternetDialog;
import com.mobile.bonrix.rechargexp.model.DailyStatementsModel;
import com.mobile.bonrix.rechargexp.model.ModelClassStatement;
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

public class DailyReportFragment extends Fragment implements View.OnClickListener {

    View view;
    Toolbar toolbar;
    ImageView ivicon;
    private RecyclerView recyclerView;
    DailyReportAdapter creditListAdapter;

    LinearLayout date1, date2;
    TextView dt1, dt2;

    TextView btn_view;
    DailyStatementsModel dailyStatementsModel;
    /**
     * Rows for the current result. The list is cleared at the start of each parse and then passed
     * to every new adapter, so only the latest response's rows are kept.
     */
    private ArrayList<DailyStatementsModel> daily_statement_list = new ArrayList<>();
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it stays up for the whole
     * request.
     */
    Dialog progressDialog;

    // Current Time
    Calendar myCalendar = Calendar.getInstance();


    String number_url;
    String mobile;
    /**
     * Scratch fields for parsing. Each pass of the parse loop overwrites them with the current
     * Data element before they are copied into a new model.
     */
    String status, CreatedDate, openingbal, compayin, compayout, Bookingin, surchargein, surchargeout, paymentin, paymentout, revertin, revertout, refundin, refundout, closingbal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_statementt, container, false);
        // Must run before the label updates below, because they write into dt1 and dt2, which are
        // found here.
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
    public void onClick(View v) {
        // The view is compared by reference against the fields set in initComponent, so each
        // branch handles exactly one clickable view.
        if (v == date1) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored
                    // unchanged. Choosing March gives 2 here, and the label then shows month "03".
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };
            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == date2) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }

            };
            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == ivicon) {
            // Closes the whole host activity, not just this fragment.
            getActivity().finish();
        }

        if (v == btn_view) {
            // String.replace swaps every occurrence of each placeholder and leaves the template
            // unchanged where a placeholder is absent. The dates go in exactly as the labels show
            // them, for example <StartDate> becomes the yyyy-MM-dd text of dt1.
            number_url = AppUtils.DAILYREPORTURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN).replace("<StartDate>", dt1.getText().toString().trim()).replace("<EndDate>", dt2.getText().toString().trim());
            // The request starts only when InternetDialog.getInternetStatus returns true;
            // otherwise the tap does nothing here.
            if (InternetDialog.getInternetStatus(getActivity()))
                new GetCreditList().execute();
        }
    }

    /**
     * Runs the report request off the UI thread and builds the list on it. Any failure in
     * doInBackground comes back as null, which onPostExecute treats as a network error.
     */
    private class GetCreditList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpURLConnection connection = null;
            BufferedReader br = null;
            try {
                URL url = new URL(number_url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                connection.connect();

                // HttpURLConnection throws IOException here for HTTP error statuses, so such
                // replies take the catch path and give null.
                InputStream stream = connection.getInputStream();
                StringBuilder buf = new StringBuilder();
                if (stream == null) {
                    return null;
                }
                br = new BufferedReader(new InputStreamReader(stream));
                String inputLine;
                // Reads the body line by line with the platform default charset and appends a
                // newline after each line. The JSON parser ignores that whitespace.
                while ((inputLine = br.readLine()) != null) {
                    buf.append(inputLine).append("\n");
                }
                // An empty body gives null, just as a failure does, so the user sees the network
                // error instead of a parse attempt.
                if (buf.length() == 0) {
                    return null;
                }
                return buf.toString();
            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
                // Runs on every exit path, including the early returns, so the connection is
                // always released and the reader is closed if it was opened.
                if (connection != null) {
                    connection.disconnect();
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e(TAG, "response : " + result);
            // A null result means the request failed, the stream was missing, or the body was
            // empty. If the fragment is no longer attached, it returns without touching the dialog
            // or showing the snackbar.
            if (result == null) {
                if (getActivity() == null) {
                    return;
                }
                progressDialog.dismiss();
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again");
            } else {
                try {
                    // The old rows are dropped and the existing adapter is notified before
                    // parsing, so a failed parse does not leave the previous result on screen.
                    daily_statement_list.clear();
                    if (creditListAdapter != null) {
                        creditListAdapter.notifyDataSetChanged();
                    }
                    progressDialog.dismiss();

                    JSONObject obj = new JSONObject(result);

                    // Status and Message are only logged. A missing key, or a missing Data array,
                    // throws JSONException and leaves the list empty, which leads to the Data Not
                    // Found toast.
                    status = obj.getString("Status");
                    String message = obj.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray Data_array = obj.getJSONArray("Data");

                    // Each element must carry all fourteen keys, because getString throws on a
                    // missing key. If element 3 lacks one, elements 0 to 2 are kept and parsing
                    // stops.
                    for (int i = 0; i < Data_array.length(); i++) {
                        JSONObject object = Data_array.getJSONObject(i);
                        CreatedDate = object.getString("CreatedDate");
                        openingbal = object.getString("openingbal");
                        compayin = object.getString("compayin");
                        compayout = object.getString("compayout");
                        Bookingin = object.getString("Bookingin");
                        surchargein = object.getString("surchargein");
                        surchargeout = object.getString("surchargeout");
                        paymentin = object.getString("paymentin");
                        paymentout = object.getString("paymentout");
                        revertin = object.getString("revertin");
                        revertout = object.getString("revertout");
                        refundin = object.getString("refundin");
                        refundout = object.getString("refundout");
                        closingbal = object.getString("closingbal");

                        dailyStatementsModel = new DailyStatementsModel();
                        dailyStatementsModel.setCreatedDate(CreatedDate);
                        dailyStatementsModel.setOpeningbal(openingbal);
                        dailyStatementsModel.setCompayin(compayin);
                        dailyStatementsModel.setCompayout(compayout);
                        dailyStatementsModel.setBookingin(Bookingin);
                        dailyStatementsModel.setSurchargein(surchargein);
                        dailyStatementsModel.setSurchargeout(surchargeout);
                        dailyStatementsModel.setPaymentin(paymentin);
                        dailyStatementsModel.setPaymentout(paymentout);
                        dailyStatementsModel.setRevertin(revertin);
                        dailyStatementsModel.setRevertout(revertout);
                        dailyStatementsModel.setRefundin(refundin);
                        dailyStatementsModel.setRefundout(refundout);
                        dailyStatementsModel.setClosingbal(closingbal);
                        daily_statement_list.add(dailyStatementsModel);
                    }
                } catch (JSONException ex) {
                    // Rows parsed before the exception stay in the list and are still shown below.
                    ex.printStackTrace();
                }
                // Checked again because a Toast or adapter needs the activity context, which is
                // gone once the fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                if (daily_statement_list.size() <= 0) {
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    // A new adapter and layout manager are set on every successful load, rather
                    // than reusing the existing adapter.
                    creditListAdapter = new DailyReportAdapter(getActivity(), daily_statement_list);
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(creditListAdapter);
                    recyclerView.scrollToPosition(daily_statement_list.size());
                }

            }
        }
    }


    private void updateLabelStart() {
        // yyyy-MM-dd with Locale.US keeps ASCII digits whatever the device locale is. This text is
        // exactly what goes into the request URL.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }


    private ArrayList<ModelClassStatement> rechargeList;
    /**
     * Log tag used by every Log.e call in this class, including those in the inner task.
     */
    private String TAG = "DailyReportFragment";


}
