/*
 * RecyclerView adapter that shows an operator and its discount for each CommissionListModel. The
 * constructor stores the list and obtains a layout inflater. onCreateViewHolder uses that inflater
 * to build commisionlist_row, and CreditHolder caches its two TextViews. onBindViewHolder fills
 * them from the item at each position.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.CommissionListModel;

import java.util.List;

public class CommissionListAdapter extends RecyclerView.Adapter<CommissionListAdapter.CreditHolder> {

    View view;
    String TAG = "CommissionListAdapter";
    List<CommissionListModel> commisionList;
    Context context;
    /**
     * Static, so all instances share one inflater, and each new adapter replaces it with one taken
     * from its own context.
     */
    private static LayoutInflater inflater = null;

    public CommissionListAdapter(List<CommissionListModel> commisionList, Context context) {
        this.commisionList = commisionList;
        this.context = context;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's own layout params. The
        // RecyclerView attaches the row itself.
        View vi = inflater.inflate(R.layout.commisionlist_row, parent, false);
        CreditHolder viewHolder = new CreditHolder(vi);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder hold, int position) {
        CommissionListModel cmodel = commisionList.get(position);
        // Logs the operator at error level on every bind, and fails with NullPointerException if
        // the operator is null.
        Log.e(TAG, "model.getOperator().toString()   " + cmodel.getOperator().toString());
        hold.tv_rechargetype.setText(cmodel.getOperator().toString());
        hold.tv_servicename.setText(cmodel.getDiscount().toString());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return (commisionList != null) ? commisionList.size() : 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_rechargetype, tv_servicename;

        public CreditHolder(View view) {
            super(view);
            // The operator goes into the view with id tv_servicename and the discount into
            // tv_commision, so the holder field names differ from the layout ids.
            tv_rechargetype = view.findViewById(R.id.tv_servicename);
            tv_servicename = view.findViewById(R.id.tv_commision);

        }
    }
}
