/*
 * Dagger MembersInjector that fills ChatHeadView's package-private prefsRepository field from a
 * Provider; ChatHeadView.init triggers it through the component's inject call.
 */
package com.pelderen.stickers.presentation.widget;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatHeadView_MembersInjector implements MembersInjector<ChatHeadView> {
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public ChatHeadView_MembersInjector(Provider<PrefsRepository> prefsRepositoryProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  public static MembersInjector<ChatHeadView> create(
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new ChatHeadView_MembersInjector(prefsRepositoryProvider);
  }

  @Override
  public void injectMembers(ChatHeadView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() runs on each injection; the provider decides whether it returns a shared
    // instance.
    instance.prefsRepository = prefsRepositoryProvider.get();
  }
}
