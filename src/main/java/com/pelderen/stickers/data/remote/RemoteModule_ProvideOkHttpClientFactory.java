/*
 * Dagger Factory that builds an OkHttpClient by passing a QueryParamsInterceptor from its provider
 * to RemoteModule.provideOkHttpClient. Nothing is cached here: each get() asks the provider and
 * the module again.
 */
package com.pelderen.stickers.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RemoteModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RemoteModule module;

  private final Provider<QueryParamsInterceptor> queryParamsInterceptorProvider;

  public RemoteModule_ProvideOkHttpClientFactory(
      RemoteModule module,
      Provider<QueryParamsInterceptor> queryParamsInterceptorProvider) {
    this.module = module;
    this.queryParamsInterceptorProvider = queryParamsInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // returning it.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(queryParamsInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      RemoteModule module, Provider<QueryParamsInterceptor> queryParamsInterceptorProvider) {
    return new RemoteModule_ProvideOkHttpClientFactory(module, queryParamsInterceptorProvider);
  }
}
