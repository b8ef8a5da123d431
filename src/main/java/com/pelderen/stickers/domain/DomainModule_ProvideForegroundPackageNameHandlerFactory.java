/*
 * Dagger Factory that delegates each get to DomainModule, so every call yields a fresh handler.
 */
package com.pelderen.stickers.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainModule_ProvideForegroundPackageNameHandlerFactory
    implements Factory<BubbleForegroundPackageHandler> {
  private final DomainModule module;

  public DomainModule_ProvideForegroundPackageNameHandlerFactory(
      DomainModule module) {
    this.module = module;
  }

  @Override
  public BubbleForegroundPackageHandler get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // ever returns null.
    return Preconditions.checkNotNull(
        module.provideForegroundPackageNameHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<BubbleForegroundPackageHandler> create(DomainModule module) {
    return new DomainModule_ProvideForegroundPackageNameHandlerFactory(module);
  }
}
