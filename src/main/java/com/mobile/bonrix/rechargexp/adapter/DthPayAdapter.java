/*
 * Feeds a spinner with DthPayBean items, labeling each by its getDpname value. The closed spinner
 * takes the base ArrayAdapter view, restyles it and then overwrites its text with that name.
 * Drop-down rows are inflated fresh from the icon layout, with the image hidden.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.DthPayBean;

import java.util.List;

public class DthPayAdapter extends ArrayAdapter<DthPayBean>    {


    /* defining the context */
    private Context activity;
    /* data of the spinner items */
    private List<DthPayBean> data;
    /* to inflate the view of spinner drop down */
    LayoutInflater inflater;

    public DthPayAdapter(Context activity, int textViewResourceId, List<DthPayBean> data) {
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
        TextView mySpinner = (TextView) super.getView(pos, cnvtView, prnt);
        mySpinner.setPadding(0, 5, 0, 5);
        mySpinner.setTextColor(Color.parseColor("#000000"));
        // Replaces the text the base class set from the bean's toString with the bean's name.
        mySpinner.setText(data.get(pos).getDpname());
        return mySpinner;
    }

    /**
     * Inflates a new row on every call and ignores convertView.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.spinnerimage, parent, false);
        String targetname= data.get(position).getDpname();
        TextView mySpinner = (TextView) view.findViewById(R.id.spinnerTarget1);
        ImageView my_image = (ImageView) view.findViewById(R.id.imageView11);
        mySpinner.setText(targetname);
        // INVISIBLE keeps the image's space, so the name sits where it would beside an icon.
        my_image.setVisibility(View.INVISIBLE);
        return view;
    }
}
