/*
 * Factory that Dagger uses to build the main presenter. On each get it reads one value from each
 * of four providers, in parameter order, and passes them to MainModule.providePresenter. A null
 * result is rejected, so callers never receive a null presenter.
 */
package com.pelderen.stickers.presentation.screen.main;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidePresenterFactory implements Factory<MainContract.Presenter> {
  private final MainModule module;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<StickerSharer> stickerSharerProvider;

  public MainModule_ProvidePresenterFactory(
      MainModule module,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<StickerSharer> stickerSharerProvider) {
    this.module = module;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.stickerSharerProvider = stickerSharerProvider;
  }

  @Override
  public MainContract.Presenter get() {  
    // Preconditions.checkNotNull throws with the given message if providePresenter ever returns
    // null.
    return Preconditions.checkNotNull(
        module.providePresenter(
            prefsRepositoryProvider.get(), analyticsHandlerProvider.get(), dataRepositoryProvider.get(), stickerSharerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only wraps the module and providers; no provider is called until get.
   */
  public static Factory<MainContract.Presenter> create(
      MainModule module,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<StickerSharer> stickerSharerProvider) {
    return new MainModule_ProvidePresenterFactory(module, prefsRepositoryProvider, analyticsHandlerProvider, dataRepositoryProvider, stickerSharerProvider);
  }
}
