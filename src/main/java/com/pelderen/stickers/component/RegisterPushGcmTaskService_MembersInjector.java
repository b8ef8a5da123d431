/*
 * Dagger injector that sets the single DataRepository field of RegisterPushGcmTaskService from its
 * provider, throwing NullPointerException for a null target.
 */
package com.pelderen.stickers.component;

import com.pelderen.stickers.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPushGcmTaskService_MembersInjector
    implements MembersInjector<RegisterPushGcmTaskService> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public RegisterPushGcmTaskService_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<RegisterPushGcmTaskService> create(
      Provider<DataRepository> dataRepositoryProvider) {
    return new RegisterPushGcmTaskService_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(RegisterPushGcmTaskService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection; repeated runs share one repository only if its binding
    // is scoped.
    instance.dataRepository = dataRepositoryProvider.get();
  }
}
