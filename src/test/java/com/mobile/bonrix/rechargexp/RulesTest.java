/*
 * Pins down rules the screens rely on, against the rule's server: a URL without a scheme still
 * reaches the server over HTTP, AppUtils.arrayToString joins a list so that a comma split gives it
 * back, and a login survives the loss of AppUtils' static credentials. Each test covers one rule,
 * so a break shows up here before it shows up in the screen tests.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mobile.bonrix.rechargexp.activity.HomeActivity;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens rest on: request URLs, the list joining the bill screens split again, the stored session. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Rule
    public final AppRun.Server server = new AppRun.Server();


    @Test
    public void urlWithoutSchemeIsSentOverHttp() throws Exception {
        // executeHttpGet still gets the dealer's balance, 5000.00, read from the Data object of
        // the JSON body.
        String body = CustomHttpClient.executeHttpGet("www.topup-service.example/ReCharge/AndroidApi.asmx/GetBalance?MobileNo=" + DEALER + "&PinNo=1234");
        assertEquals("5000.00", new JSONObject(body).getJSONObject("Data").getString("Balance"));
    }

    @Test
    public void joinedListSplitsBackAtCommas() {
        // None of the items holds a comma, which the round trip needs.
        String[] items = {"AirtelDTH SD", "DishTV HD", "TataSky SD"};
        assertArrayEquals(items, AppUtils.arrayToString(items).split(","));
    }

    @Test
    public void sessionComesBackAfterTheProcessRestarts() throws Exception {
        AppRun.home(DEALER, "1234", true);
        // Clearing the static fields mimics a fresh process; HomeActivity must refill them from
        // what the login stored.
        AppUtils.RECHARGE_REQUEST_MOBILENO = "";
        AppUtils.RECHARGE_REQUEST_PIN = "";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView wallet = home.findViewById(R.id.textViewBalance);
        // The balance can load only with restored credentials, so waiting for it also shows they
        // came back.
        until(() -> wallet.getText().toString().equals("\u20B9 5000.00"));
        assertEquals(DEALER, AppUtils.RECHARGE_REQUEST_MOBILENO);
    }
}
