/*
 * Supplies the analytics Tracker by passing the Context from contextProvider to
 * AppModule.provideTracker.
 */
package com.pelderen.stickers.injection;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_ProvideTrackerFactory(
      AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Tracker get() {
    // Nothing is cached: every get re-reads the Context and calls the module again. A null Tracker
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideTracker(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(
      AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideTrackerFactory(module, contextProvider);
  }
}
