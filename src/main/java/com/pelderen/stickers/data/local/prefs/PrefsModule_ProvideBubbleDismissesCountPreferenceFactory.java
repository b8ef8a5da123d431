/*
 * Supplies the bubble-dismisses counter as a Factory: get reads SharedPreferences from the
 * provider and delegates to PrefsModule's provider method.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideBubbleDismissesCountPreferenceFactory implements Factory<IntPreference> {
    private final PrefsModule module;
    /**
     * Read on every get to feed the module method.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public PrefsModule_ProvideBubbleDismissesCountPreferenceFactory(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public IntPreference get() {
        // No instance is kept between calls: a new IntPreference each time, with checkNotNull
        // throwing if the module gave null.
        return Preconditions.checkNotNull(this.module.provideBubbleDismissesCountPreference(this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IntPreference> create(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        // Static alternative to the constructor.
        return new PrefsModule_ProvideBubbleDismissesCountPreferenceFactory(module, preferencesProvider);
    }
}
