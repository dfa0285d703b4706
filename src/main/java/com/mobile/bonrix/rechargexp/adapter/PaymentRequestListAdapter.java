/*
 * Turns PaymentRequestListModel records into RecyclerView rows from the request_row layout. Each
 * row shows the parent bank details, payment type, transfer id, child bank name and account,
 * amount, remark, date and a status icon. CreditHolder looks up the views once when a row is
 * created, and onBindViewHolder fills them from the record at each position. The status icon is
 * chosen from the record's payment status code.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.PaymentRequestListModel;

import java.util.Date;
import java.util.List;

public class PaymentRequestListAdapter extends RecyclerView.Adapter<PaymentRequestListAdapter.CreditHolder>  {
    List<PaymentRequestListModel> requestList;
    String TAG = "CreditListAdapter";
    Context context;
    public PaymentRequestListAdapter(List<PaymentRequestListModel> requestList, Context context) {
        this.requestList = requestList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the row gets default layout params from RecyclerView rather than ones
        // measured against the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_row, null);
        CreditHolder creditHolder = new CreditHolder(view);
        return creditHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        PaymentRequestListModel model = requestList.get(position);
        String i = model.getI().toString();
        // txn and PaymentType both come from getPaymentType, so tv_txn shows the same value that
        // tv_payment_type shows in upper case.
        String txn = model.getPaymentType().toString();
        String childaccno = model.getChildAccountNo().toString();
        String childbank = model.getChildBankName().toString();
        String parentbank = model.getParentBankDetails().toString();
        String PaymentType = model.getPaymentType().toString();
        String remark = model.getRemark().toString();
        // The 13 digits after "/Date(" are the epoch milliseconds
        long milliSeconds = Long.parseLong(model.getCreatedDate().toString().substring(6, 19));
        // The end index is fixed at 19, so the string must have at least 19 characters and exactly
        // 13 digits after the prefix. For example, "/Date(1600000000000)/" yields "1600000000000";
        // a shorter digit run pulls in ")" and parseLong throws.
        Date date = new Date(milliSeconds);
        String Amount = model.getAmount().toString();
        String transferId = model.getTransferId().toString();
        String paymentstatus = model.getPaymetStatus().toString();
        // The view named for a user name shows the parent bank details, upper-cased with the
        // default locale.
        holder.tv_username.setText(parentbank.toUpperCase());
        holder.tv_payment_type.setText(PaymentType.toUpperCase());
        holder.tv_rechargeId.setText(transferId);
        holder.tv_txn.setText(txn);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(Amount);
        holder.tv_i.setText(i);
        holder.tv_date.setText(String.valueOf(date));
        holder.tv_childbankacc.setText(childaccno);
        holder.tv_childbankname.setText(childbank);

        // Status "0", "1" and "2" pick pending, fail and success icons; any other value shows no
        // icon.
        if (paymentstatus.equals("0")){
            holder.imageView.setBackgroundResource(R.drawable.pending);
        }else if (paymentstatus.equals("1")){
            holder.imageView.setBackgroundResource(R.drawable.fail);
        }else if (paymentstatus.equals("2")){
            holder.imageView.setBackgroundResource(R.drawable.success);
        }else {
            // Clearing the background removes an icon left by the item this recycled holder showed
            // before; without it an unknown status would keep the previous row's icon.
            holder.imageView.setBackgroundResource(0);
        }


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return requestList != null ? requestList.size() : 0;
    }

    /**
     * Caches one row's views; imageView carries the status icon as its background rather than as
     * its image source.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username,tv_childbankname,tv_childbankacc,tv_rechargeId,tv_remark,tv_amount,tv_payment_type,tv_date,tv_txn;
        private TextView tv_i;
        private ImageView imageView;

        public CreditHolder(View view) {
            super(view);
            tv_username = (TextView) view.findViewById(R.id.tv_username1);
            tv_payment_type = (TextView) view.findViewById(R.id.tv_payment_type1);
            tv_childbankname = (TextView) view.findViewById(R.id.tv_childbanknm1);
            tv_childbankacc = (TextView) view.findViewById(R.id.tv_childbankacc1);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_rechargeId1);
            tv_txn= (TextView) view.findViewById(R.id.tv_txn1);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark1);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_i = (TextView) view.findViewById(R.id.tv_i);
            tv_date = (TextView) view.findViewById(R.id.tv_date1);
            imageView = (ImageView) view.findViewById(R.id.iv_status);
        }
    }

}
