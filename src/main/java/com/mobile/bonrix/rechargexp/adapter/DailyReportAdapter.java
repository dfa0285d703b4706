/*
 * Binds a list of daily statement models to RecyclerView rows, where each row is one TextView
 * filled with an HTML-formatted block of labeled balance and movement figures. The model's
 * creation date arrives as a wrapped millisecond string. Binding unwraps it, parses it and formats
 * it as local date and time before building the block. The adapter keeps the caller's list
 * reference, so the caller's changes appear after a notify call. A progress dialog is configured
 * whenever a holder is created, but this code never shows it.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.DailyStatementsModel;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

public class DailyReportAdapter extends RecyclerView.Adapter<DailyReportAdapter.CreditHolder> {

    String TAG = "TransactionAdapter",Message, complaint_url, complainStatus_url;
    Context context;
    ProgressDialog progressDialog;
    List<DailyStatementsModel> transactionList;

    public DailyReportAdapter(Context context, List<DailyStatementsModel> transactionList) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row layout's own root layout params are dropped and the layout
        // manager supplies default ones.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_statement, null);

        // A new dialog replaces the field each time a holder is created, so the field refers only
        // to the most recent one.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        return new CreditHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final CreditHolder holder, final int position) {
        DailyStatementsModel transactionModel = transactionList.get(position);

        // created date arrives as "/Date(millis)/"
        String createdDate = transactionModel.getCreatedDate();
        // Strips the six-character "/Date(" prefix and the two-character ")/" suffix; for example,
        // "/Date(1600000000000)/" yields "1600000000000". A string shorter than eight characters
        // throws here, and any non-numeric remainder makes Long.valueOf throw.
        String substring = createdDate.substring(6, createdDate.length() - 2);
        Long transactionTime = Long.valueOf(substring);

        GregorianCalendar gcalendar = new GregorianCalendar();
        java.sql.Date d = new java.sql.Date(transactionTime);

        // "HH" is the 24-hour clock, so 09:00 and 21:00 show differently.
        SimpleDateFormat DateFor = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The calendar is in the device's default time zone, so the same millis show different
        // clock times on devices in different zones.
        DateFor.setCalendar(gcalendar);
        gcalendar.setTime(d);

        String dateTime = DateFor.format(d);

        // Html.fromHtml turns the font tags into colored spans and br into line breaks; the
        // leading space and first br leave a blank first line. Model values are appended raw, so
        // any markup characters inside them are parsed as HTML too.
        holder.tv_mobile.setText(Html.fromHtml(" " +
                "<br>" + "<font color=#012b72>" + "Date : "+ "</font>"+dateTime+
                "<br>"+"<font color=#012b72>"+"Opening Balance : "+"</font>"+transactionModel.getOpeningbal()+
                "<br>"+"<font color=#012b72>"+"Closing Balance : "+"</font>"+transactionModel.getClosingbal()+
                 "<br>"+"<font color=#012b72>"+"Commission Pay In(+) : "+"</font>"+ transactionModel.getCompayin()+
                "<br>"+"<font color=#012b72>"+"Commission Pay Out(-): "+"</font>"+transactionModel.getCompayout()+
                "<br>"+"<font color=#012b72>"+"Booking Commission(+) : "+"</font>"+transactionModel.getBookingin()+
                "<br>"+"<font color=#012b72>"+"Surcharge In(+): "+"</font>"+transactionModel.getSurchargein()+
                "<br>"+"<font color=#012b72>"+"Surcharge Out(-) : "+"</font>"+transactionModel.getSurchargeout()+
                "<br>"+"<font color=#012b72>"+"Payment In(+): "+"</font>"+transactionModel.getPaymentin()+
                "<br>"+"<font color=#012b72>"+"Payment Out(-): "+"</font>"+transactionModel.getPaymentout()+
                "<br>"+"<font color=#012b72>"+"Revert In(+): "+"</font>"+transactionModel.getRevertin()+
                "<br>"+"<font color=#012b72>"+"Refund In(+): "+"</font>"+transactionModel.getRefundin()+
                "<br>"+"<font color=#012b72>"+"Refund Out(-): "+"</font>"+transactionModel.getRefundout()));

    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows instead of throwing.
        return  transactionList != null ?  transactionList.size() : 0;

    }

    /**
     * Holds the single text view that each row renders its whole HTML block into.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
private TextView tv_mobile;

        public CreditHolder(View itemView) {
            super(itemView);

            tv_mobile = itemView.findViewById(R.id.tv_mobilenum);
        }
    }
}
