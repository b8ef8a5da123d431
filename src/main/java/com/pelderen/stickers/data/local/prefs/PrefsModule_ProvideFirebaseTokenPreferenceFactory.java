/*
 * Gives Dagger the Firebase token StringPreference by delegating to
 * PrefsModule.provideFirebaseTokenPreference with SharedPreferences from the graph. Both create()
 * and the constructor just store the module and the provider.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideFirebaseTokenPreferenceFactory implements Factory<StringPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideFirebaseTokenPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    // SharedPreferences is looked up at call time, and the module builds the preference each time.
    // A null result is turned into a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.provideFirebaseTokenPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StringPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideFirebaseTokenPreferenceFactory(module, preferencesProvider);
  }
}
