/*
 * Hosts the home area of the app: a bottom navigation bar that swaps HomeFragment and
 * HomeReportFragment into rootLayout, and a scrolling news line. onCreateView reads preferences,
 * marks screen 6 in AppUtils.position, wires the views, shows HomeFragment first and starts
 * DownloadNews. DownloadNews fetches the news text on a worker thread. On the UI thread it stores
 * the text in default shared preferences under "newmsg" and shows it in textnews, falling back to
 * a fixed welcome text when the response is empty or handling fails.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

public class Homemain extends BaseFragment {


    private BottomNavigationView bottomNavigation;
    View view;
    String TAG = "Homemain";
    private String usertype;
    private String fnlurl;
    private TextView textnews;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homemain, container, false);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = sp.getString("", "").trim();
        AppUtils.position = 6;
        // Must run before updatenews, because the news task writes into textnews, which is
        // assigned here.
        initComponent();
        replaceFragment(new HomeFragment(), R.id.rootLayout, HomeFragment.class.getName());
        updatenews();
        return view;
    }

    private void initComponent() {

        textnews=view.findViewById(R.id.tv_new);
        textnews.setVisibility(View.VISIBLE);
        // A TextView runs its marquee only while selected or focused. A repeat limit of -1 keeps
        // it scrolling without end.
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);
        bottomNavigation = view.findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each tab inserts a new instance, so the previous child's state is not kept. An
                // unhandled item id still returns true, which marks it selected without changing
                // the content.
                switch (item.getItemId()) {
                    case R.id.navigation_setting:

                        replaceFragment(new HomeFragment(), R.id.rootLayout, HomeFragment.class.getName());
                        return true;
                    case R.id.navigation_sms:
                        replaceFragment(new HomeReportFragment(), R.id.rootLayout, HomeReportFragment.class.getName());
                        return true;
                }
                return true;
            }
        });
    }

    private void updatenews() {
        // The message parameter becomes "news+" followed by the PIN; for example, PIN 1234 gives
        // "news+1234".
        fnlurl=AppUtils.NEWSURL.replace("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<message>","news"+"+"+AppUtils.RECHARGE_REQUEST_PIN);
        DownloadNews download=new DownloadNews();
        download.execute(fnlurl);
    }
    public class DownloadNews extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String response = "";

            // Only the last URL's response is returned. A failure, including one from a null
            // result reaching toString, resets the response to "" so onPostExecute uses the
            // fallback.
            for (String url : urls) {
                try {
                    response = CustomHttpClient.executeHttpGet(url).toString();

                } catch (Exception e) {
                    e.printStackTrace();
                    response = "";
                }

            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Skips all work once detached, since both preferences and the text view need the
            // activity.
            if (getActivity() == null) {
                return;
            }
            try {
                if (result != null && !result.equals("")) {
                    SharedPreferences data_package = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor pk_editor = data_package.edit();
                    // The text is tripled with runs of spaces between copies, so the marquee shows
                    // the message several times per pass. For example, "Offer" becomes Offer,
                    // spaces, Offer, spaces, Offer.
                    result=result.trim()+"                           "+result.trim()+"                                  "+result.trim();
                    // commit writes synchronously on the UI thread. Each branch overwrites
                    // "newmsg", so an empty response replaces earlier cached news with the welcome
                    // text.
                    pk_editor.putString("newmsg",result);
                    pk_editor.commit();
                    textnews.setText(result);


                } else {

                    SharedPreferences data_package = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor pk_editor = data_package.edit();
                    result="Welcome To Recharge XP"+"                           "+"Welcome To Recharge XP"+"                                  "+"Welcome To Recharge XP"+"                                  ";
                    pk_editor.putString("newmsg",result);
                    pk_editor.commit();
                    textnews.setText(result);

                }

            } catch (Exception e) {
                e.printStackTrace();
                SharedPreferences data_package = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor pk_editor = data_package.edit();
                result="Welcome To Recharge XP"+"                           "+"Welcome To Recharge XP"+"                                  "+"Welcome To Recharge XP"+"                                  ";
                pk_editor.putString("newmsg",result);
                pk_editor.commit();
                textnews.setText(result);
            }
        }
    }


    /**
     * Only the title is set here; unlike the other screens, the tab bars are left as they are.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));

    }


    /**
     * Uses the activity's fragment manager, not this fragment's child manager, and needs an
     * attached activity. Every call adds a back-stack entry named by fragment.toString(), so
     * repeated tab taps stack entries that the back button unwinds one at a time.
     */
    void replaceFragment(Fragment fragment, int rootLayout, String name) {
        hideKeyboard();

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Only enter and exit animations are given, so popping the back stack runs with no
        // animation.
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(rootLayout, fragment);
        transaction.addToBackStack(fragment.toString());
        transaction.commit();
    }
    public void hideKeyboard() {
        // Only hide the keyboard when a view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
