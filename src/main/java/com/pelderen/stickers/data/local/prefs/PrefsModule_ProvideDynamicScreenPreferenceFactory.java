/*
 * Builds the GsonPreference holding a DynamicScreen through
 * PrefsModule.provideDynamicScreenPreference. This factory needs two dependencies,
 * SharedPreferences and Gson, and both are kept as providers so that neither is resolved before
 * get() is called.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelderen.stickers.data.local.prefs.util.GsonPreference;
import com.pelderen.stickers.domain.model.DynamicScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideDynamicScreenPreferenceFactory implements Factory<GsonPreference<DynamicScreen>> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * This is the second dependency the module method needs, beside the SharedPreferences provider.
   */
  private final Provider<Gson> gsonProvider;

  public PrefsModule_ProvideDynamicScreenPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonPreference<DynamicScreen> get() {
    // SharedPreferences is resolved first and Gson second, and both are passed to the module. The
    // factory caches nothing, so each get() repeats both lookups and the module call. A null
    // result throws a NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideDynamicScreenPreference(preferencesProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same three arguments as the constructor, in the same order, and only forwards them.
   */
  public static Factory<GsonPreference<DynamicScreen>> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new PrefsModule_ProvideDynamicScreenPreferenceFactory(module, preferencesProvider, gsonProvider);
  }
}
