/*
 * Provides the first-time BooleanPreference by passing SharedPreferences from the graph to
 * PrefsModule.provideFirstTimePreference. The factory itself holds no state beyond the module and
 * the provider.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideFirstTimePreferenceFactory implements Factory<BooleanPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideFirstTimePreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // The module runs again on each get(), since this class keeps no result. checkNotNull throws a
    // NullPointerException when the module returns null.
    return Preconditions.checkNotNull(module.provideFirstTimePreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BooleanPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideFirstTimePreferenceFactory(module, preferencesProvider);
  }
}
