/*
 * Builds a ChannelPresenter from the three repositories it is given; the factory in this package
 * calls providePresenter each time a presenter is requested.
 */
package com.pelderen.stickers.presentation.screen.channel;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

public class ChannelModule {

    ChannelPresenter providePresenter(DataRepository dataRepository, DatabaseRepository databaseRepository, PrefsRepository prefsRepository) {
        return new ChannelPresenter(dataRepository, databaseRepository, prefsRepository);
    }

}
