/*
 * Builds the claim count IntPreference for injection through
 * PrefsModule.provideClaimCountPreference. The module and the SharedPreferences provider are
 * stored when the factory is made and are used each time get() is called.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideClaimCountPreferenceFactory implements Factory<IntPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideClaimCountPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    // SharedPreferences is fetched first and then handed to the module. If the module returns
    // null, checkNotNull throws at this point with the fixed message, and no preference object is
    // returned.
    return Preconditions.checkNotNull(module.provideClaimCountPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideClaimCountPreferenceFactory(module, preferencesProvider);
  }
}
