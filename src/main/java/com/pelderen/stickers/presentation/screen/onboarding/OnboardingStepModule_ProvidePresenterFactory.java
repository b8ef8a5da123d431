/*
 * Supplies OnboardingContract.Presenter by delegating to OnboardingStepModule.providePresenter,
 * passing instances fetched from the analytics and sharer providers. get throws a
 * NullPointerException if the module returns null, and create mirrors the constructor.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingStepModule_ProvidePresenterFactory
    implements Factory<OnboardingContract.Presenter> {
  private final OnboardingStepModule module;

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  private final Provider<StickerSharer> stickerSharerProvider;

  public OnboardingStepModule_ProvidePresenterFactory(
      OnboardingStepModule module,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<StickerSharer> stickerSharerProvider) {
    this.module = module;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.stickerSharerProvider = stickerSharerProvider;
  }

  @Override
  public OnboardingContract.Presenter get() {
    // Each get() calls the module again, so whether the same presenter is reused depends on
    // scoping applied around this factory.
    return Preconditions.checkNotNull(
        module.providePresenter(analyticsHandlerProvider.get(), stickerSharerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingContract.Presenter> create(
      OnboardingStepModule module,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<StickerSharer> stickerSharerProvider) {
    return new OnboardingStepModule_ProvidePresenterFactory(
        module, analyticsHandlerProvider, stickerSharerProvider);
  }
}
