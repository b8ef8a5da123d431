/*
 * A Dagger MembersInjector that sets AnalyticsHandler's package-visible prefsRepository field from
 * a Provider. create only wraps the provider in a new injector. Each injection takes a fresh value
 * from the provider, so the provider's scope decides whether handlers share one repository.
 */
package com.pelderen.stickers.handler;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsHandler_MembersInjector implements MembersInjector<AnalyticsHandler> {
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public AnalyticsHandler_MembersInjector(Provider<PrefsRepository> prefsRepositoryProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  public static MembersInjector<AnalyticsHandler> create(
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new AnalyticsHandler_MembersInjector(prefsRepositoryProvider);
  }

  @Override
  public void injectMembers(AnalyticsHandler instance) {
    // A null target fails at once with NullPointerException, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsRepository = prefsRepositoryProvider.get();
  }
}
