/*
 * Subclasses pass their tab titles to the constructor and map a position to a fresh fragment.
 * onCreate inflates activity_host and adds one bottom-bar item per title, using the title's index
 * as both item id and order. On a fresh start it shows firstPosition's fragment. A tap turns the
 * item id back into a position and replaces the fragment in rootLayout.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.rechargexp.R;

/**
 * A screen that shows its fragments in rootLayout, with a bottom navigation item for each when it
 * has more than one. The fragments bring their own toolbars.
 */
public abstract class HostActivity extends BaseActivity {

    /**
     * Index i is both the menu item id and the position handed to fragment(i), so the order of
     * titles must match the subclass's mapping.
     */
    private final String[] titles;

    protected HostActivity(String... titles) {
        this.titles = titles;
    }

    protected abstract Fragment fragment(int position);

    /** The fragment shown first (none when negative). */
    protected int firstPosition() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        // With zero or one title the bar is hidden, but the single item is still added below.
        if (titles.length < 2) {
            bottomNavigation.setVisibility(View.GONE);
        }
        for (int i = 0; i < titles.length; i++) {
            bottomNavigation.getMenu().add(Menu.NONE, i, i, titles[i]).setIcon(R.drawable.transaction);
        }
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // A new fragment is built on every call; nothing is reused between taps.
                Fragment fragment = fragment(item.getItemId());
                replaceFragment(fragment, R.id.rootLayout, fragment.getClass().getName());
                return true;
            }
        });
        // firstPosition is called up to three times here, so an override must give the same answer
        // each time. A negative value leaves rootLayout empty for the subclass to fill.
        if (savedInstanceState == null && firstPosition() >= 0) {
            Fragment fragment = fragment(firstPosition());
            replaceFragment(fragment, R.id.rootLayout, fragment.getClass().getName());
            if (titles.length > 1) {
                // Skipped when the bar is hidden. Otherwise firstPosition must be below
                // titles.length, or getItem fails.
                bottomNavigation.getMenu().getItem(firstPosition()).setChecked(true);
            }
        }
    }
}
