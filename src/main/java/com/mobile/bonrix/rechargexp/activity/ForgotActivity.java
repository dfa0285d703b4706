/*
 * Takes a ten-character mobile number and sends a PIN reset request for it to a web endpoint. The
 * HTTP GET runs on a background thread, which hands the response text to a Handler on the main
 * thread. That Handler shows the text as a toast, opens MainActivity, finishes this screen and
 * dismisses the progress dialog opened before the thread started. getInfoDialog builds a separate
 * two-button info dialog whose OK button also opens MainActivity.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.net.URLEncoder;

public class ForgotActivity extends BaseActivity implements View.OnClickListener {


    String TAG="ForgotActivity";
    String email;

    private String usertype;
    String MESSAGE="";


    String status = "";
    Dialog dialog;
    Dialog progressDialog;


    private EditText input_nm;
    String amnt;
    Button recharge;

    String name,mob;

    String operatorcode;


    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Forgot Password ");//set title
        // The back arrow in the toolbar behaves like the system back button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        input_nm = (EditText) findViewById(R.id.input_nm);
        recharge = (Button) findViewById(R.id.recharge);
        recharge.setOnClickListener(this);




    }

    @Override
    public void onClick(View view) {


        if (view == recharge) {
            String mobile_no = input_nm.getText().toString().trim();
            // Only the trimmed length is checked, so any ten characters pass, digits or not.
            if (mobile_no.length() != 10) {
                input_nm.setError("Please Enter Valid Mobile No.");
                return;
            }

            try {
                doRequest(mobile_no, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    private void doRequest(final String mobileNumber, final String MSGTYPE) throws Exception {



        // Kept in a field so the Handler can dismiss it once the response arrives.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);

        Thread pushmessage = new Thread() {
            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 2 is the only code run() sends.
                    if (msg.what == 2) {

                        try {
                            //gettting message from server
                            String strDetail = msg.getData().getString("text");
                            strDetail = strDetail.trim();


                            Log.e(TAG, "grpsms   " + strDetail);

                            Toast.makeText(ForgotActivity.this, strDetail, Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(ForgotActivity.this, MainActivity.class);
                            startActivity(in);
                            // MainActivity is started and this screen is removed from the back
                            // stack.
                            finish();

                        } catch (Exception e) {
                            Toast.makeText(ForgotActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();

                        }

                        // Placed after the try/catch so the progress dialog is dismissed whether
                        // or not showing the result threw.
                        progressDialog.dismiss();
                    }
                }
            };

            public void run() {
                String strDetail = "";
                try {
                    String url = new String("https://topup-portal.example" + "/ReCharge/APIs.aspx?");

                    // The placeholders are filled below; with number 1234567890 the query becomes
                    // "Mob=1234567890&message=Rstpin&source=ANDROID", which is appended straight
                    // after the base endpoint's "?".
                    String parameterwithoutPin = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                    parameterwithoutPin = parameterwithoutPin.replaceAll("<message>", "Rstpin");
                    // The number is URL-encoded first, so characters such as "+" become "%2B". The
                    // replacement text then contains no "$" or backslash, which replaceAll would
                    // otherwise treat as special.
                    parameterwithoutPin = parameterwithoutPin.replaceAll("<mobile_number>", URLEncoder.encode(mobileNumber, "UTF-8"));

                    url += parameterwithoutPin;
                    try {
                        // A failed request is only logged, and strDetail stays empty.
                        strDetail = CustomHttpClient.executeHttpGet(url);
                    } catch (Exception e) {

                        e.printStackTrace();
                        System.out.println("error to reset pin=======");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent on every path, including failures, so the Handler always
                // runs and the progress dialog is always dismissed.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", strDetail);
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        pushmessage.start();


    }
    /**
     * Builds a full-width info dialog from the customdialog layout, showing msg in a scrollable
     * text view. OK dismisses it and opens MainActivity without finishing this screen; Cancel only
     * dismisses it. The title feature is removed before setContentView, as the window API
     * requires.
     */
    private void getInfoDialog(String msg) {
        final Dialog alertD = new Dialog(this);
        alertD.getWindow();
        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertD.setContentView(R.layout.customdialog);
        alertD.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = (TextView) alertD.findViewById(R.id.textViewtitle1);
        title.setText("Info");
        TextView text = (TextView) alertD.findViewById(R.id.textViewmsg1);
        text.setText(msg);
        text.setMovementMethod(new ScrollingMovementMethod());

        // The dialog cannot be dismissed by back or an outside tap, so only its two buttons close
        // it.
        alertD.setCancelable(false);
        Button ok = (Button) alertD.findViewById(R.id.BTN_OK1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
                Intent in = new Intent(ForgotActivity.this,MainActivity.class);
                startActivity(in);
            }
        });
        Button cancle = (Button) alertD.findViewById(R.id.BTN_CANCEL1);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
        alertD.show();
    }
    
    
}
