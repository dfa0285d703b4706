/*
 * Builds menu rows from parallel arrays of labels and image resource ids, and a mode string
 * decides whether icons show. Each row gets the label at its position. An empty mode string adds
 * that position's icon, and any other value hides the icon and enlarges the label.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bonrix.rechargexp.R;

public class MenuArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	private final Integer[] valuesimages;
	private final String gate;

	public MenuArrayAdapter(Context context, String[] values, Integer[] images,String i) {
		super(context, R.layout.gridview_row, values);
		this.context = context;
		this.values = values;
		this.valuesimages = images;
		gate = i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so the hidden icon and
		// larger text set below never carry over to another position.
		View rowView = inflater.inflate(R.layout.gridview_row, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.textViewgrid);
		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.imageViewrecharge);
		textView.setText(values[position]);

		
// When gate is empty, images must be at least as long as values, or the lookup throws
// ArrayIndexOutOfBoundsException. A null gate throws NullPointerException.
if (gate.equalsIgnoreCase("")) {
			imageView.setImageResource(valuesimages[position]);
		} else {
			// text-only menu: hide the icon and enlarge the label
			imageView.setVisibility(View.GONE);
			// The size is in scaled pixels, the unit setTextSize(float) uses.
			textView.setTextSize(18);
		}
	
		return rowView;
	}
}
