/*
 * Shows a recharge report for a chosen date range. Two labels hold the start and end dates. Both
 * are set to the current date when the view is created, and the date pickers change them. Tapping
 * the view button fills the report URL template with the stored mobile number, the PIN and both
 * dates, then starts GetRechargeReport. That task fetches and parses the response off the main
 * thread into ModelClassRechargeReport rows. Back on the main thread, it shows a snackbar for an
 * empty list or binds a new adapter to the RecyclerView. Tapping the icon image finishes the host
 * activity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.RechargeReportAdapter;
import com.mobile.bonrix.rechargexp.design.InternetDialog;
import com.mobile.bonrix.rechargexp.model.ModelClassRechargeReport;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.ServiceHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeReportFragment extends Fragment implements View.OnClickListener {

    View view;
    Toolbar toolbar;
    private RecyclerView recyclerView;
    String status;
    Dialog progressDialog;
    RechargeReportAdapter rechargeReportAdapter;

    private String TAG = "SearchFragment";
    /**
     * One calendar is shared by both date pickers and both label updaters. Each picker opens at
     * whatever date was last picked in either one, and each label shows the calendar's date at the
     * moment it is formatted.
     */
    Calendar myCalendar = Calendar.getInstance();
    private EditText input_prepaidnumber;

    TextView btn_view;
    LinearLayout date1, date2;
    TextView dt1, dt2;
    ImageView ivicon;
    String mobile;
    String number_url;

    /**
     * These are per-row scratch values written by the background task while parsing. Each Data
     * entry overwrites them, so afterwards they hold only the last row read.
     */
    String ServiceName, MobileNo, OpeningBal, Amount, ClosingBal, Commission, RechargeType, RequestDate,
            TransactionId, ClientTxid, Source, Circle, Status, Surcharge, PSurcharge, Incentive, Id;

    ModelClassRechargeReport modelClassRechargeReport;
    /**
     * Replaced with a new list at the start of each fetch and read by onPostExecute; rows are
     * appended in the order of the Data array.
     */
    private ArrayList<ModelClassRechargeReport> rechargeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rechargereport, container, false);
        initComponent();
        // Both labels are filled before any click, so tapping the view button right away sends the
        // current date as both start and end.
        updateLabelStart();
        updateLabelEnd();
        return view;
    }

    private void initComponent() {


        ivicon = view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        input_prepaidnumber = view.findViewById(R.id.input_prepaidnumber);
        dt1 = view.findViewById(R.id.dt1);
        dt2 = view.findViewById(R.id.dt2);
        date2 = view.findViewById(R.id.date2);
        date1 = view.findViewById(R.id.date1);

        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == date1) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // The picker's month is zero-based like Calendar.MONTH, so it is stored
                    // unchanged.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };
            // The dialog opens on the calendar's current day. Choosing a date changes only the
            // start label, but it also moves the shared calendar that the end picker opens on.
            new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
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
            new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }


        if (v == ivicon) {
            getActivity().finish();
        }
        if (v == btn_view) {
            // Placeholders are replaced as literal text. The dates come from the label text,
            // already in yyyy-MM-dd form, and the mobile number and PIN come from static fields in
            // AppUtils.
            number_url = AppUtils.RECHARGEREPORTURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replace("<StartDate>", dt1.getText().toString().trim())
                    .replace("<EndDate>", dt2.getText().toString().trim());
            // The fetch starts only when InternetDialog.getInternetStatus returns true; otherwise
            // the click does nothing more here.
            if (InternetDialog.getInternetStatus(getActivity())) {
                new GetRechargeReport().execute();
            }
        }
    }

    /**
     * Formats with the US locale so the output stays year-month-day with plain digits whatever the
     * device locale is; for example, the 5th of March is written with month 03 and day 05.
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
     * Runs one report request: it shows a progress dialog, fetches and parses in the background,
     * then updates the UI. It reads number_url when it runs, so onClick must set the URL before
     * calling execute.
     */
    private class GetRechargeReport extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHelper serviceHelper = new ServiceHelper();
            // Because each run starts with a fresh list, a failed request leaves the list empty,
            // and onPostExecute reports that as no data.
            rechargeList = new ArrayList<>();
            try {
                String response = serviceHelper.getInfoData(number_url);
                JSONObject jsonObject = new JSONObject(response);
                // Status is stored but never checked, and Message is read only to require its
                // presence. getString throws JSONException when either key is missing, which skips
                // the Data array entirely.
                status = jsonObject.getString("Status");
                jsonObject.getString("Message");
                // A missing Data key, or a Data value that is not an array, also throws
                // JSONException and leaves the list empty.
                JSONArray array = jsonObject.getJSONArray("Data");
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject object = array.getJSONObject(i);
                    // optString returns an empty string for a missing key instead of throwing, so
                    // the text fields default to empty.
                    ServiceName = object.optString("ServiceName");
                    MobileNo = object.optString("MobileNo");
                    OpeningBal = object.optString("OpeningBal");
                    Amount = object.optString("Amount");
                    ClosingBal = object.optString("ClosingBal");
                    Commission = object.optString("Commission");
                    Surcharge = object.optString("Surcharge");
                    PSurcharge = object.optString("PSurcharge");
                    Incentive = object.optString("Incentive");

                    RechargeType = object.optString("RechargeType");
                    RequestDate = object.optString("RequestDate");
                    Id = object.optString("Id");
                    TransactionId = object.optString("TransactionId");
                    ClientTxid = object.optString("ClientTxid");
                    Source = object.optString("Source");
                    Circle = object.optString("Circle");
                    Status = object.optString("Status");
                    // A new model for each row keeps every list entry separate, even though the
                    // field that holds it is reused.
                    modelClassRechargeReport = new ModelClassRechargeReport();
                    modelClassRechargeReport.setServiceName(ServiceName);
                    modelClassRechargeReport.setMobileNo(MobileNo);
                    // Numeric fields are parsed with Double.valueOf and Integer.valueOf. An empty
                    // or non-numeric value throws NumberFormatException, which ends parsing and
                    // keeps rows already parsed. Example: "Id":"" becomes "" and Integer.valueOf("") throws.
                    modelClassRechargeReport.setOpeningBal(Double.valueOf(OpeningBal));
                    modelClassRechargeReport.setAmount(Double.valueOf(Amount));
                    modelClassRechargeReport.setClosingBal(Double.valueOf(ClosingBal));
                    modelClassRechargeReport.setCommission(Commission);
                    modelClassRechargeReport.setSurcharge(Double.valueOf(Surcharge));
                    modelClassRechargeReport.setPSurcharge(PSurcharge);
                    modelClassRechargeReport.setIncentive(Double.valueOf(Incentive));
                    modelClassRechargeReport.setRechargeType(RechargeType);
                    modelClassRechargeReport.setRequestDate(RequestDate);
                    modelClassRechargeReport.setId(Integer.valueOf(Id));
                    modelClassRechargeReport.setTransactionId(TransactionId);
                    modelClassRechargeReport.setClientTxid(ClientTxid);
                    modelClassRechargeReport.setSource(Source);
                    modelClassRechargeReport.setCircle(Circle);
                    modelClassRechargeReport.setStatus(Integer.valueOf(Status));
                    rechargeList.add(modelClassRechargeReport);
                }
            } catch (JSONException e) {
                // When any of the three caught exceptions occurs, parsing stops at that point, and
                // whatever rows were added before it are still shown.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the fragment is no longer attached, the result is dropped without touching the
            // dialog or the views.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (rechargeList.size() <= 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "No Data Found between Selected Dates");
            } else {
                // Each successful fetch sets a new adapter and layout manager, which replaces any
                // earlier results.
                rechargeReportAdapter = new RechargeReportAdapter(getActivity(), rechargeList);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(rechargeReportAdapter);
                progressDialog.dismiss();
                rechargeReportAdapter.notifyDataSetChanged();
            }

        }
    }
}
