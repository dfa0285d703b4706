/*
 * Shows transaction report records in a RecyclerView, with one row per TransactionModel.
 * onBindViewHolder copies each model field as text into views that CreditHolder looks up once,
 * then relabels and recolors the type label by its code.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.TransactionModel;

import java.util.List;

public class TransactionReportAdapter extends RecyclerView.Adapter<TransactionReportAdapter.CreditHolder> {

    Context context;
    /**
     * The caller's list is kept by reference; a null list yields zero rows.
     */
    List<TransactionModel> debitList;
    String TAG = "CreditListAdapter";

    public TransactionReportAdapter(List<TransactionModel> debitList, Context context) {
        this.debitList = debitList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_row, null);
        CreditHolder listHolder = new CreditHolder(itemView);
        return listHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {

        TransactionModel model = debitList.get(position);
        // Each getter is turned into text with toString, so a null field in the model throws
        // NullPointerException while the row binds.
        String Closing = model.getClosing().toString();
        String Term = model.getTerm().toString();
        String User = model.getUser().toString();
        String Type = model.getType().toString();
        String Date = model.getDate().toString();
        String Remark = model.getRemark().toString();
        String Amount = model.getAmount().toString();
        String txid = model.getTxid().toString();
        String i = model.getI().toString();

        holder.tv_username.setText(User.toUpperCase());
        // The upper-cased type is written first; the branch below may replace it with a label.
        holder.tv_payment_type.setText(Type.toUpperCase());
        holder.tv_current_amt.setText(Closing);
        holder.tv_rechargeId.setText(txid);
        holder.tv_txn.setText(Term);
        holder.tv_remark.setText(Remark);
        holder.tv_amount.setText(Amount);
        holder.tv_date.setText(Date);
        holder.tv_i.setText(i);
        // Type "1" is shown as a red "Debit" and "2" as a green "Credit"; any other value keeps
        // its upper-cased text in black.
        if (Type.trim().equalsIgnoreCase("1")) {
            holder.tv_payment_type.setTextColor(Color.RED);
            holder.tv_payment_type.setText("Debit");
        } else if (Type.trim().equalsIgnoreCase("2")) {
            holder.tv_payment_type.setTextColor(Color.GREEN);
            holder.tv_payment_type.setText("Credit");
        } else {
            // Black is set explicitly because holders are recycled; without it, a reused row would
            // keep the red or green of an earlier item.
            holder.tv_payment_type.setTextColor(Color.BLACK);
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (debitList != null) ? debitList.size() : 0;
    }


    /**
     * Finds the row's text views once per inflated row, so binding only sets their text.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username, tv_payment_type, tv_current_amt, tv_txn, tv_remark, tv_rechargeId, tv_date, tv_i, tv_amount;

        public CreditHolder(View view) {
            super(view);
            tv_username = (TextView) view.findViewById(R.id.tv_username1);
            tv_payment_type = (TextView) view.findViewById(R.id.tv_payment_type1);
            tv_current_amt = (TextView) view.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_rechargeId1);
            tv_txn = (TextView) view.findViewById(R.id.tv_txn1);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark1);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_i = (TextView) view.findViewById(R.id.tv_i);
            tv_date = (TextView) view.findViewById(R.id.tv_date1);
        }
    }


}
