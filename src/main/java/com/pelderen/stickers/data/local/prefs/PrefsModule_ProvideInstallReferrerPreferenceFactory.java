/*
 * Exposes the install referrer StringPreference through
 * PrefsModule.provideInstallReferrerPreference, with SharedPreferences supplied by the graph. The
 * provider is only asked for SharedPreferences once get() is invoked.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideInstallReferrerPreferenceFactory implements Factory<StringPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideInstallReferrerPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    // Each request fetches SharedPreferences and calls the module again, with no caching in this
    // class. A null from the module causes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(module.provideInstallReferrerPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StringPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideInstallReferrerPreferenceFactory(module, preferencesProvider);
  }
}
