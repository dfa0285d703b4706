/*
 * Follows the same split as the other spinner adapters: a styled base view while closed and a
 * custom-inflated row in the open list, here with labels only. Drop-down rows use the layout that
 * has an image slot, but only the text is filled, so the image view keeps whatever that layout
 * declares by default.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bonrix.rechargexp.R;

public class CustomAdapter3 extends ArrayAdapter<String> {


    /* defining the context */
    private Context activity;
    /* data of the String values */
    private String[] data;
    /* typeface for newly added spinner */
    private Typeface tf;
    /* to inflate the view of spinner drop down */
    LayoutInflater inflater;

    /* defining array adapter parameters */
    public CustomAdapter3(Context activity, int textViewResourceId, String[] data) {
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
        // Both values are raw pixels, not dp, so the closed spinner's text is capped at 110 px
        // wide on every screen density.
        TextView mySpinner = (TextView) super.getView(pos, cnvtView, prnt);
        mySpinner.setTypeface(tf);
        mySpinner.setMaxWidth(110);
        mySpinner.setPadding(0, 5, 0, 5);
        mySpinner.setTextColor(Color.parseColor("#000000"));
        return mySpinner;
    }

    /**
     * Passes the parent so the row gets proper layout params, but with attach set to false because
     * the spinner adds the row itself.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.spinnerimage, parent, false);
        String targetname = data[position];
        TextView mySpinner = (TextView) view.findViewById(R.id.spinnerTarget1);
        ImageView my_image = (ImageView) view.findViewById(R.id.imageView11);
        mySpinner.setText(targetname);
        return view;
    }
}
