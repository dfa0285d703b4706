/*
 * Turns a list of MydownLinePaymentModel records into RecyclerView rows built from the
 * mydownlinepayment_row2 layout. onCreateViewHolder inflates a row and wraps it in a CreditHolder,
 * which looks up the row's text views once. onBindViewHolder then copies the record at that
 * position into those views, parsing the created-date string into a java.util.Date. The list and
 * context are the references given to the constructor, so later changes to the list appear only
 * after the owner notifies the adapter.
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
import com.mobile.bonrix.rechargexp.model.MydownLinePaymentModel;

import java.util.Date;
import java.util.List;

public class MydownLinePaymentAdapter2  extends RecyclerView.Adapter<MydownLinePaymentAdapter2.CreditHolder>  {
    List<MydownLinePaymentModel> mydownLinePaymentModelList;
    String TAG = "MydownLinePaymentAdapter";
    Context context;
    public MydownLinePaymentAdapter2(List<MydownLinePaymentModel> mydownLinePaymentModelList, Context context) {
        this.mydownLinePaymentModelList = mydownLinePaymentModelList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the inflated row gets no layout params from a parent, so RecyclerView
        // assigns default ones instead of sizing it against the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mydownlinepayment_row2, null);
        CreditHolder creditHolder = new CreditHolder(view);
        return creditHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        MydownLinePaymentModel model = mydownLinePaymentModelList.get(position);
        // Each getter result is converted with toString, so a null field in the record throws here
        // and the row cannot be bound.
        String i = model.getI().toString();
        String CurrentAmount = model.getCurrentAmount().toString();
        String UserName = model.getUserName().toString();
        String remark = model.getRemark().toString();
        // Strip the "/Date(" prefix and the 7-character suffix to get the epoch milliseconds
        long milliSeconds = Long.parseLong(model.getCreatedDate().toString().substring(6, (model.getCreatedDate().length() - 7)));
        // For example, "/Date(1600000000000+0530)/" has length 26, so substring(6, 19) leaves
        // "1600000000000" as milliseconds; a suffix of any other length leaves extra or missing
        // characters and parseLong throws.
        Date date = new Date(milliSeconds);
        Log.e(TAG, "date..." + model.getCreatedDate().toString());
        String Amount = model.getAmount().toString();
        String rechardId = model.getRechargeId().toString();
        // toUpperCase uses the device's default locale.
        holder.tv_username.setText(UserName.toUpperCase());
        holder.tv_current_amt.setText(CurrentAmount);
        holder.tv_rechargeId.setText(rechardId);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(Amount);
        holder.tv_i.setText(i);
        // String.valueOf(Date) gives Date.toString() in the device's default time zone, not a
        // custom pattern.
        holder.tv_date.setText(String.valueOf(date));

        holder.tv_invoice.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return mydownLinePaymentModelList != null ? mydownLinePaymentModelList.size() : 0;
    }

    /**
     * Holds the views of one row so binding does not search the view hierarchy again each time the
     * row is reused.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username,tv_current_amt,tv_rechargeId,tv_remark,tv_amount,tv_payment_type,tv_date,tv_txn,tv_invoice;
        private TextView tv_i;

        public CreditHolder(View view) {
            super(view);
            tv_username = (TextView) view.findViewById(R.id.tv_username1);

            tv_payment_type = (TextView) view.findViewById(R.id.tv_payment_type1);
            tv_current_amt = (TextView) view.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_rechargeId1);
            tv_txn= (TextView) view.findViewById(R.id.tv_txn1);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark1);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_i = (TextView) view.findViewById(R.id.tv_i);
            tv_date = (TextView) view.findViewById(R.id.tv_date1);
            tv_invoice = (TextView) view.findViewById(R.id.tv_invoice1);
        }
    }

}
