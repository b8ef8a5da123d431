/*
 * Fills the five @Inject fields of SettingsActivity from Dagger Providers. The injector holds one
 * Provider per field, supplied through the constructor or through the static create factory.
 * injectMembers asks each Provider for a value and assigns it straight to the activity's
 * package-visible field. Whether get() hands out a shared or a fresh instance depends on how each
 * Provider is bound, not on this class.
 */
package com.pelderen.stickers.presentation.screen.settings;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.util.language.LanguageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<LanguageUtils> langUtilsProvider;

  private final Provider<DataRepository> dataRepositoryProvider;

  public SettingsActivity_MembersInjector(
      Provider<SettingsPresenter> presenterProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<LanguageUtils> langUtilsProvider,
      Provider<DataRepository> dataRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.langUtilsProvider = langUtilsProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  /**
   * Factory with the same effect as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsPresenter> presenterProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<LanguageUtils> langUtilsProvider,
      Provider<DataRepository> dataRepositoryProvider) {
    return new SettingsActivity_MembersInjector(
        presenterProvider,
        analyticsHandlerProvider,
        prefsRepositoryProvider,
        langUtilsProvider,
        dataRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // A null instance is rejected with NullPointerException before any Provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs at injection time, so every call to injectMembers asks all five Providers
    // again.
    instance.presenter = presenterProvider.get();
    instance.analyticsHandler = analyticsHandlerProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
    instance.langUtils = langUtilsProvider.get();
    instance.dataRepository = dataRepositoryProvider.get();
  }
}
