/*
 * Tells Dagger how to build the settings presenter from the preferences repository and analytics
 * handler. Each call of the method returns a new instance.
 */
package com.pelderen.stickers.presentation.screen.settings;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingsModule {

  @Provides
  SettingsPresenter providePresenter(PrefsRepository prefsRepository, AnalyticsHandler analyticsHandler) {
    return new SettingsPresenter(prefsRepository, analyticsHandler);
  }

}
