/*
 * Dagger factory that yields the RxDatabase by resolving a Context and a Cupboard and handing both
 * to DatabaseModule.provideRxDatabase. Because that method opens the writable database and
 * upgrades tables, each get() repeats that work unless the component scopes the result. The
 * Context provider is resolved before the Cupboard provider on every call, and a null return
 * becomes a NullPointerException with the given message.
 */
package com.pelderen.stickers.data.local.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;
import nl.qbusict.cupboard.Cupboard;

public final class DatabaseModule_ProvideRxDatabaseFactory implements Factory<RxDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Cupboard> cupboardProvider;

  public DatabaseModule_ProvideRxDatabaseFactory(
      DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<Cupboard> cupboardProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cupboardProvider = cupboardProvider;
  }

  @Override
  public RxDatabase get() {
    return Preconditions.checkNotNull(
        module.provideRxDatabase(contextProvider.get(), cupboardProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxDatabase> create(
      DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<Cupboard> cupboardProvider) {
    return new DatabaseModule_ProvideRxDatabaseFactory(module, contextProvider, cupboardProvider);
  }
}
