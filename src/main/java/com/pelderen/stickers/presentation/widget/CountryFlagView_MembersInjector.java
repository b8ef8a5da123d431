/*
 * Dagger members injector that sets CountryFlagView's prefsRepository field from a Provider given
 * at creation.
 */
package com.pelderen.stickers.presentation.widget;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountryFlagView_MembersInjector implements MembersInjector<CountryFlagView> {
    private final Provider<PrefsRepository> prefsRepositoryProvider;

    public CountryFlagView_MembersInjector(Provider<PrefsRepository> prefsRepositoryProvider) {
        this.prefsRepositoryProvider = prefsRepositoryProvider;
    }

    public static MembersInjector<CountryFlagView> create(Provider<PrefsRepository> prefsRepositoryProvider) {
        return new CountryFlagView_MembersInjector(prefsRepositoryProvider);
    }

    @Override
    public void injectMembers(CountryFlagView instance) {
        // A null instance is rejected with a NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every injection, so each view receives whatever instance it
        // returns at that moment.
        instance.prefsRepository = prefsRepositoryProvider.get();
    }
}
