/*
 * Dagger members injector for StickerCommonHelper. It keeps one Provider per injected field, and
 * injectMembers pulls a value from each provider and writes it straight into an existing helper.
 * The static create method just wraps the constructor for the generated graph. Because the values
 * are assigned directly, those fields in StickerCommonHelper cannot be private.
 */
package com.pelderen.stickers.presentation.screen.util;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerCommonHelper_MembersInjector implements MembersInjector<StickerCommonHelper> {
  private final Provider<StickerSharer> stickerSharerProvider;

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  private final Provider<DataRepository> dataRepositoryProvider;

  public StickerCommonHelper_MembersInjector(Provider<StickerSharer> stickerSharerProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<DataRepository> dataRepositoryProvider) {
    this.stickerSharerProvider = stickerSharerProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<StickerCommonHelper> create(
      Provider<StickerSharer> stickerSharerProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<DataRepository> dataRepositoryProvider) {  
      return new StickerCommonHelper_MembersInjector(stickerSharerProvider, analyticsHandlerProvider, prefsRepositoryProvider, databaseRepositoryProvider, dataRepositoryProvider);
  }

  @Override
  public void injectMembers(StickerCommonHelper instance) {  
    // A null target fails at once with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again; whether the same object comes back depends on how the
    // provider was bound, not on this class.
    instance.stickerSharer = stickerSharerProvider.get();
    instance.analyticsHandler = analyticsHandlerProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
    instance.databaseRepository = databaseRepositoryProvider.get();
    instance.dataRepository = dataRepositoryProvider.get();
  }
}
