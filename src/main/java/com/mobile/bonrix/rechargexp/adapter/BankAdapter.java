/*
 * Spinner adapter that shows the bank name of each BankBean in the list given to the constructor.
 * The closed spinner reuses the base ArrayAdapter row, with its text forced to black and replaced
 * by the bank name. The open drop-down list builds its own spinnertitle rows through
 * getCustomView. Both paths read the same list by position.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.BankBean;

import java.util.List;

public class BankAdapter extends ArrayAdapter<BankBean> {

    private List<BankBean> data;
    private Context activity;
    LayoutInflater inflater;

    public BankAdapter(Context activity, int textViewResourceId, List<BankBean> objects) {
        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.data = objects;
        // The inflater is fetched once here and reused by getCustomView for every drop-down row.
        inflater=(LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the base row for textViewResourceId being a plain TextView.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        tv.setTextColor(Color.parseColor("#000000"));
        // Replaces the toString() text that ArrayAdapter put in the row with the bank name.
        tv.setText( data.get(position).getBankName());
        return tv;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
      // A fresh row is inflated on every call, and convertView is not reused.
      View row=inflater.inflate(R.layout.spinnertitle, parent, false);
        final String rc = data.get(position).getBankName();
        TextView label=(TextView)row.findViewById(R.id.spinnerTargetttl);
        label.setText(rc);
        return row;
    }
}
