/*
 * Supplies the BooleanPreference for the tutorial text-slide flag. Each get() fetches
 * SharedPreferences from its provider and passes it to
 * PrefsModule.provideShownTutorialTextSlidePreference.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideShownTutorialTextSlidePreferenceFactory implements Factory<BooleanPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideShownTutorialTextSlidePreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // No instance is retained, so the provider and the module run again on every call. A null
    // module result raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideShownTutorialTextSlidePreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creating the factory calls neither the module nor the provider; both wait for get().
   */
  public static Factory<BooleanPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideShownTutorialTextSlidePreferenceFactory(module, preferencesProvider);
  }
}
