/*
 * Supplies the chat-head-enabled BooleanPreference via a Factory whose get hands SharedPreferences
 * from the provider to PrefsModule.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideChatHeadPreferenceFactory implements Factory<BooleanPreference> {
    private final PrefsModule module;
    /**
     * Source of SharedPreferences, asked on every get.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public PrefsModule_ProvideChatHeadPreferenceFactory(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public BooleanPreference get() {
        // A new wrapper on each call; checkNotNull throws if the module ever yields null.
        return Preconditions.checkNotNull(this.module.provideChatHeadPreference(this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BooleanPreference> create(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        // Static equivalent of the constructor.
        return new PrefsModule_ProvideChatHeadPreferenceFactory(module, preferencesProvider);
    }
}
