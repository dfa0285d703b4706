/*
 * Shows a list of TranscationModel records as expandable rows and lets the user file a complaint,
 * or ask for a complaint's status, about one recharge. onCreateViewHolder inflates a row and
 * builds the shared progress dialog the first time. onBindViewHolder formats the record's fields,
 * picks a service icon through getImage and a status colour, and wires the row's buttons. Each
 * button builds a request URL from AppUtils.RECHARGEURL, asks for confirmation, checks
 * connectivity, then runs a Downloader, which shows the dialog, fetches the URL off the main
 * thread and displays the reply. The context, the list and the dialog are held in fields shared by
 * every row and task.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.TranscationModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.webservices.Download;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.CreditHolder> {

    Context context;
    List<TranscationModel> transactionList;
    /**
     * No click can start a Downloader before this exists, because the buttons only exist inside
     * holders made by onCreateViewHolder, which creates the dialog first.
     */
    ProgressDialog progressDialog;
    /**
     * Scratch text for the confirmation dialog, overwritten by each button click just before its
     * dialog is built.
     */
    String Message;
    String complaint_url;
    String complainStatus_url;
    String TAG = "TransactionAdapter1";

    /**
     * The list reference is stored as given, so later changes to it show only after the adapter is
     * notified; a null list is accepted and gives zero items.
     */
    public TransactionAdapter(List<TranscationModel> trascationList, Context context) {
        this.transactionList = trascationList;
        this.context = context;
    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder looks up every child view once, so binding a recycled row needs no further
        // findViewById calls.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crdrrow1, null);

        // A single dialog is stored in one field and created with the first view holder, so
        // Downloader always shows and hides the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
        }

        return new CreditHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CreditHolder holder, int position) {
        // Every getter result is dereferenced with toString, so a null field in the model throws
        // NullPointerException during binding.
        final TranscationModel res = transactionList.get(position);
        res.getI().toString();
        String servicename = res.getServiceName().toString();
        String mobileno = res.getMobileNo().toString();
        // the timestamp in milliseconds sits at characters 6..18 of the created date
        String date = res.getCreatedDate().toString().substring(6, 19);
        // The 13 characters must all be digits: a shorter date string throws
        // StringIndexOutOfBoundsException, and any other character throws NumberFormatException.
        long value = Long.parseLong(date);
        // The pattern uses HH, a 24-hour clock, so 09:30 and 21:30 render differently. The
        // formatter uses the device's default time zone.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date1 = new Date(value);
        date = sdf1.format(date1).toString();

        String openingbalance = res.getOpeningBal().toString();
        String closingbalance = res.getClosingBal().toString();
        String amount = res.getAmount().toString();
        String rechargeType = res.getRechargeType().toString();
        final String recharge_id = res.getRechargeId().toString();
        String status = res.getStatus().toString();
        String operatorid = res.getOperatorId().toString();
        String surcharge = res.getPersonalSurcharge().toString();
        String commission = res.getCommission().toString();

        holder.tv_mobile.setText(mobileno);
        holder.tv_transaction1.setText(operatorid);
        holder.tv_serviceName.setText(servicename);
        holder.tv_amount.setText(amount);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_openingBal.setText(openingbalance);
        holder.tv_closingBal.setText(closingbalance);
        holder.tv_Date.setText(date);
        holder.tv_type.setText(rechargeType);
        holder.tv_commis1.setText(commission);
        holder.tv_surchg1.setText(surcharge);

        // operatorid has already been shown in tv_transaction1, so the variable is reused as the
        // icon lookup key; a service name of " Dth " becomes "dth" and selects the drawable named
        // dth.
        operatorid = servicename.toLowerCase().trim();

        Log.e(TAG, "iv_service : " + operatorid);

        // getImage runs twice when the lookup succeeds; a name with no matching drawable returns
        // null and the row falls back to roundedtphoto.
        if (getImage(context, operatorid) == null) {
            holder.iv_service.setBackground(TransactionAdapter.getImage(context, "roundedtphoto"));
        } else {
            holder.iv_service.setBackground(TransactionAdapter.getImage(context, operatorid));
        }

        // The toggle reads the panel's current visibility to decide its next state and label, so
        // no expanded flag is stored per record.
        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.relativeLayout.isShown()) {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");
                }
            }
        });

        // A status other than these three shows its own text with no background colour.
        if (status.equals("Requested")) {
            holder.iv_status.setBackgroundResource(R.color.colorYellow);
            holder.iv_status.setText("Requested");

        } else if (status.equals("Fail")) {
            holder.iv_status.setBackgroundResource(R.color.colorPrimaryBtnok);
            holder.iv_status.setText("Fail");

        } else if (status.equals("Success")) {
            holder.iv_status.setBackgroundResource(R.color.colorPrimaryDarkBtnok);
            holder.iv_status.setText("Success");

        } else {
            // Holders are recycled, so resource 0 clears a colour left by the previous record
            // bound to this row.
            holder.iv_status.setBackgroundResource(0);
            holder.iv_status.setText(status);
        }

        final String finalTranid = recharge_id;
        holder.btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For recharge id 12345 this gives com+12345+, then the PIN, then +NA; the result
                // fills the <message> placeholder of the URL template.
                String temp = "com+" + finalTranid + "+" + AppUtils.RECHARGE_REQUEST_PIN + "+" + "NA";
                // replaceAll reads each placeholder as a regular expression, which matches
                // literally because the placeholders hold no special characters; it returns a new
                // string, so the template stays intact for the next click.
                final String finalComplaint_url = new String(AppUtils.RECHARGEURL)
                        .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<password>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<message>", temp);

                Message = "Are you Sure Want to Complain for " + mobileno + " ?";

                AlertDialog.Builder lert = new AlertDialog.Builder(context);
                lert.setTitle("Confirm Details");
                lert.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Connectivity is checked when OK is pressed, not when the button is
                        // tapped, so the state at confirmation decides whether the request runs.
                        if (!AppUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // A new Downloader is made for each request because an AsyncTask
                            // instance can execute only once.
                            new TransactionAdapter.Downloader().execute(finalComplaint_url);
                        }
                    }
                })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = lert.create();
                alert.show();
            }
        });

        holder.btn_complaintStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A status request carries comstatus, the recharge id and the PIN, without the
                // trailing NA field that a complaint carries.
                String temp = "comstatus+" + finalTranid + "+" + AppUtils.RECHARGE_REQUEST_PIN;
                final String finalComplainStatus_url = new String(AppUtils.RECHARGEURL)
                        .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<password>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<message>", temp);

                Message = "Are you Sure Want to get Complain Status for  " + mobileno + " ?";

                // This replaces the text set just above, so the confirmation dialog shows
                // comstatus, the mobile number and four asterisks.
                Message = "comstatus " + mobileno + " ****";

                AlertDialog.Builder lert = new AlertDialog.Builder(context);
                lert.setTitle("Confirm Details");
                lert.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (!AppUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else
                            new TransactionAdapter.Downloader().execute(finalComplainStatus_url);
                    }
                })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = lert.create();
                alert.show();
            }
        });
    }

    /**
     * Looks up a drawable by name in this package. getIdentifier yields 0 for an unknown name,
     * getDrawable then throws, and the catch turns that into null, so callers test for null
     * instead of catching.
     */
    public static Drawable getImage(Context context, String imageName) {
        try {
            int resourceId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            return context.getResources().getDrawable(resourceId);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        return (transactionList != null) ? transactionList.size() : 0;
    }

    /**
     * Caches the child views of a crdrrow1 row; the fields are private but the adapter reads them
     * directly because this is an inner class.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile;
        private TextView tv_serviceName;
        private TextView tv_amount;
        private TextView tv_rechargeId;
        private TextView tv_openingBal;
        private TextView tv_closingBal;
        private TextView tv_seemore;
        private TextView tv_Date;
        private TextView tv_type;
        private TextView tv_transaction1;
        private TextView tv_commis1;
        private TextView tv_surchg1;
        private RelativeLayout relativeLayout;
        private ImageView iv_service;
        private TextView iv_status;
        private Button btn_complaint;
        private Button btn_complaintStatus;


        public CreditHolder(@NonNull View itemView) {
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
            tv_commis1 = itemView.findViewById(R.id.tv_commis1);
            tv_surchg1 = itemView.findViewById(R.id.tv_surchg1);
            iv_service = itemView.findViewById(R.id.productImage);
            // The status view is a TextView, so onBindViewHolder can give it both the status text
            // and a background colour.
            iv_status = itemView.findViewById(R.id.iv_success);
            relativeLayout = itemView.findViewById(R.id.rltv_seemore);
            btn_complaint = (Button) itemView.findViewById(R.id.btn_complaint);
            btn_complaintStatus = (Button) itemView.findViewById(R.id.btn_complainStatus);
        }
    }

    /**
     * Runs one request. onPreExecute and onPostExecute run on the main thread around
     * doInBackground, which runs on a background thread, so the blocking download does not stall
     * the UI.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL is used; whatever text Download.getText returns becomes the
            // message of the reply dialog.
            return Download.getText(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // hide keeps the dialog object alive, so the next task can show it again in
            // onPreExecute.
            progressDialog.hide();
            System.out.println("------>recharge" + s);

            // The reply dialog is built on context after the background work finishes, so context
            // must still be a usable activity at that point.
            AlertDialog.Builder lert = new AlertDialog.Builder(context);
            lert.setTitle("Info");
            lert.setMessage(s).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    Log.e(TAG, "------>complaint_url" + complaint_url);
                    dialog.dismiss();
                }
            });
            AlertDialog alert = lert.create();
            alert.show();
        }
    }
}
