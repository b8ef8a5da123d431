/*
 * Supplies an AnalyticsHandler on demand by taking a Context and a Tracker from their providers
 * and passing them to AppModule.provideAnalytics. AppModule_ProvideTrackerFactory can serve as
 * trackerProvider.
 */
package com.pelderen.stickers.injection;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAnalyticsFactory implements Factory<AnalyticsHandler> {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Tracker> trackerProvider;

  public AppModule_ProvideAnalyticsFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Tracker> trackerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AnalyticsHandler get() {
    // Both providers are queried on every call and nothing is cached here, so each get goes
    // through the module again. A null from the module throws NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.provideAnalytics(contextProvider.get(), trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsHandler> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Tracker> trackerProvider) {
    return new AppModule_ProvideAnalyticsFactory(module, contextProvider, trackerProvider);
  }
}
