/*
 * Adapts RemoteModule.provideRetrofitIp to Dagger's Factory interface. Nothing is cached in this
 * class: each get() takes fresh values from both providers and calls the module again, so reusing
 * one IpApi is left to whatever wraps this factory.
 */
package com.pelderen.stickers.data.remote;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the IpApi service through the module, passing in the Gson and OkHttpClient supplied by
 * the providers.
 */
public final class RemoteModule_ProvideRetrofitIpFactory implements Factory<IpApi> {
  private final RemoteModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RemoteModule_ProvideRetrofitIpFactory(
      RemoteModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public IpApi get() {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so a
    // caller never receives a null IpApi.
    return Preconditions.checkNotNull(
        module.provideRetrofitIp(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Works the same as the constructor. Only the providers are stored, so no Gson or OkHttpClient
   * is requested until get() runs.
   */
  public static Factory<IpApi> create(
      RemoteModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RemoteModule_ProvideRetrofitIpFactory(module, gsonProvider, okHttpClientProvider);
  }
}
