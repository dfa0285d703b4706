package com.mobile.bonrix.rechargexp.activitydmr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseActivity;

/**
 * The activity registers itself as the click listener interface, but no view is given this
 * listener here, so onClick never runs unless a listener is added elsewhere.
 */
public class DMRTransferActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "DMRTransferActivity";
    String rid, rmob, bbstr12, bbstr22, bbstr32, bbstr42, amtint13, fnlimpsneft, fnlsplitmsg;
    android.widget.ImageView ivicon;
    ProgressBar progressBar;
    Toolbar toolbar;
    /**
     * This is only written to the log in onCreate; it is read nowhere else in this class.
     */
    int countforloop1 =5;
    public int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        Log.e(TAG, "countforloop1   "+countforloop1);
        initComponent();
    }


    @SuppressLint("ResourceType")
    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivicon = (android.widget.ImageView) findViewById(R.id.ivicon);
        progressBar = (ProgressBar) findViewById(R.id.spin_kit);
    }

    @Override
    public void onClick(View view) {

        // Closes the screen; this only works once ivicon has this activity set as its listener.
        if (view == ivicon) {
            finish();
        }

    }


}
