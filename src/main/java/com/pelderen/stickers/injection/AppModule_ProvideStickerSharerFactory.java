/*
 * Assembles a StickerSharer from four inputs, each taken from its own provider and passed to
 * AppModule.provideStickerSharer. The inputs are the database repository, the bubble foreground
 * package handler, a Context and a Gson instance. The factory stores only the module and the
 * providers, so creating it is cheap and all work waits until get.
 */
package com.pelderen.stickers.injection;

import android.content.Context;

import com.google.gson.Gson;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStickerSharerFactory implements Factory<StickerSharer> {
  private final AppModule module;
  private final Provider<DatabaseRepository> databaseRepositoryProvider;
  private final Provider<BubbleForegroundPackageHandler> bubbleForegroundPackageHandlerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideStickerSharerFactory(
      AppModule module,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<BubbleForegroundPackageHandler> bubbleForegroundPackageHandlerProvider,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.bubbleForegroundPackageHandlerProvider = bubbleForegroundPackageHandlerProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StickerSharer get() {
    // Each get asks all four providers again, in parameter order, and calls the module once.
    // Whether the result is shared depends on the module and the providers, not on this class. A
    // null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideStickerSharer(
            databaseRepositoryProvider.get(),
            bubbleForegroundPackageHandlerProvider.get(),
            contextProvider.get(),
            gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. The four providers must be passed in the same order as the module
   * method's parameters.
   */
  public static Factory<StickerSharer> create(
      AppModule module,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<BubbleForegroundPackageHandler> bubbleForegroundPackageHandlerProvider,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideStickerSharerFactory(
        module,
        databaseRepositoryProvider,
        bubbleForegroundPackageHandlerProvider,
        contextProvider,
        gsonProvider);
  }
}
