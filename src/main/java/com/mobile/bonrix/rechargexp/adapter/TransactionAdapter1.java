/*
 * Binds each TranscationModel to a row holding a single text view, writing the record's serial,
 * amount, mobile number, service, circle, source, balances, time and recharge details as labelled
 * lines. Unlike TransactionAdapter, it has no buttons, dialogs or network calls:
 * onCreateViewHolder only inflates crdrrow, and onBindViewHolder only formats text.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.TranscationModel;

import java.util.Date;
import java.util.List;

public class TransactionAdapter1 extends RecyclerView.Adapter<TransactionAdapter1.CreditHolder> {

    Context context;
    List<TranscationModel> transactionList;
    String TAG = "TransactionAdapter1";

    public TransactionAdapter1(List<TranscationModel> trascationList, Context context) {
        this.transactionList = trascationList;
        this.context = context;

    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crdrrow, null);
        return new CreditHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CreditHolder holder, int position) {
        // Every getter is dereferenced with toString, so a null field in the model throws
        // NullPointerException while binding.
        TranscationModel res = transactionList.get(position);
        final String serial = res.getI().toString();
        final String servicename = res.getServiceName().toString();
        final String mobileno = res.getMobileNo().toString();
        final String circle = res.getCircle().toString();
        final String source = res.getSource().toString();
        // the timestamp in milliseconds sits at characters 6..18 of the created date
        String date = res.getCreatedDate().toString().substring(6, 19);
        // A date string shorter than 19 characters or with non-digits in that range throws before
        // the row is filled.
        long value = Long.parseLong(date);
        Date date1 = new Date(value);
        final String openingbalance = res.getOpeningBal().toString();
        final String closingbalance = res.getClosingBal().toString();
        final String amount = res.getAmount().toString();
        final String rechargeType = res.getRechargeType().toString();
        final String recharge_id = res.getRechargeId().toString();

        // A width of MATCH_PARENT and a height of WRAP_CONTENT let the text view span the row and
        // grow with its many lines; the FrameLayout constants hold the same values as those on
        // ViewGroup.LayoutParams.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        holder.tv_info.setLayoutParams(params);
        // date1 goes through Date.toString, so the time appears in that method's default form in
        // the device's time zone, not in the dd/MM/yyyy pattern TransactionAdapter uses; amount
        // appears twice, under Amount and Recharge Amount.
        holder.tv_info.setText("(" + serial + ")\nAmount : " + amount + "\nMobile No : "
                + mobileno + "\nService Name : " + servicename + "\nCircle : "
                + circle + "\nSource : " + source
                + "\nOpening Balance : " + openingbalance + "\nClosing Balance : "
                + closingbalance + "\nDate-Time : " + date1 + "\n"
                + "Recharge Type : " + rechargeType
                + "\nRecharge Amount : " + amount + "\n"
                + "Refund of Recharge Id : " + recharge_id + "\n");

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        return (transactionList != null) ? transactionList.size() : 0;
    }

    /**
     * Holds the single text view of a crdrrow row, found once when the holder is created.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_info;

        public CreditHolder(@NonNull View itemView) {
            super(itemView);
            tv_info = itemView.findViewById(R.id.tv_info);
        }
    }
}
