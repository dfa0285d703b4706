/*
 * Runs a four-page welcome tour built with the stephentuso welcome library, using page titles from
 * string resources and a bold font. On launch it reads the "welcomestatus" preference and, when it
 * is already "true", jumps straight to MainActivity. In every case it then saves "true", so later
 * launches skip the tour. completeWelcomeScreen opens MainActivity and closes this screen.
 */
package com.mobile.bonrix.rechargexp.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.MainActivity;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.stephentuso.welcome.BasicPage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

public class SampleWelcomeActivity extends WelcomeActivity {
	/**
	 * Localized page titles, filled from resources in configuration() before the builder reads
	 * them.
	 */
	private String welcome = "";
	private String welcome1 = "";
	private String welcome2 = "";

	@Override
	protected WelcomeConfiguration configuration() {

		// The tour shows on the first launch only.
		if ("true".equals(PreferenceManager.getDefaultSharedPreferences(this).getString("welcomestatus", ""))) {
			// finish() does not leave this method, so the configuration below is still built and
			// returned.
			completeWelcomeScreen();
		}
		AppUtils.WECOME = true;
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
				SampleWelcomeActivity.this).edit();
		// String.valueOf(true) yields "true", the exact value the check above compares against.
		editor.putString("welcomestatus", String.valueOf(AppUtils.WECOME));
		// commit() writes synchronously, so the flag is stored before the tour appears.
		editor.commit();

		welcome = getResources().getString(R.string.welcome);
		welcome1 = getResources().getString(R.string.welcome1);
		welcome2 = getResources().getString(R.string.welcome2);

		return new WelcomeConfiguration.Builder(this)
				// apply our font to the wizard
				.defaultTitleTypefacePath("Montserrat-Bold.ttf")
				.defaultHeaderTypefacePath("Montserrat-Bold.ttf")

				.page(new BasicPage(R.drawable.ic_front_desk_white, welcome,
						"An  Application is used for various type of Recharges,Bill Payment,Money Transfer and More")
						.background(R.color.blue_background))

				.page(new BasicPage(R.drawable.bcg, "Simple to Recharge",
						welcome1).background(R.color.blue_background))

				.page(new BasicPage(R.drawable.moneyt, "Easy to  Money Transfer",
						"Provide a cashless modes of payment for bank-to-bank funds transfer")
						.background(R.color.blue_background))

				.page(new BasicPage(R.drawable.a_icon, welcome2,
						"Let's Start and Enjoy Unbeatable Service.")
						.background(R.color.blue_background))

				.swipeToDismiss(true)

				.exitAnimation(android.R.anim.fade_out)

				.build();
	}

	@Override
	protected void completeWelcomeScreen() {

		startActivity(new Intent(SampleWelcomeActivity.this, MainActivity.class));
		// Closing this activity keeps Back in MainActivity from returning to the tour.
		finish();

	}
}
