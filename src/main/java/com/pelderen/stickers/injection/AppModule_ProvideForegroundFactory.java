/*
 * Produces a ForegroundDetector by passing the Application supplied by appProvider to
 * AppModule.provideForeground.
 */
package com.pelderen.stickers.injection;

import android.app.Application;

import com.pelderen.stickers.util.ForegroundDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideForegroundFactory implements Factory<ForegroundDetector> {
  private final AppModule module;
  private final Provider<Application> appProvider;

  public AppModule_ProvideForegroundFactory(
      AppModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ForegroundDetector get() {
    // The Application is fetched anew and the module is called again on each get, with nothing
    // stored. A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideForeground(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForegroundDetector> create(
      AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideForegroundFactory(module, appProvider);
  }
}
