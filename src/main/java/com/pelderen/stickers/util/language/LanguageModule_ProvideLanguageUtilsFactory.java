/*
 * Dagger Factory that supplies LanguageUtils by reading one value from each of three providers and
 * passing them to LanguageModule.provideLanguageUtils. Nothing is cached, so every get() asks each
 * provider again and builds a new instance.
 */
package com.pelderen.stickers.util.language;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LanguageModule_ProvideLanguageUtilsFactory implements Factory<LanguageUtils> {
  /**
   * The module whose method does the actual construction.
   */
  private final LanguageModule module;

  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public LanguageModule_ProvideLanguageUtilsFactory(
      LanguageModule module,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    this.module = module;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  @Override
  public LanguageUtils get() {
    // A null from the module method fails here with NullPointerException carrying this message,
    // instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideLanguageUtils(
            dataRepositoryProvider.get(), prefsRepositoryProvider.get(), analyticsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that returns the instance through the Factory interface.
   */
  public static Factory<LanguageUtils> create(
      LanguageModule module,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    return new LanguageModule_ProvideLanguageUtilsFactory(
        module, dataRepositoryProvider, prefsRepositoryProvider, analyticsHandlerProvider);
  }
}
