/*
 * Supplies the stored-user preference. get() fetches the current SharedPreferences and Gson from
 * their providers and passes both to PrefsModule.provideUserPreference, which returns a
 * GsonPreference<User>. The factory keeps no result, so each get() repeats both provider lookups
 * and the module call.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelderen.stickers.data.local.prefs.util.GsonPreference;
import com.pelderen.stickers.domain.model.User;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideUserPreferenceFactory implements Factory<GsonPreference<User>> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public PrefsModule_ProvideUserPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonPreference<User> get() {
    // The module call is checked for null: a null return throws a NullPointerException with the
    // message below, so consumers never get a null GsonPreference<User>.
    return Preconditions.checkNotNull(
        module.provideUserPreference(preferencesProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and both providers; neither SharedPreferences nor Gson is requested
   * until get() is called.
   */
  public static Factory<GsonPreference<User>> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new PrefsModule_ProvideUserPreferenceFactory(module, preferencesProvider, gsonProvider);
  }
}
