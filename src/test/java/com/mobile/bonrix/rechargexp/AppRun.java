package com.mobile.bonrix.rechargexp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.rechargexp.activity.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import standin.api.ApiServer;

/** Test helpers: the API stand-in with two users, waiting for the app's requests, starting screens, texts. */
final class AppRun {

    static final String DEALER = "9876543210", RETAILER = "9123456780";

    private AppRun() {
    }

    /** A stand-in with a Dealer (PIN 1234) and a Retailer (PIN 4321); this JVM's requests go to it. */
    static ApiServer server() throws Exception {
        ApiServer s = ApiServer.start(0);
        s.addUser(DEALER, "1234", "Dealer", "Ravi Traders", "", 5000, 2500);
        s.addUser(RETAILER, "4321", "Retailer", "Asha Mobiles", DEALER, 1000, 500);
        s.applyJvmSettings();
        return s;
    }

    /** The stand-in of server(), started before each test and stopped after it. */
    static final class Server extends ExternalResource {
        ApiServer api;

        @Override
        protected void before() throws Exception {
            api = server();
        }

        @Override
        protected void after() {
            try {
                api.stop();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // the app sends the PIN only over https
            assertEquals(List.of(), api.pinsInClear());
        }
    }

    /** Runs the main looper until done holds: the app's requests answer from other threads (30 s at most). */
    static void until(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 30_000; ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until no AsyncTask is queued or running, so none answers a screen that is gone. The pool
     * hands a task over before a worker counts as active, so the serial executor's own record of the task it
     * handed on (mActive, cleared once that task has run) is read too.
     */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        until(() -> {
            boolean quiet = pool.getActiveCount() == 0 && serialIdle();
            shadowOf(Looper.getMainLooper()).idle();
            return quiet && pool.getActiveCount() == 0 && serialIdle();
        });
    }

    private static boolean serialIdle() {
        Object serial = AsyncTask.SERIAL_EXECUTOR;
        try {
            Field active = serial.getClass().getDeclaredField("mActive");
            active.setAccessible(true);
            synchronized (serial) {
                return active.get(serial) == null;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Selects the bottom navigation item of the screen once its requests are done. */
    static void tab(Activity screen, int item) {
        settle();
        ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that a started, once it has been started. */
    static Intent started(Activity a) {
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Logs in from a new login screen and opens the home screen it starts. */
    static <T extends Activity> T home(String mobile, String pin, boolean recharge) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(main, mobile, pin, recharge);
        return open(started(main));
    }

    /** Logs in, opens the home's Reports tab and the screen that its tile of that name starts. */
    static <T extends Activity> T report(String mobile, String pin, boolean recharge, String tile) throws Exception {
        FragmentActivity home = home(mobile, pin, recharge);
        tab(home, R.id.navigation_sms);
        GridView grid = home.findViewById(R.id.grid_home);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View view = grid.getAdapter().getView(i, null, grid);
            if (((TextView) view.findViewById(R.id.text_grid)).getText().toString().equals(tile)) {
                view.findViewById(R.id.line).performClick();
            }
        }
        return open(started(home));
    }

    /** Types the mobile number and PIN, picks the mode and taps Login. */
    static void logIn(Activity main, String mobile, String pin, boolean recharge) {
        ((EditText) main.findViewById(R.id.login_Email)).setText(mobile);
        ((EditText) main.findViewById(R.id.login_Password)).setText(pin);
        main.findViewById(recharge ? R.id.radioprepaid : R.id.radiopostpaids).performClick();
        main.findViewById(R.id.Login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under view (on the screen, once laid out), one a line. */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE || view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            b.append(((TextView) view).getText().toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The first button under view. */
    static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
