/*
 * Dagger factory that produces a Cupboard by pulling a Gson from its provider and passing it to
 * DatabaseModule.provideCupboard. Each get() builds a new Cupboard, so any reuse depends on how
 * the component scopes it, and a null result fails with a NullPointerException carrying the given
 * message.
 */
package com.pelderen.stickers.data.local.database;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.qbusict.cupboard.Cupboard;

public final class DatabaseModule_ProvideCupboardFactory implements Factory<Cupboard> {
  private final DatabaseModule module;

  private final Provider<Gson> gsonProvider;

  public DatabaseModule_ProvideCupboardFactory(DatabaseModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Cupboard get() {
    return Preconditions.checkNotNull(
        module.provideCupboard(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cupboard> create(DatabaseModule module, Provider<Gson> gsonProvider) {
    return new DatabaseModule_ProvideCupboardFactory(module, gsonProvider);
  }
}
