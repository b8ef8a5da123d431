/*
 * Dagger factory that produces ChannelsPresenter instances by delegating to
 * ChannelsModule.providePresenter. The three repository providers are stored, not resolved, when
 * the factory is built. get() resolves each of them on every call and passes the results to the
 * module, so each repository's own provider decides whether instances are shared. create is a
 * static shortcut for the constructor.
 */
package com.pelderen.stickers.presentation.screen.channels;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelsModule_ProvidePresenterFactory implements Factory<ChannelsPresenter> {
  private final ChannelsModule module;
  private final Provider<DataRepository> dataRepositoryProvider;
  private final Provider<PrefsRepository> prefsRepositoryProvider;
  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public ChannelsModule_ProvidePresenterFactory(
      ChannelsModule module,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.module = module;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  @Override
  public ChannelsPresenter get() {
    // A null from providePresenter becomes a NullPointerException with this message, so consumers
    // never receive a null presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(
            dataRepositoryProvider.get(),
            prefsRepositoryProvider.get(),
            databaseRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelsPresenter> create(
      ChannelsModule module,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new ChannelsModule_ProvidePresenterFactory(
        module,
        dataRepositoryProvider,
        prefsRepositoryProvider,
        databaseRepositoryProvider);
  }
}
