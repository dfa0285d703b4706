/*
 * Binds daily statement records to rows of a grid or list. getView inflates a row or reuses one,
 * looks up fourteen text views, and fills them from the record at the given position. The record's
 * created date arrives as text wrapped around epoch milliseconds. getView strips the wrapper,
 * parses the number and prints it as year/month/day with a 24-hour time. The inflater sits in a
 * static field shared by every instance, and each constructor call replaces it.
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
import com.mobile.bonrix.rechargexp.model.DailyStatementsModel;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class LazyAdapterDailyStatementGridView extends BaseAdapter {

	private Activity activity;
	private List<DailyStatementsModel> items;
	private static LayoutInflater inflater = null;

	public LazyAdapterDailyStatementGridView(Activity act,
			ArrayList<DailyStatementsModel> list) {
		activity = act;
		items = list;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		// The list is read in place, so a null list makes this throw NullPointerException.
		return items.size();
	}

	public Object getItem(int position) {
		// Returns null for every position, so rows are never looked up through getItem; getView
		// reads the list directly.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is kept as is, and every text view below is set again, so nothing from
		// its previous record stays visible.
		if (convertView == null)
			vi = inflater.inflate(R.layout.activity_lazy_adapter_daily_statements, null);
		TextView txtCreatedDate = (TextView) vi.findViewById(R.id.txtCreatedDate);
		TextView txtOpeningBal = (TextView) vi.findViewById(R.id.txtOpeningBal);
		TextView txtCompayIn=(TextView) vi.findViewById(R.id.txtCompayIn);
		TextView txtCompayOut=(TextView) vi.findViewById(R.id.txtCompayOut);
		TextView txtBookingIn=(TextView) vi.findViewById(R.id.txtBookingIn);
		TextView txtSurchargeIn=(TextView) vi.findViewById(R.id.txtSurchargeIn);
		TextView txtSurchargeOut=(TextView) vi.findViewById(R.id.txtSurchargeOut);
		TextView txtPaymentIn=(TextView) vi.findViewById(R.id.txtPaymentIn);
		TextView txtPaymentOut=(TextView) vi.findViewById(R.id.txtPaymentOut);
		TextView txtRevertIn=(TextView) vi.findViewById(R.id.txtRevertIn);
		TextView txtRevertOut=(TextView) vi.findViewById(R.id.txtRevertOut);
		TextView txtRefundIn=(TextView) vi.findViewById(R.id.txtRefundIn);
		TextView txtRefundOut=(TextView) vi.findViewById(R.id.txtRefundOut);
		TextView txtClosingBal=(TextView) vi.findViewById(R.id.txtClosingBal);
		 
		
		DailyStatementsModel item = items.get(position);
		
		// strip the "/Date(" prefix and ")/" suffix to get the epoch millis
		String dateValue=item.getCreatedDate();
		// Example: "/Date(1500)/" has length 12, so substring(6, 10) gives "1500". Text shorter
		// than 8 characters throws StringIndexOutOfBoundsException, and non-digits make
		// Long.valueOf throw NumberFormatException.
		String split = dateValue.substring(6,(dateValue.length() - 2));
		System.out.println("date-time: "+split);
		
		String start = split;
		Long d = Long.valueOf(start);
		Date date = new Date(d);
		
		// A new GregorianCalendar uses the device's default time zone, so the printed time is
		// local time.
		Calendar calendar = new GregorianCalendar();
		// "HH" is the 24-hour clock, so 09:00 and 21:00 print differently.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		fmt.setCalendar(calendar);
		calendar.setTime(date);
		
		String dateFormatted = fmt.format(date);
		System.out.println(dateFormatted);

		// Setting all values in listview
		txtCreatedDate.setText(fmt.format(date)+ "");
		// Appending "" turns each value into text, and a null field shows as the word null.
		txtOpeningBal.setText(item.getOpeningbal() + "");
		txtCompayIn.setText(item.getCompayin() + "");
		txtCompayOut.setText(item.getCompayout() + "");
		txtBookingIn.setText(item.getBookingin() + "");
		txtSurchargeIn.setText(item.getSurchargein() + "");
		txtSurchargeOut.setText(item.getSurchargeout() + "");
		txtPaymentIn.setText(item.getPaymentin() + "");
		txtPaymentOut.setText(item.getPaymentout() + "");
		txtRevertIn.setText(item.getRevertin() + "");
		txtRevertOut.setText(item.getRevertout() + "");
		txtRefundIn.setText(item.getRefundin() + "");
		txtRefundOut.setText(item.getRefundout() + "");
		txtClosingBal.setText(item.getClosingbal() + "");
		return vi;
	}
}
