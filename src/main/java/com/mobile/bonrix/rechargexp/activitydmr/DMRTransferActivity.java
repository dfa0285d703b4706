/*
 * Reads the beneficiary details, service name and amount from the launching intent. It then splits
 * the amount into numbered steps held as FinalTransferModel objects. Each step copies every
 * beneficiary field plus its own amount and a "k/n" label, and MainStepperAdapter shows the list
 * in the stepper ListView. The thread policy is relaxed before the views and steps are built.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseActivity;
import com.mobile.bonrix.rechargexp.model.FinalTransferModel;

import java.util.ArrayList;

/**
 * Sends the amount handed on to the beneficiary handed on, as stepped transfers of at most 5000 each;
 * the back icon closes the screen.
 */
public class DMRTransferActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "DMRTransferActivity";
    /**
     * Intent extras copied onto every step; amtint13 and fnlsplitmsg are overwritten on each loop
     * pass, so after initComponent they hold the last step's values.
     */
    String rid, rmob, bbstr12, bbstr22, bbstr32, bbstr42, amtint13, fnlimpsneft, fnlsplitmsg;
    android.widget.ImageView ivicon;
    ProgressBar progressBar;
    Toolbar toolbar;
    /**
     * The number of transfer steps, set from the amount in initComponent.
     */
    int countforloop1 =5;
    /**
     * Used as the loop index in initComponent and left equal to countforloop1 once the loop ends.
     */
    public int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        // each step's transfer is sent on the main thread (MainStepperAdapter), as at login
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // Runs before initComponent, so it always logs the initial 5 rather than the count derived
        // from the amount.
        Log.e(TAG, "countforloop1   "+countforloop1);
        initComponent();
    }


    @SuppressLint("ResourceType")
    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivicon = (android.widget.ImageView) findViewById(R.id.ivicon);
        progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        ivicon.setOnClickListener(this);
        rid = getIntent().getStringExtra("benid");
        rmob = getIntent().getStringExtra("benmobile");
        bbstr12 = getIntent().getStringExtra("benname");
        bbstr22 = getIntent().getStringExtra("benbankname");
        bbstr32 = getIntent().getStringExtra("benaccountno");
        bbstr42 = getIntent().getStringExtra("ifsc");
        fnlimpsneft = getIntent().getStringExtra("servicename");
        // parseInt throws NumberFormatException if the "Amount" extra is missing or not a whole
        // number, and the activity then fails during onCreate.
        int amount = Integer.parseInt(getIntent().getStringExtra("Amount"));
        // Rounds up to whole 5000 chunks, e.g. 12000 gives (12000 + 4999) / 5000 = 3 steps; 0 or a
        // negative amount gives no steps, and an amount within 4999 of Integer.MAX_VALUE overflows
        // the sum to a negative count, which also gives no steps.
        countforloop1 = (amount + 4999) / 5000;
        ArrayList<FinalTransferModel> steps = new ArrayList<FinalTransferModel>();
        for (count = 0; count < countforloop1; count++) {
            // Full chunks come first and the last step takes the remainder: for 12000 the steps
            // get 5000, 5000 and 2000, labelled 1/3, 2/3 and 3/3.
            amtint13 = String.valueOf(Math.min(5000, amount - count * 5000));
            fnlsplitmsg = (count + 1) + "/" + countforloop1;
            FinalTransferModel step = new FinalTransferModel();
            step.setCountforloop1(String.valueOf(countforloop1));
            step.setFnlsplitmsg(fnlsplitmsg);
            step.setRid(rid);
            step.setRmob(rmob);
            step.setBbstr12(bbstr12);
            step.setBbstr22(bbstr22);
            step.setBbstr32(bbstr32);
            step.setBbstr42(bbstr42);
            step.setFnlimpsneft(fnlimpsneft);
            step.setAmtint13(amtint13);
            steps.add(step);
        }
        ((ListView) findViewById(R.id.stepper)).setAdapter(new MainStepperAdapter(this, steps));
    }

    @Override
    public void onClick(View view) {

        // Closes the screen.
        if (view == ivicon) {
            finish();
        }

    }


}
