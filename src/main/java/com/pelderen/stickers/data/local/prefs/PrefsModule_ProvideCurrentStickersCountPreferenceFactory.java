/*
 * Supplies the current stickers count IntPreference by passing graph-provided SharedPreferences to
 * PrefsModule.provideCurrentStickersCountPreference. Construction only stores the two references;
 * get() does the delegation.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideCurrentStickersCountPreferenceFactory implements Factory<IntPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideCurrentStickersCountPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    // SharedPreferences is fetched on every call and the module is invoked each time, because
    // nothing is cached here. A null from the module becomes a NullPointerException carrying the
    // message shown.
    return Preconditions.checkNotNull(module.provideCurrentStickersCountPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideCurrentStickersCountPreferenceFactory(module, preferencesProvider);
  }
}
