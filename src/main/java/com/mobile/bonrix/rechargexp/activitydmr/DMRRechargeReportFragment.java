/*
 * Lists the money-transfer recharge records that the server returns for a chosen date range. On
 * creation both date labels show today's date as yyyy-MM-dd. Each label's picker writes into the
 * single shared myCalendar and then refreshes only its own label. Tapping btn_view copies the two
 * label texts into number_url, and GetRechargeReport downloads and parses that URL off the main
 * thread. It then fills recyclerView, or shows a no-data snackbar if no row was parsed.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

public class DMRRechargeReportFragment extends Fragment implements View.OnClickListener {
    /**
     * Back icon; tapping it finishes the host activity rather than popping the fragment.
     */
    ImageView ivicon;
    TextView btn_view;
    Toolbar toolbar;
    private RecyclerView recyclerView;
    private EditText input_prepaidnumber;
    LinearLayout date1,date2;
    TextView dt1,dt2;
    /**
     * Request URL built in onClick and read later by GetRechargeReport, so it must be set before
     * the task is executed.
     */
    String number_url;
    /**
     * Per-row scratch fields that doInBackground overwrites for every JSON element before copying
     * them into a new model object; they hold only the last parsed row.
     */
    String ClientTxid,Source,Circle,Status,
            mobile,Id,TransactionId,ServiceName,MobileNo,OpeningBal,Amount,ClosingBal,Commission,Surcharge,PSurcharge,Incentive,
                    RechargeType,RequestDate;
    /**
     * Replaced with a fresh list at the start of every fetch, so each report shows only the latest
     * response.
     */
    private ArrayList<ModelClassRechargeReport>rechargeList;
    RechargeReportAdapter rechargeReportAdapter;
    Dialog progressDialog;
    View view;
    ModelClassRechargeReport modelClassRechargeReport;
    private String TAG = "SearchFragment";
    /**
     * Shared by both date pickers, so after picking a start date the end-date picker opens on that
     * same date.
     */
    Calendar myCalendar = Calendar.getInstance();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rechargereportdmr, container, false);
        initComponent();
        // Both labels format the same calendar here, so start and end both begin as today and a
        // first search covers a single day.
        updateLabelStart();
        updateLabelEnd();
        return view;
    }

    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        btn_view = (TextView) view.findViewById(R.id.btn_view);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        input_prepaidnumber = (EditText)view.findViewById(R.id.input_prepaidnumber);
        dt1 = (TextView)view.findViewById(R.id.dt1);
        dt2 = (TextView)view.findViewById(R.id.dt2);
        date2 = (LinearLayout)view.findViewById(R.id.date2);
        date1 = (LinearLayout)view.findViewById(R.id.date1);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener is created per tap; monthOfYear is zero-based like Calendar.MONTH, so it is
        // stored as is, and month index 0 later formats as 01.
        if (view == date1) {
            DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    updateLabelStart();
                }
            };
            // The dialog opens on whatever date myCalendar last held, which may be the date picked
            // for the other label.
            new DatePickerDialog(getActivity(), datePickerListener,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (view == date2) {
            DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    updateLabelEnd();
                }
            };
            new DatePickerDialog(getActivity(), datePickerListener,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (view == ivicon) {
            getActivity().finish();
        }

        // Replaces the four placeholders in the report URL template with the stored mobile number
        // and PIN and the two label texts; the texts are sent as shown, with no check that the
        // start is before the end.
        if (view == btn_view) {
            number_url = AppUtils.DMR_RECHARGEREPORTURL
                    .replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                    .replace("<StartDate>", dt1.getText().toString().trim())
                    .replace("<EndDate>", dt2.getText().toString().trim());
            // No fetch is started when the internet check fails, and the list keeps any earlier
            // results.
            if (InternetDialog.getInternetStatus(getActivity())) {
                new GetRechargeReport().execute();
            }
        }
    }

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

    String status;

    @SuppressLint("StaticFieldLeak")
    private class GetRechargeReport extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in a fragment field so onPostExecute can dismiss it.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHelper serviceHelper = new ServiceHelper();
            // Created before the try block, so onPostExecute always finds a list, empty if the
            // request or parsing failed.
            rechargeList = new ArrayList<>();
            try {
                String rechargeresponse = serviceHelper.getInfoData(number_url);
                JSONObject json = new JSONObject(rechargeresponse);
                status = json.getString("Status");
                // The message value is discarded, but getString still throws JSONException when
                // the key is missing, which leaves the list empty.
                json.getString("Message");
                // getJSONArray needs "Data" to be an array; a missing or non-array value throws
                // JSONException and no rows are added.
                JSONArray jsonarray2 = json.getJSONArray("Data");
                for (int i = 0; i < jsonarray2.length(); i++) {
                    JSONObject jsonobject2 = jsonarray2.getJSONObject(i);
                    // optString returns an empty string for absent keys, so missing text fields
                    // are stored as "".
                    ServiceName = jsonobject2.optString("ServiceName");
                    MobileNo = jsonobject2.optString("MobileNo");
                    OpeningBal = jsonobject2.optString("OpeningBal");
                    Amount = jsonobject2.optString("Amount");
                    ClosingBal = jsonobject2.optString("ClosingBal");
                    Commission = jsonobject2.optString("Commission");
                    Surcharge = jsonobject2.optString("Surcharge");
                    PSurcharge = jsonobject2.optString("PSurcharge");
                    Incentive = jsonobject2.optString("Incentive");
                    RechargeType = jsonobject2.optString("RechargeType");
                    RequestDate = jsonobject2.optString("RequestDate");
                    Id = jsonobject2.optString("Id");
                    TransactionId = jsonobject2.optString("TransactionId");
                    ClientTxid = jsonobject2.optString("ClientTxid");
                    Source = jsonobject2.optString("Source");
                    Circle = jsonobject2.optString("Circle");
                    Status = jsonobject2.optString("Status");

                    // A new model object is created for every row, so list entries never share
                    // state even though the field values pass through shared scratch fields.
                    modelClassRechargeReport = new ModelClassRechargeReport();
                    modelClassRechargeReport.setServiceName(ServiceName);
                    modelClassRechargeReport.setMobileNo(MobileNo);
                    // Double.valueOf and Integer.valueOf throw NumberFormatException on an empty
                    // or non-numeric value, and optString returns "" for an absent key. That
                    // exception is caught below, and the rest of the rows are skipped.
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
                    // A row is added only after all its numeric conversions succeed, so the list
                    // always holds complete rows in response order.
                    rechargeList.add(modelClassRechargeReport);
                }

            } catch (JSONException e) {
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
            // Stops here if the fragment is no longer attached, because the snackbar and adapter
            // both need an activity context.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            // Shows the same message whether the server returned no rows or the request or parsing
            // failed.
            if (rechargeList.size() <= 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "No Data Found between Selected Dates");
            } else  {
                // A new adapter and layout manager are set on every successful fetch, replacing
                // whatever the previous search displayed.
                rechargeReportAdapter = new RechargeReportAdapter(getActivity(), rechargeList);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(rechargeReportAdapter);
                progressDialog.dismiss();
                rechargeReportAdapter.notifyDataSetChanged();
            }

        }
    }

}
