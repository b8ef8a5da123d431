/*
 * Produces the bubble-components GsonPreference on demand, pulling both SharedPreferences and Gson
 * from providers and passing them to the module method. Because the module rebuilds its default
 * map on each call, every get also gets a new default.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelderen.stickers.data.local.prefs.model.BubblePackagesPref;
import com.pelderen.stickers.data.local.prefs.util.GsonPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideBubbleComponentsPreferenceFactory implements Factory<GsonPreference<BubblePackagesPref>> {
    private final PrefsModule module;
    private final Provider<SharedPreferences> preferencesProvider;
    /**
     * Supplies the Gson instance the wrapper uses to read and write the stored JSON.
     */
    private final Provider<Gson> gsonProvider;

    public PrefsModule_ProvideBubbleComponentsPreferenceFactory(PrefsModule module, Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    public GsonPreference<BubblePackagesPref> get() {
        // Both providers are queried per call, then the module builds the wrapper; a null result
        // throws with the given message instead of being returned.
        return Preconditions.checkNotNull(this.module.provideBubbleComponentsPreference(this.preferencesProvider.get(), this.gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GsonPreference<BubblePackagesPref>> create(PrefsModule module, Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
        // Static entry point; takes the same three arguments as the constructor.
        return new PrefsModule_ProvideBubbleComponentsPreferenceFactory(module, preferencesProvider, gsonProvider);
    }
}
