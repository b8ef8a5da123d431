/*
 * Exposes the DetectedDrawDeactivated BooleanPreference to injection through
 * PrefsModule.provideDetectedDrawDeactivatedPreference. SharedPreferences comes from the stored
 * provider and is resolved only when get() runs.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideDetectedDrawDeactivatedPreferenceFactory implements Factory<BooleanPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideDetectedDrawDeactivatedPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // The module is called anew on each request, with a freshly fetched SharedPreferences.
    // checkNotNull makes a null return fail right away with a NullPointerException, so no null
    // ever reaches a consumer.
    return Preconditions.checkNotNull(module.provideDetectedDrawDeactivatedPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BooleanPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideDetectedDrawDeactivatedPreferenceFactory(module, preferencesProvider);
  }
}
