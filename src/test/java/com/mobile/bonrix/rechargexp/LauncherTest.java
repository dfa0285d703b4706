/*
 * Drives the first-launch welcome tour to its end, checks that it opens the login screen, and
 * checks that a second launch skips the tour. Everything runs in one test because the second
 * launch depends on state the first run leaves in the same application.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.mobile.bonrix.rechargexp.activity.MainActivity;
import com.mobile.bonrix.rechargexp.welcome.SampleWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void tourEndsOnTheLoginScreenAndShowsOnTheFirstLaunchOnly() {
        SampleWelcomeActivity welcome = Robolectric.buildActivity(SampleWelcomeActivity.class).setup().get();
        Button next = button(welcome.getWindow().getDecorView());
        // Three NEXT taps move past pages one to three; on the fourth page the same button must
        // read DONE.
        for (int page = 1; page < 4; page++) {
            assertEquals("NEXT", next.getText().toString());
            next.performClick();
        }
        assertEquals("DONE", next.getText().toString());
        next.performClick();
        assertTrue(welcome.isFinishing());

        // The DONE tap must have queued this intent; a null here means the tour finished without
        // starting the login screen.
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Idling runs the posted work, so the login views and the hidden app bar show the screen's
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.login_Email));
        assertNotNull(main.findViewById(R.id.Login_btn));
        assertEquals(View.GONE, main.findViewById(R.id.appbar).getVisibility());

        // A fresh tour activity in the same test finishes at once and forwards straight to
        // MainActivity, which shows the first-launch mark was kept.
        SampleWelcomeActivity again = Robolectric.buildActivity(SampleWelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
