/*
 * Renders ModelClassStatement entries into row_statement rows, packing all of an entry's fields
 * into one TextView as HTML with dark-blue labels. The created-date string is cut down to its
 * millisecond digits, parsed, and formatted as yyyy/MM/dd HH:mm:ss, and the result leads the text.
 * The holder carries only that one TextView, so each bind fills a row with a single setText call.
 */
package com.mobile.bonrix.rechargexp.adapter;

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
import com.mobile.bonrix.rechargexp.model.ModelClassStatement;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class StatementReportAdapter extends RecyclerView.Adapter<StatementReportAdapter.CreditHolder> {
    String TAG = "TransactionAdapter";
    List<ModelClassStatement> transactionList;
    Context context;
    String complaint_url, Message, complainStatus_url;
    ProgressDialog progressDialog;

    public StatementReportAdapter(Context context, List<ModelClassStatement> transactionList) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @NonNull
    @Override
    public StatementReportAdapter.CreditHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_statement, null);
        // A new dialog replaces this field for each created holder, keeping only the latest.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        // Values are used as returned: a null String or Double prints as "null" in the row text,
        // while a null create date throws at the substring call.
        final ModelClassStatement textTransaction = transactionList.get(position);

        final String uDate = textTransaction.getCreateDate();
        final String userName = textTransaction.getUserName();
        final String mobile = textTransaction.getMobileNo();
        final Double amount = textTransaction.getAmount();
        final Double userAmount = textTransaction.getUserAmount();
        final String paymentType = textTransaction.getPaymentType();
        final String rechargeId = textTransaction.getRechargeId();
        final String transferId = textTransaction.getPaymentTypeId();
        final String remark = textTransaction.getRemark();


        String createDate = textTransaction.getCreateDate();
        // epoch milliseconds between the 6-char prefix and the 2-char suffix
        String II = createDate.substring(6, createDate.length()-2);
        // E.g. "/Date(1600000000000)/" (21 characters) slices from index 6 to 19, giving
        // 1600000000000. The cut accepts any digit count, but fewer than 9 characters leaves
        // nothing to parse and throws.
        long timestamp = Long.parseLong(II);
        Calendar calendar = new GregorianCalendar();
        // java.sql.Date keeps the full millisecond value, so the formatter still prints the time
        // of day and not only the date.
        Date date = new Date(timestamp);
        // HH gives a 24-hour clock, so afternoon times are told apart from morning
        // ones.
        SimpleDateFormat f =new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // format() sets the calendar's time from the Date it formats, so the setTime call below
        // does not change the output; the calendar's default time zone decides the printed clock
        // time.
        f.setCalendar(calendar);
        calendar.setTime(date);
        // E.g. 1600000000000 gives 2020/09/13 12:26:40 when the default zone is UTC.
        String DOA = f.format(date).toString();

        // The leading <br> puts a blank line above Date, and the Double values print through
        // Double.toString, so an amount of 100 shows as 100.0.
        holder.tv_mobile.setText(Html.fromHtml(" " +
                "<br>"+ "<font color=#012b72>Date: </font>"+DOA+ "" + "<br>" +
                "<font color=#012b72>UserName: </font>"+userName+ "" + "<br>" +
                "<font color=#012b72>Mobile: </font>"+mobile+ "" + "<br>" +
                "<font color=#012b72>Amount: </font>"+amount+ "" + "<br>" +
                "<font color=#012b72>User Amount: </font>"+userAmount+ "" + "<br>" +
                "<font color=#012b72>Payment type: </font>"+paymentType+ "" + "<br>" +
                "<font color=#012b72>RechargeId: </font>"+rechargeId+ "" + "<br>" +
                "<font color=#012b72>Transfer Id: </font>"+transferId+ "" + "<br>" +
                "<font color=#012b72>Remark: </font>"+remark+ ""));
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (transactionList != null) {
            return transactionList.size();
        } else {
            return 0;
        }
    }


    /**
     * Holds the single TextView that carries the whole HTML text of a row.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile;

        public CreditHolder(View itemView) {
            super(itemView);
            tv_mobile = itemView.findViewById(R.id.tv_mobilenum);
        }
    }
}
