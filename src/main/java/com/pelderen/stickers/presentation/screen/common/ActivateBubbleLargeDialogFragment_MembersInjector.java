/*
 * Fills the fragment's analyticsHandler field. injectMembers takes a value from the stored
 * provider on every call and writes it into the field; create is a static factory that matches the
 * constructor.
 */
package com.pelderen.stickers.presentation.screen.common;

import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivateBubbleLargeDialogFragment_MembersInjector implements MembersInjector<ActivateBubbleLargeDialogFragment> {
  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public ActivateBubbleLargeDialogFragment_MembersInjector(Provider<AnalyticsHandler> analyticsHandlerProvider) {  
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  public static MembersInjector<ActivateBubbleLargeDialogFragment> create(Provider<AnalyticsHandler> analyticsHandlerProvider) {  
      return new ActivateBubbleLargeDialogFragment_MembersInjector(analyticsHandlerProvider);
  }

  @Override
  public void injectMembers(ActivateBubbleLargeDialogFragment instance) {
    // A null instance fails here with a clear message instead of failing later at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsHandler = analyticsHandlerProvider.get();
  }
}
