/*
 * Binds downline payment records to a RecyclerView. onCreateViewHolder inflates a row, and
 * CreditHolder looks up its ten text views once. onBindViewHolder converts each record field to a
 * String and writes it into the views, including a counter value and the created date. It also
 * sets a click on the invoice label that opens the invoice URL in whichever app handles it. The
 * list is held by reference, and a null list counts as empty.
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
import com.mobile.bonrix.rechargexp.model.MydownLinePaymentModel;

import java.util.Date;
import java.util.List;

public class MydownLinePaymentAdapter extends RecyclerView.Adapter<MydownLinePaymentAdapter.CreditHolder> {

    /**
     * Read live by getItemCount and onBindViewHolder, so the adapter always sees the caller's
     * current list contents.
     */
    List<MydownLinePaymentModel> mydownLinePaymentModelList;
    String TAG = "MydownLinePaymentAdapter";
    Context context;

    public MydownLinePaymentAdapter(List<MydownLinePaymentModel> mydownLinePaymentModelList, Context mcontext) {
        this.mydownLinePaymentModelList = mydownLinePaymentModelList;
        this.context = mcontext;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null parent means the inflater ignores layout parameters on the row's root XML
        // element.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mydownlinepayment_row, null);
        return new CreditHolder(v);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        MydownLinePaymentModel currentMydownLinePaymentModel = mydownLinePaymentModelList.get(position);

        String i = currentMydownLinePaymentModel.getI().toString();
        final String current_amt = currentMydownLinePaymentModel.getCurrentAmount().toString();
        String txn = currentMydownLinePaymentModel.getCreditTypeName().toString();
        String username = currentMydownLinePaymentModel.getUserName().toString();
        String payment_type = currentMydownLinePaymentModel.getPaymentTypeName().toString();
        String remark = currentMydownLinePaymentModel.getRemark().toString();
        // CreatedDate comes as "/Date(<13-digit millis>)/"
        String rday = currentMydownLinePaymentModel.getCreatedDate().toString().substring(6, 19);
        // substring(6, 19) above keeps exactly 13 digits, which are parsed here as milliseconds.
        // For example, "/Date(1234567890123)/" gives 1234567890123. Shorter text throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        Date date = new Date(Long.parseLong(rday));
        String amount = currentMydownLinePaymentModel.getAmount().toString();
        String rechargeId = currentMydownLinePaymentModel.getRechargeId().toString();
        String invoiceName = currentMydownLinePaymentModel.getInvoiceName().toString();
        final String invoice_url = currentMydownLinePaymentModel.getInvoiceUrl().toString();

        // Upper-casing follows the device's default locale.
        holder.tv_username.setText(username.toUpperCase());
        holder.tv_payment_type.setText(payment_type.toUpperCase());
        holder.tv_current_amt.setText(current_amt);
        holder.tv_rechargeId.setText(rechargeId);
        holder.tv_txn.setText(txn);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(amount);
        // The record's i value is shown as plain text.
        holder.tv_i.setText(i);
        // String.valueOf on a Date gives Date.toString output: day of week, month, day, time, time
        // zone and year in the default zone, not a custom pattern.
        holder.tv_date.setText(String.valueOf(date));
        holder.tv_invoice.setText(invoiceName);

        // The listener is replaced on every bind, so a recycled row opens the URL of its current
        // record rather than an earlier one.
        holder.tv_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A URI that no installed app can handle makes startActivity throw
                // ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(invoice_url));
                context.startActivity(browserIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing.
        return mydownLinePaymentModelList != null ? mydownLinePaymentModelList.size() : 0;
    }

    /**
     * Caches the row's ten text views so onBindViewHolder can set them without searching the
     * layout on each bind.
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
            tv_i = (TextView) itemView.findViewById(R.id.tv_i);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date1);
            tv_invoice = (TextView) itemView.findViewById(R.id.tv_invoice1);
        }
    }
}
