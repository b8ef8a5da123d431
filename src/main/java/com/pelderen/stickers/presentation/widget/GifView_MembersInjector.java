/*
 * Writes three dependencies straight into fields of a GifView, each taken from its Provider at the
 * moment of injection; the providers themselves are fixed at construction.
 */
package com.pelderen.stickers.presentation.widget;

import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills GifView.databaseRepository, prefsRepository and
 * analyticsHandler.
 */
public final class GifView_MembersInjector implements MembersInjector<GifView> {
  /**
   * Providers rather than instances: whether each get returns a shared or a new object depends on
   * how the binding was scoped where the providers are built.
   */
  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public GifView_MembersInjector(
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<GifView> create(
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    return new GifView_MembersInjector(
        databaseRepositoryProvider, prefsRepositoryProvider, analyticsHandlerProvider);
  }

  @Override
  public void injectMembers(GifView instance) {
    // Null is rejected before any field is written, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written in this order, so if a provider throws, the fields already written
    // stay set; they must be visible to this package for these direct writes.
    instance.databaseRepository = databaseRepositoryProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
    instance.analyticsHandler = analyticsHandlerProvider.get();
  }
}
