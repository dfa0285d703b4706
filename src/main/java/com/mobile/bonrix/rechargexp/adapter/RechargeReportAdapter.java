/*
 * Turns ModelClassRechargeReport records into RecyclerView rows from the crdrrow11 layout. Each
 * row shows the mobile number, service name, amount, a service image and a coloured status label.
 * getImage finds the service image as a drawable whose name is derived from the service name, and
 * falls back to a placeholder. Tapping a row builds a text summary of the record and shows it in a
 * KAlertDialog through getInfoDialog. The record's request date is parsed and formatted while the
 * row is bound, so the dialog shows the formatted value.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.ModelClassRechargeReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RechargeReportAdapter extends RecyclerView.Adapter<RechargeReportAdapter.CreditHolder> {
    List<ModelClassRechargeReport> transactionList;
    String TAG = "TransactionAdapter";
    Context context;
    String Message, complaint_url, complainStatus_url;
    ProgressDialog progressDialog;
    public RechargeReportAdapter(Context context,List<ModelClassRechargeReport> transactionList) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crdrrow11, null);
        // Each new row replaces the shared progressDialog field with a fresh, non-cancelable
        // dialog, so the field refers to the dialog made for the most recently created holder.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder creditHolder = new CreditHolder(view);
        return creditHolder;
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, int position) {
        ModelClassRechargeReport model = transactionList.get(position);
        // These locals are final because the anonymous click listener below captures them.
        final String serviceName = model.getServiceName().toString();
        final String mobile = model.getMobileNo().toString();
        final String recharge_amt = model.getAmount().toString();
        final String recharge_type = model.getRechargeType().toString();
        final String transactionId = model.getTransactionId().toString();
        final String status = model.getStatus().toString();
        final String clientTxid = model.getClientTxid().toString();
        final String requestDate = model.getRequestDate();
        // Strip the "/Date(" prefix and the 7-character suffix; the value is treated as seconds
        long millis = Long.parseLong(requestDate.substring(6, requestDate.length() - 7));
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The parsed number is multiplied by 1000 to turn seconds into milliseconds; for example,
        // 1600000000 becomes 1600000000000. The formatter uses the device's default locale and
        // time zone.
        final String finalDt = formatter.format(new Date(millis*1000));
        holder.tv_mobile.setText(mobile);
        holder.tv_serviceName.setText(serviceName);
        holder.tv_amount.setText(recharge_amt);
        String img = serviceName.toLowerCase().trim();

        // The drawable name is the service name lower-cased, trimmed and stripped of spaces; for
        // example, "Data Card" becomes "datacard".
        String pattern = img.replace(" ", "");
        String openingbalance = model.getOpeningBal().toString();
        String closingbalace = model.getClosingBal().toString();
        String commission = model.getCommission().toString();
        String surcharge = model.getSurcharge().toString();
        String pSurcharge = model.getPSurcharge().toString();
        String Insentive = model.getIncentive().toString();
        final String ctxid = model.getClientTxid().toString();
        final String source = model.getSource().toString();
        final String cirle = model.getCircle().toString();
        // getImage returns null when no drawable has that name, so the placeholder "roundedtphoto"
        // is used; otherwise the name is rebuilt without trim and resolved again.
        if (getImage(context,pattern.toLowerCase()) == null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));
        } else {
            holder.iv_service.setBackground(getImage(context, serviceName.toLowerCase().replace(" ","")));
        }
        String finalSstatus = "";
        // Only "0", "1" and "2" set a label; any other status shows its raw value with no
        // background colour, and shows an empty status in the dialog.
        if (status.equalsIgnoreCase("0")) {
            holder.iv_status.setBackgroundResource(R.color.colorYellow);
            holder.iv_status.setText("Pending");
            finalSstatus = "Pending";
        } else if (status.equalsIgnoreCase("1")) {
            holder.iv_status.setBackgroundResource(R.color.material_red_600);
            holder.iv_status.setText("Fail");
            finalSstatus = "Fail";
        } else if (status.trim().equalsIgnoreCase("2")) {
            holder.iv_status.setBackgroundResource(R.color.green2);
            holder.iv_status.setText("Success");
            finalSstatus  = "Success";
        } else {
            // Resetting the background clears the colour a recycled holder kept from its previous
            // item.
            holder.iv_status.setBackgroundResource(0);
            holder.iv_status.setText(status);
        }

        // finalSstatus is reassigned above, so it is not effectively final; this copy lets the
        // listener capture it.
        String finalSstatus1 = finalSstatus;
        // The listener is replaced on every bind, so a recycled row always opens the details of
        // the item it shows now.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both TXID and Client TXID hold the value of getClientTxid. Status is the label
                // chosen above and is empty for codes other than 0, 1 or 2.
                String msg = "" + "Service Name: " + serviceName + "\nMobile Number :" + mobile + "\nRecharge Type :" + recharge_type +
                        "\nAmount :" + recharge_amt + "\nDate :" + finalDt + "\nOpening Balance :" + openingbalance +
                        "\nClosing Balance :" + closingbalace + "\nCommission :" + commission + "\nSurcharge :" + surcharge +
                        "\nPSurcharge :" + pSurcharge + "\nIncentive :" + Insentive + "\nId :" + transactionId
                        + "\nTXID :" + clientTxid + "\nClient TXID :" + ctxid + "\nSource :" + source + "\nCircle :" + cirle
                        + "\nStatus :" + finalSstatus1 + "\n";

                getInfoDialog(msg);

            }
        });

    }

    /**
     * A new dialog is built and shown on each tap, and its confirm button closes it.
     */
    private void getInfoDialog(String msg) {
        new KAlertDialog(context)
                .setTitleText("Recharge Information")
                .setContentText(msg.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Looks up a drawable by resource name in this app's package.
     */
    public static Drawable getImage(Context context, String image) {

        try {
            final Resources resources = context.getResources();
            // getIdentifier returns 0 when no drawable has this name; getDrawable(0) then throws
            // Resources.NotFoundException, which the catch turns into null.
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
     * Only the mobile, service name, amount, service image and status views and the row root are
     * looked up here, and those are the only views the bind method uses.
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
            tv_serviceName = (TextView) view.findViewById(R.id.tv_servicename);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            iv_service = view.findViewById(R.id.productImage);
            iv_status = view.findViewById(R.id.iv_success);
            relativeLayout = view.findViewById(R.id.main);
        }
    }
}
