/*
 * Sets the injected presenter field on the stickers URL dialog. It keeps a provider and calls it
 * once for each injectMembers call. A null target is rejected with NullPointerException before the
 * provider is called. The static create method just wraps the constructor.
 */
package com.pelderen.stickers.presentation.screen.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickersUrlDialogFragment_MembersInjector
    implements MembersInjector<StickersUrlDialogFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  public StickersUrlDialogFragment_MembersInjector(
      Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StickersUrlDialogFragment> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new StickersUrlDialogFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StickersUrlDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is filled by direct assignment, which needs presenter to be non-private and in
    // this package.
    instance.presenter = presenterProvider.get();
  }
}
