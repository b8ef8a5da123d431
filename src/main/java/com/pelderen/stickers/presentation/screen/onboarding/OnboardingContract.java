/*
 * Pairs the onboarding step presenter, which receives share clicks carrying a sticker and a page
 * position, with the container it calls for an Activity and to report share errors.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import android.app.Activity;

import com.pelderen.stickers.domain.model.Sticker;

public interface OnboardingContract {
    interface Presenter extends com.pelderen.stickers.presentation.util.Presenter<Object> {
        void onClickShareMessenger(Sticker sticker, int position);

        void onClickShareWhatsapp(Sticker sticker, int position);
    }

    /**
     * The step views pass the hosting OnboardingActivity as this container.
     */
    interface Container {
        Activity getActivity();

        void showErrorShareNotification();
    }
}
