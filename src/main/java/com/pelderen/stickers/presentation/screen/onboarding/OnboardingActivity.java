/*
 * Runs a five-page onboarding pager. onCreate injects dependencies, then waits for the country
 * code to be resolved before it inflates the layout, binds views and wires the pager, the
 * indicator and page-change analytics. The back press, the final page's close control, the dismiss
 * handler, and resuming with the accessibility service and overlay permission both granted all go
 * through finishOnboarding, which records the tutorial as shown before finishing. Choosing a
 * country in the flag dialog stores it and restarts the app. Pages come from an inner adapter that
 * hands each step view its position.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.util.BaseStickersActivity;
import com.pelderen.stickers.presentation.widget.CountryFlagView;
import com.pelderen.stickers.presentation.widget.CountrySelectorDialog;
import com.pelderen.stickers.util.StickersUtils;
import com.pelderen.stickers.util.language.LanguageUtils;

import javax.inject.Inject;

public class OnboardingActivity extends BaseStickersActivity implements ViewPager.OnPageChangeListener,
        OnboardingContract.Container {

    @BindView(R.id.container)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    InkPageIndicator indicator;
    @BindView(R.id.country_flag_view)
    CountryFlagView countryView;

    @Inject
    AnalyticsHandler analyticsHandler;
    @Inject
    PrefsRepository prefsRepository;
    @Inject
    LanguageUtils langUtils;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, OnboardingActivity.class);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before langUtils is used on the next line, because the field is
        // null until then.
        StickersApplication.component().inject(this);
        // No layout is set until this callback runs, so every bound view field stays null before
        // onLanguageSet. The callback posts to the UI thread because view work must run there.
        langUtils.initCountryCode(this, new LanguageUtils.Callback() {
            @Override
            public void onResponse() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLanguageSet();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishOnboarding();
    }

    public void onLanguageSet() {
        setContentView(R.layout.activity_onboarding);
        // Binding must follow setContentView so the views exist, and setup then relies on the
        // bound pager and indicator.
        ButterKnife.bind(this);
        setup();
        analyticsHandler.logBubbleOnboardingViewPagerStart();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Logs the newly selected page index, which ranges from 0 to 4 with the adapter's five
        // pages.
        analyticsHandler.logBubbleOnboardingViewPagerViewScreen(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions must hold. A user who comes back with both already granted skips the
        // rest of the tutorial.
        if (StickersUtils.isAccessibilityServiceEnabled() && StickersUtils.canDrawOverlays()) {
            finishOnboarding();
        }
    }

    private void setup() {
        final ViewPagerAdapter adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // keep one page on each side of the current one
        viewPager.setOffscreenPageLimit(1);
        // Attached after the adapter is set on the pager, so the indicator tracks the pager's
        // pages.
        indicator.setViewPager(viewPager);
    }

    @OnClick(R.id.country_flag_view)
    void onClickCountryFlag() {
        final CountrySelectorDialog countryDialog = CountrySelectorDialog.create(this,
                new CountrySelectorDialog.Callback() {
                    @Override
                    public void onSelected(String countryCode) {
                        // Stores the chosen code first, then shows its flag, then restarts the
                        // app.
                        langUtils.setCountryCode(OnboardingActivity.this, countryCode);
                        countryView.setCountry(countryCode);
                        restartApp();
                    }
                });
        countryDialog.show();
    }

    public void onActivateBubbleDialogsDismiss() {
        finishOnboarding();
    }

    public void finishOnboarding() {
        // Saving true again on a repeated call is harmless. The flag is written before the
        // activity closes.
        prefsRepository.saveShownOnboardingTutorial(true);
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Builds pages on demand. Positions 0 to 3 use the step layout and position 4 uses the final
     * layout. Each page is tagged with its position and, when it is a step view, given that
     * position before it is added to the container.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        /**
         * Resolved when the adapter is constructed in setup, at which point the activity already
         * exists.
         */
        private LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public ViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int layoutId = R.layout.view_onboarding_step;
            // With getCount() returning 5, only position 4 takes the final layout.
            if (position == getCount() - 1) {
                layoutId = R.layout.view_onboarding_step_final;
            }

            View view = layoutInflater.inflate(layoutId, container, false);
            view.setTag(position);
            if (view instanceof OnboardingStepView) {
                OnboardingStepView stepView = (OnboardingStepView) view;
                // This must come before addView below, because the step view builds its text and
                // asset paths from the position when it attaches.
                stepView.setPagerPosition(position);
            }
            container.addView(view);

            // The page view itself serves as the key object, and isViewFromObject matches it by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Called for pages that fall more than one page away from the current one.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is just the index as text, for example position 3 gives "3".
            return position + "";
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
