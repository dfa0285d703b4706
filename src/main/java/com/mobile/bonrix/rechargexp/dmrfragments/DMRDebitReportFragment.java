/*
 * Fetches a money-transfer report for the logged-in user when the view is created and on each
 * swipe, and shows its rows in a list. The title, URL and adapter come from three protected
 * methods, so a subclass can reuse the loading and refresh for another report by overriding them.
 * GetReport fills the URL's user placeholders off the main thread. It expects a JSON object whose
 * "Data" entry is an array of rows.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.DebitListAdapter;
import com.mobile.bonrix.rechargexp.model.DebitlistModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.webservices.Download;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The funds debited from the money-transfer wallet, newest first as the server sends them.
 */
public class DMRDebitReportFragment extends Fragment {

    private RecyclerView recyclerView;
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
        ((TextView) view.findViewById(R.id.textTitle)).setText(title());
        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                new GetReport().execute();
            }
        });
        new GetReport().execute();
        return view;
    }

    /**
     * Shown in the header bar; override it together with reportUrl and adapter.
     */
    protected String title() {
        return "Debit Report";
    }

    /**
     * The returned template must contain the <MobileNo> and <PinNo> placeholders that GetReport
     * replaces.
     */
    protected String reportUrl() {
        return AppUtils.DMR_DEBITREPORTURL;
    }

    /** Builds the list adapter from the report's rows. */
    protected RecyclerView.Adapter<?> adapter(JSONArray rows) throws JSONException {
        ArrayList<DebitlistModel> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            DebitlistModel model = new DebitlistModel();
            // Rows are numbered from 1 in the server's order, so the first row gets "1".
            model.setI(String.valueOf(i + 1));
            // optString yields "" for a missing key, so a row with absent fields is still listed.
            model.setAmount(row.optString("Amount"));
            model.setCurrentAmount(row.optString("CurrentAmount"));
            model.setDebitTypeName(row.optString("DebitTypeName"));
            model.setPaymentTypeName(row.optString("PaymentTypeName"));
            model.setUserName(row.optString("UserName"));
            model.setCreditUserName(row.optString("CreditUserName"));
            model.setRemark(row.optString("Remark"));
            model.setRechargeId(row.optString("RechargeId"));
            model.setCreatedDate(row.optString("CreatedDate"));
            list.add(model);
        }
        // The adapter receives the list and a separate copy holding the same models.
        return new DebitListAdapter(list, new ArrayList<>(list), getActivity());
    }

    private class GetReport extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Replaces "<MobileNo>" and "<PinNo>" with the session values; before login both are
            // the empty string.
            return Download.getText(reportUrl().replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN));
        }

        @Override
        protected void onPostExecute(String result) {
            // A null activity means the fragment is detached, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            try {
                // "Data" must be an array here; anything else throws a JSONException and shows the
                // network-error toast.
                JSONArray rows = new JSONObject(result).getJSONArray("Data");
                recyclerView.setAdapter(adapter(rows));
                // An empty report still replaces the adapter, which clears the earlier rows.
                if (rows.length() == 0) {
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
