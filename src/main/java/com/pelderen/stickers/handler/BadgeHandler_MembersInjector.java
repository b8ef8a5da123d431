/*
 * A Dagger MembersInjector that sets BadgeHandler's package-visible prefsRepository field from a
 * Provider. Each injection calls the provider's get(), so the provider's scope decides whether
 * instances share one repository.
 */
package com.pelderen.stickers.handler;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgeHandler_MembersInjector implements MembersInjector<BadgeHandler> {
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public BadgeHandler_MembersInjector(Provider<PrefsRepository> prefsRepositoryProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  public static MembersInjector<BadgeHandler> create(
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new BadgeHandler_MembersInjector(prefsRepositoryProvider);
  }

  @Override
  public void injectMembers(BadgeHandler instance) {
    // A null target fails at once with NullPointerException, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsRepository = prefsRepositoryProvider.get();
  }
}
