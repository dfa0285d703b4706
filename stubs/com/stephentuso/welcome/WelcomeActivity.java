/*
 * Stand-in for the welcome-screen library (com.stephentuso.welcome), which no registry here
 * serves: shows the configured pages one after another, with a NEXT button that turns into DONE
 * on the last page; DONE, or swiping past the last page when swipeToDismiss is set, ends the tour
 * through completeWelcomeScreen().
 */
package com.stephentuso.welcome;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class WelcomeActivity extends AppCompatActivity {

    private WelcomeConfiguration configuration;
    private ViewPager pager;
    private Button next;

    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = configuration();
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With swipeToDismiss an empty page follows the last one; reaching it ends the tour.
                return configuration.pages.size() + (configuration.swipeToDismiss ? 1 : 0);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = position < configuration.pages.size() ? pageView(configuration.pages.get(position)) : new View(WelcomeActivity.this);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position >= configuration.pages.size()) {
                    completeWelcomeScreen();
                } else {
                    updateButton();
                }
            }
        });
        next = new Button(this);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() >= configuration.pages.size() - 1) {
                    completeWelcomeScreen();
                } else {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(next, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateButton();
    }

    private void updateButton() {
        next.setText(pager.getCurrentItem() >= configuration.pages.size() - 1 ? "DONE" : "NEXT");
    }

    private View pageView(BasicPage page) {
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setPadding(48, 48, 48, 48);
        view.setBackgroundColor(ContextCompat.getColor(this, page.backgroundColorResId));
        ImageView image = new ImageView(this);
        image.setImageResource(page.drawableResId);
        view.addView(image);
        view.addView(text(page.title, 24, configuration.titleTypefacePath));
        view.addView(text(page.description, 16, configuration.headerTypefacePath));
        return view;
    }

    private TextView text(String text, int size, String typefacePath) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 0);
        if (typefacePath != null) {
            view.setTypeface(Typeface.createFromAsset(getAssets(), typefacePath));
        }
        return view;
    }

    /** Called when the tour ends; closes it with the configured exit animation. */
    protected void completeWelcomeScreen() {
        finish();
        overridePendingTransition(0, configuration.exitAnimation);
    }
}
