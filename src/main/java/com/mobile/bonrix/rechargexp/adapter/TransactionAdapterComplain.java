/*
 * Lists transaction records as expandable rows and lets the user raise a complaint about a row or
 * look up a complaint's status. onCreateViewHolder inflates each row and creates the one progress
 * dialog the first time it runs. onBindViewHolder fills a CreditHolder from the model and sets the
 * row's listeners. Both button flows build a request URL from the AppUtils template and run it on
 * a new Downloader, which shows the shared progress dialog, fetches the reply off the main thread,
 * then hides the dialog and shows the reply in an alert.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.TranscationModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.webservices.Download;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

/**
 * The adapter holds the caller's list itself rather than a copy, so changes to that list reach the
 * rows once the RecyclerView is notified.
 */
public class TransactionAdapterComplain extends RecyclerView.Adapter<TransactionAdapterComplain.CreditHolder> {

    Context context;
    List<TranscationModel> transactionList;
    String TAG = "TransactionAdapter1";
    String complaint_url;
    /**
     * Message is the text of both confirmation alerts; only the complaint-status click assigns it,
     * so the complaint confirmation shows whatever that click last stored.
     */
    String Message, complainStatus_url;
    /**
     * Set up by onCreateViewHolder, shown in Downloader.onPreExecute and hidden in onPostExecute;
     * because it is not cancelable, the back key does not close it while a request runs.
     */
    ProgressDialog progressDialog;

    public TransactionAdapterComplain(List<TranscationModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout params on the XML root are not
        // resolved against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crdrrow1complain, null);
        // A single dialog is shared by the whole adapter and created with the first holder, so
        // every download shows and hides the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
        }

        CreditHolder listHolder = new CreditHolder(itemView);
        return listHolder;
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, int position) {

        // Each model getter is turned into text with toString, so a null field in the model throws
        // NullPointerException during binding.
        TranscationModel model = transactionList.get(position);
        final String i = model.getI().toString();
        final String servicename = model.getServiceName().toString();
        final String mobilenum = model.getMobileNo().toString();

        String date_string = model.getCreatedDate().toString();
        // the millisecond timestamp sits at characters 6..19 of the date string
        date_string = date_string.substring(6, 19);

        // The 13 characters parsed must all be digits; for example, if characters 6 to 18 are
        // "1500000000000", that many milliseconds since the epoch become the Date. A shorter
        // string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        Date finalDate = new Date(Long.parseLong(date_string));

        String OpeningBal = model.getOpeningBal().toString();
        String ClosingBal = model.getClosingBal().toString();
        String Amount = model.getAmount().toString();
        String RechargeType = model.getRechargeType().toString();
        String RechargeId = model.getRechargeId().toString();
        String Status = model.getStatus().toString();
        String transaction_id = model.getOperatorId().toString();

        holder.tv_mobile.setText(mobilenum);
        holder.tv_transaction1.setText(transaction_id);
        holder.tv_serviceName.setText(servicename);
        holder.tv_amount.setText(Amount);
        holder.tv_rechargeId.setText(RechargeId);
        holder.tv_openingBal.setText(OpeningBal);
        holder.tv_closingBal.setText(ClosingBal);
        holder.tv_Date.setText(String.valueOf(finalDate));
        holder.tv_type.setText(RechargeType);

        String iv_service = servicename.toLowerCase().trim();
        Log.e(TAG, "iv_service : " + iv_service);
        // The drawable is looked up by the lower-cased, trimmed service name: "Mobile Prepaid "
        // becomes "mobile prepaid". That name contains a space, so no drawable can match it,
        // getImage returns null and the "roundedtphoto" drawable is used instead.
        if (getImage(context, "" + iv_service + "") == null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));
        } else {
            holder.iv_service.setBackground(getImage(context, "" + iv_service + ""));
        }

        // Listeners are set again on every bind because holders are recycled; each click toggles
        // the detail panel and relabels the link to match. isShown is false if the panel or any of
        // its ancestors is hidden.
        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.relativeLayout.isShown()) {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");
                }
            }
        });

        // Status values other than these three show no icon and show the action row.
        if (Status.equals("Requested")) {
            holder.iv_status.setBackgroundResource(R.drawable.pending);
            holder.rltv_seemore1.setVisibility(View.VISIBLE);
        } else if (Status.equals("Fail")) {
            holder.iv_status.setBackgroundResource(R.drawable.fail);
            holder.rltv_seemore1.setVisibility(View.GONE);
        } else if (Status.equals("Success")) {
            holder.iv_status.setBackgroundResource(R.drawable.success);
            holder.rltv_seemore1.setVisibility(View.VISIBLE);
        } else {
            holder.iv_status.setBackgroundResource(0);
            holder.rltv_seemore1.setVisibility(View.VISIBLE);
        }

        // Opens a new input dialog for the complaint remark on each click. Submit opens a
        // confirmation alert, and only OK on that alert sends the request.
        holder.btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialogcomplain);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textViewpd = (TextView) dialog.findViewById(R.id.textViewtitle1);
                textViewpd.setText("Info");
                final EditText textViewmsg = (EditText) dialog.findViewById(R.id.textViewmsg1);
                textViewmsg.setText("");
                textViewmsg.setMovementMethod(new ScrollingMovementMethod());
                // Not cancelable, so only Submit or Cancel closes the input dialog.
                dialog.setCancelable(false);

                Button btnSubmit = (Button) dialog.findViewById(R.id.BTN_OK1);
                // The URL is built when Submit is pressed, so the remark text read at that moment
                // is what gets sent. Example: "  not received " is trimmed, and URLEncoder turns
                // the space into '+', ending the message with "+not+received". The placeholders
                // contain no regex metacharacters, so replaceAll matches them literally.
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // the row's recharge id, the PIN and the typed text as the remark
                        final String finalComplaint_url = new String(AppUtils.RECHARGEURL)
                                .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                .replaceAll("<message>", "com+" + RechargeId + "+" + AppUtils.RECHARGE_REQUEST_PIN + "+" + URLEncoder.encode(textViewmsg.getText().toString().trim()));
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Confirm Details");
                        // The confirmation shows the shared Message field, not the complaint that
                        // is about to be sent.
                        builder.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Log.e(TAG, "------>mobileurl" + complaint_url);

                                // Connectivity is checked only when OK is pressed; when offline, a
                                // toast is shown and no request starts.
                                if (!AppUtils.isNetworkAvailable(context)) {
                                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Every press of OK starts a new download of the complaint.
                                    new Downloader().execute(finalComplaint_url);
                                }
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // The confirmation is shown first and the input dialog is dismissed after
                        // it; the two are separate windows, so closing the input does not close
                        // the confirmation.
                        builder.create().show();

                        // Closes the input dialog right after showing the confirmation.
                        dialog.dismiss();
                    }
                });
                Button btnCanel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                btnCanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();


            }
        });


        // The status flow uses a single AlertDialog with an EditText, in which the user types the
        // complaint id.
        holder.btn_complaintStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: mobile "9000000000" gives "comstatus 9000000000 ****". The PIN is
                // masked in this display text and appears only in the request URL.
                Message = "comstatus " + mobilenum + " ****";
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                final EditText input = new EditText(context);
                input.setHint("Enter Complain Id");
                // setMargins takes pixel values, so the 10-unit margin does not scale with screen
                // density.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(10, 10, 10, 10);
                input.setLayoutParams(lp);
                builder.setView(input);

                builder.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        System.out.println("------>complainStatus_url " + complainStatus_url);
                        Log.e(TAG, "----->complainStatus_url" + complainStatus_url);

                        // Only an empty id is rejected.
                        if (input.getText().length() == 0) {
                            input.setError("Enter Valid Complain Id");
                        } else {
                            if (!AppUtils.isNetworkAvailable(context)) {
                                Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e(TAG, "C Status " + complainStatus_url);
                                // The id is trimmed and URL-encoded, and the message becomes
                                // "comstatus+<id>+" followed by the PIN. In the complaint message
                                // the PIN comes before the remark; here it comes after the id.
                                new Downloader().execute(new String(AppUtils.RECHARGEURL)
                                        .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                        .replaceAll("<message>", "comstatus+" + URLEncoder.encode(input.getText().toString().trim()) + "+" + AppUtils.RECHARGE_REQUEST_PIN));
                            }
                        }
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });


    }

    /**
     * getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
     * Resources.NotFoundException. That exception, like any other thrown here, is caught, so the
     * caller gets null.
     */
    public static Drawable getImage(Context context, String imageName) {
        try {
            return context.getResources().getDrawable(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows.
        return (transactionList != null) ? transactionList.size() : 0;
    }


    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets their
     * contents.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_seemore, tv_transaction1, tv_mobile, tv_serviceName, tv_amount, tv_rechargeId, tv_openingBal, tv_closingBal, tv_Date, tv_type;
        private ImageView iv_service, iv_status;
        private LinearLayout rltv_seemore1;
        private Button btn_complaint, btn_complaintStatus;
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
            iv_service = (ImageView) view.findViewById(R.id.productImage);
            iv_status = (ImageView) view.findViewById(R.id.iv_success);

            rltv_seemore1 = (LinearLayout) view.findViewById(R.id.rltv_seemore1);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rltv_seemore);

            btn_complaint = (Button) view.findViewById(R.id.btn_complaint);
            btn_complaintStatus = (Button) view.findViewById(R.id.btn_complainStatus);

        }
    }


    /**
     * An AsyncTask can execute only once, which is why each request creates a new Downloader. Its
     * result is the text that Download.getText returns for the URL.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before the background work starts, so the
            // dialog appears before the fetch begins.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {
            // Only the first URL argument is fetched; any extra arguments are ignored.
            String text = Download.getText(url[0]);
            return text;
        }

        @Override
        protected void onPostExecute(final String recharge) {
            // This runs on the main thread, so it can hide the shared dialog and then show the
            // reply exactly as received.
            progressDialog.hide();
            System.out.println("------>recharge" + recharge);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Info");
            builder.setMessage(recharge).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.e(TAG, "------>complaint_url" + complaint_url);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
