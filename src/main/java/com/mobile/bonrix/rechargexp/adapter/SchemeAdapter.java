/*
 * Adapts a list of SchemeBean items for a spinner, showing each item's getSname() text both in the
 * closed view and in the drop-down. The closed view reuses ArrayAdapter's own TextView; each
 * drop-down row is inflated from spinnerimage with its image hidden.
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
import com.mobile.bonrix.rechargexp.model.SchemeBean;

import java.util.List;

public class SchemeAdapter extends ArrayAdapter<SchemeBean> {

    private Context activity;
    private List<SchemeBean> data;
    LayoutInflater inflater;

    public SchemeAdapter(Context context, int textViewResourceId, List<SchemeBean> objects) {
        super(context, textViewResourceId, objects);
        activity = context;
        // The same list goes to the superclass, so positions here match the ones ArrayAdapter
        // counts.
        data = objects;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires textViewResourceId to be a layout whose root is a TextView; the text
        // set below replaces the toString() that ArrayAdapter would show.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setPadding(0, 5, 0, 5);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setText(data.get(position).getSname());

        return textView;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every drop-down row is a fresh inflation.
        View view = inflater.inflate(R.layout.spinnerimage, parent, false);

        String catName = data.get(position).getSname();
        TextView country = (TextView) view.findViewById(R.id.spinnerTarget1);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView11);
        country.setText(catName);
        // INVISIBLE keeps the image's space, so the text keeps its offset.
        imageView.setVisibility(View.INVISIBLE);

        return view;
    }
}
