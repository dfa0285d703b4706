/*
 * Lists credit transactions, one CreditListModel per row, and can narrow the list by user name. It
 * keeps two lists: creditList holds the rows currently shown, and translst22 is the full source
 * the filter searches. getFilter creates one RecordFilter on first use. Its performFiltering
 * builds a matching list off the main thread, and publishResults swaps creditList to that list and
 * redraws. The date cell is built from a millisecond count cut from a fixed position in the
 * created-date text.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.CreditListModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreditListAdapter extends RecyclerView.Adapter<CreditListAdapter.CreditHolder> {

    private Filter fRecords;
    String TAG = "CreditListAdapter";
    Context context;
    /**
     * Only the filter reassigns creditList. translst22 is set only in the constructor, so a
     * show-all filter returns to it.
     */
    List<CreditListModel> creditList,translst22;

    public CreditListAdapter(List<CreditListModel> creditList,List<CreditListModel> transl,Context context) {
        this.creditList = creditList;
        this.translst22 = transl;
        this.context = context;
    }
    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // Inflating with a null parent drops the root layout params of debit_row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.debit_row, null);
        CreditHolder creditHolder = new CreditHolder(view);
        return creditHolder;
    }

    @Override
    public void onBindViewHolder(final CreditHolder hold, final int position) {
        final CreditListModel creditListModel = creditList.get(position);
        // Every field is read through toString(), so any null field throws NullPointerException
        // during binding. The values are read here before any view is set.
        String id  = creditListModel.getI().toString();
        String currentamt =  creditListModel.getCurrentAmount().toString();
        String credittypename = creditListModel.getCreditTypeName().toString();
        String username =  creditListModel.getUserName().toString();
        String paymenttypename  = creditListModel.getPaymentTypeName().toString();
        String remark = creditListModel.getRemark().toString();
        final String datestr = creditListModel.getCreatedDate().toString();
        // epoch millis taken from characters 6..19 of the date string
        final String sub = datestr.substring(6,19);
        // substring(6,19) takes exactly 13 characters. A shorter date string throws
        // StringIndexOutOfBoundsException, and a non-digit in that span throws
        // NumberFormatException.
        final long d = Long.parseLong(sub);

        // HH is the 24-hour clock, so morning and evening times differ.
        SimpleDateFormat dfDate  = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The value is formatted in the device's default time zone.
        String DateTostr = dfDate.format(new Date(d)).toString();


        String amount = creditListModel.getAmount().toString();
        String rechargeId = creditListModel.getRechargeId().toString();
        String debituser = creditListModel.getDebitUserName().toString();

        // The upper-cased name has "(" turned into a line break and ")" removed. For example,
        // "abc(9)" shows ABC on one line and 9 below it.
        hold.tv_username.setText(username.toUpperCase().replace("(","\n").replace(")",""));
        hold.tv_payment_type.setText(paymenttypename.toUpperCase());
        hold.tv_current_amt.setText(currentamt);
        hold.tv_rechargeId.setText(rechargeId);
        hold.tv_txn.setText(credittypename);
        hold.tv_remark.setText(remark);
        hold.tv_amount.setText(amount);
        hold.tv_date.setText(String.valueOf(DateTostr));

    }

    @Override
    public int getItemCount() {
        return (creditList != null) ? creditList.size() : 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username,tv_payment_type,tv_current_amt,tv_rechargeId,tv_txn,tv_remark,tv_amount,tv_date;
        private TextView tv_crdrusr1,tv_i;

        public CreditHolder(View view) {
            super(view);
            tv_username = view.findViewById(R.id.tv_username1);
            tv_payment_type = view.findViewById(R.id.tv_payment_type1);
            tv_current_amt = view.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = view.findViewById(R.id.tv_rechargeId1);
            tv_txn = view.findViewById(R.id.tv_txn1);
            tv_remark = view.findViewById(R.id.tv_remark1);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_date = view.findViewById(R.id.tv_date1);

        }
    }


    /**
     * The filter is created on first use and the same instance is returned afterwards.
     */
    public Filter getFilter() {
        if (fRecords == null) {
            fRecords = new RecordFilter();
        }
        return fRecords;
    }

    private class RecordFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint or "-" skips matching and yields the full source list.
            if ((constraint != null) && !constraint.equals("-")) {
                List<CreditListModel> filterList = new ArrayList<CreditListModel>();
                for (CreditListModel s : translst22) {
                    // Case-insensitive substring match on the user name: "ab" matches "xABy". An
                    // empty constraint matches every item, because contains("") is always true.
                    if (s.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())
                            || s.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(s);
                    }
                }
                // A new list is built, so translst22 itself is never reduced.
                results.values = (filterList);
                results.count = filterList.size();
            } else {
                // The show-all case hands back the source list itself rather than a copy.
                results.values = translst22;
                results.count = translst22.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both branches assign the result and redraw, so a count of zero shows an empty list.
            if (results.count == 0) {
                creditList = (ArrayList<CreditListModel>) results.values;
                notifyDataSetChanged();
            } else {
                creditList = (ArrayList<CreditListModel>) results.values;
                notifyDataSetChanged();
            }

        }
    }
}
