/*
 * Files a complaint against a recharge. ButterKnife binds the two inputs and the button, and a
 * button click checks both fields and shows the composed complaint for confirmation. On OK,
 * Downloader sends it as a GET request and shows the text reply in an info dialog, then clears the
 * fields. The url and progressDialog fields carry state from the click handler to the confirmation
 * dialog and on to the AsyncTask.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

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

import androidx.annotation.Nullable;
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

public class DMRComplainFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    @BindView(R.id.edit_recharge)
    EditText editRecharge;
    @BindView(R.id.edit_remarks)
    EditText editRemarks;
    @BindView(R.id.button_complaint)
    Button buttonComplaint;
    String url;
    Dialog progressDialog;
    String Message;
    ImageView ivicon;
    Toolbar toolbar;
    View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_complaintnew, container, false);
        // Binding must follow inflation and come before any bound field is used; initComponent
        // runs afterwards.
        ButterKnife.bind(this, view);
        initComponent();
        return view;
    }

    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            // The back icon finishes the whole host activity.
            getActivity().finish();
        }
    }

    @OnClick(R.id.button_complaint)
    public void onClick() {
        // Each field must be non-empty, and only the first empty one is reported.
        if (editRecharge.getText().length() <= 0) {
            Toast.makeText(getActivity(), "Please Enter Recharge Id", Toast.LENGTH_SHORT).show();
        } else if (editRemarks.getText().length() <= 0) {
            Toast.makeText(getActivity(), "Please Enter Recharge Remark", Toast.LENGTH_SHORT).show();
        } else if (editRecharge.getText().length() > 0 && editRemarks.getText().length() > 0) {
            // The message parameter is "com", the recharge id, the PIN and the remarks, joined by
            // "+", which the server reads as spaces. Only the user-entered values are URL-encoded,
            // so a remark "late" becomes "…+late".
            url = "https://service.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=com+" + URLEncoder.encode(editRecharge.getText().toString().trim()) + "+" + AppUtils.RECHARGE_REQUEST_PIN + "+" + URLEncoder.encode(editRemarks.getText().toString().trim()) + "&source=ANDROID&balance=DMR";
            // The confirmation text shows "****" in place of the PIN.
            Message = "com " + editRecharge.getText().toString().trim() + " **** " + editRemarks.getText().toString().trim();

            AlertDialog.Builder builder4 = new AlertDialog.Builder(getActivity());
            builder4.setTitle("Confirm Details");
            builder4.setMessage(Message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog4, int id4) {
                            // Connectivity is checked only when OK is pressed; without a
                            // connection nothing is sent.
                            if (!AppUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                                // then call your AsyncTask
                                new Downloader().execute(url);
                            }
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog4, int id4) {
                            dialog4.dismiss();
                        }
                    });
            AlertDialog alert4 = builder4.create();
            alert4.show();
        }
    }

    // Downloader Class
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            // The reply text is passed unchanged to onPostExecute and shown as the dialog message.
            String test = Download.getText(args[0]);
            return test;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is hidden before the activity check, so it does not stay on
            // screen if the fragment has left.
            progressDialog.hide();
            System.out.println("------>recharge" + result);
            if (getActivity() == null) {
                return;
            }

            AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
            builder2.setTitle("Info");
            builder2.setMessage(result)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog2, int id2) {
                            dialog2.dismiss();
                        }
                    });

            // Both fields are cleared after every reply, ready for the next complaint.
            editRemarks.setText("");
            editRecharge.setText("");
            AlertDialog alert2 = builder2.create();
            alert2.show();


        }
    }
}
