/*
 * Binds SeaerchModel search results into searchrow1 rows showing mobile number, transaction id,
 * amount, operator id, date and operator name. The date string is shown exactly as the record
 * gives it, with no parsing. The operator name also picks a service icon by drawable name, with
 * roundedtphoto as the fallback. A See More link toggles a detail panel, and the status text picks
 * a pending, fail or success icon or clears it.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.SeaerchModel;

import java.util.List;

public class SearchReportAdapter extends RecyclerView.Adapter<SearchReportAdapter.CreditHolder> {
    String TAG = "TransactionAdapter";
    /**
     * The caller's list, held by reference; the adapter must be notified after the caller changes
     * it.
     */
    List<SeaerchModel> transactionList;
    Context context;
    String complaint_url,Message,complainStatus_url;
    ProgressDialog progressDialog;

    public SearchReportAdapter(List<SeaerchModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @NonNull
    @Override
    public SearchReportAdapter.CreditHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchrow1, null);
        // A new dialog replaces this field for each created holder, keeping only the latest one.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder( CreditHolder holder, int position) {
        // Each getter below is dereferenced with toString(), so any null field throws
        // NullPointerException and stops the bind.
        final SeaerchModel textTransaction = transactionList.get(position);

        String Mobile= textTransaction.getMobile().toString();
        String amount = textTransaction.getAmount().toString();
        // The column named recharge id is filled from the record's operator id.
        String rechargeId = textTransaction.getOperatorID().toString();
        String  status = textTransaction.getStatus().toString();
        String transactionId = textTransaction.getTxid().toString();
        String rechargeDate = textTransaction.getDate().toString();
        // The operator name serves both as the displayed service name and as the icon lookup key.
        String serviceName= textTransaction.getOperator().toString();

        holder.tv_mobile.setText(Mobile);
        holder.tv_transaction1.setText(transactionId);
        holder.tv_amount.setText(amount);
        holder.tv_rechargeId.setText(rechargeId);
        holder.tv_Date.setText(rechargeDate);
        holder.tv_serviceName.setText(serviceName);

        // Lowercasing and trimming lets e.g. " Abc " match a drawable named abc; names with
        // characters invalid in resource names get the fallback.
        String iv_service = serviceName.toLowerCase().trim();
        Log.e(TAG, "iv_service : " + iv_service);
        // The lookup runs again in the chosen branch; roundedtphoto applies only when the operator
        // name finds no drawable.
        if (getImage(context, iv_service) == null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));
        } else {
            holder.iv_service.setBackground(getImage(context, iv_service));
        }

        // A fresh listener is set on every bind and captures this holder, so a click toggles only
        // this row's panel. A recycled holder keeps whatever panel state its previous item left.
        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown() also checks the ancestors, so for a visible row it reflects the
                // panel's own visibility.
                if (holder.relativeLayout.isShown()) {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");
                }
            }
        });


        // Only the SUCCESS check trims, so "PENDING " or "FAILURE " with trailing spaces match
        // nothing and no icon is shown.
        if (status.equalsIgnoreCase("PENDING")){
            holder.iv_status.setBackgroundResource(R.drawable.pending);
        }else if (status.equalsIgnoreCase("FAILURE")){
            holder.iv_status.setBackgroundResource(R.drawable.fail);
        }else if (status.trim().equalsIgnoreCase("SUCCESS")){
            holder.iv_status.setBackgroundResource(R.drawable.success);
        }else {
            holder.iv_status.setBackgroundResource(0);
        }
    }

    // RETURNS NULL if failed to fetch the bitmap drawable.
    public static Drawable getImage(final Context context, final String name) {
        // getIdentifier gives 0 for an unknown name, getDrawable(0) throws
        // Resources.NotFoundException, and the catch maps that and any other exception to null.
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
        if (transactionList != null) {
            return transactionList.size();
        } else {
            return 0;
        }
    }



    /**
     * View references found once per inflated row; only some of them are written by this adapter's
     * bind.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile, tv_transaction1, tv_serviceName, tv_amount, tv_seemore,
                tv_rechargeId, tv_openingBal, tv_closingBal, tv_Date, tv_type;
        private RelativeLayout relativeLayout;
        private ImageView iv_status, iv_service;
        private Button btn_complaint, btn_complaintStatus;

        public CreditHolder(View itemView) {
            super(itemView);
            tv_mobile = itemView.findViewById(R.id.tv_mobilenum);
            tv_transaction1 = itemView.findViewById(R.id.tv_transaction1);
            tv_serviceName = itemView.findViewById(R.id.tv_servicename);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_seemore = itemView.findViewById(R.id.tv_seemore);
            tv_rechargeId = itemView.findViewById(R.id.tv_id1);
            tv_openingBal = itemView.findViewById(R.id.tv_openingbal1);
            tv_closingBal = itemView.findViewById(R.id.tv_closingbal1);
            tv_Date = itemView.findViewById(R.id.date1);
            tv_type = itemView.findViewById(R.id.tv_type1);
            iv_service = itemView.findViewById(R.id.productImage);
            iv_status = itemView.findViewById(R.id.iv_success);
            relativeLayout = itemView.findViewById(R.id.rltv_seemore);
            btn_complaint= itemView.findViewById(R.id.btn_complaint);
            btn_complaintStatus= itemView.findViewById(R.id.btn_complainStatus);
        }
    }
}
