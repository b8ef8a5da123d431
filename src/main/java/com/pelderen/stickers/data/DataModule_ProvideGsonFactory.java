package com.pelderen.stickers.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for DataModule.provideGson. Nothing is cached here: every get() calls the module
 * again and builds a new Gson.
 */
public final class DataModule_ProvideGsonFactory implements Factory<Gson> {
  private final DataModule module;

  public DataModule_ProvideGsonFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(DataModule module) {
    return new DataModule_ProvideGsonFactory(module);
  }
}
