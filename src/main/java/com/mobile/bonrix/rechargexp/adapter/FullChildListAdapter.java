/*
 * Shows full profile records of child users in an AdapterView, with twelve fields per row. The
 * fields run from user name, first and last name, email and mobile, through company and address
 * and the three number fields, to state and city. A passed-in old view is reused; otherwise the
 * row layout is inflated. The text views are then looked up on every call and filled from the
 * model at that position.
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
import com.mobile.bonrix.rechargexp.model.ChildFullListModel;

import java.util.List;

public class FullChildListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Static, so all instances share one inflater, and each constructor call replaces it with one
     * from the newest activity.
     */
    private static LayoutInflater inflater=null;
    private List<ChildFullListModel> items;
    private String TAG = "FullChildListAdapter";
    public FullChildListAdapter(Activity a, List<ChildFullListModel> items) {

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
            itemView = inflater.inflate(R.layout.fullchild_row, null);
        }


        TextView tv_username = itemView.findViewById(R.id.tv_username);
        TextView tv_firstname = itemView.findViewById(R.id.tv_firstname);
        TextView tv_last = itemView.findViewById(R.id.tv_last);
        TextView tv_email = itemView.findViewById(R.id.tv_email);
        TextView tv_mobile = itemView.findViewById(R.id.tv_mobile);
        TextView tv_companyname = itemView.findViewById(R.id.tv_companyname);
        TextView tv_address = itemView.findViewById(R.id.tv_address);
        TextView tv_addharNo = itemView.findViewById(R.id.tv_addharNo);
        TextView tv_panno = itemView.findViewById(R.id.tv_panno);
        TextView tv_gstno = itemView.findViewById(R.id.tv_gstno);
        TextView tv_state = itemView.findViewById(R.id.tv_state);
        TextView tv_city = itemView.findViewById(R.id.tv_city);

        // items.get throws if the position is at or past the list's size, so the list must not
        // shrink without a notifyDataSetChanged call.
        final ChildFullListModel item = items.get(position);

        Log.e(TAG, "getUserName--->" +item.getUserName());

        tv_username.setText(item.getUserName());
        tv_firstname.setText(item.getFirstName());
        tv_last.setText(item.getLastName());
        tv_email.setText(item.getEmail());
        tv_mobile.setText(item.getMobileNo());
        tv_companyname.setText(item.getCompanyName());
        tv_address.setText(item.getAddress());
        tv_addharNo.setText(item.getAddharNo());
        tv_panno.setText(item.getPanNo());
        tv_gstno.setText(item.getGSTNo());
        tv_state.setText(item.getStateName());
        tv_city.setText(item.getCityName());
        return  itemView;
    }

    @Override
    public int getCount() {

        // Reads the size on every call, so added or removed items appear once the list is told to
        // refresh.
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
