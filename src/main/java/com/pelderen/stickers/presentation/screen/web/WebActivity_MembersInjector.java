/*
 * Holds a provider for the analytics handler and, on injectMembers, assigns a get() result to the
 * activity's field.
 */
package com.pelderen.stickers.presentation.screen.web;

import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills WebActivity.analyticsHandler.
 */
public final class WebActivity_MembersInjector implements MembersInjector<WebActivity> {
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public WebActivity_MembersInjector(Provider<AnalyticsHandler> analyticsHandlerProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  public static MembersInjector<WebActivity> create(
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    return new WebActivity_MembersInjector(analyticsHandlerProvider);
  }

  @Override
  public void injectMembers(WebActivity instance) {
    // A null activity is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances are shared depends on the provider's
    // own scope.
    instance.analyticsHandler = analyticsHandlerProvider.get();
  }
}
