/*
 * Wraps PrefsModule's advertisement-id-fetched preference as a Factory: each get reads the
 * SharedPreferences provider and delegates to the module method.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideAdvertisementIdFetchedPreferenceFactory implements Factory<BooleanPreference> {
    private final PrefsModule module;
    /**
     * Gives the SharedPreferences passed into the module method on every get.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public PrefsModule_ProvideAdvertisementIdFetchedPreferenceFactory(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public BooleanPreference get() {
        // A new BooleanPreference comes back each time; a null result from the module throws with
        // the message shown.
        return Preconditions.checkNotNull(this.module.provideAdvertisementIdFetchedPreference(this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BooleanPreference> create(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        // Same as calling the constructor directly.
        return new PrefsModule_ProvideAdvertisementIdFetchedPreferenceFactory(module, preferencesProvider);
    }
}
