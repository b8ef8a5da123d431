/*
 * Fills OnboardingActivity's three injected fields from providers supplied at construction, and
 * create is a static shortcut for the constructor. injectMembers rejects a null activity.
 * Otherwise it calls each provider once per injection, so whether instances are shared between
 * activities depends on the providers passed in.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.util.language.LanguageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector
    implements MembersInjector<OnboardingActivity> {

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<LanguageUtils> langUtilsProvider;

  public OnboardingActivity_MembersInjector(
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<LanguageUtils> langUtilsProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.langUtilsProvider = langUtilsProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<LanguageUtils> langUtilsProvider) {
    return new OnboardingActivity_MembersInjector(
        analyticsHandlerProvider, prefsRepositoryProvider, langUtilsProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // Fails before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() may build a new instance or return an existing one, depending on that provider.
    instance.analyticsHandler = analyticsHandlerProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
    instance.langUtils = langUtilsProvider.get();
  }
}
