/*
 * Binds SearchNumberModel records into crdrrow2 rows showing mobile number, service, amount,
 * recharge id, balances, commission, surcharge, a formatted date, a service icon and a status
 * icon. The date comes from 13 digits at a fixed offset in the created-date string, formatted as
 * dd/MM/yyyy HH:mm:ss. A See More link toggles a detail panel in the row, and the status string
 * selects one of three drawables or clears the icon. Service icons are looked up by lowercased
 * service name, with a fixed drawable as the fallback.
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
import com.mobile.bonrix.rechargexp.model.SearchNumberModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchMobileAdapter extends RecyclerView.Adapter<SearchMobileAdapter.CreditHolder> {
    String TAG = "CreditListAdapter";
    /**
     * The caller's list, held by reference; a null list yields zero rows.
     */
    List<SearchNumberModel> debitList;
    Context context;
    String complaint_url, Message, complainStatus_url;
    ProgressDialog progressDialog;

    public SearchMobileAdapter(List<SearchNumberModel> transactionList, Context context) {
        this.debitList = transactionList;
        this.context = context;
    }

    @NonNull
    @Override
    public SearchMobileAdapter.CreditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crdrrow2, null);
        // A new dialog replaces this field for each created holder, so it holds the one made for
        // the latest holder.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder( final CreditHolder holder, final int position) {
        // Each getter result is dereferenced with toString(), so a null field in the record throws
        // NullPointerException during the bind.
        final SearchNumberModel textTransaction = debitList.get(position);
        String I = textTransaction.getI().toString();
        // Trimmed once here, so " Success " with spaces still matches the status checks below.
        String status = textTransaction.getStatus().toString().trim();
        String rechargeId = textTransaction.getRechargeId().toString();
        String Mobile = textTransaction.getMobileNo().toString();
        String serviceName = textTransaction.getServiceName().toString();
        String openbal = textTransaction.getOpeningBal().toString();
        String amount = textTransaction.getAmount().toString();
        String closingbal = textTransaction.getClosingBal().toString();
        String surcharge = textTransaction.getPersonalSurcharge().toString();
        String commission = textTransaction.getCommission().toString();

        String createdDate = textTransaction.getCreatedDate().toString();
        // epoch milliseconds embedded in the date string
        String II = createdDate.substring(6, 19);
        // E.g. "/Date(1600000000000)/" slices to 1600000000000; fewer than 19 characters throws
        // StringIndexOutOfBoundsException, and non-digits in the slice throw
        // NumberFormatException.
        long timestamp = Long.parseLong(II);
        // HH is a 24-hour clock, so 13:05 and 01:05 render differently. A new formatter is built
        // on each bind and uses the default locale and time zone.
        SimpleDateFormat f =new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // E.g. 1600000000000 gives 13/09/2020 12:26:40 when the default zone is UTC.
        String dateString = f.format(new Date(timestamp)).toString();

        holder.tv_mobile.setText(Mobile);
        holder.tv_serviceName.setText(serviceName);
        holder.tv_amount.setText(amount);
        holder.tv_rechargeId.setText(rechargeId);
        holder.tv_openingBal.setText(openbal);
        holder.tv_closingBal.setText(closingbal);
        holder.tv_Date.setText(dateString);
        holder.tv_commis1.setText(commission);
        holder.tv_surchg1.setText(surcharge);

        // Lowercased and trimmed so it can match a drawable resource name; names with characters
        // invalid in resource names get the fallback.
        String iv_service = serviceName.toLowerCase().trim();
        Log.e(TAG, "iv_service : " + iv_service);
        // Each call repeats the resource lookup; the fallback is used only when the service name
        // finds no drawable.
        if (getImage(context, iv_service) == null) {
            holder.iv_service.setBackground(getImage(context, "vodafone"));
        } else {
            holder.iv_service.setBackground(getImage(context, iv_service));
        }

        // A new listener replaces the old one on every bind and captures this holder, so a click
        // toggles only this row's panel. The panel's visibility lives in the view, so a recycled
        // holder keeps the expanded or collapsed state it had for its previous item.
        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown() is true only when the panel and all its ancestors are visible; for an
                // on-screen row this matches the panel's own visibility.
                if (holder.relativeLayout.isShown()) {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");
                }
            }
        });


        // Status matching ignores case. Any other value clears iv_status, so a recycled row does
        // not keep its previous icon.
        if (status.equalsIgnoreCase("Requested")) {
            holder.iv_status.setBackgroundResource(R.drawable.pending);
        } else if (status.equalsIgnoreCase("Fail")) {
            holder.iv_status.setBackgroundResource(R.drawable.fail);
        } else if (status.equalsIgnoreCase("Success")) {
            holder.iv_status.setBackgroundResource(R.drawable.success);
        } else {
            holder.iv_status.setBackgroundResource(0);
        }

    }


    @Override
    public int getItemCount() {
        if (debitList != null) {
            return debitList.size();
        } else {
            return 0;
        }

    }

    /**
     * getIdentifier returns 0 for an unknown name, getDrawable(0) throws
     * Resources.NotFoundException, and the catch returns null for it and any other exception.
     */
    public static Drawable getImage(final Context context, final String name) {
        try {
            return context.getResources().getDrawable(
                    context.getResources()
                            .getIdentifier(name, "drawable", context.getPackageName()));
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Caches the row's views once per inflation; the complaint buttons are looked up but get no
     * listeners in this bind.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile, tv_serviceName, tv_amount, tv_seemore,
                tv_rechargeId, tv_openingBal, tv_closingBal, tv_Date, tv_type, tv_commis1, tv_surchg1;
        private RelativeLayout relativeLayout;
        private ImageView iv_status, iv_service;
        private Button btn_complaint, btn_complaintStatus;

        public CreditHolder(View itemView) {
            super(itemView);
            tv_mobile = itemView.findViewById(R.id.tv_mobilenum);
            tv_serviceName = itemView.findViewById(R.id.tv_servicename);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_seemore = itemView.findViewById(R.id.tv_seemore);
            tv_rechargeId = itemView.findViewById(R.id.tv_id1);
            tv_openingBal = itemView.findViewById(R.id.tv_openingbal1);
            tv_closingBal = itemView.findViewById(R.id.tv_closingbal1);
            tv_Date = itemView.findViewById(R.id.date1);
            tv_type = itemView.findViewById(R.id.tv_type1);
            tv_commis1 = itemView.findViewById(R.id.tv_commis1);
            tv_surchg1 = itemView.findViewById(R.id.tv_surchg1);
            iv_service = itemView.findViewById(R.id.productImage);
            iv_status = itemView.findViewById(R.id.iv_success);
            relativeLayout = itemView.findViewById(R.id.rltv_seemore);
            btn_complaint = itemView.findViewById(R.id.btn_complaint);
            btn_complaintStatus = itemView.findViewById(R.id.btn_complainStatus);
        }
    }
}
