package com.pelderen.stickers.injection;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideContextFactory(
      AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The Application is fetched on each call and provideContext runs each time. A null return
   * throws NullPointerException with the message below.
   */
  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(
      AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideContextFactory(module, applicationProvider);
  }
}
