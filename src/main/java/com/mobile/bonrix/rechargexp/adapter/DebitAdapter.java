/*
 * Shows a list of strings in an AdapterView, one text per row, using the view-holder pattern. When
 * a row is newly inflated, its TextView is looked up once and stored as the row's tag. Recycled
 * rows read it back from that tag instead of searching the view tree again.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.rechargexp.R;

import java.util.List;

public class DebitAdapter extends BaseAdapter {

    private Context context;
    private List<String> detaillist2;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it only holds the holder of the row most recently
     * bound.
     */
    private ViewHolder holder;

    public DebitAdapter(Context context, List<String> detaillist2) {
        this.context = context;
        this.detaillist2 = detaillist2;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return detaillist2.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to come from this adapter, so its tag is a ViewHolder;
        // otherwise the cast fails.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.crdrrow, parent, false);
            holder = new ViewHolder();

            holder.row00 = convertView.findViewById(R.id.spinnerTarget56);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Concatenating with "" shows a null list entry as the text "null" instead of throwing.
        holder.row00.setText("" + detaillist2.get(position));

        return convertView;
    }

    public class ViewHolder {
        public TextView row00;
    }

}
