/*
 * Supplies the confirmed-save-Mp4 BooleanPreference through
 * PrefsModule.provideConfirmedSaveMp4Preference, with SharedPreferences taken from the graph. Use
 * create() or the constructor; both store the same two references.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideConfirmedSaveMp4PreferenceFactory implements Factory<BooleanPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideConfirmedSaveMp4PreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // The factory keeps no copy, so every get() makes a fresh module call. A null from the module
    // ends in a NullPointerException rather than an empty injection.
    return Preconditions.checkNotNull(module.provideConfirmedSaveMp4Preference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that simply wraps the constructor; it performs no checks on its arguments.
   */
  public static Factory<BooleanPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideConfirmedSaveMp4PreferenceFactory(module, preferencesProvider);
  }
}
