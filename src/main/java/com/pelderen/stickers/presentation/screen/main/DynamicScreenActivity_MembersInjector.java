/*
 * Fills a DynamicScreenActivity's prefsRepository field from a Provider. injectMembers throws on a
 * null instance and calls get() on every injection, so whether instances share one repository
 * depends on the provider. create is a static factory that does the same as the constructor.
 */
package com.pelderen.stickers.presentation.screen.main;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicScreenActivity_MembersInjector implements MembersInjector<DynamicScreenActivity> {
  private final Provider<PrefsRepository> prefsRepositoryProvider;
  
  public DynamicScreenActivity_MembersInjector(Provider<PrefsRepository> prefsRepositoryProvider) {  
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }
  
  @Override
  public void injectMembers(DynamicScreenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsRepository = prefsRepositoryProvider.get();
  }
  
  public static MembersInjector<DynamicScreenActivity> create(Provider<PrefsRepository> prefsRepositoryProvider) {  
      return new DynamicScreenActivity_MembersInjector(prefsRepositoryProvider);
  }
}
