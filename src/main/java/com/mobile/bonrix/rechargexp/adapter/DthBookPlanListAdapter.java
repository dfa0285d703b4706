/*
 * Lists plan beans in an AdapterView, each row showing a name, a price and an offer text. A row is
 * recycled when the list passes an old view back, but its three TextViews are looked up again on
 * every call. The item count follows the list's size at the time it is asked.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.PlanListBean;

import java.util.List;

public class DthBookPlanListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Static, so all instances share one inflater, and each constructor call replaces it with one
     * from the newest activity.
     */
    private static LayoutInflater inflater=null;
    private List<PlanListBean> items;
    private String TAG = "DthBookPlanListAdapter";
    public DthBookPlanListAdapter(Activity a, List<PlanListBean> items) {

        this.activity = a;
        this.items = items;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        View itemView = view;

        if (view == null) {
            // With a null parent, the row layout's root layout params are ignored and the list
            // applies its own.
            itemView = inflater.inflate(R.layout.plan_list_raw, null);
        }


        TextView schemeName = itemView.findViewById(R.id.schemeName);
        TextView schemePrice = itemView.findViewById(R.id.schemePrice);
        TextView schemeDesc = itemView.findViewById(R.id.schemeDesc);

        final PlanListBean item = items.get(position);
        Log.e(TAG, "Name: "+item.getSname() );
            // The "" prefix turns non-string values into text and shows null fields as "null"
            // instead of throwing.
            schemeName.setText(""+item.getSname());
        schemePrice.setText(""+item.getSamount());
        schemeDesc.setText(""+item.getSoffer());

        return  itemView;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int arg0) {

        return null;

    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

}
