/*
 * Final onboarding page. It binds its click handlers once inflation finishes, offers a dialog to
 * activate the bubble, and provides a close control that ends the onboarding through the hosting
 * activity. Both handlers cast the view's context to an activity type, so the page must be
 * inflated with an activity context of that type.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;

import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment;
import com.pelderen.stickers.presentation.util.BaseActivity;
import com.pelderen.stickers.util.StickersUtils;

public class OnboardingStepFinalView extends LinearLayout {

    public OnboardingStepFinalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation finishes so the child views exist.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_activate_bubble)
    void onClickActivateBubble() {
        final BaseActivity activity = (BaseActivity) getContext();
        // Nothing is shown while the activity reports it cannot show dialogs.
        if (activity.canShowDialogs()) {
            // If overlay permission is already granted, the small dialog is shown, and otherwise
            // the large one.
            if (StickersUtils.canDrawOverlays()) {
                ActivateBubbleSmallDialogFragment.newInstance(AnalyticsHandler.Source.ONBOARDING_TUTORIAL)
                        .show(activity.getSupportFragmentManager(), "OnboardingSmallDialog");
            } else {
                ActivateBubbleLargeDialogFragment.newInstance(false, AnalyticsHandler.Source.ONBOARDING_TUTORIAL)
                        .show(activity.getSupportFragmentManager(), "OnboardingDialog");
            }
        }
    }

    /**
     * Exits the onboarding
     */
    @OnClick(R.id.view_close)
    void onClickClose() {
        // The cast fails unless the page is hosted by OnboardingActivity. Finishing there also
        // records the tutorial as shown.
        final OnboardingActivity activity = (OnboardingActivity) getContext();
        activity.finishOnboarding();
    }

}
