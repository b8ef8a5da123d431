/*
 * Gives Dagger the chat head Y position IntPreference from
 * PrefsModule.provideChatHeadYPositionPreference, using SharedPreferences taken from the graph at
 * request time.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideChatHeadYPositionPreferenceFactory implements Factory<IntPreference> {
  private final PrefsModule module;

  /**
   * This is kept as a Provider rather than an instance, so SharedPreferences is only obtained once
   * get() runs.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideChatHeadYPositionPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    // The module call is repeated on every get(). Preconditions.checkNotNull turns a null result
    // into a NullPointerException instead of passing null on to the injection site.
    return Preconditions.checkNotNull(module.provideChatHeadYPositionPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideChatHeadYPositionPreferenceFactory(module, preferencesProvider);
  }
}
