/*
 * Hosts a home screen made of a child container, a scrolling news line and a bottom navigation
 * bar. onCreateView places DMRDashboardFragment in rootLayout and starts fetching the news text.
 * Two navigation items swap DMRHomeFragment or DMRHomeReportFragment into the same container
 * through replaceFragment, which adds each swap to the activity's back stack. DownloadNews gets
 * the news text over HTTP, stores it under the "newmsg" preference and shows it in the marquee.
 * When the reply is empty or handling it fails, a fixed welcome text is stored and shown instead.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.mobile.bonrix.rechargexp.fragments.BaseFragment;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

public class DMRHomemain extends BaseFragment {

    View view;
    String TAG="Homemain";
    private BottomNavigationView bottomNavigation;
    private TextView textnews;
    private String fnlurl,usertype;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homemaindmr, container, false);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = prefs.getString("", "").trim();
        AppUtils.position=6;
        initComponent();
        // The dashboard is shown at once, before any navigation item is picked, and like every
        // replaceFragment call this swap goes on the back stack.
        replaceFragment(new DMRDashboardFragment(), R.id.rootLayout, DMRDashboardFragment.class.getName());
        updatenews();
        return view;

    }
    private void initComponent() {
        textnews = (TextView) view.findViewById(R.id.tv_new);
        textnews.setVisibility(View.VISIBLE);
        // A TextView marquee scrolls only while the view is selected, and a repeat limit of -1
        // keeps it scrolling with no end.
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);

        bottomNavigation = (BottomNavigationView) view.findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Items other than these two still return true, so they show as selected
                        // while the container keeps its current fragment.
                        switch (item.getItemId()) {

                            case R.id.navigation_money:
                                replaceFragment(new DMRHomeFragment(), R.id.rootLayout, DMRHomeFragment.class.getName());
                                return true;
                            case R.id.navigation_sms:
                                replaceFragment(new DMRHomeReportFragment(), R.id.rootLayout, DMRHomeReportFragment.class.getName());
                                return true;


                        }
                        return true;
                    }
                });
    }
    private void updatenews() {

        // The message placeholder becomes the word news, then a literal '+', then the PIN.
        fnlurl = AppUtils.NEWSURL.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<message>", "news" + "+" + AppUtils.RECHARGE_REQUEST_PIN);
        new DownloadNews().execute(fnlurl);
    }
    public class DownloadNews extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String api_output="";
            // Each URL is fetched in turn but only the last result is returned. A failed fetch
            // gives an empty string, which onPostExecute treats as no news.
            for(String url : urls) {
                try {
                    api_output = CustomHttpClient.executeHttpGet(url).toString();
                } catch (Exception e) {
                    api_output ="";
                    e.printStackTrace();
                }
            }
            return api_output;

        }

        protected void onPostExecute(String result) {
            // Stops here if the fragment lost its activity during the fetch, because both the
            // preferences and the text view need it.
            if (getActivity() == null) return;
            try {
                if (result != null && !result.equals("")) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    // The trimmed reply is written three times with runs of spaces between the
                    // copies, giving the marquee a long line to scroll; the same text is both
                    // saved and displayed.
                    editor.putString("newmsg", result.trim() + "                           " + result.trim() + "                                  " + result.trim());
                    // commit writes synchronously, so newmsg is stored by the time this returns.
                    editor.commit();
                    textnews.setText(result.trim() + "                           " + result.trim() + "                                  " + result.trim());
                } else {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    editor.putString("newmsg", "Welcome To Acme Recharge                           Welcome To Acme Recharge                                  Welcome To Acme Recharge                                  ");
                    editor.commit();
                    textnews.setText("Welcome To Acme Recharge                           Welcome To Acme Recharge                                  Welcome To Acme Recharge                                  ");
                }
            }catch(Exception e){
                e.printStackTrace();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putString("newmsg", "Welcome To Acme Recharge                           Welcome To Acme Recharge                                  Welcome To Acme Recharge                                  ");
                editor.commit();
                textnews.setText("Welcome To Acme Recharge                           Welcome To Acme Recharge                                  Welcome To Acme Recharge                                  ");
            }
        }
    }
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
    }

    /**
     * Hides the keyboard first so it does not stay open over the new screen. The transaction goes
     * through the host activity's fragment manager, replaces whatever is in tagLayout and uses the
     * fragment's toString as the back-stack name, so it needs an attached activity.
     */
    void replaceFragment(Fragment fragment, int tagLayout, String tagName) {
        hideKeyboard();
        FragmentTransaction transection = getActivity().getSupportFragmentManager().beginTransaction();
        transection.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transection.replace(tagLayout, fragment);
        transection.addToBackStack(fragment.toString());
        transection.commit();

    }
    /**
     * Uses the focused view's window token; when no view has focus there is no token and nothing
     * is hidden.
     */
    public void hideKeyboard() {
        // Only hide when some view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
