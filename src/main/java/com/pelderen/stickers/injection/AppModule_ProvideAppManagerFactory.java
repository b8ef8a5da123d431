/*
 * Builds an AppManager by collecting five collaborators from their providers and handing them to
 * AppModule.provideAppManager. The collaborators are the data and prefs repositories, the badge
 * and analytics handlers, and the language utilities. The analytics input can itself come from
 * AppModule_ProvideAnalyticsFactory and the badge input from AppModule_ProvideBadgeHandlerFactory,
 * so one get may set off a chain of module calls.
 */
package com.pelderen.stickers.injection;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.handler.BadgeHandler;
import com.pelderen.stickers.util.AppManager;
import com.pelderen.stickers.util.language.LanguageUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds only the module and the providers. No object is built until get is called.
 */
public final class AppModule_ProvideAppManagerFactory implements Factory<AppManager> {
  private final AppModule module;
  private final Provider<DataRepository> dataRepositoryProvider;
  private final Provider<BadgeHandler> badgeHandlerProvider;
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;
  private final Provider<PrefsRepository> prefsRepositoryProvider;
  private final Provider<LanguageUtils> languageUtilsProvider;

  public AppModule_ProvideAppManagerFactory(
      AppModule module,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BadgeHandler> badgeHandlerProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<LanguageUtils> languageUtilsProvider) {
    this.module = module;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.badgeHandlerProvider = badgeHandlerProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.languageUtilsProvider = languageUtilsProvider;
  }

  @Override
  public AppManager get() {
    // Providers are called left to right, in the same order as provideAppManager's parameters. If
    // that signature changes, this call, the constructor and create must change with it. No result
    // is kept, and a null return throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAppManager(
            dataRepositoryProvider.get(),
            badgeHandlerProvider.get(),
            analyticsHandlerProvider.get(),
            prefsRepositoryProvider.get(),
            languageUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor that returns the instance typed as a Factory, with its
   * parameters in the same order.
   */
  public static Factory<AppManager> create(
      AppModule module,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<BadgeHandler> badgeHandlerProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<LanguageUtils> languageUtilsProvider) {
    return new AppModule_ProvideAppManagerFactory(
        module,
        dataRepositoryProvider,
        badgeHandlerProvider,
        analyticsHandlerProvider,
        prefsRepositoryProvider,
        languageUtilsProvider);
  }
}
