/*
 * Assigns PopupActivity's analyticsHandler and prefsRepository from two Dagger providers, and
 * create is a static factory over the constructor.
 */
package com.pelderen.stickers.presentation.screen.popup;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopupActivity_MembersInjector implements MembersInjector<PopupActivity> {
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public PopupActivity_MembersInjector(
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  public static MembersInjector<PopupActivity> create(
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new PopupActivity_MembersInjector(analyticsHandlerProvider, prefsRepositoryProvider);
  }

  @Override
  public void injectMembers(PopupActivity instance) {
    // A null target is rejected with an explicit NullPointerException instead of failing partway
    // through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are asked anew on each injection. PopupActivity reads prefsRepository from
    // onResume onward, so injection must complete before then.
    instance.analyticsHandler = analyticsHandlerProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
  }
}
