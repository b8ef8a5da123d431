/*
 * Hands the country code StringPreference to Dagger through
 * PrefsModule.provideCountryCodePreference, using SharedPreferences from the graph. No work
 * happens until get() is called.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideCountryCodePreferenceFactory implements Factory<StringPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideCountryCodePreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    // The provider is stored unresolved; resolving it here would fetch SharedPreferences before
    // anything asks for the preference.
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    // Each call goes through the module again. If the module returns null, checkNotNull throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideCountryCodePreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StringPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideCountryCodePreferenceFactory(module, preferencesProvider);
  }
}
