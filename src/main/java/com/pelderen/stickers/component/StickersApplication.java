/*
 * Starts the process-wide services in onCreate. It installs the crash handler, reads the
 * accessibility flag and starts the third-party libraries, then builds the Dagger graph and
 * injects itself. Only after injection can updateSmooch read the stored country and appManager run
 * its start-up work. Only then is the receiver registered that updates user data when an
 * install-referrer broadcast arrives. The built component is kept on the application instance and
 * reached statically through component(), which services use to inject themselves.
 */
package com.pelderen.stickers.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AppCompatDelegate;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.karumi.dexter.Dexter;
import com.localytics.android.AnalyticsListener;
import com.localytics.android.Localytics;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.injection.AppComponent;
import com.pelderen.stickers.injection.AppModule;
import com.pelderen.stickers.injection.DaggerAppComponent;
import com.pelderen.stickers.util.AppManager;
import com.pelderen.stickers.util.StickersUtils;
import com.pelderen.stickers.util.language.CountryEnum;
import com.pelderen.stickers.util.language.LanguageUtils;

import io.branch.referral.Branch;
import io.smooch.core.Settings;
import io.smooch.core.Smooch;

import java.util.Map;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class StickersApplication extends BaseApplication {

    /**
     * Built once in onCreate; until then component() returns null.
     */
    private AppComponent appComponent;

    @Inject AppManager appManager;
    @Inject LanguageUtils langUtils;
    @Inject PrefsRepository prefsRepository;

    /**
     * Kept so onTerminate can unregister it; it stays null until onCreate reaches the registration
     * step.
     */
    BroadcastReceiver installReferrerReceiver;

    /**
     * Whether enabling the accessibility service is allowed, read from resources
     */
    public static boolean allowAccessibilityEnable = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // uncaught exception handling
        Thread.setDefaultUncaughtExceptionHandler(new StickersUncaughtExceptionHandler(getContext()));

        // Copied into the static flag so code without a Context can read it; it stays false until
        // this line runs.
        allowAccessibilityEnable = getResources().getBoolean(R.bool.allow_accessibility_enable);

        // Localytics
        Localytics.autoIntegrate(this);
        // The listener tags each session with two custom dimensions just before the session opens.
        Localytics.setAnalyticsListener(new LocalyticsListener());

        // initialize FB lib
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        Branch.getAutoInstance(this);

        Dexter.initialize(this);

        // Calligraphy override view
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/NotoSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Enable vector drawables asap
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Must be built before inject, updateSmooch and any component() caller, because each of
        // them reads appComponent.
        this.appComponent = DaggerAppComponent
                .builder()
                .appModule(new AppModule(this))
                .build();

        this.appComponent.inject(this);
        // Created here so it registers its lifecycle callbacks before the first activity starts.
        this.appComponent.foregroundDetector();
        // Needs appComponent to be set, because it reads the saved country code through the
        // component's PrefsRepository.
        updateSmooch();

        appManager.initializeEveryColdStart();

        // init broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts sent with exactly this custom action string reach the receiver.
        intentFilter.addAction("install_referrer_received");

        this.installReferrerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // appManager is already set here, because the receiver is registered after
                // inject(this).
                appManager.updateUser();
            }
        };
        registerReceiver(installReferrerReceiver, intentFilter);
    }

    /**
     * Static access to the graph for classes without a reference to the application; it returns
     * null if called before onCreate builds the graph.
     */
    public static AppComponent component() {
        return getInstance().appComponent;
    }

    /**
     * Casts the context from getContext() to this class; the cast throws ClassCastException unless
     * that context is this application type.
     */
    public static StickersApplication getInstance() {
        return (StickersApplication) getContext();
    }

    public AppManager getAppManager() {
        return appManager;
    }

    /**
     * Maps the stored country code to its country entry and passes that entry's Smooch token to
     * Smooch.init, together with the file provider authority.
     */
    public void updateSmooch() {
        String smoochToken = CountryEnum
                .getCountry(appComponent.prefsRepository().getCountryCode())
                .getCountrySmooch();
        Settings settings = new Settings(smoochToken);
        settings.setFileProviderAuthorities("com.timmystudios.stickchat.fileprovider");
        Smooch.init(this, settings);
    }

    @Override
    public void onTerminate() {
        // Skips unregistering when onCreate never reached the point where the receiver is created.
        if (null != this.installReferrerReceiver) {
            unregisterReceiver(this.installReferrerReceiver);
        }
        super.onTerminate();
    }

    /**
     * Simple class for handling Localytics callbacks
     */
    private class LocalyticsListener implements AnalyticsListener {

        @Override
        public void localyticsSessionWillOpen(boolean isFirstSession, boolean isUpgrade, boolean isResume) {
            // Dimension 0 holds the days since install as a string, so 12 becomes "12"; dimension
            // 1 is always the platform name.
            Localytics.setCustomDimension(0, "" + StickersUtils.daysSinceInstall());
            Localytics.setCustomDimension(1, "Android");
        }

        @Override
        public void localyticsSessionDidOpen(boolean isFirstSession, boolean isUpgrade, boolean isResume) {
        }

        @Override
        public void localyticsSessionWillClose() {
        }

        @Override
        public void localyticsDidTagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease) {

        }


    }
}
