/*
 * Supplies the FbCommentsFirstTime BooleanPreference through
 * PrefsModule.provideFbCommentsFirstTimePreference, using SharedPreferences from the graph. The
 * factory only stores references until get() is called.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideFbCommentsFirstTimePreferenceFactory implements Factory<BooleanPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideFbCommentsFirstTimePreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // Every call repeats the provider lookup and the module call. If the module returns null,
    // checkNotNull throws a NullPointerException here with the fixed message.
    return Preconditions.checkNotNull(module.provideFbCommentsFirstTimePreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BooleanPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideFbCommentsFirstTimePreferenceFactory(module, preferencesProvider);
  }
}
