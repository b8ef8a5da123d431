/*
 * Supplies the main presenter. providePresenter carries no scope and builds a new MainPresenter on
 * every call, using the repositories, analytics handler and sticker sharer that Dagger passes in.
 */
package com.pelderen.stickers.presentation.screen.main;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {

    @Provides MainContract.Presenter providePresenter(PrefsRepository prefsRepository,
            AnalyticsHandler analyticsHandler, DataRepository dataRepository,
            StickerSharer stickerSharer) {
        return new MainPresenter(prefsRepository, analyticsHandler, dataRepository, stickerSharer);
    }
}
