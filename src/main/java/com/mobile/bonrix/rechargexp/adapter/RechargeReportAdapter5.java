/*
 * Turns RechargeReportModel records into RecyclerView rows from the crdrrow15 layout, with a
 * details section that can be expanded and collapsed. CreditHolder looks up the row's views once.
 * onBindViewHolder fills them from the record at each position, picks a service image by drawable
 * name through getImage, and sets a listener on the "see more" text that shows or hides the
 * details section. A status label is then coloured by matching the record's status text.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.RechargeReportModel;

import java.util.List;

public class RechargeReportAdapter5 extends RecyclerView.Adapter<RechargeReportAdapter5.CreditHolder> {
    List<RechargeReportModel> transactionList;
    String TAG = "TransactionAdapter";
    Context context;
    String Message, complaint_url, complainStatus_url;
    ProgressDialog progressDialog;
    public RechargeReportAdapter5(List<RechargeReportModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crdrrow15, null);
        // Each new row replaces the shared progressDialog field with a fresh, non-cancelable
        // dialog, so only the most recent one stays referenced.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder creditHolder = new CreditHolder(view);
        return creditHolder;
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, int position) {
        RechargeReportModel model = transactionList.get(position);
        // toString on each getter result throws if the record has a null field.
        String service = model.getService().toString();
        final String mobileno = model.getMobile().toString();
        String amount = model.getAmount().toString();
        String type = model.getType().toString();
        String id = model.getOperatorID().toString();
        final String status = model.getStatus().toString();
        final String txid = model.getTxid().toString();
        // The date is shown exactly as the record holds it, with no parsing.
        String date = model.getDate().toString();
        String msg = model.getMessage().toString();
        holder.tv_mobile.setText(mobileno);
        holder.tv_transaction1.setText(txid);
        holder.tv_serviceName.setText(service);
        holder.tv_amount.setText(amount);
        // tv_rechargeId (view id tv_id1) shows the operator ID.
        holder.tv_rechargeId.setText(id);
        holder.tv_Date.setText(date);
        holder.tv_type.setText(type);
        holder.tv_msg1.setText(msg);
        // The service name is lower-cased, trimmed and stripped of spaces to form a drawable name;
        // for example, "Data Card" gives "datacard".
        String img = service.toLowerCase().trim();

        String pattern = img.replace(" ", "");

        // A null result means no drawable has that name, so the placeholder "roundedtphoto" is
        // shown.
        if (getImage(context,pattern.toLowerCase()) == null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));
        } else {
            holder.iv_service.setBackground(getImage(context, service.toLowerCase().replace(" ","")));
        }
        // The expanded state is kept only in the view's visibility, not in the record. Binding
        // does not reset it, so a recycled row keeps the state its previous item left.
        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle the details section

                if (holder.relativeLayout.isShown()) {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");
                }
            }
        });

        // Only PENDING, FAILURE, SUCCESS, Duplicate and REFUNDED set a colour, matched ignoring
        // case; any other status shows its text with no background colour.
        if (status.equalsIgnoreCase("PENDING")) {
            holder.iv_status.setBackgroundResource(R.color.colorYellow);
            holder.iv_status.setText(status);
        } else if (status.equalsIgnoreCase("FAILURE")) {
            holder.iv_status.setBackgroundResource(R.color.material_red_600);
            holder.iv_status.setText(status);
        } else if (status.trim().equalsIgnoreCase("SUCCESS")) {
            holder.iv_status.setBackgroundResource(R.color.green2);
            holder.iv_status.setText(status);
        }else if (status.trim().equalsIgnoreCase("Duplicate")){
            holder.iv_status.setBackgroundResource(R.color.blue);
            holder.iv_status.setText(status);
        }else if (status.trim().equalsIgnoreCase("REFUNDED")){
            holder.iv_status.setBackgroundResource(R.color.black_semi_transparent);
            holder.iv_status.setText(status);
        } else {
            // Clearing the background removes a colour left on the recycled holder by its previous
            // item.
            holder.iv_status.setBackgroundResource(0);
            holder.iv_status.setText(status);
        }
    }

    /**
     * Logs the requested name at error level, then resolves it as a drawable in this package. If
     * getIdentifier finds nothing it returns 0, getDrawable(0) throws, and the method returns
     * null.
     */
    public static Drawable getImage(Context context, String image) {
        Log.e("getImage","getImage    "+image);
        try {
            final Resources resources = context.getResources();
            final int resourceId = resources.getIdentifier(image, "drawable",
                    context.getPackageName());

            return resources.getDrawable(resourceId);
        } catch (Exception e) {
            return null;
        }

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return transactionList != null ? transactionList.size() : 0;
    }

    /**
     * relativeLayout is the rltv_seemore section that the "see more" text toggles; tv_seemore is
     * the label switched between "See More Details" and "See Less Details".
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_mobile, tv_serviceName, tv_amount, tv_rechargeId, tv_openingBal, tv_closingBal,
                tv_Date, tv_type, tv_Dealer1, tv_transaction1, tv_msg1;
        private TextView tv_seemore;
        private LinearLayout rltv_seemore1;
        private ImageView iv_service;
        private Button btn_complaint, btn_complaintStatus;
        private TextView iv_status;
        private RelativeLayout relativeLayout;
        public CreditHolder(View view) {
            super(view);
            tv_mobile = (TextView) view.findViewById(R.id.tv_mobilenum);
            tv_transaction1 = (TextView) view.findViewById(R.id.tv_transaction1);
            tv_serviceName = (TextView) view.findViewById(R.id.tv_servicename);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_seemore = (TextView) view.findViewById(R.id.tv_seemore);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_id1);
            tv_openingBal = (TextView) view.findViewById(R.id.tv_openingbal1);
            tv_closingBal = (TextView) view.findViewById(R.id.tv_closingbal1);
            tv_Date = (TextView) view.findViewById(R.id.date1);
            tv_type = (TextView) view.findViewById(R.id.tv_type1);
            tv_Dealer1 = (TextView) view.findViewById(R.id.tv_Dealer1);
            tv_msg1 = (TextView) view.findViewById(R.id.tv_msg1);
            rltv_seemore1 = (LinearLayout) view.findViewById(R.id.rltv_seemore1);
            iv_service = view.findViewById(R.id.productImage);
            iv_status = view.findViewById(R.id.iv_success);
            relativeLayout = view.findViewById(R.id.rltv_seemore);
            btn_complaint = (Button) view.findViewById(R.id.btn_complaint);
            btn_complaintStatus = (Button) view.findViewById(R.id.btn_complainStatus);
        }
    }
}
