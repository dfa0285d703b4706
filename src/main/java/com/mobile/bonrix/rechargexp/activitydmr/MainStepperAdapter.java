/*
 * Feeds a vertical stepper in which each step is one money transfer described by a
 * FinalTransferModel and titled with its amount. Building a step's content view starts a short
 * timed thread whose handler assembles the SendMoney URL and, for a step whose state is 1, sends
 * it synchronously and labels the step's action text with the server's reply. A successful reply
 * advances the stepper with next() and notifyDataSetChanged. The sender number comes from the
 * "valimob" preference saved at registration, and the status and CBYTransID fields hold the last
 * reply's values for all steps.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kinda.alert.KAlertDialog;
import com.liefery.android.vertical_stepper_view.VerticalStepperAdapter;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.FinalTransferModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class MainStepperAdapter extends VerticalStepperAdapter {
    private String TAG = "MainStepperAdapter";
    ArrayList<FinalTransferModel> finalTransferModelArrayList;
    /**
     * status and CBYTransID hold values from the most recent transfer reply and are shared by all
     * steps; status decides whether the stepper advances.
     */
    String balance_url, Balance, status, CBYTransID;
    Context context;
    Dialog progressDialog77;

    public MainStepperAdapter(Context context, ArrayList<FinalTransferModel> finalTransferModelArrayList) {
        super(context);
        this.finalTransferModelArrayList = finalTransferModelArrayList;
        this.context = context;
        Log.e(TAG, "finalTransferModelArrayList  " + finalTransferModelArrayList.size());
    }


    @NonNull
    @Override
    public CharSequence getTitle(int position) {

        // For example, an amount of "500" gives the title "Transfer Amount  :  500".
        return "Transfer Amount  :  " + finalTransferModelArrayList.get(position).getAmtint13();

    }

    @Nullable
    @Override
    public CharSequence getSummary(int position) {
        return null;
    }

    @Override
    public Void getItem(int position) {
        return null;
    }

    @Override
    public boolean isEditable(int position) {
        // parseBoolean(null) returns false, so no step is editable.
        return Boolean.parseBoolean(null);
    }

    @Override
    public int getState(int position) {
        return super.getState(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero steps.
        return finalTransferModelArrayList != null ? finalTransferModelArrayList.size() : 0;
    }

    @NonNull
    @Override
    public View onCreateContentView(Context context, final int position) {
        View view = null;


        view = new MainItemView(context);
        // The state is captured when the view is built; only state 1 later leads to a transfer
        // request, so building the view in any other state sends nothing.
        final int state = getState(position);
        Log.e("Statte  : ", String.valueOf(getState(position)));

        final FinalTransferModel finalTransferModel = finalTransferModelArrayList.get(position);
        final TextView actionContinue = view.findViewById(R.id.action_continue);
        String valdmob = PreferenceManager.getDefaultSharedPreferences(context).getString("valimob", "");
        new Thread() {
            // Shadows the adapter field of the same name; the dialog is obtained when the thread
            // object is built and dismissed by the handler after the request, whether it succeeded
            // or not.
            Dialog progressDialog77 = AppUtilsCommon.showDialogProgressBar(context);

            // Built on the thread that calls onCreateContentView, so the URL assembly and the
            // blocking request below run on that thread, not on the worker.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {

                        try {
                            String url = new String(
                                    "https://money-api.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>"
                            );
                            url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                            url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                            // "<pinno>" needs ">" right after "pinno", so it does not match
                            // "<pinno2>", which is replaced here separately with the same PIN.
                            url = url.replaceAll("<pinno2>", AppUtils.RECHARGE_REQUEST_PIN);
                            url = url.replaceAll("<validation_mobileno>", valdmob);
                            url = url.replaceAll("<amnt>", finalTransferModel.getAmtint13() + "");

                            url = url.replaceAll("<benid>", URLEncoder.encode(finalTransferModel.getRid()));
                            url = url.replaceAll("<benmob>", URLEncoder.encode(finalTransferModel.getRmob()));
                            url = url.replaceAll("<bennm>", URLEncoder.encode(finalTransferModel.getBbstr12()));

                            url = url.replaceAll("<bnknm>", URLEncoder.encode(finalTransferModel.getBbstr22()));
                            url = url.replaceAll("<accno>", URLEncoder.encode(finalTransferModel.getBbstr32()));
                            url = url.replaceAll("<ifsc>", URLEncoder.encode(finalTransferModel.getBbstr42()));
                            url = url.replaceAll("<imnft>", URLEncoder.encode(finalTransferModel.getFnlimpsneft()));

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

                            // The continue text also advances the stepper by hand; the automatic
                            // advance happens in doRequestTransferbb on success.
                            actionContinue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    next();
                                    notifyDataSetChanged();
                                }
                            });

                            try {
                                // Integer.parseInt throws if the amount is not a whole number,
                                // e.g. "500.50"; the catch below then prints it and no request is
                                // sent.
                                if (state == 1) {
                                    doRequestTransferbb(url,
                                            finalTransferModel.getFnlsplitmsg(), position, position, Integer.parseInt(finalTransferModel.getAmtint13()), actionContinue);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progressDialog77.dismiss();

                    }
                }
            };

            @Override
            public void run() {
                // short delay before the transfer request is built on the main thread
                for (int i = 0; i < 300; i += 100) {
                    try {
                        sleep(100);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b1 = new Bundle();
                b1.putString("text", "done");
                msg.setData(b1);
                grpmessageHandler2.sendMessage(msg);

            }
        }.start();
        return view;

    }

    /**
     * Sends the transfer GET on the caller's thread and reuses parameter as the text shown on the
     * button: Data.message for a parsed reply, the raw reply if parsing fails, or a no-response
     * note. Example: pos 0 and amt 500 with an empty reply show "0). Transfer Amount = Rs.500 No
     * Response".
     */
    private void doRequestTransferbb(String parameter, final String msg, final int pos, final int rows, final int amt, TextView button) throws Exception {

        try {
            AppUtils.hideKeyBoard((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String res = CustomHttpClient.executeHttpGet(parameter);
            System.out.println(pos + "==res==" + res);
            if (res != null && res.length() > 0) {

                try {
                    JSONObject JSonRootObject = new JSONObject(res);
                    JSONObject jObject = JSonRootObject.getJSONObject("Data");
                    status = jObject.getString("status");
                    parameter = jObject.getString("message");
                    CBYTransID = jObject.getString("CBYTransID");
                } catch (Exception e) {
                    // Bad JSON or any missing field counts as a failure, so the stepper stays on
                    // this step and the raw reply is displayed.
                    status = "false";
                    parameter = res;
                }
                // Only a true status advances the stepper to the next transfer.
                if (status.equalsIgnoreCase("True")) {
                    next();
                    notifyDataSetChanged();
                }
            } else {
                parameter = pos + "). Transfer Amount = Rs." + amt + " No Response";
            }
            button.setText(parameter);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Shows a one-button information alert whose confirm handler dismisses it with animation and
     * then directly.
     */
    private void getInfoDialog(String msg) {
        new KAlertDialog(context)
                .setTitleText("Information")
                .setContentText(msg.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }
}
