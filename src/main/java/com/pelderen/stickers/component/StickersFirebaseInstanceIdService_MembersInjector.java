/*
 * Assigns the two @Inject fields of StickersFirebaseInstanceIdService from their providers, one
 * get() per provider on each call. The fields are package-private, so this class can assign them
 * directly from the same package.
 */
package com.pelderen.stickers.component;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickersFirebaseInstanceIdService_MembersInjector implements MembersInjector<StickersFirebaseInstanceIdService> {

	private final Provider<AnalyticsHandler> analyticsHandlerProvider;
	private final Provider<PrefsRepository> prefsRepositoryProvider;

	public StickersFirebaseInstanceIdService_MembersInjector (Provider<AnalyticsHandler> analyticsHandlerProvider, Provider<PrefsRepository> prefsRepositoryProvider) {
		this.analyticsHandlerProvider = analyticsHandlerProvider;
		this.prefsRepositoryProvider = prefsRepositoryProvider;
	}

	public static MembersInjector<StickersFirebaseInstanceIdService> create (Provider<AnalyticsHandler> analyticsHandlerProvider, Provider<PrefsRepository> prefsRepositoryProvider) {
		return new StickersFirebaseInstanceIdService_MembersInjector(analyticsHandlerProvider, prefsRepositoryProvider);
	}

	@Override
	public void injectMembers (StickersFirebaseInstanceIdService instance) {
		// Checked before any provider is touched, so a null target causes no get() calls.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.analyticsHandler = analyticsHandlerProvider.get();
			instance.prefsRepository = prefsRepositoryProvider.get();
		}
	}

}
