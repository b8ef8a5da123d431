/*
 * Exposes the chat head X position IntPreference to Dagger by passing the SharedPreferences from
 * the graph to PrefsModule.provideChatHeadXPositionPreference. Nothing is resolved when the
 * factory is built; the work happens in get().
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideChatHeadXPositionPreferenceFactory implements Factory<IntPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideChatHeadXPositionPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    // Each call fetches SharedPreferences again and calls the module again, keeping no copy of the
    // result. A null return from the module raises a NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideChatHeadXPositionPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideChatHeadXPositionPreferenceFactory(module, preferencesProvider);
  }
}
