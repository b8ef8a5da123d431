/*
 * Supplies PrefsRepository by calling PrefsModule.providePrefsRepository on every get(). It takes
 * no other providers and keeps no cached instance.
 */
package com.pelderen.stickers.data.local.prefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrefsModule_ProvidePrefsRepositoryFactory implements Factory<PrefsRepository> {
  private final PrefsModule module;

  public PrefsModule_ProvidePrefsRepositoryFactory(PrefsModule module) {
    this.module = module;
  }

  @Override
  public PrefsRepository get() {
    // A null result from the module raises a NullPointerException carrying this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.providePrefsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrefsRepository> create(PrefsModule module) {
    return new PrefsModule_ProvidePrefsRepositoryFactory(module);
  }
}
