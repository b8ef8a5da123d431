/*
 * Adapts ChannelModule.providePresenter to Dagger's Factory interface so that a ChannelPresenter
 * can be requested on demand. The constructor stores the module and one provider per repository.
 * Each get() call takes a value from every provider, passes the values to the module and rejects a
 * null result. create is a static shortcut that calls the constructor with the same four
 * arguments.
 */
package com.pelderen.stickers.presentation.screen.channel;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelModule_ProvidePresenterFactory implements Factory<ChannelPresenter> {
  private final ChannelModule module;

  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public ChannelModule_ProvidePresenterFactory(
      ChannelModule module,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.module = module;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  @Override
  public ChannelPresenter get() {
    // The providers are asked in parameter order on every call, and this factory keeps no
    // presenter between calls. Any reuse of instances depends on the providers. A null presenter
    // from the module ends in a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(
            dataRepositoryProvider.get(),
            databaseRepositoryProvider.get(),
            prefsRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelPresenter> create(
      ChannelModule module,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new ChannelModule_ProvidePresenterFactory(
        module, dataRepositoryProvider, databaseRepositoryProvider, prefsRepositoryProvider);
  }
}
