/*
 * Binds a list of RefundModel records to rows inflated from refund_row inside a RecyclerView. Each
 * bind reads the record's getters, turns the milliseconds embedded in the created-date string into
 * a java.util.Date, and writes the text fields. It then picks a service icon by looking up a
 * drawable named after the lowercased, trimmed service name, falling back to edtphoto. The
 * constructor keeps the caller's list reference, so the caller must notify the adapter after
 * changing that list.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.RefundModel;

import java.util.Date;
import java.util.List;

public class RefundListAdapter extends RecyclerView.Adapter<RefundListAdapter.CreditHolder> {
    String TAG = "TransactionAdapter1";
    List<RefundModel> refundList;
    Context context;
    String complaint_url, Message, complainStatus_url;
    ProgressDialog progressDialog;

    public RefundListAdapter(List<RefundModel> transactionList, Context context) {
        this.refundList = transactionList;
        this.context = context;
    }

    @NonNull
    @Override
    public RefundListAdapter.CreditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no root, so the row is not attached here; RecyclerView attaches it when
        // the holder is laid out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_row, null);
        // A new dialog replaces this field each time a holder is created, so the field holds the
        // dialog made for the most recent holder.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder( CreditHolder holder, int position) {
        // Each getter result below is dereferenced with toString(), so a null field in the record
        // throws NullPointerException and stops the bind.
        final RefundModel textTransaction = refundList.get(position);
        String I = textTransaction.getI().toString();
        String ServiceName = textTransaction.getServiceName().toString();
        String mobile = textTransaction.getMobileNo().toString();
        String createdDate = textTransaction.getCreatedDate().toString();
        // epoch milliseconds embedded in the date string
        String II = createdDate.substring(6, 19);
        // The slice is a fixed 13 characters starting at index 6, e.g. "/Date(1600000000000)/"
        // gives 1600000000000. A string shorter than 19 characters throws
        // StringIndexOutOfBoundsException, and non-digits there throw NumberFormatException.
        long timestamp = Long.parseLong(II);
        Date date = new Date(timestamp);

        String openbal = textTransaction.getOpeningBal().toString();
        String closingbal = textTransaction.getClosingBal().toString();
        String amount = textTransaction.getAmount().toString();
        String rechargeType = textTransaction.getRechargeType().toString();
        String rechargeId = textTransaction.getRechargeId().toString();
        String remark = textTransaction.getOpeningBal().toString();


        holder.tv_mobile.setText(mobile);
        holder.tv_serviceName.setText(ServiceName);
        holder.tv_amount.setText(amount);
        holder.tv_rechargeId.setText(rechargeId);
        holder.tv_remark.setText(remark);
        holder.tv_closingBal.setText(closingbal);
        // Concatenation uses Date.toString(), which renders in the default time zone, so
        // 1600000000000 shows as Sun Sep 13 12:26:40, then the zone, then 2020, when that zone is
        // UTC.
        holder.tv_Date.setText(date + "");
        holder.tv_type.setText(rechargeType);

        // E.g. " Abc " becomes "abc" and can match a drawable of that name; a name with characters
        // not allowed in resource names finds nothing and takes the fallback.
        String iv_service = ServiceName.toLowerCase().trim();
        Log.e(TAG, "iv_service : " + iv_service);
        // The lookup runs again inside whichever branch is taken, and edtphoto is used whenever
        // the service name has no matching drawable.
        if (getImage(context, iv_service) == null) {
            holder.iv_service.setBackground(getImage(context, "edtphoto"));
        } else {
            holder.iv_service.setBackground(getImage(context, iv_service));
        }


    }

    // RETURNS NULL if failed to fetch the bitmap drawable.
    public static Drawable getImage(final Context context, final String name) {
        // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
        // Resources.NotFoundException, which the catch turns into null; any other exception is
        // swallowed the same way.
        try {
            return context.getResources().getDrawable(
                    context.getResources()
                            .getIdentifier(name, "drawable", context.getPackageName()));
        } catch (final Exception e) {
            return null;
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (refundList != null) {
            return refundList.size();
        } else {
            return 0;
        }
    }


    /**
     * Holds the row's view references, found once per inflated row so rebinding does not search
     * the view tree again.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile, tv_serviceName, tv_amount, tv_seemore,
                tv_rechargeId, tv_remark, tv_closingBal, tv_Date, tv_type;
        private ImageView iv_status, iv_service;

        public CreditHolder(View itemView) {
            super(itemView);
            tv_mobile = itemView.findViewById(R.id.tv_mobilenum);
            tv_serviceName = itemView.findViewById(R.id.tv_servicename);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_seemore = itemView.findViewById(R.id.tv_seemore);
            tv_rechargeId = itemView.findViewById(R.id.tv_id1);
            tv_remark = itemView.findViewById(R.id.tv_remark1);
            tv_closingBal = itemView.findViewById(R.id.tv_closingbal1);
            tv_Date = itemView.findViewById(R.id.date1);
            tv_type = itemView.findViewById(R.id.tv_type1);
            iv_service = itemView.findViewById(R.id.productImage);
        }
    }
}
