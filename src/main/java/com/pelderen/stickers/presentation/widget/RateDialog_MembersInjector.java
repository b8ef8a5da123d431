/*
 * Supplies RateDialog's injected PrefsRepository: the injector keeps a provider, and injectMembers
 * writes provider.get() into the instance's prefsRepository field. create is a static factory that
 * builds the same injector.
 */
package com.pelderen.stickers.presentation.widget;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateDialog_MembersInjector implements MembersInjector<RateDialog> {
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public RateDialog_MembersInjector(Provider<PrefsRepository> prefsRepositoryProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  public static MembersInjector<RateDialog> create(
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new RateDialog_MembersInjector(prefsRepositoryProvider);
  }

  @Override
  public void injectMembers(RateDialog instance) {
    // A null instance throws NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so each injected dialog gets whatever it returns at
    // that moment.
    instance.prefsRepository = prefsRepositoryProvider.get();
  }
}
