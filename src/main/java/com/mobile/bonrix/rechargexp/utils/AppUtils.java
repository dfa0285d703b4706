/*
 * Holds process-wide mutable statics for the session and screens, fixed URL templates built by
 * string concatenation, and three stateless helpers. Callers fill a template's angle-bracket
 * placeholders with String.replace before requesting it, as the fragments do with <MobileNo> and
 * <PinNo>.
 */
package com.mobile.bonrix.rechargexp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mobile.bonrix.rechargexp.model.BankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Session values, API URL templates and small helpers shared by every screen.
 */
public class AppUtils {

    // The logged-in user's mobile number and PIN; set by LoginFragment, used to build every request.
    public static String RECHARGE_REQUEST_MOBILENO = "";
    public static String RECHARGE_REQUEST_PIN = "";

    /**
     * Most endpoints are this prefix plus a method name plus USER. For example, BALANCEURL is API
     * + "GetBalance" + "?MobileNo=<MobileNo>&PinNo=<PinNo>".
     */
    private static final String API = "https://topup-service.example/ReCharge/AndroidApi.asmx/";
    /**
     * USER starts the query with "?", so anything appended after it, such as DATES or "&Type=DMR",
     * must begin with "&".
     */
    private static final String USER = "?MobileNo=<MobileNo>&PinNo=<PinNo>";
    private static final String DATES = "&StartDate=<StartDate>&EndDate=<EndDate>";

    public static final String LOGINURL = API + "Login" + USER;
    public static final String BALANCEURL = API + "GetBalance" + USER;
    /**
     * Each DMR variant appends one parameter to its plain URL, either "&balance=DMR" or
     * "&Type=DMR".
     */
    public static final String DMR_BALANCEURL = BALANCEURL + "&balance=DMR";
    public static final String LASTTRANSACTIONURL = API + "LastTransaction" + USER;
    public static final String DMR_LASTTRANSACTIONURL = LASTTRANSACTIONURL + "&Type=DMR";
    public static final String RECHARGEREPORTURL = API + "RechargeReport" + USER + DATES;
    public static final String DMR_RECHARGEREPORTURL = RECHARGEREPORTURL + "&Type=DMR";
    public static final String DOWNLINEREPORTURL = API + "DownlineReport" + USER + DATES;
    public static final String DMR_DOWNLINEREPORTURL = DOWNLINEREPORTURL + "&Type=DMR";
    public static final String DAILYREPORTURL = API + "DailyReport" + USER + DATES;
    public static final String SEARCHNUMBERURL = API + "SearchNumber" + USER + "&SearchMobileNo=<SearchMobileNo>";
    public static final String COMMISSIONURL = API + "Commission" + USER;
    public static final String DMR_DEBITREPORTURL = API + "DebitReport" + USER + "&Type=DMR";
    public static final String DMR_CREDITREPORTURL = API + "CreditReport" + USER + "&Type=DMR";
    /**
     * Uses a different service path, with the same USER placeholders plus <SenderMobileNo>.
     */
    public static final String RECIPIENTLISTURL = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/RecipientList" + USER + "&mobilenumber=<SenderMobileNo>";
    /**
     * Uses <mob> and <pin> rather than <MobileNo> and <PinNo>, so callers must replace those
     * names.
     */
    public static final String GETCHILD_URL_PARAMETERS = API + "GetchiledTree?MobileNo=<mob>&PinNo=<pin>";

    public static final String RECHARGEURL = "https://topup-service.example/ReCharge/APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID";
    public static final String DMR_RECHARGEURL = RECHARGEURL + "&balance=DMR";
    /**
     * The same template as RECHARGEURL.
     */
    public static final String NEWSURL = RECHARGEURL;
    /**
     * Its placeholders are <mobileno>, <pinnumber> and <comm>.
     */
    public static final String BANKLIST = "https://topup-service.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";

    // Preference keys of the outstanding screens.
    public static final String Outstanding_CID_PREF = "outstanding_cid";
    public static final String Outstanding_MOB_PREF = "outstanding_mob";
    public static final String Outstanding_PID_PREF = "outstanding_pid";

    /**
     * Plain mutable statics whose values last until the process ends.
     */
    public static boolean WECOME = false;
    public static int position;
    public static List<BankBean> allbanklist = new ArrayList<>();

    /**
     * Joins with commas and no spaces: {"a", "b"} gives "a,b", and an empty array gives "".
     */
    public static String arrayToString(String[] array) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            builder.append(i == 0 ? "" : ",").append(array[i]);
        }
        return builder.toString();
    }

    /**
     * Needs the focused view's window token; if nothing has focus, nothing is hidden.
     */
    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // With no active network the call returns null, which is reported as false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
