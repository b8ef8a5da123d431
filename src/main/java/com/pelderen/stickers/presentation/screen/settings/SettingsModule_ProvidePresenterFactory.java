/*
 * Dagger factory that gives the settings presenter to injection sites. It keeps the module and the
 * providers of both dependencies. On each get it asks those providers for current instances and
 * passes them to the module's provide method. Since that method has no scope, each get yields a
 * new presenter. A null result fails fast rather than being injected. The static create method
 * only wraps the constructor so the component can build the factory.
 */
package com.pelderen.stickers.presentation.screen.settings;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidePresenterFactory implements Factory<SettingsPresenter> {
  private final SettingsModule module;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public SettingsModule_ProvidePresenterFactory(
      SettingsModule module,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    this.module = module;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  /**
   * Dependencies are resolved lazily here, on every get, not when the factory is built.
   */
  @Override
  public SettingsPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(prefsRepositoryProvider.get(), analyticsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsPresenter> create(
      SettingsModule module,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    return new SettingsModule_ProvidePresenterFactory(
        module, prefsRepositoryProvider, analyticsHandlerProvider);
  }
}
