/*
 * Fills MainActivity's injected fields from one provider per field. create and the constructor
 * only store the five providers. On injectMembers each field gets the value of its provider's get,
 * in a fixed order with the presenter last. Whether a get returns a new or a shared instance
 * depends on how each provider is bound.
 */
package com.pelderen.stickers.presentation.screen.main;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * All five providers are final, so one injector always fills fields from the same sources.
   */
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  private final Provider<MainContract.Presenter> presenterProvider;

  public MainActivity_MembersInjector(
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<MainContract.Presenter> presenterProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<MainContract.Presenter> presenterProvider) {
    return new MainActivity_MembersInjector(analyticsHandlerProvider, prefsRepositoryProvider, dataRepositoryProvider, databaseRepositoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance is rejected before any field is written, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsHandler = analyticsHandlerProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
    instance.dataRepository = dataRepositoryProvider.get();
    instance.databaseRepository = databaseRepositoryProvider.get();
    // The presenter is assigned last; MainActivity calls attachView on it right after injection in
    // onCreate.
    instance.presenter = presenterProvider.get();
  }
}
