/*
 * Shows the user's profile in a form, fills the state and city spinners from a remote API, and
 * sends edited values back as a GET query. onCreateView starts GetStateList and GetUserDetails.
 * The state list fills spinner_state. The user details fill the text fields, select the matching
 * state and start GetCityList, whose result fills spinner_city and selects the profile's city.
 * Choosing a state records its id and reloads the cities, choosing a city records its id, and the
 * save button validates the fields, builds the update URL from those ids and runs
 * SendProfileDetails. All tasks share one ProgressDialog and write one status field, which later
 * code reads as the outcome of the most recent parse.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexp.activity.HomeActivity;
import com.mobile.bonrix.rechargexp.model.MyProfileCityBean;
import com.mobile.bonrix.rechargexp.model.MyProfileStateBean;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.ServiceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the cancel and save buttons, which addComponent registers, so
 * onClick tells the two apart by comparing view references.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = "MyProfileFragment";

    /**
     * Holds the Status string of whichever response was parsed last. GetUserDetails, GetStateList,
     * GetCityList and SendProfileDetails all assign it. GetUserDetails and SendProfileDetails read
     * it to decide success by comparing it with "True".
     */
    private String status;
    private String user_details_url, send_profile_url;
    /**
     * Ids of the state and city currently chosen in the spinners. The item-selected listeners set
     * them and onClick appends them to the update URL, so they stay null until a selection
     * callback has run.
     */
    private String sendStateId, sendCityId;
    /**
     * Ids of the items most recently rendered in the closed state and city spinner views, written
     * by each adapter's getView on every render.
     */
    private String stateIId, cityIId;

    /**
     * Profile values copied from the Data object of the user-info response on the background
     * thread and applied to the views in onPostExecute. StateId and CityId stay strings and are
     * parsed to Integer when matched against spinner items.
     */
    private String UserId, UserName, FirstName;
    private String LastName, MobileNo, Address, CompanyName, AddharNo, PanNo;
    private String GSTNo, PinNumber, StateId, CityId, Email;
    private String Name;
    /**
     * Scratch fields reused by the state and city parsing loops: each entry's integer Id is turned
     * into a string id, and Name or cityName holds its display name, before both are copied into a
     * bean.
     */
    private int Id;
    private String cityid, cityName, stateid;

    private TextInputEditText et_username, et_fname, et_lname, et_mob, et_email;
    private TextInputEditText et_address, et_companyname, et_aadharno, et_panno, et_gstno;
    private Spinner spinner_city, spinner_state;
    private Button btn_cancel, btn_save;

    /**
     * Single dialog shared by every task; it must exist before any task starts, because each
     * task's onPreExecute calls show on it.
     */
    private ProgressDialog progressDialog;

    // state city service
    private String user_state_list, user_city_list;
    /**
     * Backing lists for the two adapters, which wrap these same list objects, so a position in a
     * list is the same position in its spinner. statelist is appended to without being cleared,
     * while citylist is cleared and refilled on each city response.
     */
    private List<MyProfileStateBean> statelist = new ArrayList<>();
    private List<MyProfileCityBean> citylist = new ArrayList<>();
    private ArrayList<String> statenameArrayList, stateIdArrayList;

    /**
     * Current adapters; ctadapter is replaced by a new instance on each city response, and the old
     * one is notified first, after citylist is cleared, so the spinner refreshes.
     */
    protected StateAdapter stadapter;
    protected CityAdapter ctadapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the form, builds the request URLs, starts the loads when online and wires the
     * spinner listeners before returning the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_myprofile, container, false);

        AppUtils.position = 14;

        // Non-cancelable, so the user cannot dismiss it while requests run; it is dismissed only
        // from the tasks' onPostExecute callbacks.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);


        // Both lookups authenticate with the mobile number and PIN held in AppUtils, appended as
        // plain query parameters. The city URL also needs a state id, so it is built later, once a
        // state is selected or the profile arrives.
        user_state_list = "https://portal.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
        user_details_url = "https://portal.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;

        // initComponent must run first, because addComponent and the listeners below dereference
        // the button and spinner references it assigns.
        initComponent(view);
        addComponent();

        // Without a connection no task runs, so both spinners stay without adapters and the fields
        // keep their layout content.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            //////// spinner city and state ///////
            new GetStateList().execute();
            // execute() runs tasks one after another on AsyncTask's default serial executor, so
            // the state list request above finishes its background work before the user-info
            // request starts. Each onPostExecute runs on the main thread only after onCreateView
            // returns, by which time the spinner listeners below are registered.
            new GetUserDetails().execute();
        }

        // Each state selection stores that state's id and reloads the cities for it, so changing
        // the state replaces the city choices. The position indexes statelist, which matches the
        // adapter because StateAdapter wraps that same list.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                sendStateId = statelist.get(position).getId();

                // The city URL is rebuilt on each selection because GetCityList reads this field
                // in doInBackground. For a state with id 12, the query ends in "&StateId=12" and
                // the cities of that state are fetched.
                user_city_list = "https://portal.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&StateId=" + sendStateId;
                new GetCityList().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Only records the chosen city's id for the save request. The position indexes citylist,
        // the list wrapped by the current CityAdapter.
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                sendCityId = citylist.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        return view;
    }

    /**
     * Binds the form views to fields and decides, from a stored preference, which of them the user
     * may edit.
     */
    private void initComponent(View view) {
        et_username = view.findViewById(R.id.et_username);
        et_fname = view.findViewById(R.id.et_name);
        et_lname = view.findViewById(R.id.et_lastname);
        et_companyname = view.findViewById(R.id.et_companyname);
        et_address = view.findViewById(R.id.et_address);
        et_aadharno = view.findViewById(R.id.et_aadharno);
        et_panno = view.findViewById(R.id.et_panno);
        et_gstno = view.findViewById(R.id.et_gdtno);
        et_email = view.findViewById(R.id.et_email);
        et_mob = view.findViewById(R.id.et_mobile);

        // spinner
        spinner_city = view.findViewById(R.id.spinner_city);
        spinner_state = view.findViewById(R.id.spinner_state);

        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_save = view.findViewById(R.id.btn_save);


        // When the stored preference value equals "admin", ignoring case, email and mobile are
        // made editable and every other field keeps its layout settings. Otherwise every text
        // field and both spinners are locked, leaving only the two buttons active.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "").equalsIgnoreCase("admin")) {
            // All five flags are set together; the focus flags and the cursor flag decide whether
            // a tap or a key can place a caret in the field, so setting only setEnabled would
            // leave that behaviour inconsistent.
            et_email.setEnabled(true);
            et_email.setCursorVisible(true);
            et_email.setClickable(true);
            et_email.setFocusable(true);
            et_email.setFocusableInTouchMode(true);

            et_mob.setEnabled(true);
            et_mob.setCursorVisible(true);
            et_mob.setClickable(true);
            et_mob.setFocusable(true);
            et_mob.setFocusableInTouchMode(true);
        } else {
            et_username.setEnabled(false);
            et_username.setCursorVisible(false);
            et_username.setClickable(false);
            et_username.setFocusable(false);
            et_username.setFocusableInTouchMode(false);

            et_fname.setEnabled(false);
            et_fname.setCursorVisible(false);
            et_fname.setClickable(false);
            et_fname.setFocusable(false);
            et_fname.setFocusableInTouchMode(false);

            et_lname.setEnabled(false);
            et_lname.setCursorVisible(false);
            et_lname.setClickable(false);
            et_lname.setFocusable(false);
            et_lname.setFocusableInTouchMode(false);

            et_email.setEnabled(false);
            et_email.setCursorVisible(false);
            et_email.setClickable(false);
            et_email.setFocusable(false);
            et_email.setFocusableInTouchMode(false);

            et_mob.setEnabled(false);
            et_mob.setCursorVisible(false);
            et_mob.setClickable(false);
            et_mob.setFocusable(false);
            et_mob.setFocusableInTouchMode(false);

            et_aadharno.setEnabled(false);
            et_aadharno.setCursorVisible(false);
            et_aadharno.setClickable(false);
            et_aadharno.setFocusable(false);
            et_aadharno.setFocusableInTouchMode(false);

            et_gstno.setEnabled(false);
            et_gstno.setCursorVisible(false);
            et_gstno.setClickable(false);
            et_gstno.setFocusable(false);
            et_gstno.setFocusableInTouchMode(false);

            et_address.setEnabled(false);
            et_address.setCursorVisible(false);
            et_address.setClickable(false);
            et_address.setFocusable(false);
            et_address.setFocusableInTouchMode(false);

            et_companyname.setEnabled(false);
            et_companyname.setCursorVisible(false);
            et_companyname.setClickable(false);
            et_companyname.setFocusable(false);
            et_companyname.setFocusableInTouchMode(false);

            et_panno.setEnabled(false);
            et_panno.setCursorVisible(false);
            et_panno.setClickable(false);
            et_panno.setFocusable(false);
            et_panno.setFocusableInTouchMode(false);

            // Disabled spinners cannot be opened by the user, so their selection changes only
            // through the code's own setAdapter and setSelection calls when data loads.
            spinner_city.setEnabled(false);
            spinner_state.setEnabled(false);

        }


    }

    /**
     * Routes both button clicks to onClick, which distinguishes them by reference, so any new
     * button must be added both here and there.
     */
    private void addComponent() {
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel swaps HomeFragment into R.id.container with a left-to-right animation and adds
        // the transaction to the back stack, so pressing Back pops it and returns to this profile
        // screen.
        if (view == btn_cancel) {
            HomeFragment fragobj = new HomeFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            fragmentTransaction.replace(R.id.container, fragobj);
            fragmentTransaction.addToBackStack(HomeFragment.class.getName());
            fragmentTransaction.commit();
        }
        // Save reads every field, URL-encodes all but the mobile number, checks them in a fixed
        // order and stops at the first failure, showing the error on that field. The username is
        // encoded but not checked.
        if (view == btn_save) {
            String mobileNo = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String pin = AppUtils.RECHARGE_REQUEST_PIN;
            // Trimming happens before encoding, so a field holding only spaces becomes empty and
            // fails its check below. Encoding keeps separators inside a value from splitting the
            // query: "Main Road & Co" becomes "Main+Road+%26+Co".
            String userName = URLEncoder.encode(et_username.getText().toString().trim());
            // The mobile number is trimmed but not encoded and must be exactly 10 characters long:
            // "0123456789" passes, while "01234 56789" (11 characters) or a 9-digit entry fails.
            String phoneNo = et_mob.getText().toString().trim();
            String firstName = URLEncoder.encode(et_fname.getText().toString().trim());
            String lastName = URLEncoder.encode(et_lname.getText().toString().trim());
            String email = URLEncoder.encode(et_email.getText().toString().trim());
            String address = URLEncoder.encode(et_address.getText().toString().trim());
            String companyName = URLEncoder.encode(et_companyname.getText().toString().trim());
            String aadharNo = URLEncoder.encode(et_aadharno.getText().toString().trim());
            String panNo = URLEncoder.encode(et_panno.getText().toString().trim());
            String gstNo = URLEncoder.encode(et_gstno.getText().toString().trim());

            // Length is measured on the encoded text, which is empty exactly when the trimmed
            // input is empty. These checks therefore reject only blank fields and accept any
            // non-blank content.
            if (firstName.length() == 0) {
                et_fname.setError("Invalid Firstname");
                return;
            }
            if (lastName.length() == 0) {
                et_lname.setError("Invalid Lastname");
                return;
            }
            if (phoneNo.length() != 10) {
                et_mob.setError("Invalid Mobile Number");
                return;
            }
            if (email.length() == 0) {
                et_email.setError("Invalid Email");
                return;
            }
            if (companyName.length() == 0) {
                et_companyname.setError("Invalid Company Name");
                return;
            }
            if (address.length() == 0) {
                et_address.setError("Invalid Address");
                return;
            }
            if (aadharNo.length() == 0) {
                et_aadharno.setError("Invalid Aadhar Number");
                return;
            }
            if (panNo.length() == 0) {
                et_panno.setError("Invalid PAN Number");
                return;
            }
            if (gstNo.length() == 0) {
                et_gstno.setError("Invalid Gst Number");
                return;
            }

            // The update URL carries the AppUtils PIN twice, as PinNo and as PinNumber. It appends
            // sendStateId and sendCityId as they stand; by Java string concatenation, an id that
            // is still unset appears as the text "null".
            send_profile_url = "https://portal.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN +
                    "&UserName=" + userName + "&PhoneNo=" + phoneNo + "&FirstName=" + firstName + "&LastName=" + lastName + "&Email=" + email
                    + "&PinNumber=" + AppUtils.RECHARGE_REQUEST_PIN + "&Address=" + address + "&CompanyName=" + companyName + "&AddharNo="
                    + aadharNo + "&PanNo=" + panNo + "&GSTNo=" + gstNo + "&StateId=" + sendStateId + "&CityId=" + sendCityId;
            // The connection check comes after validation, so field errors still show when the
            // device is offline.
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                new SendProfileDetails().execute();
            }

        }

    }

    // Position of the state with the given id, or 0 if not found
    private int getIndex(Spinner spinner, Integer myValue) {
        // Scans every item, parsing each bean's string id as an int and comparing it with the
        // unboxed myValue. For ids "5", "9", "12" and myValue 9, the loop stops at position 1; for
        // 7, it returns 0, the first state. With no adapter set, getCount is 0 and the result is
        // 0. An id that is not a decimal integer makes parseInt throw NumberFormatException.
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (Integer.parseInt(((MyProfileStateBean) spinner.getItemAtPosition(i)).getId()) == myValue) {
                index = i;
                break;
            }
        }
        return index;
    }

    // Position of the city with the given id, or 0 if not found
    private int getIndexCity(Spinner spinner, Integer myValue) {
        // Works like getIndex over MyProfileCityBean items. It reads whichever adapter is
        // currently on the spinner, so it sees newly loaded cities only when it runs after
        // setAdapter, as in GetCityList.onPostExecute.
        int index_city = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (Integer.parseInt(((MyProfileCityBean) spinner.getItemAtPosition(i)).getId()) == myValue) {
                index_city = i;
                break;
            }
        }
        return index_city;
    }

    /**
     * Sets the toolbar title to the profile string and hides both tab bars. It casts the host to
     * BaseNavigationActivity, so this fragment must be attached to one, or the cast throws
     * ClassCastException.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.myprofile));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Loads the profile through ServiceHelper and stores each value in the fragment's fields off
     * the main thread. Then, on the main thread, it fills the form, selects the state and starts
     * the matching city lookup.
     */
    private class GetUserDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // An IOException from getInfoData or any JSON error is logged and swallowed, leaving
            // earlier field values in place. status is assigned before Message and Data are read,
            // so a response lacking Data can still leave status as just parsed.
            ServiceHelper sh = new ServiceHelper();
            try {
                // Making a request to url and getting response
                String jsonStr = sh.getInfoData(user_details_url);
                Log.e("JSON DATA", jsonStr);
                JSONObject jsonObject = new JSONObject(jsonStr);
                status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONObject data = jsonObject.getJSONObject("Data");
                // optString returns an empty string for a missing key, so absent values later show
                // as blank fields instead of throwing.
                UserId = data.optString("UserId");
                UserName = data.optString("UserName");
                FirstName = data.optString("FirstName");
                LastName = data.optString("LastName");
                MobileNo = data.optString("MobileNo");
                Address = data.optString("Address");
                CompanyName = data.optString("CompanyName");
                AddharNo = data.optString("AddharNo");
                PanNo = data.optString("PanNo");
                GSTNo = data.optString("GSTNo");
                PinNumber = data.optString("PinNumber");
                StateId = data.optString("StateId");
                CityId = data.optString("CityId");
                Email = data.optString("Email");
                Log.e(TAG, "onpost UserName " + CityId);

            } catch (final JSONException e) {// If anything goes wrong in JSONObject
                e.printStackTrace();
                Log.e(TAG, " JSONException " + e);
            } catch (final IOException e) {
                e.printStackTrace();
                Log.e(TAG, " IOException " + e);
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // A detached fragment has no activity for views or toasts, so this returns early and
            // leaves the progress dialog untouched.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();

            // Only a status of "True", in any letter case, fills the form. Anything else,
            // including a null status after a failed request, shows the server toast, because
            // equalsIgnoreCase(null) is false.
            if ("True".equalsIgnoreCase(status)) {
                ///////////////////  set data in view /////////////////

                et_username.setText(UserName);
                et_fname.setText(FirstName);
                et_lname.setText(LastName);
                et_fname.setText(FirstName);
                et_mob.setText(MobileNo);
                et_email.setText(Email);
                et_address.setText(Address);

                et_companyname.setText(CompanyName);
                et_aadharno.setText(AddharNo);
                et_panno.setText(PanNo);
                et_gstno.setText(GSTNo);
                // Selects the state whose id equals StateId among the items currently in
                // spinner_state. StateId must parse as a decimal integer, and when no item
                // matches, position 0 is chosen.
                spinner_state.setSelection(getIndex(spinner_state, Integer.valueOf(StateId)));
                ////// spinner city call
                user_city_list = "https://portal.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&StateId=" + StateId;
                // The cities for the profile's state are fetched here as well. Because execute
                // returns at once, the selection on the next line runs before that response and
                // sees the spinner's earlier city items, which is why GetCityList selects CityId
                // again after setting its new adapter.
                new GetCityList().execute();
                spinner_city.setSelection(getIndexCity(spinner_city, Integer.valueOf(CityId)));
                ////////////// end spinner data////////

            } else {
                Toast.makeText(getActivity(), "Server not respond...", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Sends the update URL built in onClick and returns the raw body, or null on failure. It then
     * reports the outcome in a toast and opens HomeActivity.
     */
    private class SendProfileDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String response;
            // send_profile_url is read when the task runs; onClick sets it just before execute, so
            // each save sends the values validated at that click. Every failure maps to null: an
            // IOException, a null stream or an empty body, which onPostExecute reports as a
            // network error.
            try {
                URL url = new URL(send_profile_url);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                // Start the query
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't
                    // affect parsing)
                    // But it does make debugging a *lot* easier if you print out the
                    // completed
                    // buffer for debugging.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                response = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                // The finally block runs on success and on each early return, so the connection is
                // disconnected and the reader closed on every path.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e(TAG, "response : " + response);
            if (getActivity() == null) {
                return;
            }

            if (response == null) {
                // Could not connect
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();

            } else {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // If the body is not JSON or lacks Status, the exception is only printed,
                    // status keeps whatever value a task last stored, and the check below decides
                    // from that value.
                    status = jsonObject.getString("Status");
                    String message = jsonObject.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                progressDialog.dismiss();

                // Both outcomes show a toast and then start HomeActivity, so the user leaves the
                // profile screen whether or not the update succeeded. The comparison here is
                // case-sensitive, unlike the one in GetUserDetails.
                if (status.equals("True")) {

                    Toast.makeText(getActivity(), "Data Update Successfully.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getActivity(), HomeActivity.class));

                } else {

                    Toast.makeText(getActivity(), "Sorry!! Something wrong Please try again.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }


            }


        }
    }

    //////////// state and city code /////////////////


    public class StateAdapter extends ArrayAdapter<MyProfileStateBean> {

        /**
         * Keeps the same list that is passed to super, so positions in data match the adapter's
         * item positions that getIndex and the listener rely on.
         */
        private List<MyProfileStateBean> data;
        private Context activity;
        LayoutInflater inflater;

        /**
         * The inflater is taken from the given context once and used by getCustomView for every
         * drop-down row.
         */
        public StateAdapter(Context context, int resource,
                               List<MyProfileStateBean> objects) {
            super(context, resource, objects);
            activity = context;
            data = objects;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        /**
         * Drop-down rows come from getCustomView's R.layout.spinner rows, while the closed spinner
         * is drawn by getView.
         */
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {

            // Reuses ArrayAdapter's view, which must be a TextView for the cast to hold. It
            // overrides the view's padding, colour and text with the trimmed state name, and
            // stores the item's id in stateIId each time it renders.
            TextView label = (TextView) super.getView(position, convertView,
                    parent);
            label.setPadding(0, 5, 0, 5);
            label.setTextColor(Color.parseColor("#000000"));

            Log.e(TAG, "Adapter: " + data.get(position).getName());

            stateIId = data.get(position).getId().trim();

            label.setText(data.get(position).getName().trim());

            return label;
        }


        /**
         * Inflates a new row from R.layout.spinner on every call, overwriting the passed
         * convertView, and shows the trimmed name in its spinnerTarget TextView.
         */
        public View getCustomView(final int position, View convertView,
                                  ViewGroup parent) {
            convertView = inflater.inflate(R.layout.spinner, parent,
                    false);

            final MyProfileStateBean items = data.get(position);

            final TextView txt = convertView
                    .findViewById(R.id.spinnerTarget);
            txt.setText(items.getName().trim());

            return convertView;

        }

    }

    /**
     * Fetches the state list with a GET on the URL built in onCreateView, turns its Data array
     * into beans and attaches them to spinner_state.
     */
    public class GetStateList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String response;
            // Returns the raw body with each line followed by \n, or null on an IOException, a
            // null stream or an empty body.
            try {
                URL url = new URL(user_state_list);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                // Start the query
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't
                    // affect parsing)
                    // But it does make debugging a *lot* easier if you print out the
                    // completed
                    // buffer for debugging.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                response = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
                return null;
            } finally {
                // Runs on every return path, releasing the connection and closing the reader; a
                // close failure is only logged.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e(TAG, "GetAllCategory response : " + response);

            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (response == null) {
                // Could not connect
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    status = jsonObject.getString("Status");
                    String message = jsonObject.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    // Each Data entry becomes a MyProfileStateBean. The integer Id, which optInt
                    // gives as 0 when absent, is stored as a string, and Name is stored as given:
                    // {"Id":12,"Name":"A"} yields id "12". A parse error part-way keeps the states
                    // already added.
                    JSONArray data = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject appInfo = data.getJSONObject(i);

                        MyProfileStateBean list = new MyProfileStateBean();

                        Id = appInfo.optInt("Id");
                        stateid = String.valueOf(Id);

                        Name = appInfo.optString("Name");

                        list.setId(stateid);
                        list.setName(Name);

                        statelist.add(list);

                    }


                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                }

                try {

                    // An empty list after parsing, whether from an empty Data array or an error on
                    // the first entry, shows "Data Not Found" and leaves the spinner without an
                    // adapter.
                    if (statelist.size() <= 0) {
                        Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // The adapter wraps statelist itself, so spinner positions line up with
                        // the indexes used by the selection listener and getIndex.
                        stadapter = new StateAdapter(getActivity(),
                                R.layout.spinner, statelist);

                        spinner_state.setAdapter(stadapter);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, " response set Exception  " + e);
                    Toast.makeText(getActivity(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Renders like StateAdapter, but over MyProfileCityBean items, and its getView records the
     * rendered id in cityIId.
     */
    public class CityAdapter extends ArrayAdapter<MyProfileCityBean> {

        private List<MyProfileCityBean> data;
        private Context activity;
        LayoutInflater inflater;

        public CityAdapter(Context context, int resource,
                              List<MyProfileCityBean> objects) {
            super(context, resource, objects);
            activity = context;
            data = objects;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {

            TextView label = (TextView) super.getView(position, convertView,
                    parent);
            label.setPadding(0, 5, 0, 5);
            label.setTextColor(Color.parseColor("#000000"));

            Log.e(TAG, "Adapter: " + data.get(position).getName());

            cityIId = data.get(position).getId().trim();

            label.setText(data.get(position).getName().trim());

            return label;
        }


        public View getCustomView(final int position, View convertView,
                                  ViewGroup parent) {
            convertView = inflater.inflate(R.layout.spinner, parent,
                    false);

            final MyProfileCityBean items = data.get(position);

            final TextView txt = convertView
                    .findViewById(R.id.spinnerTarget);
            txt.setText(items.getName().trim());

            return convertView;

        }

    }

    /**
     * Fetches the cities for the state encoded in user_city_list and rebuilds spinner_city. It
     * runs after each state selection and after the profile loads.
     */
    public class GetCityList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String response;
            try {
                // user_city_list is read when the task's background step starts, so a queued task
                // uses whatever URL the field holds at that moment, not at execute time.
                URL url = new URL(user_city_list);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                // Start the query
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't
                    // affect parsing)
                    // But it does make debugging a *lot* easier if you print out the
                    // completed
                    // buffer for debugging.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                response = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            Log.e(TAG, "city response : " + response);

            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (response == null) {
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();

            } else {

                try {
                    // The list is emptied and the old adapter notified before parsing, so the city
                    // spinner stops showing the previous state's cities even if parsing then
                    // fails.
                    citylist.clear();
                    if (ctadapter != null) {
                        ctadapter.notifyDataSetChanged();
                    }
                    JSONObject jsonObject = new JSONObject(response);

                    status = jsonObject.getString("Status");
                    String message = jsonObject.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray data = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject appInfo = data.getJSONObject(i);

                        MyProfileCityBean list = new MyProfileCityBean();

                        // Mirrors the state parsing: optInt gives 0 for a missing Id, the id is
                        // stored as a string, and a parse error keeps the cities already added.
                        Id = appInfo.optInt("Id");
                        cityid = String.valueOf(Id);

                        cityName = appInfo.optString("Name");

                        list.setId(cityid);
                        list.setName(cityName);

                        citylist.add(list);

                    }

                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                }

                try {

                    // With no cities, the toast shows and the emptied, already notified adapter
                    // stays on the spinner.
                    if (citylist.size() <= 0) {
                        Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new adapter is set over the refilled citylist, then the profile's
                        // CityId is selected among these cities. Integer.valueOf needs CityId to
                        // be a decimal integer, and any exception in this block, including one
                        // from that parse, leads to the fetch-failure toast.
                        ctadapter = new CityAdapter(getActivity(),
                                R.layout.spinner, citylist);

                        spinner_city.setAdapter(ctadapter);
                        spinner_city.setSelection(getIndexCity(spinner_city, Integer.valueOf(CityId)));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, " response set Exception  " + e);
                    Toast.makeText(getActivity(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }

        }
    }


}
