/*
 * Sets ChannelsView's presenter and analytics handler fields from two providers. create and the
 * constructor build the same injector. injectMembers rejects a null instance before touching any
 * field, then asks each provider for a value on every call. Whether a view gets a fresh or a
 * shared presenter therefore depends on the provider supplied.
 */
package com.pelderen.stickers.presentation.screen.channels;

import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelsView_MembersInjector implements MembersInjector<ChannelsView> {
  private final Provider<ChannelsPresenter> presenterProvider;
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public ChannelsView_MembersInjector(
      Provider<ChannelsPresenter> presenterProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  public static MembersInjector<ChannelsView> create(
      Provider<ChannelsPresenter> presenterProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    return new ChannelsView_MembersInjector(presenterProvider, analyticsHandlerProvider);
  }

  @Override
  public void injectMembers(ChannelsView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are package-private on the view, which lets this class assign them directly.
    instance.presenter = presenterProvider.get();
    instance.analyticsHandler = analyticsHandlerProvider.get();
  }
}
