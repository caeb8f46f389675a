/*
 * Runs a full-screen tour of three images in a swipeable pager with a dot indicator. While the
 * user swipes, the label in the corner reads "Skip" on the first two pages and "Continue" on the
 * last. The continue button opens LoginActivity and closes the tour.
 */
package com.alnetix.in.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alnetix.in.R;
import com.alnetix.in.adapters.ViewPagerAdapterGuesture;

import me.relex.circleindicator.CircleIndicator;

public class AppTourActivity extends AppCompatActivity {

    private LinearLayout continueBtn;
    private AppCompatTextView skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole tour.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_apptour);

        continueBtn = findViewById(R.id.btnContinue);
        skip = findViewById(R.id.skipText);

        ViewPager viewPager = findViewById(R.id.myViewPager);
        // The order of these three drawables fixes the page indices 0 to 2 that the scroll
        // listener below tests.
        viewPager.setAdapter(new ViewPagerAdapterGuesture(this, new int[]{R.drawable.one, R.drawable.two, R.drawable.three}));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onPageScrolled(int i, float v, int i1) {
                // The first argument is the leftmost visible page, so the label changes mid-swipe,
                // e.g. swiping from page 2 back toward 1 gives i == 1 and shows "Skip" at once.
                if (i == 0)
                    skip.setText("Skip");
                if (i == 1)
                    skip.setText("Skip");
                if (i == 2)
                    skip.setText("Continue");
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        CircleIndicator indicator = findViewById(R.id.home_indicator);
        // Bound after the adapter is set so its dots match the three pages.
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        continueBtn.setOnClickListener(view -> launchLoginScreen());

    }

    /**
     * Finishing here keeps the tour out of the back stack, so Back from login does not return to
     * it.
     */
    private void launchLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
