/*
 * Dagger module that supplies a Gson set up to handle Joda LocalDate and a DataRepository built
 * from the context, both APIs and the two local repositories. Neither method carries a scope
 * annotation, so Dagger calls it again for each request.
 */
package com.pelderen.stickers.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.remote.IpApi;
import com.pelderen.stickers.data.remote.StickersApi;
import com.pelderen.stickers.data.util.gson.GsonLocalDateAdapter;

import org.joda.time.LocalDate;

import dagger.Module;
import dagger.Provides;

@Module
public class DataModule {

    @Provides
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Routes every LocalDate value that Gson handles through GsonLocalDateAdapter.
        gsonBuilder.registerTypeAdapter(LocalDate.class, new GsonLocalDateAdapter());

        return gsonBuilder.create();
    }

    @Provides
    DataRepository provideDataManager(Context context, StickersApi stickersApi, IpApi ipApi,
                                      DatabaseRepository databaseRepository, PrefsRepository prefsRepository) {
        return new DataRepository(context, stickersApi, ipApi, databaseRepository, prefsRepository);
    }
}
