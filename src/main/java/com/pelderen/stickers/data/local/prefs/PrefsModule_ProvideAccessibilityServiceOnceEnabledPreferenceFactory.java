/*
 * Builds the BooleanPreference for the accessibility-service-enabled-once flag on demand: get
 * pulls a SharedPreferences from its provider and passes it to the module's matching method.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideAccessibilityServiceOnceEnabledPreferenceFactory implements Factory<BooleanPreference> {
    private final PrefsModule module;
    /**
     * Queried on every get call, so each BooleanPreference is built from whatever the provider
     * returns at that moment.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public PrefsModule_ProvideAccessibilityServiceOnceEnabledPreferenceFactory(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public BooleanPreference get() {
        // No caching: each call builds a new BooleanPreference; if the module method returned
        // null, checkNotNull would throw with the given message.
        return Preconditions.checkNotNull(this.module.provideAccessibilityServiceOnceEnabledPreference(this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BooleanPreference> create(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        // Static entry point with the same effect as the constructor.
        return new PrefsModule_ProvideAccessibilityServiceOnceEnabledPreferenceFactory(module, preferencesProvider);
    }
}
