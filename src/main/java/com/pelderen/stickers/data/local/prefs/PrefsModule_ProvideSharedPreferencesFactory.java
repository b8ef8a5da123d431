/*
 * Supplies SharedPreferences by calling PrefsModule.provideSharedPreferences with the Context that
 * the provider returns. Nothing is cached here, so each get() asks the provider and the module
 * again, and a null result is rejected rather than injected.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the "prefs_utils" SharedPreferences that every preference wrapper reads.
 */
public final class PrefsModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    /**
     * The module whose provideSharedPreferences method builds the value.
     */
    private final PrefsModule module;
    /**
     * Read on every get(), not at construction, so the Context is resolved lazily.
     */
    private final Provider<Context> applicationContextProvider;

    public PrefsModule_ProvideSharedPreferencesFactory(PrefsModule module, Provider<Context> applicationContextProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
    }

    public SharedPreferences get() {
        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideSharedPreferences(this.applicationContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the constructor; the generated component calls this to wire the factory.
     */
    public static Factory<SharedPreferences> create(PrefsModule module, Provider<Context> applicationContextProvider) {
        return new PrefsModule_ProvideSharedPreferencesFactory(module, applicationContextProvider);
    }
}
