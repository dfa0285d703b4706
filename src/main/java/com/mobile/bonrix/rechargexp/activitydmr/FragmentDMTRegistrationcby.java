/*
 * Collects a remitter's mobile number, first and last name and pincode, checks them, and sends a
 * create-account GET request on a worker thread, handing the reply to a main-thread Handler. If
 * the reply reports success with an OTP notice and a remitter id, a modal OTP dialog collects the
 * code and a second request validates it. On success of that check, or when registration succeeds
 * without an OTP step, the activity closes and opens the beneficiary list. The mobile number is
 * kept in default SharedPreferences under "valimob", which prefills the field on the next visit
 * and which the transfer stepper reads as the sender number.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseActivity;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;
import com.mukesh.OtpView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDMTRegistrationcby extends BaseActivity {
    /**
     * Static so the anonymous listeners and handlers can show toasts and dialogs; it is set to
     * this activity in onCreate, so that must run before any of them.
     */
    private static Context context;
    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname, dmtedtpincode;
    String TAG = "DisputeActivity";
    ImageView ivicon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmrregistration);
        context = this;
        // Relaxes the thread policy to permit everything, including disk and network access on the
        // main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        dmtedtmobileno = this.<EditText>findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = this.<EditText>findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = this.<EditText>findViewById(R.id.dmtedtlastname);
        dmtedtpincode = this.<EditText>findViewById(R.id.dmtedtpincode);
        Button dmtbtnsubmitreg = this.<Button>findViewById(R.id.dmtbtnsubmitreg);

        // Prefills the mobile number with the one saved on the last submit, or leaves it empty on
        // first use; the other fields always start blank.
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        String valdmob = SP.getString("valimob", "");

        dmtedtmobileno.setText(valdmob);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        dmtedtpincode.setText("");

        AppUtils.hideKeyBoard(this);
        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order and only the first failing one is reported: a mobile
                // of exactly 10 characters, non-empty first and last names, and a pincode of at
                // least 5 characters, so "38001" passes and "3800" shows Invalid PinCode.
                String mob = dmtedtmobileno.getText().toString().trim();
                if (mob.length() == 10) {
                    String fname = dmtedtfirstname.getText().toString().trim();
                    if (fname.length() > 0) {
                        String lname = dmtedtlastname.getText().toString().trim();
                        if (lname.length() > 0) {
                            String address = dmtedtpincode.getText().toString().trim();
                            if (address.length() > 4) {
                                String url = new String(
                                        "https://money-api.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>"
                                );
                                // Each placeholder is distinct, so the order of these replacements
                                // does not matter; names and pincode are URL-encoded so spaces
                                // become "+", while the mobile number and the account values from
                                // AppUtils go in as they are.
                                url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                url = url.replaceAll("<validation_mobileno>", mob);
                                url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                                url = url.replaceAll("<fname>", URLEncoder.encode(fname));
                                url = url.replaceAll("<lname>", URLEncoder.encode(lname));
                                url = url.replaceAll("<pincd>", URLEncoder.encode(address));
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FragmentDMTRegistrationcby.this);
                                // commit writes synchronously, so the number is saved before the
                                // request starts and stays saved even if the request then fails.
                                sharedPreferences.edit().putString("valimob", mob).commit();
                                try {
                                    AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);
                                    doRequest(url);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a progress dialog, performs the GET on a worker thread and posts the result to a
     * Handler; a request failure leaves the reply empty, which fails JSON parsing and ends in the
     * Something wrong toast.
     */
    private void doRequest(String parameter) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        progressDialog.show();

        new Thread() {
            // Written by the worker thread and read by the handler only after the message is
            // delivered.
            String res = "";

            @Override
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b1 = new Bundle();
                b1.putString("text", "done");
                msg.setData(b1);
                // The handler acts only on what == 2; the bundle text is not read.
                grpmessageHandler2.sendMessage(msg);
            }

            // Created as a field initializer while the Thread subclass is constructed on the
            // calling UI thread, so this Handler binds to the main looper and its code can touch
            // views and dialogs.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String message = "";
                    String status = "", RemitterId = "";
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // The top-level status is overwritten by Data.status when Data is
                            // present, so the decision below rests on the inner status; if parsing
                            // fails before any status is read, status stays empty and the
                            // Something wrong toast is shown.
                            status = jsonObject.getString("status");
                            message = jsonObject.getString("message").trim();
                            JSONObject jObject = jsonObject.getJSONObject("Data");
                            status = jObject.getString("status");
                            System.out.println("message==" + message);
                            System.out.println("jObject==" + jObject.toString());
                            System.out.println("innerStatus==" + status);
                            try {
                                // The remitter id sits at Data.data.remitter.id; it is read in its
                                // own try so a missing path only clears the id and keeps the
                                // status and message already read.
                                JSONObject jObjectdata = jObject.getJSONObject("data");
                                JSONObject jObjectRemitterId = jObjectdata.getJSONObject("remitter");

                                RemitterId = jObjectRemitterId.getString("id");

                                System.out.println("jObjectdata==" + jObjectdata.toString());
                                System.out.println("jObjectRemitterId==" + jObjectRemitterId.toString());
                                System.out.println("RemitterId55==" + RemitterId);
                            } catch (Exception e) {
                                System.out.println("error remiteer=========");
                                e.printStackTrace();
                                RemitterId = "";
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (status.equalsIgnoreCase("True")) {
                            // The OTP dialog opens only when the message contains "otp sent
                            // successfully" (any case) and an id was found; a true status without
                            // both goes straight to the beneficiary list.
                            if (message.toLowerCase().trim().contains("otp sent successfully") && RemitterId.length() > 0) {
                                Toast.makeText(context, "OTP sent on your Validate Number." + message, Toast.LENGTH_LONG).show();
                                final Dialog viewDialog112 = new Dialog(context);
                                viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater5 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View vi12 = inflater5.inflate(R.layout.otp111, null);
                                viewDialog112.setContentView(vi12);
                                // Not cancelable by back press or outside touch, so the dialog
                                // closes only through Cancel or a successful validation.
                                viewDialog112.setCancelable(false);

                                viewDialog112.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                viewDialog112.show();

                                final OtpView edtotpinsms = vi12.findViewById(R.id.edtotp);

                                final Button btnotpsendresend = (Button) vi12.findViewById(R.id.btnotpsendresend);
                                Button btnotpsend = (Button) vi12.findViewById(R.id.btnotpsend);
                                Button btnotpcancel = (Button) vi12.findViewById(R.id.btnotpcancel);
                                btnotpsendresend.setVisibility(View.GONE);
                                // Copied into a final local because the click listener can only
                                // capture effectively final values and RemitterId is reassigned.
                                final String rr = RemitterId;
                                btnotpsend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String otp = edtotpinsms.getText().toString().trim();
                                        if (otp.length() > 0) {
                                            // The sender mobile is re-read from the field at click
                                            // time; the OTP is only checked for being non-empty
                                            // and is inserted without encoding.
                                            String valdmob = dmtedtmobileno.getText().toString().trim();
                                            String url = new String(
                                                    "https://money-api.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>"
                                            );
                                            url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                            url = url.replaceAll("<rmid>", rr);
                                            url = url.replaceAll("<validation_mobileno>", valdmob);
                                            url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                                            url = url.replaceAll("<otp>", otp);
                                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                            try {
                                                AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);
                                                // The OTP dialog is passed along so the validation
                                                // handler can dismiss it on success; otherwise it
                                                // stays open for another attempt.
                                                doRequestVarifyvalireg(url, viewDialog112);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(context, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                                btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        viewDialog112.dismiss();
                                    }
                                });
                            } else {
                                // finish runs before the next activity starts, so going back from
                                // the beneficiary list does not return to this form.
                                finish();
                                Intent i = new Intent(FragmentDMTRegistrationcby.this, FragmentDMTBenifiListcby.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }

                        } else {
                            Toast.makeText(context, "Something wrong. Please Try again with valid info.", Toast.LENGTH_LONG).show();
                        }


                    }
                }
            };
        }.start();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Same worker-thread and main-thread Handler pattern as doRequest, used for the OTP validation
     * call.
     */
    private void doRequestVarifyvalireg(String parameter, Dialog viewDialog112) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);

        new Thread() {
            String res = "";

            @Override
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b1 = new Bundle();
                b1.putString("text", "done");
                msg.setData(b1);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String message = "";
                    String status = "";
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // wrap the single response object so it can be read as an array
                        res = "[" + res + "]";

                        // After wrapping, an empty reply becomes "[]" of length 2 and fails this
                        // check with Error to get response; a normal reply such as
                        // {"message":"..."} becomes a one-element array.
                        if (res != null && res.length() > 2) {
                            try {
                                JSONArray jsonArray = new JSONArray(res);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    message = jsonObject.getString("message").trim();
                                    JSONObject jObject = jsonObject.getJSONObject("Data");
                                    status = jObject.getString("status");

                                    // The server message is shown whatever the status; a non-true
                                    // status leaves the OTP dialog open so the user can retry.
                                    Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                                    if (status.equalsIgnoreCase("True")) {
                                        viewDialog112.dismiss();
                                        finish();
                                        Intent i2 = new Intent(FragmentDMTRegistrationcby.this, FragmentDMTBenifiListcby.class);
                                        startActivity(i2);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }


                                }
                            } catch (Exception e1) {
                                // A reply that is not valid JSON or lacks message or Data.status
                                // ends here with the parser's error text.
                                Toast.makeText(context, "Error!!! " + e1.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                        }


                    }
                }
            };
        }.start();

    }
}
