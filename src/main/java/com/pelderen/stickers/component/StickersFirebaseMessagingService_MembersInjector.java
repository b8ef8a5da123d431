/*
 * Assigns the badge handler and preferences fields of StickersFirebaseMessagingService from their
 * providers, calling get() once per provider on each call to injectMembers.
 */
package com.pelderen.stickers.component;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.BadgeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickersFirebaseMessagingService_MembersInjector implements MembersInjector<StickersFirebaseMessagingService> {

	private final Provider<BadgeHandler> badgeHandlerProvider;
	private final Provider<PrefsRepository> prefsRepositoryProvider;

	public StickersFirebaseMessagingService_MembersInjector (Provider<BadgeHandler> badgeHandlerProvider, Provider<PrefsRepository> prefsRepositoryProvider) {
		this.badgeHandlerProvider = badgeHandlerProvider;
		this.prefsRepositoryProvider = prefsRepositoryProvider;
	}

	public static MembersInjector<StickersFirebaseMessagingService> create (Provider<BadgeHandler> badgeHandlerProvider, Provider<PrefsRepository> prefsRepositoryProvider) {
		return new StickersFirebaseMessagingService_MembersInjector(badgeHandlerProvider, prefsRepositoryProvider);
	}

	@Override
	public void injectMembers (StickersFirebaseMessagingService instance) {
		// A null target throws NullPointerException before any provider is read.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// Both fields are package-private in the service, which lets this class in the same
			// package assign them directly.
			instance.badgeHandler = badgeHandlerProvider.get();
			instance.prefsRepository = prefsRepositoryProvider.get();
		}
	}

}
