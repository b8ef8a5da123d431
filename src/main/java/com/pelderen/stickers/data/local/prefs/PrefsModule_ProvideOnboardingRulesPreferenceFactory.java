/*
 * Supplies the onboarding-rules preference. get() takes the current SharedPreferences and Gson
 * from their providers and passes both to PrefsModule.provideOnboardingRulesPreference, which
 * returns a GsonPreference<OnboardingRulesPref>. Nothing is cached, so every get() asks both
 * providers and the module again.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelderen.stickers.data.local.prefs.model.OnboardingRulesPref;
import com.pelderen.stickers.data.local.prefs.util.GsonPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideOnboardingRulesPreferenceFactory implements Factory<GsonPreference<OnboardingRulesPref>> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public PrefsModule_ProvideOnboardingRulesPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonPreference<OnboardingRulesPref> get() {
    // If the module method returns null, this throws a NullPointerException with the message
    // below, so a consumer never receives a null preference.
    return Preconditions.checkNotNull(
        module.provideOnboardingRulesPreference(preferencesProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and both providers; none of them is called until get() runs.
   */
  public static Factory<GsonPreference<OnboardingRulesPref>> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new PrefsModule_ProvideOnboardingRulesPreferenceFactory(module, preferencesProvider, gsonProvider);
  }
}
