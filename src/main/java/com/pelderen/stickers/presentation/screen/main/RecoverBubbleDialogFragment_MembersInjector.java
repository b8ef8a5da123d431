/*
 * Dagger injector that sets RecoverBubbleDialogFragment.analyticsHandler from a Provider; create
 * is a static factory for the same constructor.
 */
package com.pelderen.stickers.presentation.screen.main;

import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoverBubbleDialogFragment_MembersInjector implements MembersInjector<RecoverBubbleDialogFragment> {
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public RecoverBubbleDialogFragment_MembersInjector(Provider<AnalyticsHandler> analyticsHandlerProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  public static MembersInjector<RecoverBubbleDialogFragment> create(Provider<AnalyticsHandler> analyticsHandlerProvider) {
    return new RecoverBubbleDialogFragment_MembersInjector(analyticsHandlerProvider);
  }

  @Override
  public void injectMembers(RecoverBubbleDialogFragment instance) {
    // A null fragment throws NullPointerException rather than being skipped. Each call asks the
    // provider again, so whether instances are shared depends on the provider's scoping.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsHandler = analyticsHandlerProvider.get();
  }
}
