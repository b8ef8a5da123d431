/*
 * Provides the onboarding step presenter, built around the container passed to this module's
 * constructor, with the analytics handler and sticker sharer supplied by the graph.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;

import dagger.Module;
import dagger.Provides;

/**
 * OnboardingStep Module for Dagger
 */
@Module
public class OnboardingStepModule {
    /**
     * Set once by the constructor. Every presenter this module creates reports to this container.
     */
    private OnboardingContract.Container container;

    public OnboardingStepModule(OnboardingContract.Container container) {
        this.container = container;
    }

    @OnboardingScope
    @Provides OnboardingContract.Presenter providePresenter(
            AnalyticsHandler analyticsHandler,
            StickerSharer stickerSharer) {
        return new OnboardingStepPresenter(
                container,
                analyticsHandler,
                stickerSharer);
    }
}
