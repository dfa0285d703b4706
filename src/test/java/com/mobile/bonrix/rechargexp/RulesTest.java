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

import standin.api.LookupApi;
import standin.api.LookupApi.Bill;

/** The rules the screens rest on: request URLs, the list joining the bill screens split again, the stored session. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Rule
    public final AppRun.Server server = new AppRun.Server();


    @Test
    public void urlWithoutSchemeIsSentOverHttp() throws Exception {
        LookupApi.of(server.api).bill("UGVCL", "11223344", new Bill("Kiran Desai", "980.00", "UG5521", "2025-01-05", "2025-01-25"));
        String body = CustomHttpClient.executeHttpGet("www.topup-service.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=BP&ServiceName=UGVCL&AccountNumber=11223344");
        assertEquals("<980.00><UG5521>", new JSONObject(body).getString("Message").substring(0, 16));
    }

    @Test
    public void joinedListSplitsBackAtCommas() {
        String[] items = {"AirtelDTH SD", "DishTV HD", "TataSky SD"};
        assertArrayEquals(items, AppUtils.arrayToString(items).split(","));
    }

    @Test
    public void sessionComesBackAfterTheProcessRestarts() throws Exception {
        AppRun.home(DEALER, "1234", true);
        AppUtils.RECHARGE_REQUEST_MOBILENO = "";
        AppUtils.RECHARGE_REQUEST_PIN = "";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView wallet = home.findViewById(R.id.textViewBalance);
        until(() -> wallet.getText().toString().equals("\u20B9 5000.00"));
        assertEquals(DEALER, AppUtils.RECHARGE_REQUEST_MOBILENO);
    }
}
