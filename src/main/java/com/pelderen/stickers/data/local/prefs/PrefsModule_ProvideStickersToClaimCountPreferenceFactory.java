/*
 * Supplies the IntPreference for the stickers-to-claim count. Every get() fetches
 * SharedPreferences from its provider and passes it to
 * PrefsModule.provideStickersToClaimCountPreference.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideStickersToClaimCountPreferenceFactory implements Factory<IntPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideStickersToClaimCountPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    // The provider lookup and the module call are repeated on every invocation. A null result
    // becomes a NullPointerException with the message below rather than a null return.
    return Preconditions.checkNotNull(
        module.provideStickersToClaimCountPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module and provider without calling either until get().
   */
  public static Factory<IntPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideStickersToClaimCountPreferenceFactory(module, preferencesProvider);
  }
}
