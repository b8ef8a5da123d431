/*
 * Fills the three @Inject fields of StickersApplication: injectMembers asks each provider for a
 * value and assigns it directly, which works because those fields are package-private and share
 * this package.
 */
package com.pelderen.stickers.component;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.util.AppManager;
import com.pelderen.stickers.util.language.LanguageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickersApplication_MembersInjector implements MembersInjector<StickersApplication> {

	private final Provider<AppManager> appManagerProvider;
	private final Provider<LanguageUtils> langUtilsProvider;
	private final Provider<PrefsRepository> prefsRepositoryProvider;

	/**
	 * Providers are only stored here; no values are fetched until injectMembers runs.
	 */
	public StickersApplication_MembersInjector (Provider<AppManager> appManagerProvider, Provider<LanguageUtils> langUtilsProvider, Provider<PrefsRepository> prefsRepositoryProvider) {
		this.appManagerProvider = appManagerProvider;
		this.langUtilsProvider = langUtilsProvider;
		this.prefsRepositoryProvider = prefsRepositoryProvider;
	}

	public static MembersInjector<StickersApplication> create (Provider<AppManager> appManagerProvider, Provider<LanguageUtils> langUtilsProvider, Provider<PrefsRepository> prefsRepositoryProvider) {
		return new StickersApplication_MembersInjector(appManagerProvider, langUtilsProvider, prefsRepositoryProvider);
	}

	@Override
	public void injectMembers (StickersApplication instance) {
		// A null target is rejected before any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// get() is called once per provider on each injection, so whether the value is fresh
			// or shared depends on how that provider is bound.
			instance.appManager = appManagerProvider.get();
			instance.langUtils = langUtilsProvider.get();
			instance.prefsRepository = prefsRepositoryProvider.get();
		}
	}

}
