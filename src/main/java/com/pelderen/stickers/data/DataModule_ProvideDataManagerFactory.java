/*
 * Dagger factory that turns DataModule.provideDataManager into a Factory<DataRepository>. It holds
 * one provider for each of the five dependencies. On every get() it pulls one value from each
 * provider and passes them to the module. Nothing is cached here, so each get() calls the module
 * again, and the module builds a new DataRepository each time.
 */
package com.pelderen.stickers.data;

import android.content.Context;

import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.remote.IpApi;
import com.pelderen.stickers.data.remote.StickersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDataManagerFactory implements Factory<DataRepository> {
  private final DataModule module;
  /**
   * Providers are kept instead of values, so each dependency is resolved only when get() runs,
   * once per call.
   */
  private final Provider<Context> contextProvider;
  private final Provider<StickersApi> stickersApiProvider;
  private final Provider<IpApi> ipApiProvider;
  private final Provider<DatabaseRepository> databaseRepositoryProvider;
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public DataModule_ProvideDataManagerFactory(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<StickersApi> stickersApiProvider,
      Provider<IpApi> ipApiProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.stickersApiProvider = stickersApiProvider;
    this.ipApiProvider = ipApiProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  @Override
  public DataRepository get() {
    // Arguments are fetched in parameter order. If the module method returns null,
    // Preconditions.checkNotNull throws a NullPointerException with the message below instead of
    // passing null to the injection site.
    return Preconditions.checkNotNull(
        module.provideDataManager(
            contextProvider.get(),
            stickersApiProvider.get(),
            ipApiProvider.get(),
            databaseRepositoryProvider.get(),
            prefsRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that does the same as the constructor and returns the result typed as the
   * Factory interface.
   */
  public static Factory<DataRepository> create(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<StickersApi> stickersApiProvider,
      Provider<IpApi> ipApiProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new DataModule_ProvideDataManagerFactory(
        module,
        contextProvider,
        stickersApiProvider,
        ipApiProvider,
        databaseRepositoryProvider,
        prefsRepositoryProvider);
  }
}
