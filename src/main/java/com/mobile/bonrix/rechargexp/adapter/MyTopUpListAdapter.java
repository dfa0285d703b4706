/*
 * Binds top-up records to a RecyclerView. onCreateViewHolder inflates a row, and CreditHolder
 * looks up its text views once. onBindViewHolder then copies the record's fields into those views
 * and makes the invoice label open the invoice URL. Each field is turned into a String with
 * toString, so every getter read here must return non-null. The list is kept by reference and read
 * live for the count and each bind.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.MyTopUpModel;

import java.util.Date;
import java.util.List;

public class MyTopUpListAdapter extends RecyclerView.Adapter<MyTopUpListAdapter.CreditHolder> {

    /**
     * A null list counts as empty in getItemCount.
     */
    List<MyTopUpModel> cmytopupList;
    String TAG = "MyTopUpListAdapter";
    Context context;

    public MyTopUpListAdapter(List<MyTopUpModel> mcreditlist, Context mcontext) {
        this.cmytopupList = mcreditlist;
        this.context = mcontext;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the inflater does not apply layout parameters
        // from the row's root XML element.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mytopup_row, null);
        return new CreditHolder(v);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        // Every getter below is followed by toString, so a null field throws NullPointerException
        // before any view is set.
        MyTopUpModel currentcredit = cmytopupList.get(position);

        String i = currentcredit.getI().toString();
        final String current_amt = currentcredit.getCurrentAmount().toString();
        String txn = currentcredit.getCreditTypeName().toString();
        String username = currentcredit.getUserName().toString();
        String payment_type = currentcredit.getPaymentTypeName().toString();
        String remark = currentcredit.getRemark().toString();
        // CreatedDate comes as "/Date(<13-digit millis>)/"
        String rday = currentcredit.getCreatedDate().toString().substring(6, 19);
        // The 13 characters taken above are parsed as milliseconds. For example,
        // "/Date(1234567890123)/" yields 1234567890123. Text under 19 characters makes substring
        // throw StringIndexOutOfBoundsException.
        Date date = new Date(Long.parseLong(rday));
        String amount = currentcredit.getAmount().toString();
        String rechargeId = currentcredit.getRechargeId().toString();
        String invoiceName = currentcredit.getInvoiceName().toString();
        final String invoice_url = currentcredit.getInvoiceUrl().toString();

        // toUpperCase uses the default locale.
        holder.tv_username.setText(username.toUpperCase());
        holder.tv_payment_type.setText(payment_type.toUpperCase());
        holder.tv_current_amt.setText(current_amt);
        holder.tv_rechargeId.setText(rechargeId);
        holder.tv_txn.setText(txn);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(amount);
        holder.tv_invoice.setText(invoiceName);

        // Each bind sets a new listener that replaces the one from the row's previous record. A
        // click therefore opens the URL of the record now shown, and invoice_url is final so the
        // anonymous class can capture it.
        holder.tv_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no installed app handles the parsed URI, startActivity throws
                // ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(invoice_url));
                context.startActivity(browserIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return cmytopupList != null ? cmytopupList.size() : 0 ;
    }

    /**
     * Holds the row's text views so a bind does not search the layout again.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_username, tv_payment_type, tv_remark, tv_amount, tv_txn, tv_rechargeId, tv_current_amt, tv_invoice,tv_i,tv_date;

        public CreditHolder(View itemView) {
            super(itemView);

            tv_username = (TextView) itemView.findViewById(R.id.tv_username1);
            tv_payment_type = (TextView) itemView.findViewById(R.id.tv_payment_type1);
            tv_current_amt = (TextView) itemView.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = (TextView) itemView.findViewById(R.id.tv_rechargeId1);
            tv_txn = (TextView) itemView.findViewById(R.id.tv_txn1);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark1);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date1);
            tv_invoice = (TextView) itemView.findViewById(R.id.tv_invoice1);
        }
    }
}
