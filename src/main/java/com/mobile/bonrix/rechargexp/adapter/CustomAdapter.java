/*
 * Feeds a spinner with parallel arrays of labels and drawable resource ids. The closed spinner
 * shows the base ArrayAdapter text view, restyled with black text and vertical padding. Each
 * drop-down row is inflated fresh from a layout holding a text and an image, and both are picked
 * by the same position. The image array must be at least as long as the label array, because row
 * building indexes both arrays directly.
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

public class CustomAdapter extends ArrayAdapter<String> {

    /**
     * Drawable ids matched to data by index; a zero entry means that row has no icon.
     */
    public Integer[] res;
    /*defining the context */
    private Context activity;
    /* data of the String values */
    private String[] data;
    /* typeface for newly added spinner */
    private Typeface tf;
    /* to inflate the view of spinner drop down */
    LayoutInflater inflater;

    /* defining array adapter parameters */
    public CustomAdapter(Context activity, int textViewResourceId, String[] data, Integer[] res) {
        super(activity, textViewResourceId, data);
        this.activity = activity;
        this.data = data;
        this.res = res;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView mySpinner = (TextView) super.getView(pos, cnvtView, prnt);
        mySpinner.setTypeface(tf);
        mySpinner.setMaxWidth(110);
        mySpinner.setPadding(0, 5, 0, 5);
        mySpinner.setTextColor(Color.parseColor("#000000"));
        return mySpinner;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so drop-down rows are never
     * recycled.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.spinnerimage, parent, false);
        String targetname = data[position];
        int img = res[position];
        TextView mySpinner = (TextView) view.findViewById(R.id.spinnerTarget1);
        ImageView my_image = (ImageView) view.findViewById(R.id.imageView11);
        mySpinner.setText(targetname);
        // Zero is never a valid resource id. For example, res = {a drawable id, 0} gives row 0 its
        // icon and row 1 an empty image slot. INVISIBLE keeps the slot's space, so the labels stay
        // aligned.
        if (img != 0) {
            my_image.setImageResource(img);
        } else {
            my_image.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
