/*
 * Sets ChannelView's presenter and then its analytics handler from two providers, and refuses a
 * null instance.
 */
package com.pelderen.stickers.presentation.screen.channel;

import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelView_MembersInjector implements MembersInjector<ChannelView> {
  private final Provider<ChannelPresenter> presenterProvider;

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public ChannelView_MembersInjector(
      Provider<ChannelPresenter> presenterProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  public static MembersInjector<ChannelView> create(
      Provider<ChannelPresenter> presenterProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    return new ChannelView_MembersInjector(presenterProvider, analyticsHandlerProvider);
  }

  @Override
  public void injectMembers(ChannelView instance) {
    // Passing null fails fast with NullPointerException instead of failing partway through the
    // assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again, so whether views share a presenter depends on how
    // the provider is scoped.
    instance.presenter = presenterProvider.get();
    instance.analyticsHandler = analyticsHandlerProvider.get();
  }
}
