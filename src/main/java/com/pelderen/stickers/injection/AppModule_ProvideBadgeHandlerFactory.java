/*
 * Hands out BadgeHandler objects by calling AppModule.provideBadgeHandler on every get; that
 * method needs no inputs.
 */
package com.pelderen.stickers.injection;

import com.pelderen.stickers.handler.BadgeHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBadgeHandlerFactory implements Factory<BadgeHandler> {
  private final AppModule module;

  public AppModule_ProvideBadgeHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BadgeHandler get() {
    // A null from the module throws NullPointerException instead of reaching callers.
    return Preconditions.checkNotNull(
        module.provideBadgeHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BadgeHandler> create(AppModule module) {
    return new AppModule_ProvideBadgeHandlerFactory(module);
  }
}
