/*
 * Dagger module that builds the channels presenter from the data, preferences and database
 * repositories the graph supplies. With no scope annotation, each injection gets a new presenter.
 */
package com.pelderen.stickers.presentation.screen.channels;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ChannelsModule {
  @Provides
  ChannelsPresenter providePresenter(DataRepository dataRepository, PrefsRepository prefsRepository, DatabaseRepository databaseRepository) {
    return new ChannelsPresenter(dataRepository, prefsRepository, databaseRepository);
  }
}
