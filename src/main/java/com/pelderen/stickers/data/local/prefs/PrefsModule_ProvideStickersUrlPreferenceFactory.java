/*
 * Supplies the StringPreference for the stickers URL. get() obtains SharedPreferences from its
 * provider and passes it to PrefsModule.provideStickersUrlPreference.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideStickersUrlPreferenceFactory implements Factory<StringPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideStickersUrlPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    // Nothing is cached, so each call queries the provider and the module again. A null from the
    // module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideStickersUrlPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Captures the module and provider; neither is used until get() runs.
   */
  public static Factory<StringPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideStickersUrlPreferenceFactory(module, preferencesProvider);
  }
}
