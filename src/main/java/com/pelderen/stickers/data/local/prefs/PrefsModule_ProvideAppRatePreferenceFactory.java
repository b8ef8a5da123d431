/*
 * Turns PrefsModule's app-rated preference method into a Factory whose get fetches
 * SharedPreferences and builds the wrapper.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideAppRatePreferenceFactory implements Factory<BooleanPreference> {
    private final PrefsModule module;
    /**
     * Source of the SharedPreferences for every get call.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public PrefsModule_ProvideAppRatePreferenceFactory(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public BooleanPreference get() {
        // Builds a fresh wrapper per call and rejects a null result from the module method by
        // throwing.
        return Preconditions.checkNotNull(this.module.provideAppRatePreference(this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BooleanPreference> create(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        // Static counterpart of the constructor.
        return new PrefsModule_ProvideAppRatePreferenceFactory(module, preferencesProvider);
    }
}
