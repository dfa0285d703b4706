/*
 * Produces a screenshot walk-through of the app instead of asserting: it starts its own server
 * through AppRun.server, runs the welcome tour and the login under Robolectric's native graphics
 * on a fixed 360x640 dp hdpi screen, then visits the home, its reports tab and, in recharge mode,
 * the drawer screens. shot waits for dialogs and pending work, renders the decor view into a
 * bitmap and numbers each file with the screens counter so files sort in the order taken. No rule
 * manages this server, so the test stops it itself at the end.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.button;
import static com.mobile.bonrix.rechargexp.AppRun.logIn;
import static com.mobile.bonrix.rechargexp.AppRun.started;
import static com.mobile.bonrix.rechargexp.AppRun.texts;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.rechargexp.activity.MainActivity;
import com.mobile.bonrix.rechargexp.welcome.SampleWelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/**
 * Starts the API stand-in (with its two users) and the launcher activity under Robolectric, walks the
 * tour, logs in as the Dealer in each mode, and for each screen reached prints its texts and writes
 * target/screens/NN-name.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    private static final File SCREENS = new File("target/screens");
    /**
     * Counts the shots of this run; the next file gets its value plus one.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        // Old images are removed so the folder holds only this run's numbered files.
        for (File old : SCREENS.listFiles()) {
            old.delete();
        }
        ApiServer server = AppRun.server();
        System.out.println("API stand-in on 127.0.0.1:" + server.port() + "; Dealer " + DEALER + " PIN 1234");

        SampleWelcomeActivity welcome = Robolectric.buildActivity(SampleWelcomeActivity.class).setup().visible().get();
        shot(welcome, "welcome");
        Button next = button(welcome.getWindow().getDecorView());
        // Each click moves the tour one page; the last one finishes the activity, which ends the
        // loop.
        while (!welcome.isFinishing()) {
            next.performClick();
        }
        // The intent the tour started, the login screen's, is reused for both login rounds.
        Intent login = started(welcome);
        // true logs in for the recharge home, false for the DMR home.
        for (boolean recharge : new boolean[] {true, false}) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, login).setup().visible().get();
            shot(main, "login");
            logIn(main, DEALER, "1234", recharge);
            Intent intent = started(main);
            // The home class comes from the intent's component, so the same code builds either
            // home.
            Activity home = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible().get();
            // The rupee sign appears once the balance has loaded.
            until(() -> texts(home.getWindow().getDecorView()).contains("\u20B9 "));
            shot(home, recharge ? "home" : "dmr-home");
            // Waits for the home's dialogs to close before switching tabs.
            AppRun.settle();
            ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_sms);
            shot(home, recharge ? "home-reports" : "dmr-home-reports");
            if (recharge) {
                // The toolbar's back image opens the drawer here.
                home.findViewById(R.id.imgToolBarBack).performClick();
                shot(home, "drawer");
                ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_information, 0);
                shot(home, "information");
                ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
                shot(home, "home-again");
            }
        }
        server.stop();
    }

    private void shot(Activity a, String name) throws Exception {
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // One idle second lets animations and posted work finish before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b)); // the first draw lets the drawer settle where the time says
        v.draw(new Canvas(b));
        // The third shot, named home, becomes target/screens/03-home.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++screens, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + file + " (" + a.getClass().getSimpleName() + ")\n" + texts(v));
    }
}
