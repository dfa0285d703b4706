/*
 * Adapts a plain string array to a spinner that shows text only. getView reuses the base
 * ArrayAdapter view built from the resource id given to the constructor, then restyles it.
 * getDropDownView goes through getCustomView, which inflates a separate layout and sets only the
 * label. Both paths read the same array that was handed to the superclass.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.rechargexp.R;

public class CustomAdapter2 extends ArrayAdapter<String> {


    /* defining the context */
    private Context activity;
    /* data of the String values */
    private String[] data;
    /* typeface for newly added spinner */
    private Typeface tf;
    /* to inflate the view of spinner drop down */
    LayoutInflater inflater;

    /* defining array adapter parameters */
    public CustomAdapter2(Context activity, int textViewResourceId, String[] data) {
        super(activity, textViewResourceId, data);
        this.activity = activity;
        this.data = data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        // The cast needs the constructor's resource id to be a layout whose root is a TextView,
        // since the base adapter returns that view as it is.
        TextView mySpinner = (TextView) super.getView(pos, cnvtView, prnt);
        mySpinner.setTypeface(tf);
        mySpinner.setMaxWidth(110);
        mySpinner.setPadding(0, 5, 0, 5);
        mySpinner.setTextColor(Color.parseColor("#000000"));
        return mySpinner;
    }

    /**
     * Builds a fresh drop-down row on every call and does not reuse convertView. data[position]
     * throws if the position is past the end of the array.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.spinnerimage2, parent, false);
        String targetname = data[position];
        TextView mySpinner = (TextView) view.findViewById(R.id.spinnerTarget1);
        mySpinner.setText(targetname);
        return view;
    }
}
