/*
 * Shows the outstanding balance of each linked account in a list, with a signed total, fetched
 * from a remote service. Both onCreateView and pull-to-refresh build the same request URL from the
 * stored mobile number and PIN and pass it to doRequest. doRequest runs the HTTP GET on a worker
 * thread and hands the reply back to the UI thread through a Handler. That handler parses the
 * reply into detaillist, sums the amounts, updates the total label and rebinds the RecyclerView
 * with CommsimpleAdapter2. Tapping a row's action saves that row's parent id to preferences and
 * opens the statement screen.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.ModelClassOutstanding;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the toolbar icon can use the fragment itself as its click
 * listener.
 */
public class OutstandingOtherFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    View view;
    /**
     * Static, so every instance of this fragment shares it, and each onCreateView overwrites it
     * with the current host.
     */
    static Activity activity;
    static RecyclerView recyclerView;
    Dialog progressDialog;
    ImageView ivicon;
    FrameLayout container;
    Toolbar toolbar;
    private TextView textttlrechamt;
    private Button btndownoutstanding;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Filled only by the response handler on the UI thread, and read directly by the adapter, so
     * clearing it empties the list on the next bind.
     */
    private List<ModelClassOutstanding> detaillist = new ArrayList<ModelClassOutstanding>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_outstanidngdownother, container, false);
        activity = getActivity();
        setHasOptionsMenu(true);
        initComponent();

        PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The <mob> and <pin> placeholders are replaced with the values held in AppUtils, giving
        // the final GET URL.
        String BaseUrl = "https://topup-portal.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>";
        String fnlurl = BaseUrl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);


        // A failure while starting the request is reported with a toast, and the layout is still
        // returned so the screen appears.
        try {
            doRequest(fnlurl);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    private void initComponent() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ivicon.setOnClickListener(this);
        textttlrechamt = (TextView) view.findViewById(R.id.textttlout);
        // Placeholder total shown until the first response replaces it.
        textttlrechamt.setText("Total Outstanding Balance :\nRs.0.00 (Dr)");
        swiperefresh(view);
    }

    private void swiperefresh(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Waits 100 ms, then reruns the same request that onCreateView sends.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The swipe spinner is stopped at once, and the progress dialog
                                // from doRequest shows the wait instead.
                                mSwipeRefreshLayout.setRefreshing(false);

                                try {
                                    PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    String BaseUrl = "https://topup-portal.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>";
                                    String fnlurl = BaseUrl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                                            .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                                    doRequest(fnlurl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 100);
                    }
                }
        );
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
    }

    private void doRequest(final String fnlurl) throws Exception {
        final Dialog progressDialog;
        // Shown before the worker starts and dismissed by the handler when the reply is processed.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        new Thread() {
            // Written by run before the message is sent and read by the handler only after
            // receiving it. It stays empty if the GET throws.
            String res = "";

            public void run() {
                try {
                    // the PIN is masked before the URL is logged
                    System.out.println(fnlurl.replaceAll("PinNo=[^&]*", "PinNo=****"));
                    res = com.mobile.bonrix.rechargexp.utils.CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent whether or not the GET succeeded, so the handler always runs and the UI is
                // refreshed even on failure.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            // Created in a field initializer, which runs while the Thread object is built on the
            // calling UI thread, so handleMessage runs on that thread's looper and may touch
            // views.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        // If the fragment was detached while the request ran, nothing is updated.
                        if (getActivity() == null) {
                            return;
                        }
                        /*
                        convert Message to Array
                        Validate Status for true or False.
                         */
                        String mmsg = "", msg_status = "", data = "";
                        double t = 0;
                        // An empty or missing reply clears the list. The total stays 0 and the
                        // "Data Not Available." toast follows.
                        if (res == null || res.equals("")) {
                            detaillist.clear();
                        } else {
                            try {
                                // Wrapping the reply in brackets turns a single JSON object into a
                                // one-element array. If there are several elements, the loop keeps
                                // the Status, Message and Data of the last one.
                                res = "[" + res + "]";
                                JSONArray jarry = new JSONArray(res);
                                for (int i = 0; i < jarry.length(); i++) {
                                    JSONObject json = jarry.getJSONObject(i);
                                    msg_status = json.getString("Status").trim();
                                    mmsg = json.getString("Message").trim();
                                    data = json.getString("Data").trim();
                                }
                                if (msg_status.equalsIgnoreCase("True")) {

                                    detaillist.clear();
                                    // Data is itself a string holding a JSON array of rows, so it
                                    // is parsed a second time.
                                    jarry = new JSONArray(data);
                                    for (int i = 0; i < jarry.length(); i++) {
                                        JSONObject json = jarry.getJSONObject(i);
                                        String PId = json.getString("ParentId").trim();
                                        String CId = json.getString("ChildId").trim();
                                        String PUser = json.getString("ParentUsername").trim();
                                        String CUser = json.getString("ChildUsername").trim();
                                        String Out = json.getString("Outstatding").trim();

                                        ModelClassOutstanding oo = new ModelClassOutstanding();
                                        {

                                            oo.setParentId(PId);
                                            oo.setChildId(CId);
                                            oo.setParentUsername(PUser);
                                            oo.setChildUsername(CUser);
                                            oo.setOutstatding(Out);

                                            detaillist.add(oo);

                                        }

                                        // A value containing a minus sign is subtracted and any
                                        // other value is added. For example, "-150.50" and then
                                        // "200" give t = -150.5, then 49.5. A value that fails to
                                        // parse is still listed but left out of the total.
                                        try {
                                            if (Out.contains("-")) {
                                                double bll = Double.parseDouble(Out.replace("-", "").trim());
                                                System.out.println("bll==" + bll);
                                                t = t - bll;
                                            } else {
                                                double bll = Double.parseDouble(Out);
                                                System.out.println("bll==" + bll);
                                                t = t + bll;
                                            }
                                        } catch (Exception e) {

                                        }

                                    }
                                } else {
                                    detaillist.clear();
                                    // When Status is not "True", the server's Message is shown and
                                    // the list is emptied.
                                    Toast.makeText(getActivity(), "" + mmsg, Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception ex) {
                                detaillist.clear();
                            }
                        }
                        if (detaillist.size() <= 0) {
                            Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                        }
                        // A negative sum is labelled Cr and keeps its minus sign in the text, for
                        // example "Rs.-150.5 (Cr)". Zero or more is labelled Dr, for example
                        // "Rs.49.5 (Dr)".
                        if (t < 0) {
                            textttlrechamt.setText("Total Outstanding Balance :\nRs." + t + " (Cr)");
                        } else {
                            textttlrechamt.setText("Total Outstanding Balance :\nRs." + t + " (Dr)");
                        }
                        // A new adapter and layout manager are set on each response rather than
                        // reusing the old ones.
                        CommsimpleAdapter2 adapter = new CommsimpleAdapter2(getActivity(), detaillist);
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        progressDialog.dismiss();
                    }


                }
            };


        }.start();
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            // The back icon closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }

    /**
     * Swaps the given fragment into the container with that id and commits without adding to the
     * back stack.
     */
    void replaceFragment(Fragment fragment, int id, String tag) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(id, fragment);
        ft.commit();
    }

    /**
     * Binds each ModelClassOutstanding to a row showing the parent username and the signed
     * balance.
     */
    public class CommsimpleAdapter2 extends RecyclerView.Adapter<CommsimpleAdapter2.CreditHolder> {
        private Context activity;
        private LayoutInflater inflater;
        private List<ModelClassOutstanding> items;

        public CommsimpleAdapter2(Context activity, List<ModelClassOutstanding> items) {
            this.activity = activity;
            // Holds the fragment's own detaillist, so the adapter always reads the list the
            // response handler just filled.
            this.items = detaillist;
            inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public CommsimpleAdapter2.CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row's own layout parameters are not applied from
            // the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outstandingother, null);
            CommsimpleAdapter2.CreditHolder creditHolder = new CommsimpleAdapter2.CreditHolder(view);
            return creditHolder;
        }

        @Override
        public void onBindViewHolder(CommsimpleAdapter2.CreditHolder holder, int position) {
            final ModelClassOutstanding outstanding = items.get(position);
            // The parent username is trimmed and shown in upper case.
            holder.txtOpeningBal.setText("" + outstanding.getParentUsername().trim().toUpperCase());
            String ss = outstanding.getOutstatding().trim();
            // A value with a minus sign has its first character dropped and is shown green as Cr.
            // Any other value is shown red as Dr, for example "-75" → "75 (Cr)".
            if (ss.contains("-")) {
                holder.txtCompayIn.setText(ss.substring(1) + " (Cr)");
                holder.txtCompayIn.setTextColor(getActivity().getResources().getColor(R.color.green_dark));
            } else {
                holder.txtCompayIn.setText(ss + " (Dr)");
                holder.txtCompayIn.setTextColor(getActivity().getResources().getColor(R.color.material_red_600));
            }


            holder.txtCompayOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped row's parent id under AppUtils.Outstanding_PID_PREF for
                    // the statement screen to read. It is written with commit() before the
                    // fragment is replaced.
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor pref = sharedPreferences.edit();
                    pref.putString(AppUtils.Outstanding_PID_PREF, outstanding.getParentId());
                    pref.commit();

                    ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.rootLayout, new OutstandingStatementMyActivity())


                            .addToBackStack(HomeFragment.class.getName()).commit();

                }
            });
        }


        @Override
        public int getItemCount() {
            // Returns 0 instead of failing when the item list is null.
            return (null != items ? items.size() : 0);
        }

        /**
         * Caches the row's three TextViews so binding does not look them up again.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            TextView txtOpeningBal, txtCompayIn, txtCompayOut;


            public CreditHolder(View view) {
                super(view);
                txtOpeningBal = (TextView) view.findViewById(R.id.txtOpeningBal);
                txtCompayIn = (TextView) view.findViewById(R.id.txtCompayIn);
                txtCompayOut = (TextView) view.findViewById(R.id.txtCompayOut);

            }
        }
    }


}
