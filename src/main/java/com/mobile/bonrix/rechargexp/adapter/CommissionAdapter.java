/*
 * RecyclerView adapter that lists commission entries, one row per CommissionModel, showing service
 * name, commission and surcharge. CreditHolder looks up the three TextViews once, when a row is
 * created. onBindViewHolder then fills them from the list item at that position. The constructor
 * stores the caller's list itself, so the caller changes it and then notifies the adapter.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.CommissionModel;

import java.util.List;

public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.CreditHolder> {

    View view;
    String TAG = "CreditListAdapter";
    List<CommissionModel> commisionList;
    Context context;


    public CommissionAdapter(List<CommissionModel> commisionList, Context context) {
        this.commisionList = commisionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent ignores the layout params on the row's root element, so the
        // row takes the RecyclerView's default params.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.commision_row, null);
        CreditHolder creditHolder = new CreditHolder(view);
        return creditHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder hold, int position) {
        CommissionModel cmodel = commisionList.get(position);
        // Each getter is followed by toString(), so a null field in the model throws
        // NullPointerException while binding.
        hold.tv_servicename.setText(cmodel.getServiceName().toString());

        hold.tv_commision.setText(cmodel.getCommission().toString());
        hold.tv_surcharge.setText(cmodel.getSurCharge().toString());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (commisionList != null) ? commisionList.size() : 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_servicename, tv_commision, tv_surcharge;

        public CreditHolder(View view) {
            super(view);
            tv_servicename = view.findViewById(R.id.tv_servicename);
            tv_commision = view.findViewById(R.id.tv_commision);
            tv_surcharge = view.findViewById(R.id.tv_surcharge);

        }
    }
}
