/*
 * Shows commission records as rows of service name, commission, surcharge and recharge type. It
 * reuses row views the list hands back and inflates new ones only when none is given. The inflater
 * is static, so all instances share it, and each constructor replaces it.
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
import com.mobile.bonrix.rechargexp.model.CommissionModel;

import java.util.List;

public class MyCommisionAdapter extends BaseAdapter {

	private Activity activity;
	private List<CommissionModel> items;
	private static LayoutInflater inflater = null;

	public MyCommisionAdapter(Activity act,
			List<CommissionModel> commisionModels) {
		activity = act;
		items = commisionModels;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		// The list is read in place, and a null list throws NullPointerException.
		return items.size();
	}

	public Object getItem(int position) {
		// Always null, so records are reached only through the list inside getView.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// All four fields are set on each call, so a reused row shows only the current record.
		if (convertView == null)
			vi = inflater.inflate(R.layout.commision_row, null);
		TextView tv_servce_name = (TextView) vi.findViewById(R.id.tv_servicename);
		TextView tv_commision = (TextView) vi.findViewById(R.id.tv_commision);
		TextView tv_surchage = (TextView) vi.findViewById(R.id.tv_surcharge);
		TextView tv_recharge_type = (TextView) vi.findViewById(R.id.tv_rechargetype);
	
		CommissionModel item = items.get(position);

		// Values go to setText exactly as the getters return them, without the string conversion
		// the statement adapters apply.
		tv_servce_name.setText(item.getServiceName());
		tv_commision.setText(item.getCommission());
		tv_surchage.setText(item.getSurCharge());
		tv_recharge_type.setText(item.getRechargeType());
		return vi;
	}
}
