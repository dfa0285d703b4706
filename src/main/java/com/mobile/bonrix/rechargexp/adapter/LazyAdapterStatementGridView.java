/*
 * Binds account statement records to rows that show the created date, amounts, user details and a
 * payment type label. getView converts the wrapped epoch-millisecond date the same way the daily
 * statement grid does. It maps payment type ids "1" to "6" to fixed labels and falls back to the
 * raw id. The only state shared across instances is the static inflater, which each constructor
 * resets.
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
import com.mobile.bonrix.rechargexp.model.ModelClassStatement;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class LazyAdapterStatementGridView extends BaseAdapter {

	private Activity activity;
	private List<ModelClassStatement> items;
	private static LayoutInflater inflater = null;

	public LazyAdapterStatementGridView(Activity act,
			ArrayList<ModelClassStatement> list) {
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
		// Always null, so the record for a row is read only inside getView.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A reused row keeps its views, and each of the ten is set again below.
		if (convertView == null)
			vi = inflater.inflate(R.layout.activity_lazy_adapter_statements, null);
		TextView txtCreatedDate = (TextView) vi.findViewById(R.id.txtCreatedDate);
		TextView txtRemark = (TextView) vi.findViewById(R.id.txtRemark);
		TextView txtPaymentType=(TextView) vi.findViewById(R.id.txtPaymentType);
		TextView txtAmount=(TextView) vi.findViewById(R.id.txtAmount);
		TextView txtUserAmount=(TextView) vi.findViewById(R.id.txtUserAmount);
		TextView txtPaymentTypeId=(TextView) vi.findViewById(R.id.txtPaymentTypeId);
		TextView txtUserName=(TextView) vi.findViewById(R.id.txtUserName);
		TextView txtMobileNo=(TextView) vi.findViewById(R.id.txtMobileNo);
		TextView txtRechargeId=(TextView) vi.findViewById(R.id.txtRechargeId);
		TextView txtPayTrfId=(TextView) vi.findViewById(R.id.txtPayTrfId);	
			
		ModelClassStatement item = items.get(position);
		
		// strip the "/Date(" prefix and ")/" suffix to get the epoch millis
		String dateValue=item.getCreateDate();
		// Example: "/Date(42)/" gives substring(6, 8), which is "42", read as 42 ms. Short text
		// throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		String split = dateValue.substring(6,(dateValue.length() - 2));
		System.out.println("date-time: "+split);
		
		String start = split;
		Long d = Long.valueOf(start);
		Date date = new Date(d);
		
		// The calendar takes the default time zone, so the time shown is device-local.
		Calendar calendar = new GregorianCalendar();
		// 24-hour "HH", as in the daily statement grid.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		fmt.setCalendar(calendar);
		calendar.setTime(date);
		
		String dateFormatted = fmt.format(date);
		System.out.println(dateFormatted);

		// Setting all values in listview
		txtCreatedDate.setText(fmt.format(date)+ "");
		txtRemark.setText(item.getRemark() + "");
		txtPaymentType.setText(item.getPaymentType() + "");
		txtAmount.setText(item.getAmount() + "");
		txtUserAmount.setText(item.getUserAmount() + "");
		// equals is called on this id, so a null id throws NullPointerException. Matching is
		// exact, so " 1" with a space reaches the else branch and is shown as is.
		String pType=item.getPaymentTypeId();
				
				
		// Any other id shows the id itself, so a recycled row does not keep the label of its
		// previous item.
		if(pType.equals("1") ){
			txtPaymentTypeId.setText("Balance" + "");
		}else if(pType.equals("2") ){
			txtPaymentTypeId.setText("Recharge" + "");	
		}else if(pType.equals("3") ){
			// Example: "3" fails the tests for "1" and "2" and shows Commission.
			txtPaymentTypeId.setText("Commission" + "");	
		}else if(pType.equals("4") ){
			txtPaymentTypeId.setText("Revert" + "");		
		}else if(pType.equals("5") ){
			txtPaymentTypeId.setText("Refund" + "");	
		}else if(pType.equals("6") ){
			txtPaymentTypeId.setText("Surcharge" + "");	
		}else {
			txtPaymentTypeId.setText(pType + "");
		}

		// Appending "" means a null field shows as the text null.
		txtUserName.setText(item.getUserName() + "");
		txtMobileNo.setText(item.getMobileNo() + "");
		txtRechargeId.setText(item.getRechargeId() + "");
		txtPayTrfId.setText(item.getPayTrfId() + "");
		return vi;
	}
}
