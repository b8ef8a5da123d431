/*
 * Dagger factory that builds a DatabaseRepository from the RxDatabase supplied by its provider,
 * delegating to DatabaseModule.provideDatabaseRepository. The provider is read on every get(), so
 * whether repositories share one database wrapper depends on how that provider is scoped. create
 * is the static entry point the component uses, and a null from the module is rejected by
 * Preconditions.
 */
package com.pelderen.stickers.data.local.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

public final class DatabaseModule_ProvideDatabaseRepositoryFactory
    implements Factory<DatabaseRepository> {
  private final DatabaseModule module;

  private final Provider<RxDatabase> rxDatabaseProvider;

  public DatabaseModule_ProvideDatabaseRepositoryFactory(
      DatabaseModule module, Provider<RxDatabase> rxDatabaseProvider) {
    this.module = module;
    this.rxDatabaseProvider = rxDatabaseProvider;
  }

  @Override
  public DatabaseRepository get() {
    return Preconditions.checkNotNull(
        module.provideDatabaseRepository(rxDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseRepository> create(
      DatabaseModule module, Provider<RxDatabase> rxDatabaseProvider) {
    return new DatabaseModule_ProvideDatabaseRepositoryFactory(module, rxDatabaseProvider);
  }
}
