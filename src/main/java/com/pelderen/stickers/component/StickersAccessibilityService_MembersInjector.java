/*
 * Dagger injector that assigns the three @Inject fields of StickersAccessibilityService from
 * providers. A null target throws NullPointerException before any field is written. Each call
 * pulls one value from every provider, so whether repeated connections share the handler,
 * analytics and prefs objects depends on the scopes of their bindings.
 */
package com.pelderen.stickers.component;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickersAccessibilityService_MembersInjector
    implements MembersInjector<StickersAccessibilityService> {
  private final Provider<BubbleForegroundPackageHandler>
      bubbleForegroundPackageHandlerProvider;
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  /**
   * Providers are stored unchecked; a null one fails only when injectMembers calls it.
   */
  public StickersAccessibilityService_MembersInjector(
      Provider<BubbleForegroundPackageHandler> bubbleForegroundPackageHandlerProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.bubbleForegroundPackageHandlerProvider = bubbleForegroundPackageHandlerProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<StickersAccessibilityService> create(
      Provider<BubbleForegroundPackageHandler> bubbleForegroundPackageHandlerProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new StickersAccessibilityService_MembersInjector(bubbleForegroundPackageHandlerProvider, analyticsHandlerProvider, prefsRepositoryProvider);
  }

  @Override
  public void injectMembers(StickersAccessibilityService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The handler is assigned first; if a later provider throws, the fields after it keep their
    // old values.
    instance.bubbleForegroundPackageHandler =
        bubbleForegroundPackageHandlerProvider.get();
    instance.analyticsHandler = analyticsHandlerProvider.get();
    instance.prefsRepository = prefsRepositoryProvider.get();
  }
}
