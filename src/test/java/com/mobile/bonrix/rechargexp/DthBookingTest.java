/*
 * Checks DTH booking end to end. Two plans registered with LookupApi for service "5" appear in the
 * plan dialog reached from the home grid. The second plan is picked, and its fields arrive
 * prefilled in the booking form. Submitting the form records exactly one booking. Booking also
 * charges nothing: DEALER's balance stays 5000 and the ledger stays empty. Every step reads
 * ShadowDialog.getLatestDialog, so the steps must run in the order the dialogs open.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.home;
import static com.mobile.bonrix.rechargexp.AppRun.texts;
import static com.mobile.bonrix.rechargexp.BillFetchTest.pick;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.activity.HomeActivity;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.api.LookupApi;

/** DTH booking: the home's tile lists an operator's new-connection plans; the filled form books one. */
@RunWith(RobolectricTestRunner.class)
public class DthBookingTest {

    @Rule
    public final AppRun.Server server = new AppRun.Server();

    @Test
    public void planFromTheListIsBookedWithTheCustomersDetails() throws Exception {
        // Plans are registered before the home opens, and both carry service id "5", the id the
        // booking is stored with.
        LookupApi lookups = LookupApi.of(server.api);
        lookups.bookingPlan("5", "Tata Sky HD Combo", "1850", "Hindi pack free for a month");
        lookups.bookingPlan("5", "Tata Sky SD Basic", "1450", "Free installation");
        HomeActivity home = home(DEALER, "1234", true);

        // Tile 2 opens the operator dialog, and operator 4 opens that operator's plan list.
        pick(home.findViewById(R.id.grid_home), 2);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.gridoperator), 4);
        Dialog plans = ShadowDialog.getLatestDialog();
        String list = texts(plans.getWindow().getDecorView());
        // startsWith, because the dialog may hold more text after the two plans.
        assertTrue(list, list.startsWith("TataSky SD Plan list\nTata Sky HD Combo\n1850\nHindi pack free for a month\nTata Sky SD Basic\n1450\n"));
        // Index 1 is the second plan, Tata Sky SD Basic at 1450.
        pick(plans.findViewById(R.id.list_plan), 1);

        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("TataSky SD", text(form, R.id.edtDTHbookProvider));
        assertEquals("Tata Sky SD Basic", text(form, R.id.edtDTHbookSchemeName));
        assertEquals("1450", text(form, R.id.edtDTHbookAmt));
        assertEquals("Free installation", text(form, R.id.edtDTHbookOfferName));
        ((EditText) form.findViewById(R.id.edtDTHbookName)).setText("Sunil Verma");
        ((EditText) form.findViewById(R.id.edtDTHbookMobile)).setText("9988776655");
        ((EditText) form.findViewById(R.id.edtDTHbookAltMobile)).setText("9988776600");
        ((EditText) form.findViewById(R.id.edtDTHbookAddress)).setText("12 Park Street, Pune");
        ((EditText) form.findViewById(R.id.edtDTHbookPincode)).setText("411001");
        // The name and mobile typed here come back in the answer text, while the alternate mobile,
        // address and pincode are checked on the stored booking.
        form.findViewById(R.id.BTN_DTHBOOK_REQUEST).performClick();

        // The answer is the first KAlertDialog to appear; its whole text, title, message and
        // button label, is compared line by line.
        until(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("Recharge Information\nDTH booking request received. Ref No DB1: Tata Sky SD Basic Rs 1450 for Sunil Verma, 9988776655.\nOK\n",
                texts(answer.getWindow().getDecorView()));
        List<LookupApi.Booking> bookings = lookups.bookings();
        assertEquals(1, bookings.size());
        LookupApi.Booking b = bookings.get(0);
        assertEquals(List.of(DEALER, "5", "Tata Sky SD Basic", "1450", "Free installation", "9988776600", "12 Park Street, Pune", "411001"),
                List.of(b.user().mobile, b.serviceId(), b.scheme(), b.amount(), b.offer(), b.altMobile(), b.address(), b.pincode()));
        // compareTo rather than equals, so 5000 and 5000.00 count as equal.
        assertEquals(0, server.api.user(DEALER).balance.compareTo(new BigDecimal("5000")));
        assertTrue(server.api.ledger(server.api.user(DEALER)).isEmpty());
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText.
     */
    private static String text(Dialog dialog, int view) {
        return ((EditText) dialog.findViewById(view)).getText().toString();
    }
}
