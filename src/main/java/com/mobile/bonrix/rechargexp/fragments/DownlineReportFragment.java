/*
 * Lets the user pick a start and end date, then fetches a downline report for that range and lists
 * its entries in a RecyclerView. onCreateView finds the views and fills both date labels. onClick
 * opens the date pickers, closes the activity, or builds number_url and starts the MYTOPUP task.
 * MYTOPUP shows a progress dialog, reads the HTTP response off the UI thread, then parses the JSON
 * into MyTopUpModel rows held in mytopupListArrayList. Both date pickers share one Calendar, and
 * number_url must be set before the task runs.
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

public class DownlineReportFragment extends Fragment implements View.OnClickListener {

	View view;

	/**
	 * Log tag used by every Log.e call in this class, including those inside MYTOPUP.
	 */
	private String TAG = "TopupReportFragment";

	ImageView ivicon;
	/**
	 * number_url is written by onClick just before MYTOPUP starts and is read by its
	 * doInBackground; status keeps the last response's Status value, which is only logged here.
	 */
	String status,number_url,mobile;
	Toolbar toolbar;
	private RecyclerView recyclerView;
	MyTopUpListAdapter mytopupListAdapter;
	MyTopUpModel mytopupListModel;
	LinearLayout date1, date2;
	TextView dt1, dt2;
	TextView btn_view;
	Dialog progressDialog;
	/**
	 * One Calendar backs both date labels. It starts at the current date and time, and each picker
	 * opens at whatever date was last chosen in either picker.
	 */
	Calendar myCalendar = Calendar.getInstance();

	/**
	 * Rows from the latest response; cleared at the start of each successful parse and handed to a
	 * new adapter when non-empty.
	 */
	private ArrayList<MyTopUpModel> mytopupListArrayList = new ArrayList<>();


	public DownlineReportFragment() {
	}
	@Override
		public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_downline, container, false);
		// initComponent must run before the label updates, because they write into dt1 and dt2,
		// which it looks up; with myCalendar untouched, both labels show today's date.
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

		// The fragment handles all four clicks itself; onClick tells them apart by comparing the
		// clicked view with each field.
		date1.setOnClickListener(this);
		date2.setOnClickListener(this);
		btn_view.setOnClickListener(this);
		ivicon.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		if (view == date1) {

			DatePickerDialog.OnDateSetListener dateStart = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
									  int dayOfMonth) {
					// DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is
					// stored unchanged; index 2 becomes March and is printed as 03.
					myCalendar.set(Calendar.YEAR, year);
					myCalendar.set(Calendar.MONTH, monthOfYear);
					myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateLabelStart();
				}
			};
			// The picker opens on myCalendar's current value, which is the end date if date2 was
			// set last.
			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),dateStart, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
		}
		if (view == date2) {

			DatePickerDialog.OnDateSetListener dateEND = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
									  int dayOfMonth) {
					myCalendar.set(Calendar.YEAR, year);
					myCalendar.set(Calendar.MONTH, monthOfYear);
					myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateLabelEnd();
				}
			};
			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),dateEND, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
		}
		if (view == ivicon) {
			// The back icon closes the whole hosting activity, not just this fragment.
			getActivity().finish();
		}
		if (view == btn_view) {

			// Fills the placeholders of the report URL template with the stored mobile number, the
			// PIN and the two label texts, which are in yyyy-MM-dd form.
			number_url = AppUtils.DOWNLINEREPORTURL
					.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
					.replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
					.replace("<StartDate>", dt1.getText().toString().trim())
					.replace("<EndDate>", dt2.getText().toString().trim());

			// The request only starts when InternetDialog.getInternetStatus returns true.
			if (InternetDialog.getInternetStatus(getActivity())) {
				new MYTOPUP().execute();
			}
		}
	}

	/**
	 * Writes myCalendar into dt1 as yyyy-MM-dd; Locale.US keeps the digits ASCII whatever the
	 * device locale.
	 */
	private void updateLabelStart() {
		String myFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		dt1.setText(sdf.format(myCalendar.getTime()));
	}

	/**
	 * Same format as updateLabelStart, but written into dt2, the end-date label.
	 */
	private void  updateLabelEnd() {
		String myFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

		dt2.setText(sdf.format(myCalendar.getTime()));
	}

	/**
	 * Runs the report request: onPreExecute on the UI thread, doInBackground off it, and
	 * onPostExecute back on the UI thread with the body or null.
	 */
	private class MYTOPUP extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Stored in the fragment field so onPostExecute can dismiss it.
			progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
		}

		@Override
		protected String doInBackground(Void... arg0) {


			HttpURLConnection urlConnection = null;
			BufferedReader reader = null;
			String forecastJsonStr = null;

			try {

				URL url = new URL(number_url);

				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();

				InputStream inputStream = urlConnection.getInputStream();
				StringBuilder buffer = new StringBuilder();
				if (inputStream == null) {
					return null;
				}

				reader = new BufferedReader(new InputStreamReader(inputStream));

				String line;
				// Each line is re-joined with a newline; a body with no lines leaves the buffer
				// empty, and the method then returns null, the same as a failed connection.
				while ((line = reader.readLine()) != null) {


					buffer.append(line).append("\n");
				}


				if (buffer.length() == 0) {

					return null;
				}

				forecastJsonStr = buffer.toString();





			} catch (IOException e) {
				// Any IOException, including an HTTP error status raised from getInputStream,
				// returns null, so onPostExecute shows the network error toast.
				Log.e(TAG, "Credit List Error :  " + e);

				return null;
			} finally {
				// Runs on every exit path, including the early null returns, to release the
				// connection and the reader.
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
				if (reader != null) {
					try {
						reader.close();
					} catch (final IOException e) {
						Log.e(TAG, "Error closing stream "	+ e);
					}
				}
			}


			return forecastJsonStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Log.e(TAG, "response : " + result);


			// null covers both an IOException and an empty body. If the fragment is no longer
			// attached, it returns before dismissing the dialog.
			if (result == null) {
				if (getActivity() == null) {
					return;
				}
				progressDialog.dismiss();
				Toast toast = Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT);
				toast.show();
			} else {

				try {

					// The list is cleared and the old adapter notified before parsing, so a failed
					// parse leaves no stale rows on screen.
					mytopupListArrayList.clear();
					if (mytopupListAdapter != null) {
						mytopupListAdapter.notifyDataSetChanged();
					}
					progressDialog.dismiss();

					JSONObject jObject = new JSONObject(result);

					// getString and getJSONArray throw JSONException when a key is missing, which
					// skips the rest of the loop; rows already added stay in the list.
					status = jObject.getString("Status");
					String message = jObject.getString("Message");

					Log.e(TAG, "status : " + status);
					Log.e(TAG, "message : " + message);

					JSONArray dataArray = jObject.getJSONArray("Data");

					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject c = dataArray.getJSONObject(i);

						// optString returns an empty string for a missing key, so a row with
						// absent fields is still added.
						String PaymentTypeId = c.optString("PaymentTypeId");
						String Amount = c.optString("Amount");
						String CurrentAmount = c.optString("CurrentAmount");
						String Remark = c.optString("Remark");
						String UserName = c.optString("UserName");
						String RechargeId = c.optString("RechargeId");
						String PayTrfId = c.optString("PayTrfId");
						String CreditTypeName = c.optString("CreditTypeName");
						String PaymentTypeName = c.optString("PaymentTypeName");
						String	CreditType = c.optString("CreditType");
						String  CreatedDate = c.optString("CreatedDate");
						String	InvoiceName = c.optString("InvoiceName");
						String	InvoiceUrl = c.optString("InvoiceUrl");


						mytopupListModel = new MyTopUpModel();
						// Row numbers are one-based: the first array element gets "1".
						mytopupListModel.setI(String.valueOf(i + 1));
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

						mytopupListArrayList.add(mytopupListModel);
						Log.e(TAG, "amount : " + Amount);

					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Checked after parsing, so the snackbar and the adapter are only created while an
				// activity is attached.
				if (getActivity() == null) {
					return;
				}


				// An empty Data array, or a parse error before the first row, shows the Data Not
				// Found snackbar instead of a list.
				if(mytopupListArrayList.size()<=0){
					AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
				} else {
					// A fresh adapter and layout manager are set on each successful load.
					mytopupListAdapter = new MyTopUpListAdapter(mytopupListArrayList, getActivity());
					recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
					recyclerView.setAdapter(mytopupListAdapter);
					recyclerView.scrollToPosition(mytopupListArrayList.size());
				}

			}
		}
	}
}
