/*
 * Copies DataRepository and PrefsRepository instances from their Dagger providers into a
 * GifCreatorActivity's @Inject fields. create builds the injector from the two providers.
 * injectMembers calls each provider's get on every injection, so whether instances are shared is
 * up to the providers.
 */
package com.pelderen.stickers.presentation.screen.creator;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GifCreatorActivity_MembersInjector implements MembersInjector<GifCreatorActivity> {
  private final Provider<DataRepository> dataRepositoryProvider;
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public GifCreatorActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider, Provider<PrefsRepository> prefsRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  public static MembersInjector<GifCreatorActivity> create(Provider<DataRepository> dataRepositoryProvider, Provider<PrefsRepository> prefsRepositoryProvider) {
      return new GifCreatorActivity_MembersInjector(dataRepositoryProvider, prefsRepositoryProvider);
  }

  @Override
  public void injectMembers(GifCreatorActivity instance) {
    // A null activity is rejected before either provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataRepository = dataRepositoryProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
  }
}
