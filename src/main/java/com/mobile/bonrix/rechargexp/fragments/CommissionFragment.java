/*
 * Shows a list of per-service commission and surcharge values fetched from a server. When the view
 * is created, initComponent fills the mobile number and PIN from AppUtils into the
 * AppUtils.COMMISSIONURL template and, if the network is up, starts GetCommisionList. That task
 * shows a progress dialog, downloads the reply, turns each entry of its Data array into a
 * CommissionModel in commissionArrayList, and back on the UI thread hands that list to a
 * MyCommisionAdapter on the ListView. Tapping the toolbar icon finishes the whole host activity.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.MyCommisionAdapter;
import com.mobile.bonrix.rechargexp.model.CommissionModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    View view;
    ImageView ivicon;
    Toolbar toolbar;
    /**
     * Replaced by a new list on each run of GetCommisionList and read by onPostExecute; after a
     * JSON or IO error it holds only the entries parsed before the error.
     */
    List<CommissionModel> commissionArrayList;
    /**
     * A ListView despite its name; it gets its adapter in onPostExecute.
     */
    private ListView recyclerView;
    MyCommisionAdapter commissionAdapter;
    CommissionModel commissionModel;
    String commission_url;
    Dialog progressDialog;
    /**
     * Written by the background task for each Data entry, so after a run they hold the values of
     * the last entry; status holds the last reply's Status.
     */
    String commision, surcharge, servicename, status, RechargeType, CommissionType;


    public CommissionFragment() {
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
        view = inflater.inflate(R.layout.fragment_commision, container, false);
        // initComponent needs the inflated view, since it looks up child views in it and starts
        // the download.
        initComponent();
        return view;
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);


        // String.replace swaps every occurrence of the placeholders <MobileNo> and <PinNo>; a
        // template without them is left unchanged.
        commission_url = AppUtils.COMMISSIONURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);
        // Without a network the task is never started, so no progress dialog appears and the list
        // stays unset.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetCommisionList().execute();
        }
    }

    @Override
    public void onClick(View view) {

        // Only the icon is registered with this listener; it finishes the host activity instead of
        // removing the fragment.
        if (view == ivicon) {
            getActivity().finish();
        }

    }

    /**
     * Runs the fetch off the UI thread; doInBackground fills fragment fields that onPostExecute
     * reads, and AsyncTask runs onPostExecute only after doInBackground returns.
     */
    private class GetCommisionList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so onPostExecute can dismiss it.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHelper jParser = new ServiceHelper();

            commissionArrayList = new ArrayList<>();
            try {

                String jsonString = jParser.getInfoData(commission_url);
                Log.d("JSON DATA", jsonString);
                Log.e("JSON DATA", jsonString);
                // JSONException is thrown here or by getString or getJSONArray below when the
                // reply is not an object or lacks Status, Message or Data; the catch then leaves
                // the list empty.
                JSONObject jsonObject = new JSONObject(jsonString);
                status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONArray jsonArry = jsonObject.getJSONArray("Data");

                for (int i = 0; i < jsonArry.length(); i++) {

                    // getJSONObject throws for an element that is not an object, ending the loop
                    // with the entries added so far.
                    JSONObject obj = jsonArry.getJSONObject(i);

                    // optString returns an empty string for a missing key, so an entry without
                    // Commission or SurCharge still becomes a row with blank values.
                    servicename = obj.optString("ServiceName");
                    commision = obj.optString("Commission");
                    surcharge = obj.optString("SurCharge");


                    commissionModel = new CommissionModel();
                    commissionModel.setServiceName(servicename);
                    commissionModel.setCommission(commision);
                    commissionModel.setSurCharge(surcharge);
                    commissionModel.setRechargeType(RechargeType);
                    commissionModel.setCommissionType(CommissionType);


                    commissionArrayList.add(commissionModel);

                }

            } catch (JSONException e) {
                // Errors are only printed; the task still returns normally, so onPostExecute runs
                // and reports No Data Found when nothing was parsed.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The fragment may have been detached while the task ran; with no activity neither an
            // adapter nor a toast can be created, so it returns early.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            // A Data array of three services gives an adapter with three rows; zero entries,
            // including a failed request, show a toast instead.
            if (commissionArrayList.size() > 0) {

                progressDialog.dismiss();

                commissionAdapter = new MyCommisionAdapter(getActivity(), commissionArrayList);
                recyclerView.setAdapter(commissionAdapter);
                commissionAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
