/*
 * Fills the fragment's analyticsHandler field from a Provider and rejects a null fragment with
 * NullPointerException. create is a static factory that does the same as the constructor. Each
 * injectMembers call asks the provider again, so whether fragments share one handler depends on
 * that provider.
 */
package com.pelderen.stickers.presentation.screen.common;

import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivateBubbleSmallDialogFragment_MembersInjector
    implements MembersInjector<ActivateBubbleSmallDialogFragment> {
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public ActivateBubbleSmallDialogFragment_MembersInjector(
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  public static MembersInjector<ActivateBubbleSmallDialogFragment> create(
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    return new ActivateBubbleSmallDialogFragment_MembersInjector(analyticsHandlerProvider);
  }

  @Override
  public void injectMembers(ActivateBubbleSmallDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsHandler = analyticsHandlerProvider.get();
  }
}
