/*
 * Loads the validated sender's beneficiaries from the recipient-list service when the view is
 * created and on each swipe, stores the sender's remitter id and limits in the default
 * preferences, and lists the beneficiaries. Tapping a row asks for an amount and a mode, then
 * starts the transfer screen with that beneficiary's details. GetRecipients makes the request on a
 * background thread and fills the view on the main thread. RecipientAdapter reads its rows
 * straight from the returned JSON array. Each task shows the shared progress dialog before its
 * request and dismisses it afterwards.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activitydmr.DMRTransferActivity;
import com.mobile.bonrix.rechargexp.activitydmr.FragmentDMTBenifiListcby;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.webservices.Download;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The beneficiaries of the validated sender ("valimob") with the sender's limits; a beneficiary
 * asks the amount and IMPS or NEFT, then opens the money transfer to it.
 */
public class DMRBenificiaryListFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Holds the dialog of the most recently started load. onPostExecute dismisses whichever dialog
     * this field holds at that moment.
     */
    private Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmrlist, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.ivicon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((TextView) view.findViewById(R.id.textTitle)).setText("Beneficiaries");
        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the reload's progress is shown by the task's
                // dialog instead.
                swipeRefreshLayout.setRefreshing(false);
                new GetRecipients().execute();
            }
        });
        // Runs on every view creation, so a recreated view fetches the list again.
        new GetRecipients().execute();
        return view;
    }

    private class GetRecipients extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The sender number comes from the "valimob" preference; if it is absent, an empty
            // string is sent in its place.
            String sender = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");
            // Fills the template's three placeholders, for example "<SenderMobileNo>" becomes the
            // stored sender number. The response body is handed to onPostExecute as text.
            return Download.getText(AppUtils.RECIPIENTLISTURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN).replace("<SenderMobileNo>", sender));
        }

        @Override
        protected void onPostExecute(String result) {
            // A null activity means the fragment is no longer attached. The preferences, toasts
            // and host views all need it, so nothing more is done.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            try {
                JSONObject data = new JSONObject(result).getJSONObject("Data");
                // Missing limits fall back to "0", so the stored and shown values are never blank.
                String consumed = data.optString("ConsumedLimit", "0");
                String remaining = data.optString("RemainingLimit", "0");
                // The remitter id is needed to add a beneficiary; the limits are shown by the host.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putString("remitterId", data.optString("RemitterId"));
                editor.putString("consumedlmtpref", consumed);
                editor.putString("remaininglmtpref", remaining);
                // commit writes synchronously, so the values are saved before the views are
                // updated.
                editor.commit();
                // Only this host activity has the static limit views; under any other host the
                // limits are only stored.
                if (getActivity() instanceof FragmentDMTBenifiListcby) {
                    FragmentDMTBenifiListcby.textconsumedlimit.setText(consumed);
                    FragmentDMTBenifiListcby.textremaininglimit.setText(remaining);
                }
                // "Recipients" is required: if it is absent, a JSONException shows the
                // network-error toast, but the preferences above have already been written.
                JSONArray recipients = data.getJSONArray("Recipients");
                recyclerView.setAdapter(new RecipientAdapter(recipients));
                // An empty array still gets a new adapter, which clears any list from an earlier
                // load.
                if (recipients.length() == 0) {
                    Toast.makeText(getActivity(), "No Beneficiary Found", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Any parse failure, including a body that is not JSON, is reported as a network
                // error.
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class RecipientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final JSONArray recipients;

        RecipientAdapter(JSONArray recipients) {
            this.recipients = recipients;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the platform's two-line
            // item layout.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The first line shows "Name (Mobile)" and the second shows the bank name, then the
            // account number and IFSC. The click listener captures this row's object, so a tap
            // transfers to the row that was bound.
            final JSONObject recipient = recipients.optJSONObject(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(recipient.optString("Name") + " (" + recipient.optString("Mobile") + ")");
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(recipient.optString("BankName") + "\n" + recipient.optString("AccountNo") + "  " + recipient.optString("Ifsc"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    transfer(recipient);
                }
            });
        }

        /**
         * Builds a dialog with a numeric amount field. Both buttons share one listener, which
         * tells them apart by the which argument.
         */
        private void transfer(final JSONObject recipient) {
            final EditText amount = new EditText(getActivity());
            amount.setHint("Amount");
            amount.setInputType(InputType.TYPE_CLASS_NUMBER);
            DialogInterface.OnClickListener send = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String amt = amount.getText().toString().trim();
                    // Accepts 1 to 999999 with no leading zero: "500" passes, while "0", "05" and
                    // "1000000" are rejected with a toast.
                    if (!amt.matches("[1-9][0-9]{0,5}")) {
                        Toast.makeText(getActivity(), "Invalid Amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The extras carry the beneficiary's fields and the amount. The positive
                    // button maps to "IMPS" and the negative button to "NEFT".
                    startActivity(new Intent(getActivity(), DMRTransferActivity.class)
                            .putExtra("benid", recipient.optString("Id"))
                            .putExtra("benname", recipient.optString("Name"))
                            .putExtra("benmobile", recipient.optString("Mobile"))
                            .putExtra("benbankname", recipient.optString("BankName"))
                            .putExtra("benaccountno", recipient.optString("AccountNo"))
                            .putExtra("ifsc", recipient.optString("Ifsc"))
                            .putExtra("Amount", amt)
                            .putExtra("servicename", which == DialogInterface.BUTTON_POSITIVE ? "IMPS" : "NEFT"));
                }
            };
            new AlertDialog.Builder(getActivity()).setTitle("Transfer to " + recipient.optString("Name"))
                    .setView(amount).setPositiveButton("IMPS", send).setNegativeButton("NEFT", send).show();
        }

        @Override
        public int getItemCount() {
            // One row per array element.
            return recipients.length();
        }
    }
}
