/*
 * Fills recharge report rows with seventeen fields of a recharge record. It turns the request date
 * from its wrapped numeric form into day/month/year with a 24-hour time. It inflates or reuses
 * rows the same way the statement grids do. The static inflater is shared by all instances and
 * replaced by each constructor, and getCount and getView read the list in place.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.ModelClassRechargeReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LazyAdapterRechargeReportGridView extends BaseAdapter {

	private Activity activity;
	private List<ModelClassRechargeReport> items;
	private static LayoutInflater inflater = null;

	public LazyAdapterRechargeReportGridView(Activity act,
			ArrayList<ModelClassRechargeReport> list) {
		activity = act;
		items = list;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		// A null list makes this throw NullPointerException.
		return items.size();
	}

	public Object getItem(int position) {
		// Always null, with id 0 below, so callers cannot get a record back through the adapter.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Rows handed back by the list are reused, and all seventeen views are set on each call,
		// so values from a previous record do not carry over.
		if (convertView == null)
			vi = inflater.inflate(R.layout.activity_lazy_adapter_recharge_report, null);
		TextView txtServiceName = (TextView) vi.findViewById(R.id.txtServiceName);
		TextView txtMobileNo = (TextView) vi.findViewById(R.id.txtMobileNo);
		TextView txtOpeningBal=(TextView) vi.findViewById(R.id.txtOpeningBal);
		TextView txtAmount=(TextView) vi.findViewById(R.id.txtAmount);
		TextView txtClosingBal=(TextView) vi.findViewById(R.id.txtClosingBal);
		TextView txtCommission=(TextView) vi.findViewById(R.id.txtCommission);
		TextView txtSurcharge=(TextView) vi.findViewById(R.id.txtSurcharge);
		TextView txtPSurcharge=(TextView) vi.findViewById(R.id.txtPSurcharge);
		TextView txtIncentive=(TextView) vi.findViewById(R.id.txtIncentive);
		TextView txtRechargeType=(TextView) vi.findViewById(R.id.txtRechargeType);
		TextView txtRequestDate=(TextView) vi.findViewById(R.id.txtRequestDate);
		TextView txtId=(TextView) vi.findViewById(R.id.txtId);
		TextView txtTransactionId=(TextView) vi.findViewById(R.id.txtTransactionId);
		TextView txtClientTxid=(TextView) vi.findViewById(R.id.txtClientTxid);
		TextView txtSource=(TextView) vi.findViewById(R.id.txtSource);
		TextView txtCircle=(TextView) vi.findViewById(R.id.txtCircle);
		TextView txtStatus=(TextView) vi.findViewById(R.id.txtStatus);
		
		ModelClassRechargeReport item = items.get(position);
		
		String resDate=item.getRequestDate();
		// The slice drops the first six and the last two characters, as the statement adapters do.
		// Text under 8 characters throws StringIndexOutOfBoundsException.
		String start = resDate.substring(6,(resDate.length() - 2));
		
		// The number is read as seconds and multiplied by 1000 to get milliseconds. For example
		// "/Date(5)/" gives "5", which becomes 5000 ms. Non-digits throw NumberFormatException,
		// and a product past the long range wraps with no error.
		long milliSeconds= Long.parseLong(start)*1000;
		/* date-pattern */
		String dateFormat = "dd/MM/yyyy HH:mm:ss";
		 /* Create a DateFormatter object for displaying date in specified format.*/
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		 String Finaldate= formatter.format(new java.util.Date(milliSeconds));
		
		// Setting all values in listview
		 txtServiceName.setText(item.getServiceName() + "");
		 txtMobileNo.setText(item.getMobileNo()+"");
		 txtOpeningBal.setText(item.getOpeningBal()+"");
		 txtAmount.setText(item.getAmount()+"");
		 txtClosingBal.setText(item.getClosingBal()+"");
		 txtCommission.setText(item.getCommission()+"");
		 txtSurcharge.setText(item.getSurcharge()+"");
		 txtPSurcharge.setText(item.getPSurcharge()+"");
		 txtIncentive.setText(item.getIncentive()+"");
		 txtRechargeType.setText(item.getRechargeType()+"");
		 // Finaldate is the only field that goes through date formatting. Every other field is its
		 // getter value turned into text.
		 txtRequestDate.setText(Finaldate+"");
		 txtId.setText(item.getId()+"");
		 txtTransactionId.setText(item.getTransactionId()+"");
		 txtClientTxid.setText(item.getClientTxid()+"");
		 txtSource.setText(item.getSource()+"");
		 txtCircle.setText(item.getCircle()+"");
		 txtStatus.setText(item.getStatus()+"");
		 
		return vi;
	}
}
