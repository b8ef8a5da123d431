/*
 * Exposes the badge-count IntPreference as a Factory: get takes SharedPreferences from its
 * provider and delegates to PrefsModule.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideBadgeCountPreferenceFactory implements Factory<IntPreference> {
    private final PrefsModule module;
    /**
     * Called anew on each get to supply SharedPreferences.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public PrefsModule_ProvideBadgeCountPreferenceFactory(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public IntPreference get() {
        // Each call returns a new IntPreference; a null from the module method makes checkNotNull
        // throw with the message.
        return Preconditions.checkNotNull(this.module.provideBadgeCountPreference(this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IntPreference> create(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        // Static way to build this factory.
        return new PrefsModule_ProvideBadgeCountPreferenceFactory(module, preferencesProvider);
    }
}
