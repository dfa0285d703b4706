/*
 * Logs in through MainActivity against the AppRun.Server rule's API and checks where each mode
 * lands, the input errors, remember-me and the forgotten-PIN reset. Each test starts from a newly
 * created login screen with the main looper idled. The last argument of logIn picks the mode: true
 * lands on HomeActivity and false on DMRHomeActivity.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.logIn;
import static com.mobile.bonrix.rechargexp.AppRun.open;
import static com.mobile.bonrix.rechargexp.AppRun.started;
import static com.mobile.bonrix.rechargexp.AppRun.texts;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.mobile.bonrix.rechargexp.activity.ForgotActivity;
import com.mobile.bonrix.rechargexp.activity.HomeActivity;
import com.mobile.bonrix.rechargexp.activity.MainActivity;
import com.mobile.bonrix.rechargexp.activitydmr.DMRHomeActivity;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRDashboardFragment;
import com.mobile.bonrix.rechargexp.fragments.HomeReportFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The rule gives each test its own server; the tests read and change its api field directly.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    private MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void rechargeModeOpensHomeWithGridAndReportTiles() throws Exception {
        logIn(main, DEALER, "1234", true);
        Intent intent = started(main);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = open(intent);
        GridView grid = home.findViewById(R.id.grid_home);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(8, grid.getAdapter().getCount());

        // The navigation_sms tab replaces the root fragment, so grid_home is looked up again: the
        // report fragment brings its own grid of 7 tiles in place of the 8 home tiles.
        AppRun.tab(home, R.id.navigation_sms);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof HomeReportFragment);
        GridView reports = home.findViewById(R.id.grid_home);
        assertEquals(7, reports.getAdapter().getCount());
    }

    @Test
    public void moneyTransferModeOpensDmrHomeWithDashboard() throws Exception {
        logIn(main, DEALER, "1234", false);
        Intent intent = started(main);
        assertEquals(DMRHomeActivity.class.getName(), intent.getComponent().getClassName());
        DMRHomeActivity home = open(intent);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof DMRDashboardFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.grid_home).getVisibility());
    }

    @Test
    public void wrongPinOrEmptyFieldShowsErrorAndStays() {
        // These checks fail before any request: an empty mobile and an empty PIN each raise their
        // own toast, tested in that order.
        logIn(main, "", "1234", true);
        assertEquals("Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        logIn(main, DEALER, "", true);
        assertEquals("Password field is blank.", ShadowToast.getTextOfLatestToast());
        logIn(main, DEALER, "9999", true);
        // A wrong PIN fails only once the server answers, so the test waits for the message text
        // in the window rather than a toast.
        until(() -> texts(main.getWindow().getDecorView()).contains("Sorry Incorrect Mobile Number or Password."));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.findViewById(R.id.Login_btn).isShown());
    }

    @Test
    public void rememberMeFillsTheFieldsNextTime() {
        ((CheckBox) main.findViewById(R.id.checkbox_remember)).setChecked(true);
        logIn(main, DEALER, "1234", true);
        // started consumes the launched intent; a second MainActivity built afterwards must read
        // the saved values back.
        started(main);
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DEALER, ((EditText) next.findViewById(R.id.login_Email)).getText().toString());
        assertEquals("1234", ((EditText) next.findViewById(R.id.login_Password)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.checkbox_remember)).isChecked());
    }

    @Test
    public void forgotPinResetsThePinAtTheServer() throws Exception {
        main.findViewById(R.id.login_forget).performClick();
        Intent intent = started(main);
        assertEquals(ForgotActivity.class.getName(), intent.getComponent().getClassName());
        ForgotActivity forgot = open(intent);
        ((EditText) forgot.findViewById(R.id.input_nm)).setText(DEALER);
        // On this screen the recharge id names the reset button.
        forgot.findViewById(R.id.recharge).performClick();
        assertEquals(MainActivity.class.getName(), started(forgot).getComponent().getClassName());
        // The new PIN is read back from the server so the toast can be matched exactly; it must
        // differ from the old 1234.
        String pin = server.api.user(DEALER).pin;
        assertNotEquals("1234", pin);
        assertEquals("Your PIN has been reset successfully. New PIN: " + pin, ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());
    }
}
