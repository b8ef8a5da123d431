/*
 * Gives Dagger the onboarding count IntPreference by delegating to
 * PrefsModule.provideOnboardingCountPreference with SharedPreferences from the graph. The
 * constructor and create() only store the two references.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideOnboardingCountPreferenceFactory implements Factory<IntPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideOnboardingCountPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    // SharedPreferences is fetched and the module is called on each request, with no caching. A
    // null return from the module makes checkNotNull throw a NullPointerException with the fixed
    // message.
    return Preconditions.checkNotNull(module.provideOnboardingCountPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideOnboardingCountPreferenceFactory(module, preferencesProvider);
  }
}
