/*
 * Shows the list of child users for the current account. onCreateView inflates the layout and
 * calls initComponent. initComponent builds the request URL from the stored mobile number and PIN
 * and, when the network is up, starts GetFullChildList. That task downloads JSON on a worker
 * thread and turns each element of its "Data" array into a ChildFullListModel. On the UI thread it
 * then either shows a "No Data Found" toast or hands the list to a FullChildListAdapter on the
 * ListView. The task and the fragment share childlist and progressDialog.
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
import com.mobile.bonrix.rechargexp.adapter.FullChildListAdapter;
import com.mobile.bonrix.rechargexp.model.ChildFullListModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullChildListFragment extends Fragment implements View.OnClickListener {


    FullChildListAdapter fullChildListAdapter;
    ChildFullListModel childFullListModel;
    /**
     * Replaced with a new list at the start of every doInBackground run, so onPostExecute always
     * sees a non-null list that holds only the latest response.
     */
    private ArrayList<ChildFullListModel> childlist;
    private String TAG = "SearchFragment";
    View view;
    private ListView recyclerView;
    /**
     * The per-record strings are scratch fields that each JSON element overwrites, so after the
     * loop only the last record's values remain. childlist_url is set once in initComponent before
     * the task starts.
     */
    String childlist_url, status,Address,AddharNo,StateName,CityName,PanNo,GSTNo,UserName,FirstName,LastName,Email,MobileNo,CompanyName,UserId;
    ImageView ivicon;
    Toolbar toolbar;
    /**
     * Opened in onPreExecute; it is closed in onPostExecute, or in onDestroyView if the screen
     * goes away first.
     */
    Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initComponent finds its child views through it, so this
        // assignment must come before that call.
        view = inflater.inflate(R.layout.fragment_fullchildlistnew, container, false);

        initComponent();
        return view;
    }

    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (ListView) view.findViewById(R.id.rv_Debit);
        ivicon.setOnClickListener(this);

        // Fills both placeholders in the template. For example, with mobile 9000000000 and PIN
        // 1234, "...mob=<mob>&pin=<pin>" would become "...mob=9000000000&pin=1234".
        childlist_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN);

        // When offline no task runs, so no progress dialog appears and the list stays without an
        // adapter.
        if (AppUtils.isNetworkAvailable(getActivity())) {

            new GetFullChildList().execute();

        } else {
            AppUtilsCommon.showSnackbar(getActivity(), "", "Internet Connection Not Available");
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a request still running leaves with the screen: its dialog is closed with it
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only ivicon is registered with this listener. Tapping it finishes the whole host
        // activity rather than popping just this fragment.
        if (view == ivicon) {
            getActivity().finish();

        }


    }


    /**
     * onPreExecute opens the dialog on the UI thread, doInBackground does the blocking download
     * and parse, and onPostExecute updates the views back on the UI thread.
     */
    private class GetFullChildList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHelper serviceHelper = new ServiceHelper();
            childlist = new ArrayList<>();

            try {
                String content = serviceHelper.getInfoData(childlist_url);
                Log.d("JSON DATA", content.length() + " characters");
                // Any missing "Status", "Message" or "Data" key throws JSONException and jumps to
                // the catch with childlist still empty. Status is only logged and is not checked
                // before Data is read.
                JSONObject jsonObj = new JSONObject(content);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");


                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);
                JSONArray data = jsonObj.getJSONArray("Data");

                // One model per array element. optString gives "" for an absent key, so a record
                // with missing fields is still added with empty values.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject Di = data.getJSONObject(i);


                    UserId = Di.optString("UserId");
                    UserName = Di.optString("UserName");

                    FirstName = Di.optString("FirstName");
                    LastName = Di.optString("LastName");

                    Email = Di.optString("Email");


                    MobileNo = Di.optString("MobileNo");

                    CompanyName = Di.optString("CompanyName");
                    Address = Di.optString("Address");

                    AddharNo = Di.optString("AddharNo");
                   PanNo = Di.optString("PanNo");
                    GSTNo = Di.optString("GSTNo");


                    StateName = Di.optString("StateName");
                    CityName = Di.optString("CityName");



                    childFullListModel = new ChildFullListModel();
                    childFullListModel.setUserId(UserId);

                    childFullListModel.setUserName(UserName);
                    childFullListModel.setFirstName(FirstName);
                    childFullListModel.setLastName(LastName);
                    childFullListModel.setEmail(Email);
                    childFullListModel.setMobileNo(MobileNo);

                    childFullListModel.setCompanyName(CompanyName);
                    childFullListModel.setAddress(Address);
                    childFullListModel.setAddharNo(AddharNo);
                    childFullListModel.setPanNo(PanNo);
                    childFullListModel.setGSTNo(GSTNo);

                    childFullListModel.setStateName(StateName);
                    childFullListModel.setCityName(CityName);

                    // If a later element fails to parse, the exception ends the loop, but the
                    // elements already added stay in the list.
                    childlist.add(childFullListModel);
                }




            } catch (JSONException e) {
                e.printStackTrace();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A detached fragment has no activity, so the method returns before touching the
            // dialog or views.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (childlist.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();

            } else {
                progressDialog.dismiss();
                // A fresh adapter is built over the list from this run.
                fullChildListAdapter = new FullChildListAdapter(getActivity(), childlist);
                recyclerView.setAdapter(fullChildListAdapter);
                fullChildListAdapter.notifyDataSetChanged();
            }
        }
    }
}
