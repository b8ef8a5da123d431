/*
 * Makes the bubble-tutorial-shown BooleanPreference available through a Factory whose get passes
 * SharedPreferences from the provider to the module.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideBubbleShownPreferenceFactory implements Factory<BooleanPreference> {
    private final PrefsModule module;
    /**
     * Supplies SharedPreferences for each get.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public PrefsModule_ProvideBubbleShownPreferenceFactory(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public BooleanPreference get() {
        // Builds a new wrapper on every call; a null from the module method throws rather than
        // being passed on.
        return Preconditions.checkNotNull(this.module.provideBubbleShownPreference(this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BooleanPreference> create(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        // Static builder equivalent to the constructor.
        return new PrefsModule_ProvideBubbleShownPreferenceFactory(module, preferencesProvider);
    }
}
