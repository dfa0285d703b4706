/*
 * Lets the user file a complaint against a recharge by entering its id and a remark. ButterKnife
 * binds the two text fields and the submit button; the submit handler checks both fields, builds a
 * GET URL whose message parameter joins the word com, the recharge id, the PIN and the remark with
 * plus signs, and asks for confirmation in a dialog that shows four asterisks in place of the PIN.
 * On OK, if the network is available, a progress dialog appears and Downloader fetches the URL in
 * the background; its text reply is shown in an Info dialog and both fields are cleared. The
 * toolbar icon finishes the host activity.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.webservices.Download;

import java.net.URLEncoder;

public class ComplainFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    View view;
    String url, Message;
    ImageView ivicon;
    Toolbar toolbar;
    Dialog progressDialog;

    /**
     * Set by ButterKnife.bind in onCreateView and null before that call.
     */
    @BindView(R.id.edit_recharge)
    EditText editRecharge;
    @BindView(R.id.edit_remarks)
    EditText editRemarks;
    @BindView(R.id.button_complaint)
    Button buttonComplaint;


    public ComplainFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_complaintnew, container, false);
        // Must run before any button tap, since onClick() reads the bound fields.
        ButterKnife.bind(this, view);
        initComponent();
        return view;
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ivicon) {
            getActivity().finish();
        }
    }


    /**
     * ButterKnife routes submit-button taps here; the onClick(View) overload handles only the
     * toolbar icon.
     */
    @OnClick(R.id.button_complaint)
    public void onClick() {
        // Length is checked before trimming, so input of only spaces passes and is sent as an
        // empty value after trim().
        if (editRecharge.getText().length() <= 0) {
            Toast.makeText(getActivity(), "Please Enter Recharge Id", Toast.LENGTH_SHORT).show();
        } else if (editRemarks.getText().length() <= 0) {
            Toast.makeText(getActivity(), "Please Enter Recharge Remark", Toast.LENGTH_SHORT).show();
        } else {
            if (editRecharge.getText().length() > 0 && editRemarks.getText().length() > 0) {
                // URLEncoder.encode turns spaces into plus signs, so id 12345 with remark no
                // balance gives message=com+12345+PIN+no+balance; the mobile number and PIN go in
                // as they stand.
                url = "https://topup-api.example/ReCharge/APIs.aspx" +
                        "?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO +
                        "&message=com+" + URLEncoder.encode(editRecharge.getText().toString().trim()) +
                        "+" + AppUtils.RECHARGE_REQUEST_PIN +
                        "+" + URLEncoder.encode(editRemarks.getText().toString().trim()) +
                        "&source=ANDROID";

                // Same words as the message parameter, but with four asterisks where the PIN goes.
                Message = "com " +
                        editRecharge.getText().toString().trim() +
                        " **** " +
                        editRemarks.getText().toString().trim();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                builder.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The network is checked when OK is pressed, so a connection lost after
                        // typing is still caught.
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // Stored in the field so Downloader can hide it when the reply
                            // arrives.
                            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                            new Downloader().execute(url);
                        }
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Takes the URL as its only parameter and returns the text reply of Download.getText, which is
     * shown as it is.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return Download.getText(urls[0]);
        }

        @Override
        protected void onPostExecute(String rec) {
            progressDialog.hide();
            System.out.println("------>recharge" + rec);
            // With no activity no dialog can be built, so the reply is dropped after the progress
            // dialog is hidden.
            if (getActivity() == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(rec).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.dismiss();

                }
            });
            // Fields are cleared whatever the reply says, so a rejected complaint has to be typed
            // again.
            editRemarks.setText("");
            editRecharge.setText("");

            AlertDialog alert = builder.create();
            alert.show();


        }
    }
}
