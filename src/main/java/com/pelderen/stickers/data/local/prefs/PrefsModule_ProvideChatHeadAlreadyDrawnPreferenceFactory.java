/*
 * Yields the chat-head-already-drawn BooleanPreference through a Factory: get asks the provider
 * for SharedPreferences, then the module builds the wrapper.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideChatHeadAlreadyDrawnPreferenceFactory implements Factory<BooleanPreference> {
    private final PrefsModule module;
    /**
     * Queried each time get runs.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public PrefsModule_ProvideChatHeadAlreadyDrawnPreferenceFactory(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public BooleanPreference get() {
        // Returns a new BooleanPreference on every call and throws with the message if the module
        // method returned null.
        return Preconditions.checkNotNull(this.module.provideChatHeadAlreadyDrawnPreference(this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BooleanPreference> create(PrefsModule module, Provider<SharedPreferences> preferencesProvider) {
        // Static route to the constructor.
        return new PrefsModule_ProvideChatHeadAlreadyDrawnPreferenceFactory(module, preferencesProvider);
    }
}
