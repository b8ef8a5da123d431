/*
 * Injects CollectionActivity's five dependencies by assigning the result of each Provider's get to
 * the matching activity field. The providers are stored at construction, and get is only called
 * during injectMembers, so whether the same object comes back each time depends on each provider.
 * The static create method only wraps the constructor. A null activity is rejected with
 * NullPointerException before any field is touched.
 */
package com.pelderen.stickers.presentation.screen.collections;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionActivity_MembersInjector implements MembersInjector<CollectionActivity> {
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  private final Provider<StickerSharer> stickerSharerProvider;

  public CollectionActivity_MembersInjector(Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<StickerSharer> stickerSharerProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.stickerSharerProvider = stickerSharerProvider;
  }

  public static MembersInjector<CollectionActivity> create(
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<StickerSharer> stickerSharerProvider) {
    return new CollectionActivity_MembersInjector(analyticsHandlerProvider, prefsRepositoryProvider, dataRepositoryProvider, databaseRepositoryProvider, stickerSharerProvider);
  }

  @Override
  public void injectMembers(CollectionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches one value per field in this fixed order, so injecting the same activity
    // twice asks every provider again.
    instance.analyticsHandler = analyticsHandlerProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
    instance.dataRepository = dataRepositoryProvider.get();
    instance.databaseRepository = databaseRepositoryProvider.get();
    instance.stickerSharer = stickerSharerProvider.get();
  }
}
