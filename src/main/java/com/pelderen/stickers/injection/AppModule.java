/*
 * Binds the Application given at construction as both Application and Context. It then builds the
 * app-wide helpers from that context and from bindings supplied elsewhere in the graph. AppManager
 * and StickerSharer depend on repositories and handlers that Dagger resolves, some from this
 * module and some from others.
 */
package com.pelderen.stickers.injection;

import android.app.Application;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.handler.BadgeHandler;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;
import com.pelderen.stickers.util.AppManager;
import com.pelderen.stickers.util.ForegroundDetector;
import com.pelderen.stickers.util.language.LanguageUtils;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the Application and the app-wide helpers built from it. The generated component wraps
 * every provider here in DoubleCheck, so each is created once per component.
 */
@Module
public class AppModule {

    /**
     * Supplied by the caller that creates the module; every Application and Context binding below
     * resolves to this one object.
     */
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    /**
     * Context is bound to the Application itself, so injected code gets an application context,
     * never an Activity.
     */
    @Provides
    Context provideContext(Application application) {
        return application;
    }

    @Provides
    BadgeHandler provideBadgeHandler() {
        return new BadgeHandler();
    }

    /**
     * GoogleAnalytics.getInstance returns a shared instance, but newTracker creates a new Tracker
     * on each call of this method.
     */
    @Provides
    Tracker provideTracker(Context context) {
        return GoogleAnalytics.getInstance(context).newTracker("YOUR_TRACKING_ID");
    }

    @Provides
    AnalyticsHandler provideAnalytics(Context context, Tracker tracker) {
        // A new Facebook AppEventsLogger is created each time this provider runs; the handler
        // wraps it together with the tracker.
        return new AnalyticsHandler(tracker, AppEventsLogger.newLogger(context));
    }

    @Provides
    AppManager provideAppManager(DataRepository dataRepository, BadgeHandler badgeHandler,
                                 AnalyticsHandler analyticsHandler, PrefsRepository prefsRepository,
                                 LanguageUtils langUtils) {
        // DataRepository, PrefsRepository and LanguageUtils are not provided in this module, so
        // the component must get them from another module.
        return new AppManager(dataRepository, badgeHandler, analyticsHandler, prefsRepository, langUtils);
    }

    @Provides
    StickerSharer provideStickerSharer(DatabaseRepository databaseRepository,
                                       BubbleForegroundPackageHandler bubbleForegroundPackageHandler,
                                       Context context, Gson gson) {
        return new StickerSharer(databaseRepository, bubbleForegroundPackageHandler, context, gson);
    }

    @Provides
    ForegroundDetector provideForeground(Application application) {
        // Takes the Application rather than the Context binding, though both resolve to the same
        // object.
        return new ForegroundDetector(application);
    }
}
