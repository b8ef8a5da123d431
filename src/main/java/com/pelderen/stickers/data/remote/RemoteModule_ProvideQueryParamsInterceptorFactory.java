/*
 * Dagger Factory that produces the QueryParamsInterceptor by handing the PrefsRepository from its
 * provider to RemoteModule.provideQueryParamsInterceptor. Each get() repeats the lookup and
 * construction, so any reuse of one instance depends on the component that wraps this factory.
 */
package com.pelderen.stickers.data.remote;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideQueryParamsInterceptorFactory
    implements Factory<QueryParamsInterceptor> {
  private final RemoteModule module;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public RemoteModule_ProvideQueryParamsInterceptorFactory(
      RemoteModule module, Provider<PrefsRepository> prefsRepositoryProvider) {
    this.module = module;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  @Override
  public QueryParamsInterceptor get() {
    // If the module returns null, this throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideQueryParamsInterceptor(prefsRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QueryParamsInterceptor> create(
      RemoteModule module, Provider<PrefsRepository> prefsRepositoryProvider) {
    return new RemoteModule_ProvideQueryParamsInterceptorFactory(
        module, prefsRepositoryProvider);
  }
}
