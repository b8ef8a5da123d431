/*
 * Fills the presenter and prefsRepository fields of an OnboardingStepView from two Dagger
 * providers, and create is a static factory over the same constructor.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingStepView_MembersInjector
    implements MembersInjector<OnboardingStepView> {
  private final Provider<OnboardingContract.Presenter> presenterProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public OnboardingStepView_MembersInjector(
      Provider<OnboardingContract.Presenter> presenterProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  public static MembersInjector<OnboardingStepView> create(
      Provider<OnboardingContract.Presenter> presenterProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new OnboardingStepView_MembersInjector(presenterProvider, prefsRepositoryProvider);
  }

  @Override
  public void injectMembers(OnboardingStepView instance) {
    // A null target is rejected with an explicit NullPointerException before either field is
    // written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on both providers, so whether views share one presenter or
    // preference store depends on how those providers are bound.
    instance.presenter = presenterProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
  }
}
