/*
 * Tests the profile screen against the API server. Before each test a fully filled admin user is
 * added, logged in on the home screen, and the profile is opened from the navigation drawer; the
 * setup then waits until both the user's details and the city list of the user's state have
 * loaded. One test edits and saves fields and checks what the server's user record now holds. The
 * other clears the company name and checks that the save stops on that field's error and the
 * server record is not changed.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.home;
import static com.mobile.bonrix.rechargexp.AppRun.started;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.rechargexp.activity.HomeActivity;
import com.mobile.bonrix.rechargexp.model.MyProfileCityBean;
import com.mobile.bonrix.rechargexp.model.MyProfileStateBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** My profile, shown from GetUserInfo with its state and city, edited and saved with UpdateUserInfo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The admin's mobile number, apart from the two users that AppRun adds.
     */
    static final String ADMIN = "9000000001";

    @Rule
    public final AppRun.Server server = new AppRun.Server();

    private ApiServer.User admin;
    private HomeActivity home;

    @Before
    public void openProfile() throws Exception {
        // addUser returns the server's live record of the user: the fields set here are what
        // GetUserInfo answers, and the tests read them back to see what UpdateUserInfo stored.
        admin = server.api.addUser(ADMIN, "9999", "Admin", "Head Office #1", "", 0, 0);
        admin.firstName = "Meera";
        admin.lastName = "Patel";
        admin.email = "meera@example.com";
        admin.company = "Head Office Pvt";
        admin.address = "MG Road";
        admin.aadhar = "123456789012";
        admin.pan = "ABCDE1234F";
        admin.gst = "24ABCDE1234F1Z5";
        admin.stateId = 1;
        admin.cityId = 2;
        // Logs in in recharge mode and opens the home screen that the login starts.
        home = home(ADMIN, "9999", true);
        // the screen asks for a state's cities more than once; run its requests in turn, each as it is made
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // Waits for the name (GetUserInfo answered) and for two cities (the state's city request
        // answered); the null check comes first because the city spinner has no adapter until that
        // answer arrives.
        until(() -> text(R.id.et_name).equals("Meera") && city().getAdapter() != null && city().getAdapter().getCount() == 2);
    }

    @Test
    public void profileShowsAndSavesTheEditedFields() {
        assertEquals("Head Office #1", text(R.id.et_username));
        assertEquals("Head Office Pvt", text(R.id.et_companyname));
        // Spinner items are bean objects, so each one is compared by getName.
        assertEquals("Gujarat", ((MyProfileStateBean) state().getSelectedItem()).getName());
        assertEquals("Surat", ((MyProfileCityBean) city().getSelectedItem()).getName());

        ((EditText) home.findViewById(R.id.et_name)).setText("Meena");
        ((EditText) home.findViewById(R.id.et_companyname)).setText("HO Traders & Co");
        ((EditText) home.findViewById(R.id.et_email)).setText("meera+ho@example.com");
        // A new state makes the screen ask for that state's cities; the old list stays shown until
        // the answer comes, so the wait is for the new first city.
        state().setSelection(1);
        until(() -> "Mumbai".equals(((MyProfileCityBean) city().getItemAtPosition(0)).getName()));
        city().setSelection(1);
        // Lets the city selection's listener run before Save reads the spinners.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btn_save).performClick();
        // The toast shows that UpdateUserInfo answered; after it the screen starts the home screen
        // again.
        until(() -> "Data Update Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HomeActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("Meena", admin.firstName);
        assertEquals("HO Traders & Co", admin.company);
        assertEquals("meera+ho@example.com", admin.email);
        // The server holds the ids of the state and city that were picked by position.
        assertEquals(2, admin.stateId);
        assertEquals(4, admin.cityId);
        // The user name is not changed by the save.
        assertEquals("Head Office #1", admin.userName);
    }

    @Test
    public void emptyCompanyNameIsFlaggedOnItsOwnField() {
        ((EditText) home.findViewById(R.id.et_companyname)).setText("");
        home.findViewById(R.id.btn_save).performClick();
        // The check runs before any request: the error lands on the company field and the mobile
        // field stays without one.
        assertEquals("Invalid Company Name", ((EditText) home.findViewById(R.id.et_companyname)).getError().toString());
        assertNull(((EditText) home.findViewById(R.id.et_mobile)).getError());
        assertTrue(shadowOf(home).getNextStartedActivity() == null);
        // The inline executor would have run a request at once, so the unchanged company shows
        // that nothing reached the server.
        assertEquals("Head Office Pvt", admin.company);
    }

    private String text(int id) {
        return ((EditText) home.findViewById(id)).getText().toString();
    }

    private Spinner state() {
        return home.findViewById(R.id.spinner_state);
    }

    private Spinner city() {
        return home.findViewById(R.id.spinner_city);
    }
}
