/*
 * Walks every entry point of the two home screens, HomeActivity (true) and DMRHomeActivity
 * (false), for a dealer and a retailer. Tiles on the home and reports tabs must open either a
 * dialog or the named screen, which must stay open. Bottom tabs must put the right fragment into
 * rootLayout, and drawer items must put the right fragment into container. The first test checks
 * that balance and news come from the server again each time a home screen is built.
 */
package com.mobile.bonrix.rechargexp;

import static com.mobile.bonrix.rechargexp.AppRun.DEALER;
import static com.mobile.bonrix.rechargexp.AppRun.RETAILER;
import static com.mobile.bonrix.rechargexp.AppRun.home;
import static com.mobile.bonrix.rechargexp.AppRun.open;
import static com.mobile.bonrix.rechargexp.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.rechargexp.activity.HomeActivity;
import com.mobile.bonrix.rechargexp.activitydmr.DMRHomeActivity;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Rule
    public final AppRun.Server server = new AppRun.Server();


    @Test
    public void walletBalanceAndNewsComeFromTheServer() throws Exception {
        // Both homes show the same news; DEALER starts at 5000 main and 2500 DMR.
        server.api.setNews("DTH cashback today");
        HomeActivity home = home(DEALER, "1234", true);
        shows(home, "\u20B9 5000.00", "DTH cashback today");
        DMRHomeActivity dmr = home(DEALER, "1234", false);
        shows(dmr, "\u20B9 2500.00", "DTH cashback today");

        // Changed on the server only. New activities built from the same intents must fetch
        // 4875.50, then 2400 shown as 2400.00, and the new news.
        server.api.user(DEALER).balance = new BigDecimal("4875.50");
        server.api.user(DEALER).dmrBalance = new BigDecimal("2400");
        server.api.setNews("Servers back at 10 pm");
        shows(Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get(), "\u20B9 4875.50", "Servers back at 10 pm");
        shows(Robolectric.buildActivity(DMRHomeActivity.class, dmr.getIntent()).setup().get(), "\u20B9 2400.00", "Servers back at 10 pm");
    }

    @Test
    public void everyEntryOfTheRechargeHomeOpensItsScreen() throws Exception {
        HomeActivity home = home(DEALER, "1234", true);
        // The dealer's home has eight tiles: three open OperatorActivity and the five nulls open
        // dialogs.
        tiles(home, "OperatorActivity", "OperatorActivity", null, "OperatorActivity", null, null, null, null);
        // The dealer's reports tab has seven tiles, while the retailer's has ten starting with
        // ChildListActivity, so the grid depends on the user.
        tab(home, R.id.navigation_sms, "HomeReportFragment");
        tiles(home, "SearchReportActivity", "TransactionActivity", "AccountReport", "BalanceActivity",
                "CommissionActivity", "ComplainActivity", "PaymentDelaerActivity");
        tab(home, R.id.navigation_setting, "HomeFragment");
        drawer(home);

        HomeActivity retailer = home(RETAILER, "4321", true);
        tab(retailer, R.id.navigation_sms, "HomeReportFragment");
        tiles(retailer, "ChildListActivity", "SearchReportActivity", "TransactionActivity", "AccountReport",
                "BalanceActivity", "UserReportActivity", "CommissionActivity", "PaymentActivity", "OutstandingActivity",
                "ComplainActivity");
    }

    @Test
    public void everyEntryOfTheDmrHomeOpensItsScreen() throws Exception {
        DMRHomeActivity home = home(DEALER, "1234", false);
        tiles(home, "ValidateActivity", "OperatorActivity", null, null, null, null);
        tab(home, R.id.navigation_sms, "DMRHomeReportFragment");
        tiles(home, "DMRSearchReportActivity", "DMRTransactionActivity", "DMRAccountReport", "DMRBalanceActivity",
                "OutstandingActivity", "DMRComplainActivity");
        tab(home, R.id.navigation_money, "DMRHomeFragment");
        drawer(home);

        DMRHomeActivity retailer = home(RETAILER, "4321", false);
        tab(retailer, R.id.navigation_sms, "DMRHomeReportFragment");
        tiles(retailer, "DMRChildListActivity", "DMRSearchReportActivity", "DMRTransactionActivity", "DMRAccountReport",
                "DMRBalanceActivity", "UserReportActivity", "DMRPaymentActivity", "OutstandingActivity");
    }

    private static void shows(Activity home, String balance, String news) {
        TextView wallet = home.findViewById(R.id.textViewBalance);
        TextView line = home.findViewById(R.id.tv_new);
        // startsWith, because the news line may carry more text after the news.
        until(() -> wallet.getText().toString().equals(balance) && line.getText().toString().startsWith(news));
    }

    /** Taps each tile of the grid in front: a dialog (null) or the named screen opens, without a crash. */
    private static void tiles(FragmentActivity home, String... screens) throws Exception {
        GridView grid = home.findViewById(R.id.grid_home);
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            // Some tiles put their listener on the line view and others rely on the grid's item
            // click, so both paths are covered.
            if (tile.findViewById(R.id.line).hasOnClickListeners()) {
                tile.findViewById(R.id.line).performClick();
            } else {
                grid.performItemClick(tile, i, i);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (screens[i] == null) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                dialog.dismiss();
                continue;
            }
            Intent intent = shadowOf(home).getNextStartedActivity();
            // The greedy pattern strips everything up to the last dot, so
            // "com.mobile.bonrix.rechargexp.activity.OperatorActivity" becomes "OperatorActivity".
            assertEquals(screens[i], intent.getComponent().getClassName().replaceFirst(".*\\.", ""));
            Activity screen = open(intent);
            // Waits until no dialog is still showing, so the screen has finished loading before it
            // is checked.
            until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertFalse(screens[i], screen.isFinishing());
            View content = screen.findViewById(R.id.rootLayout);
            // A screen without rootLayout passes; one with it must have put a fragment there.
            assertTrue(screens[i], content == null || ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.rootLayout) != null);
        }
    }

    /**
     * Switches the bottom navigation and checks, by simple name, the fragment now in rootLayout.
     */
    private static void tab(FragmentActivity home, int item, String fragment) {
        AppRun.tab(home, item);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        assertEquals(fragment, shown.getClass().getSimpleName());
    }

    /** Each drawer entry puts its screen into the home's container. */
    private static void drawer(FragmentActivity home) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The home item's fragment differs by home type.
        String[] screens = {"MyProfileFragment", "InformationFragment", home instanceof HomeActivity ? "Homemain" : "DMRHomemain"};
        int[] items = {R.id.nav_profile, R.id.nav_information, R.id.nav_home};
        for (int i = 0; i < items.length; i++) {
            // Each action must be handled (true), and settle runs the transaction before container
            // is read.
            assertTrue(nav.getMenu().performIdentifierAction(items[i], 0));
            AppRun.settle();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
            assertNotNull(shown);
            assertEquals(screens[i], shown.getClass().getSimpleName());
        }
    }
}
