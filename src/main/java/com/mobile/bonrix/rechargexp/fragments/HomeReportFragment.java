/*
 * Shows a grid of report and account shortcuts and starts the matching activity when a cell is
 * tapped. onCreateView reads the user type from default shared preferences. It picks the dealer
 * arrays when that value equals "Dealer" ignoring case, and the admin arrays otherwise. MyAdapter
 * draws each cell from two parallel arrays, one of image resources and one of labels. A tap is
 * routed by comparing the cell's label text against fixed strings. The class also records its
 * screen index in AppUtils.position and sets the host toolbar.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.AccountReport;
import com.mobile.bonrix.rechargexp.activity.BalanceActivity;
import com.mobile.bonrix.rechargexp.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexp.activity.ChildListActivity;
import com.mobile.bonrix.rechargexp.activity.CommissionActivity;
import com.mobile.bonrix.rechargexp.activity.ComplainActivity;
import com.mobile.bonrix.rechargexp.activity.OutstandingActivity;
import com.mobile.bonrix.rechargexp.activity.PaymentActivity;
import com.mobile.bonrix.rechargexp.activity.PaymentDelaerActivity;
import com.mobile.bonrix.rechargexp.activity.SearchReportActivity;
import com.mobile.bonrix.rechargexp.activity.TransactionActivity;
import com.mobile.bonrix.rechargexp.activity.UserReportActivity;
import com.mobile.bonrix.rechargexp.adapter.DthBookPlanListAdapter;
import com.mobile.bonrix.rechargexp.utils.AppUtils;

public class HomeReportFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; it is null before that call.
     */
    @BindView(R.id.grid_home)
    GridView gridHome;
    private DthBookPlanListAdapter adapterPlanList;

    private String TAG = "HomeReportFragment";
    String mobNo = "";
    private String userName;
    String usertype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * adminImages and adminName are parallel: entry i of one pairs with entry i of the other, and
     * both hold ten items. A new cell needs both arrays changed at the same index, and its label
     * must match a branch in the click handler or a tap does nothing.
     */
    int[] adminImages = {R.drawable.childlist, R.drawable.serch,  R.drawable.transaction, R.drawable.account, R.drawable.balance,
           R.drawable.adduser, R.drawable.commission, R.drawable.payment, R.drawable.outstanding,  R.drawable.complaint};

    String[] adminName = {"Child List", "Search Recharge",  "Transaction Report", "Account Report", "Balance Report",
           "Create User", "Commission Report", "Payment Request", "Outstanding Report",  "Complain"};

    /**
     * The dealer set has seven entries. It drops Child List, Create User and Outstanding Report,
     * and puts Payment Request last, paired with the payment image.
     */
    int[] dealerImages = {R.drawable.serch,  R.drawable.transaction, R.drawable.account, R.drawable.balance,
              R.drawable.commission, R.drawable.complaint,R.drawable.payment };

    String[] dealerName = { "Search Recharge",  "Transaction Report", "Account Report", "Balance Report",
            "Commission Report", "Complain","Payment Request"};



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_homereport, container, false);
        ButterKnife.bind(this, rootView);
        // Shared static screen marker; the other screens write their own values, such as 6 for
        // Homemain and 8 for InformationFragment.
        AppUtils.position = 2;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Trimmed before use; when nothing is stored this is empty, which later selects the admin
        // grid.
        usertype = sp.getString("", "").trim();
        userName = sp.getString("un_name", "").trim();

        Log.e(TAG, "usertype   " + usertype);
        gridHome.setAdapter(new HomeReportFragment.MyAdapter(getActivity(), adminImages, adminName));

        // Because the match ignores case, "dealer" also selects the dealer grid. Any other value
        // gives the admin grid, and the adapter set here replaces the one set just above.
        if(usertype.equalsIgnoreCase("Dealer")){
            gridHome.setAdapter(new HomeReportFragment.MyAdapter(getActivity(), dealerImages, dealerName));
        }else{
            gridHome.setAdapter(new HomeReportFragment.MyAdapter(getActivity(), adminImages, adminName));
        }



        return rootView;

    }


    /**
     * Adapts two parallel arrays to grid cells. The cell count comes from Images and labels are
     * read at the same position, so Name must hold at least as many entries as Images.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        int[] Images;
        String[] Name;

        // Constructor
        public MyAdapter(Context c) {
            context = c;
        }

        public MyAdapter(FragmentActivity activity, int[] images, String[] name) {
            context = activity;
            this.Images = images;
            this.Name = name;
        }

        @Override
        public int getCount() {
            return Images.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, so callers of getItem get an index, not a label or
            // image.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView txtNotificationData;
            ImageView img;
            LinearLayout line;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled cell is reused and only a null convertView is inflated. The design_grid
            // layout must contain text_grid, image_grid and line.
            if (convertView == null) {
                convertView = new View(context);
                convertView = inflater.inflate(R.layout.design_grid, null);
            }
            txtNotificationData = convertView.findViewById(R.id.text_grid);
            img = convertView.findViewById(R.id.image_grid);
            line = convertView.findViewById(R.id.line);

            txtNotificationData.setText(Name[position]);
            img.setImageResource(Images[position]);

            // A new listener is attached on every bind, so a recycled cell always acts on its
            // current position instead of the one it showed before.
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing is done by label text, trimmed and compared ignoring case. For
                    // example, dealer position 6 is "Payment Request", which leads to the dealer
                    // payment screen below.
                    String CheckName = Name[position].trim();

                    if (CheckName.equalsIgnoreCase("Search Recharge")) {
                        Intent intent = new Intent(getActivity(), SearchReportActivity.class);
                        startActivity(intent);
                    } else if (CheckName.equalsIgnoreCase("Transaction Report")) {
                        Intent intent = new Intent(getActivity(), TransactionActivity.class);
                        startActivity(intent);
                    } else if (CheckName.equalsIgnoreCase("Child List")) {
                        Intent intent = new Intent(getActivity(), ChildListActivity.class);
                        startActivity(intent);
                    } else if (CheckName.equalsIgnoreCase("Account Report")) {
                        Intent intent = new Intent(getActivity(), AccountReport.class);
                        startActivity(intent);
                    } else if (CheckName.equalsIgnoreCase("Balance Report")) {
                        Intent intent = new Intent(getActivity(), BalanceActivity.class);
                        startActivity(intent);

                    } else if (CheckName.equalsIgnoreCase("Create User")) {
                        Intent intent = new Intent(getActivity(), UserReportActivity.class);
                        startActivity(intent);

                    } else if (CheckName.equalsIgnoreCase("Commission Report")) {
                        Intent intent = new Intent(getActivity(), CommissionActivity.class);
                        startActivity(intent);

                    } else if (CheckName.equalsIgnoreCase("Payment Request")) {

                        // Uses the user type read in onCreateView. Non-dealers get
                        // PaymentActivity, dealers get PaymentDelaerActivity.
                        if(usertype.equalsIgnoreCase("Dealer")){
                            Intent intent = new Intent(getActivity(), PaymentDelaerActivity.class);
                            startActivity(intent);

                        }else{
                            Intent intent = new Intent(getActivity(), PaymentActivity.class);
                            startActivity(intent);

                        }


                    } else if (CheckName.equalsIgnoreCase("Outstanding Report")) {
                        Intent intent = new Intent(getActivity(), OutstandingActivity.class);
                        startActivity(intent);

                    } else if (CheckName.equalsIgnoreCase("Complain")) {
                        Intent intent = new Intent(getActivity(), ComplainActivity.class);
                        startActivity(intent);
                    }


                }
            });


            return convertView;
        }
    }

    /**
     * Assumes the host is a BaseNavigationActivity. It sets the home title and hides both tab
     * bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);


    }


}
