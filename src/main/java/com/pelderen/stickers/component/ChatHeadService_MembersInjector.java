/*
 * Dagger members injector that fills the three @Inject fields of ChatHeadService from providers. A
 * null target throws NullPointerException before any field is written. Each call asks every
 * provider again, so the binding scopes decide whether instances are shared between services. The
 * fields are package-private, which lets this class in the same package assign them directly.
 */
package com.pelderen.stickers.component;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatHeadService_MembersInjector implements MembersInjector<ChatHeadService> {
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;
  private final Provider<BubbleForegroundPackageHandler>
      chatHeadForegroundPackageHandlerProvider;
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  /**
   * Providers are stored as given, without null checks; a null provider fails only when
   * injectMembers calls it.
   */
  public ChatHeadService_MembersInjector(
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<BubbleForegroundPackageHandler> chatHeadForegroundPackageHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.chatHeadForegroundPackageHandlerProvider = chatHeadForegroundPackageHandlerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<ChatHeadService> create(
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<BubbleForegroundPackageHandler> chatHeadForegroundPackageHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new ChatHeadService_MembersInjector(analyticsHandlerProvider, chatHeadForegroundPackageHandlerProvider, prefsRepositoryProvider);
  }

  @Override
  public void injectMembers(ChatHeadService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; if a provider throws, the fields before it stay
    // set and the later ones keep their old values.
    instance.analyticsHandler = analyticsHandlerProvider.get();
    instance.chatHeadForegroundPackageHandler = chatHeadForegroundPackageHandlerProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
  }
}
