/*
 * Supplies the last-update-timestamp StringPreference through
 * PrefsModule.provideLastUpdateTimestampPreference. This factory needs both SharedPreferences and
 * Gson from the graph, and it keeps them as providers so that each is resolved only when get()
 * runs.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelderen.stickers.data.local.prefs.util.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideLastUpdateTimestampPreferenceFactory implements Factory<StringPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * This dependency is resolved at call time and passed to the module beside SharedPreferences, as
   * the module method's signature requires.
   */
  private final Provider<Gson> gsonProvider;

  public PrefsModule_ProvideLastUpdateTimestampPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StringPreference get() {
    // SharedPreferences is looked up first, then Gson, and both go to the module. Because nothing
    // is cached, every call repeats both lookups and the module call. A null result throws a
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideLastUpdateTimestampPreference(preferencesProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Accepts the module and both providers in constructor order and only forwards them.
   */
  public static Factory<StringPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new PrefsModule_ProvideLastUpdateTimestampPreferenceFactory(module, preferencesProvider, gsonProvider);
  }
}
