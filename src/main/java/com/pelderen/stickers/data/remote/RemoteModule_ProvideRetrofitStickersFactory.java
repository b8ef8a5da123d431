/*
 * Connects RemoteModule.provideRetrofitStickers to Dagger as a Factory. Each get() asks the module
 * for a new StickersApi, and this class keeps none between calls. The two providers are called in
 * argument order, Gson first and then OkHttpClient, on every get().
 */
package com.pelderen.stickers.data.remote;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the StickersApi service through the module, passing in the Gson and OkHttpClient supplied by
 * the providers.
 */
public final class RemoteModule_ProvideRetrofitStickersFactory implements Factory<StickersApi> {
  private final RemoteModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RemoteModule_ProvideRetrofitStickersFactory(
      RemoteModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public StickersApi get() {
    // A null result from the module throws NullPointerException with the message below and never
    // reaches an injection site.
    return Preconditions.checkNotNull(
        module.provideRetrofitStickers(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor. No provider is called until get().
   */
  public static Factory<StickersApi> create(
      RemoteModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RemoteModule_ProvideRetrofitStickersFactory(module, gsonProvider, okHttpClientProvider);
  }
}
