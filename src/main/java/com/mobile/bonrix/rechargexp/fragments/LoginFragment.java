/*
 * Login screen that checks a mobile number and PIN, sends them to a login URL on a background
 * task, and opens one of two home screens when the server answers with a "True" status.
 * onCreateView binds the views, refills saved credentials when "remember me" was set, and writes
 * the app icon as an image file into private storage. onClick copies the entered values into
 * fields and AppUtils globals and builds login_url before starting GetLoginDetails, whose
 * onPostExecute reads those same fields. The progress dialog is created in onPreExecute and
 * dismissed in onPostExecute, so the task's steps must run in that order.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseActivity;
import com.mobile.bonrix.rechargexp.activity.HomeActivity;
import com.mobile.bonrix.rechargexp.activitydmr.DMRHomeActivity;
import com.mobile.bonrix.rechargexp.design.InternetDialog;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.radioprepaid)
    RadioButton radiorecharge;
    @BindView(R.id.radiopostpaids)
    RadioButton radiomoneytransfer;
    @BindView(R.id.rechargegroup)
    RadioGroup rechargegroup;
    @BindView(R.id.login_Email)
    EditText loginEmail;
    @BindView(R.id.login_Password)
    EditText loginPassword;
    @BindView(R.id.checkbox_remember)
    CheckBox checkboxRemember;
    @BindView(R.id.Login_btn)
    Button LoginBtn;
    @BindView(R.id.login_forget)
    TextView loginForget;

    /**
     * Created by GetLoginDetails.onPreExecute and dismissed in onPostExecute, so it only holds a
     * live dialog while a login request is running.
     */
    Dialog progressDialog;

    SharedPreferences mPrefs;

    /**
     * Kept as a field, so it holds the last parsed "Status" value across login attempts until a
     * new response overwrites it.
     */
    private String status;
    /**
     * Filled from the "Data" array of the login response; when the array has several entries, only
     * the last entry's values remain.
     */
    String usertype, UserName, Balance;

    /**
     * Set on each valid login click and read later by onPostExecute and saveLoginDetails, so they
     * always reflect the most recent attempt.
     */
    private String userName = "";
    private String pass = "";
    /**
     * Built in onClick from the AppUtils template before the task starts; doInBackground reads it,
     * so it must be set before execute().
     */
    private String login_url;
    private String sendtoken_url;

    private RadioButton radioButton;
    private RadioGroup radioGroup;

    @BindView(R.id.txtVersion)
    TextView txtVersion;
    private String TAG = "LoginFragment";
    Animation shake;

    private View view;
    private String regId, refreshedToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_loginnew, container, false);
        ButterKnife.bind(this, view);
         shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        AppUtils.position = 2;
        Log.e(TAG,"position : " + AppUtils.position);

        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Default preferences hold the "rememberMe" flag and the saved "mobile" and "pasw" values
        // written by saveLoginDetails.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (mPrefs.getBoolean("rememberMe", false)) {
            // Both reads default to an empty string, so the fields are filled with "" when a key
            // is absent.
            String mobile = mPrefs.getString("mobile", "");
            String pasw = mPrefs.getString("pasw", "");
            System.out.println("Receive Login:--" + mobile);
            if (mobile != null && pasw != null) {
                loginEmail.setText(mobile);
                loginPassword.setText(pasw);
                checkboxRemember.setChecked(true);
            }
        }
        try {
            txtVersion.setText("Version : " + "1.0");
        } catch (Exception ignored) {
        }
        // Runs on every view creation, so the image file is rewritten each time the screen is
        // shown.
        saveToInternalStorage(drawableToBitmap(getResources().getDrawable(R.drawable.app_icon)));
        return view;
    }

    /**
     * Writes the bitmap into the app's private "imageDir" directory, which getDir creates when it
     * does not yet exist, replacing any earlier file of the same name, and returns the directory
     * path rather than the file path.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getActivity());
        // Create imageDir
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "qpsprofile.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // The bitmap is compressed as PNG, a lossless format, so the quality argument of 100
            // has no effect on the output.
            Log.e(TAG, "mypath" + "   " + mypath);
            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
                Log.e(TAG, "savedddd....");
            } catch (IOException e) {
                Log.e(TAG, "Not savedddd....");
                e.printStackTrace();
            }
        }
        // The path is returned even when writing failed, because the exceptions above are only
        // logged.
        return directory.getAbsolutePath();
    }

    /**
     * Turns any Drawable into a Bitmap: a BitmapDrawable with a bitmap returns that existing
     * bitmap directly, and anything else is drawn onto a new ARGB_8888 canvas.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables without an intrinsic size report zero or a negative number, for example -1, so
        // a 1x1 bitmap is used; a 48x72 drawable gets a 48x72 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, or the drawable would draw at whatever bounds it already
        // had and could leave the bitmap blank or cropped.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    @OnClick({R.id.checkbox_remember, R.id.Login_btn, R.id.login_forget})
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks on the checkbox need no action; its checked state is read only when the login
            // button is pressed.
            case R.id.checkbox_remember:
                break;
            case R.id.Login_btn:
                userName = loginEmail.getText().toString();
                // Only the password is trimmed, so the mobile number must be exactly 10 characters
                // as typed; a leading space makes it 11 and it is rejected.
                pass = loginPassword.getText().toString().trim();

                if (userName == null || userName.length() !=10) {
                    loginEmail.startAnimation(shake);
                    Toast.makeText(getActivity(),"Valid Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (pass == null || pass.equals("")) {
                    loginPassword.startAnimation(shake);
                    Toast.makeText(getActivity(),"Password field is blank.", Toast.LENGTH_SHORT).show();
                } else {
                    // The remember choice is saved before the request is sent, so credentials are
                    // stored or cleared even if the login later fails.
                    if (checkboxRemember.isChecked()) {
                        saveLoginDetails();
                    } else {
                        removeLoginDetails();
                    }
                    // These globals carry the credentials to other screens; the URL below is built
                    // from them, not from the local fields.
                    AppUtils.RECHARGE_REQUEST_MOBILENO = userName;
                    AppUtils.RECHARGE_REQUEST_PIN = pass;
                    // String.replace substitutes every occurrence of each placeholder token in the
                    // template, giving the full GET URL.
                    login_url = AppUtils.LOGINURL.replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);
                    // When there is no connection the task is not started and no progress dialog
                    // appears.
                    if (InternetDialog.getInternetStatus(getActivity())) {
                        new GetLoginDetails().execute();
                    }
                }
                break;
            case R.id.login_forget:
                ((BaseActivity) getActivity()).openForgetPage();
                break;
        }
    }

    /**
     * Sends the login GET request off the main thread and returns the raw response text, or null
     * on failure or an empty body.
     */
    private class GetLoginDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown here and must be dismissed on every path of onPostExecute.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                URL url = new URL(login_url);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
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
                // Each line is joined back with a newline; the trailing newline does not affect
                // JSON parsing.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                // A response with no lines is treated the same as a failed request, so
                // onPostExecute shows the network error.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }

                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                // Request failed; the caller treats null as a network error.
                Log.e(TAG, "Login :  " + e);
            } finally {
                // The connection is closed and the reader released on both the success and the
                // failure paths.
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
            return forecastJsonStr;
        }

        /**
         * Parses the response and either routes the user to a home screen or shows an error in a
         * snackbar.
         */
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e(TAG, "response : " + response);
            // If the fragment is no longer attached there is no activity to show messages or start
            // screens, so the result is dropped.
            if (getActivity() == null) {
                return;
            }

            if (response == null) {
                progressDialog.dismiss();
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry Network Error Please Try Again.");
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getString("Status");
                    String message = jsonObject.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray jsonArray = jsonObject.getJSONArray("Data");

                    // Each entry overwrites the three fields, so with entries A then B only B's
                    // type, name and balance are kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        usertype = jsonObject1.optString("Type");
                        UserName = jsonObject1.optString("UserName");
                        Balance = jsonObject1.optString("Balance");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Dismissed after parsing, whether or not parsing succeeded, before the status
                // check.
                progressDialog.dismiss();

                // Any exception here, including one from a missing status or radio selection, ends
                // in the catch below and shows the network error message instead of the
                // incorrect-credentials one.
                try {
                    // The comparison is case-sensitive, so only the exact text "True" counts as
                    // success.
                    if (status.equals("True")) {

                        // The checked radio button decides which home screen opens after login.
                        int selectedId = rechargegroup.getCheckedRadioButtonId();
                        radioButton = view.findViewById(selectedId);

                        Toast.makeText(getActivity(), "Welcome To Recharge XP", Toast.LENGTH_LONG).show();

                        //storeshared preferences
                        SharedPreferences PSP = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor editor = PSP.edit();

                        // Saved under separate keys from the remember-me entries, so they are
                        // written on every successful login regardless of the checkbox.
                        editor.putString("RECHARGE_REQUEST_MOBILENO", userName);
                        editor.putString("RECHARGE_REQUEST_PIN", pass);

                        Log.e(TAG, "usertype : " + usertype);
                        Log.e(TAG, "UserName : " + UserName);
                        Log.e(TAG, "Balance : " + Balance);

                        editor.putString("un_name", UserName);
                        editor.putString("un_amt", Balance);
                        editor.putString("", usertype);

                        // commit() writes synchronously, so the values are stored before the next
                        // activity starts and reads them.
                        editor.commit();

                        String selectedradio = radioButton.getText().toString();
                        // The label is trimmed and compared ignoring case; any label other than
                        // "Recharge" opens the money-transfer home screen.
                        if (selectedradio.trim().equalsIgnoreCase("Recharge")) {
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            intent.putExtra("usertype", usertype);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), DMRHomeActivity.class);
                            intent.putExtra("usertype", usertype);
                            startActivity(intent);
                        }

                    } else {
                        AppUtilsCommon.showSnackbar(getActivity(),
                                "", "Sorry Incorrect Mobile Number or Password.");
                    }
                } catch (Exception e) {
                    AppUtilsCommon.showSnackbar(getActivity(),
                            "", "Sorry Network Error Please Try Again.");
                }
            }
        }
    }

    /**
     * Called from onClick before the request is sent, so "ut" receives the user type from an
     * earlier successful login, or null if there was none yet.
     */
    private void saveLoginDetails() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("rememberMe", true);
        editor.putString("mobile", userName);
        editor.putString("pasw", pass);
        editor.putString("ut", usertype);
        System.out.println("in save login: " + userName);
        editor.commit();
    }

    /**
     * Clears the flag and the saved credentials but leaves "ut" in place.
     */
    private void removeLoginDetails() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("rememberMe", false);
        editor.remove("mobile");
        editor.remove("pasw");
        editor.commit();
    }

    /**
     * The login screen is shown without the activity's app bar.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseActivity) getActivity()).getAppbarLayout().setVisibility(View.GONE);
    }
}
