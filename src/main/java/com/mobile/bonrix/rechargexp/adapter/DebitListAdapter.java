/*
 * Shows debit transactions in a RecyclerView and filters them by user name. Two lists are kept:
 * debitList is what rows are bound from, and translst22 is the source the filter always searches.
 * The filter builds its result list off the main thread, then publishResults makes that result the
 * new debitList and notifies the view. After any filter pass, debitList points to the result while
 * translst22 stays unchanged. Binding calls toString on many model fields, so each of those fields
 * must be non-null.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.DebitlistModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DebitListAdapter extends RecyclerView.Adapter<DebitListAdapter.CreditHolder> {

    String TAG = "CreditListAdapter";
    List<DebitlistModel> debitList;
    List<DebitlistModel> translst22;
    Context context;
    private Filter fRecords;

    public DebitListAdapter(List<DebitlistModel> debitList,List<DebitlistModel> translst22, Context context) {
        this.debitList = debitList;
        this.translst22 = translst22;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.debit_row, null);

        return new CreditHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final CreditHolder holder, final int position) {
        DebitlistModel transactionModel = debitList.get(position);


        final String status = transactionModel.getI().toString();


        String creaditAmount = transactionModel.getCurrentAmount().toString();
        String creditTypeName = transactionModel.getDebitTypeName().toString();
        String userName = transactionModel.getUserName().toString();
        String paymentTypeName = transactionModel.getPaymentTypeName().toString();

        // The date string is expected as "/Date(" followed by exactly 13 millisecond digits.
        // substring(6,19) keeps those 13 digits, so "/Date(1600000000000)/" gives 1600000000000,
        // and anything after them is ignored.
        String json = transactionModel.getCreatedDate().toString();

        // millis inside "/Date(...)/"
        long time= Long.parseLong(json.substring(6,19));

        // "HH" is the 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Formats in the device's default time zone, with the day first.
        String dateDdMmYyyy = format.format(new Date(time)).toString();

        String remark = transactionModel.getRemark().toString();
        String ammount = transactionModel.getAmount().toString();
        String RechargeId = transactionModel.getRechargeId().toString();

        String CreditUserName = transactionModel.getCreditUserName().toString();

        // For example, "abc (xyz)" becomes "ABC" and "XYZ" on two lines: the opening bracket
        // starts a new line and the closing bracket is removed.
        holder.tv_username.setText(userName.toUpperCase().replace("(","\n").replace(")",""));
        holder.tv_payment_type.setText(paymentTypeName.toUpperCase());
        holder.tv_current_amt.setText(creaditAmount);
        holder.tv_rechargeId.setText(RechargeId);
        holder.tv_txn.setText(creditTypeName);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(ammount);
        holder.tv_date.setText(String.valueOf(dateDdMmYyyy));
}

    /**
     * Created once and cached, so every call returns the same filter instance.
     */
    public Filter getFilter() {
        if (fRecords == null) {
            fRecords = new RecordFilter();
        }
        return fRecords;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return  debitList != null ?  debitList.size() : 0;
    }

    /**
     * Looks up the row's text views once per holder, so binding does no view searches.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username, tv_payment_type,  tv_current_amt,
                tv_rechargeId,tv_txn, tv_date,tv_remark,tv_amount,tv_crdrusr1;

        public CreditHolder(View itemView) {
            super(itemView);

            tv_username = itemView.findViewById(R.id.tv_username1);
            tv_payment_type = itemView.findViewById(R.id.tv_payment_type1);
            tv_current_amt = itemView.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = itemView.findViewById(R.id.tv_rechargeId1);
            tv_txn = itemView.findViewById(R.id.tv_txn1);
            tv_remark = itemView.findViewById(R.id.tv_remark1);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_date = itemView.findViewById(R.id.tv_date1);
            }
    }
    private class RecordFilter extends Filter
    {
        @SuppressWarnings("unchecked")
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The single-character constraint "-" skips matching and returns the full source list.
            if (constraint != null && constraint.equals("-")){
                results.values = translst22;
                results.count =translst22.size();
            }
            else if (constraint != null)
            {
                // Case-insensitive substring match on user name, because both sides are
                // uppercased; for example, "ram" matches "PRAM01". An empty constraint matches
                // every row, since any string contains "".
                List<DebitlistModel> listRecords = new ArrayList<DebitlistModel>();
                for (DebitlistModel pn : translst22)
                {
                    if (pn.getUserName().toUpperCase().
                            contains(constraint.toString().toUpperCase())
                            ||pn.getUserName().
                            toUpperCase().contains(constraint.toString().toUpperCase()))



                    {
                        listRecords.add(pn);
                    }
                }
                results.values = listRecords;
                results.count = listRecords.size();
            }
            else
            {
                // A null constraint also yields the full source list.
                results.values = translst22;
                results.count = translst22.size();
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread. Whatever the count, the result replaces
            // debitList and the RecyclerView redraws; a count of zero leaves no rows shown.
            if (results.count == 0)
            {
                debitList = (ArrayList<DebitlistModel>)results.values;
                notifyDataSetChanged();
            }
            else
            {
                debitList = (ArrayList<DebitlistModel>)results.values;
                notifyDataSetChanged();
            }
        }
    }
}
