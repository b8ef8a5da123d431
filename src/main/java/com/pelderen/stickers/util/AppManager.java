/*
 * Runs the app's start-up work. initializeEveryColdStart initialises the country code, records
 * first runs and version upgrades in preferences, listens to connectivity and forwards each change
 * to the registered NetworkChangedObservers, refreshes the launcher badge, and sets up remote
 * config and the user. When the accessibility check feature is on, it also watches for the
 * accessibility service being switched off, and if the service had been enabled before, it posts a
 * notification that reopens the main screen. The Handler is created in the constructor, so the
 * delayed checks run on the thread that built the manager, and that thread must have a Looper.
 */
package com.pelderen.stickers.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.accessibility.AccessibilityManager;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.handler.BadgeHandler;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.util.Features;
import com.pelderen.stickers.util.language.LanguageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

public class AppManager {
    private DataRepository dataRepository;
    private BadgeHandler badgeHandler;
    private AnalyticsHandler analyticsHandler;
    private PrefsRepository prefsRepository;
    private LanguageUtils langUtils;
    /**
     * Tied to the Looper of the constructing thread; both delayed accessibility checks are posted
     * to it.
     */
    private Handler handler;

    /**
     * Observers are notified in the order they were added and stay here until removed; an observer
     * added twice is notified twice.
     */
    private List<NetworkChangedObserver> networkChangedObservers = new ArrayList<>();

    public AppManager(DataRepository dataRepository, BadgeHandler badgeHandler, AnalyticsHandler analyticsHandler,
                      PrefsRepository prefsRepository, LanguageUtils langUtils) {
        this.dataRepository = dataRepository;
        this.badgeHandler = badgeHandler;
        this.analyticsHandler = analyticsHandler;
        this.prefsRepository = prefsRepository;
        this.langUtils = langUtils;
        handler = new Handler();
    }

    /**
     * Meant to run once per process start: each call adds another connectivity subscription and,
     * with the feature on, another accessibility listener.
     */
    public void initializeEveryColdStart() {
        Timber.d("Initialize every cold start");
        // Initialise the country code
        langUtils.initCountryCode(StickersApplication.getContext(), null);

        // There are three cases. A first run saves 10602 and logs the event; a stored code below
        // 10602 counts as an upgrade; anything else changes nothing. For example, a stored 20 is
        // below 26, so the token is recreated and then 10602 is saved, while a stored 10500 only
        // saves 10602.
        if (prefsRepository.firstTime()) {
            Timber.e("First time running the app");
            prefsRepository.saveFirstTime(false);
            prefsRepository.saveVersionCode(10602);
            analyticsHandler.logAppRunForTheFirstTime();
        } else if (prefsRepository.versionCode() < 10602) {
            Timber.d("Old version code %d is replaced with new version code %d", prefsRepository.versionCode(), 10602);
            // Recreate the Firebase token when updating from a version code below 26
            if (prefsRepository.versionCode() < 26) {
                recreateFirebaseToken();
            }

            prefsRepository.saveVersionCode(10602);
        } else {
            Timber.d("Just a basic cold start");
        }

        // Listen for network changes
        new ReactiveNetwork()
                .observeNetworkConnectivity(BaseApplication.getContext())
                .subscribe(new Action1<ConnectivityStatus>() {
                    @Override
                    public void call(ConnectivityStatus connectivityStatus) {
                        Timber.d("Connectivity status: %s", connectivityStatus);
                        // Only Wi-Fi or mobile connected counts as online; every other status is
                        // passed on as false.
                        if (connectivityStatus == ConnectivityStatus.WIFI_CONNECTED
                                || connectivityStatus == ConnectivityStatus.MOBILE_CONNECTED) {
                            notifyNetworkChangedObservers(true);
                        } else {
                            notifyNetworkChangedObservers(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Unexpected error: %s", throwable.getMessage());
                    }
                });

        badgeHandler.updateLauncherBadge();

        // Log once when drawing over other apps is found deactivated
        if (!prefsRepository.detectedDrawDeactivated() && !StickersUtils.canDrawOverlays()) {
            analyticsHandler.logBubbleOnboardingOption2(AnalyticsHandler.Action.DETECTED_DEACTIVATED);
            prefsRepository.saveDetectedDrawDeactivated(true);
        }

        if (Features.useAccessibilityServiceCheckDetection()) {
            // Check if Accessibility was disabled unexpectedly, allow a 5 second delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Call this method to detect it was already disabled
                    accessibilityServiceCheck();
                }
            }, 5000);

            // Get notified when the accessibility state changes, for example when disabled
            listenForAccessibilityServiceStateChange();
        }

        // Firebase remote config
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings);

        updateUser();
    }

    public void addNetworkChangedObserver(NetworkChangedObserver observer) {
        networkChangedObservers.add(observer);
    }

    public void removeNetworkChangedObserver(NetworkChangedObserver observer) {
        networkChangedObservers.remove(observer);
    }

    /**
     * Every observer receives the same boolean, in list order.
     */
    public void notifyNetworkChangedObservers(boolean state) {
        for (NetworkChangedObserver networkChangedObserver : networkChangedObservers) {
            networkChangedObserver.onNetworkChanged(state);
        }
    }

    /**
     * Also called at the end of every cold start.
     */
    public void updateUser() {
        dataRepository.manageUser();
    }

    /**
     * Deletes and recreates the Firebase token on a background thread.
     */
    private void recreateFirebaseToken() {
        // deleteInstanceId and getToken are blocking network calls, so they run off the caller's
        // thread, and an IOException from either is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Recreate the Firebase token
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    FirebaseInstanceId.getInstance().getToken();
                } catch (IOException e) {
                    Timber.w(e, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Fires on any accessibility on or off change; the enabled argument is ignored, and the
     * service's own state is read again after 5000 ms.
     */
    private AccessibilityManager.AccessibilityStateChangeListener accessibilityStateChangeListener = new AccessibilityManager.AccessibilityStateChangeListener() {
        @Override
        public void onAccessibilityStateChanged(boolean enabled) {
            // Re-check the service state after a 5 second delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Call this method to detect it was already disabled
                    accessibilityServiceCheck();
                }
            }, 5000);
        }
    };

    private void listenForAccessibilityServiceStateChange() {
        // Registered with the application context's manager, and never removed here.
        AccessibilityManager am = (AccessibilityManager) BaseApplication.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

        am.addAccessibilityStateChangeListener(accessibilityStateChangeListener);
    }

    /**
     * Turns a switch-off into a single alert. An enabled service saves true; a disabled one after
     * a saved true notifies, logs and resets the flag, so later checks stay quiet until the
     * service is enabled again. For example, if the service is enabled at start and turned off
     * later, the check 5000 ms after the change notifies once.
     */
    private void accessibilityServiceCheck() {
        if (StickersUtils.isAccessibilityServiceEnabled()) {
            Timber.d("Stickchat accessibility service is enabled");
            // It is enabled, so save that it has been enabled to detect later if the permission has been lost
            prefsRepository.saveAccessibilityEnabledAtLeastOnce(true);
        } else {
            Timber.d("Stickchat accessibility service is disabled");
            // Is disabled, has this permission been granted before?
            if (prefsRepository.accessibilityEnabledAtLeastOnce()) {
                Timber.d("Stickchat accessibility service was either automatically disabled by app optimization or by user going directly to Accessibility screen in system settings");

                // The service was enabled before but is now disabled, so alert the user

                // 1.- Send notification
                sendNotificationAccessibilityService();

                // 2.- Save state so we do not call this code again unless necessary
                prefsRepository.saveAccessibilityEnabledAtLeastOnce(false);

                // 3.- Log to analytics
                analyticsHandler.logForceStopBubble();
            }
        }
    }

    private void sendNotificationAccessibilityService() {
        // Notify the user that the accessibility service was disabled
        Context context = BaseApplication.getContext();
        Intent launcherIntent = MainActivity.getStartIntent(context);
        // The reactivate_bubble extra tells MainActivity that this launch came from the alert.
        launcherIntent.putExtra("reactivate_bubble", true);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingLaunchIntent = PendingIntent.getActivity(context, 0, launcherIntent, PendingIntent.FLAG_ONE_SHOT);
        // The device manufacturer is passed in as the title string's format argument.
        String title = context.getString(R.string.all_notification_accessibility_service_title, Build.MANUFACTURER);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.status_icon)
                        .setTicker(title)
                        .setContentTitle(title)
                        .setContentText(context.getString(R.string.main_allow_drawing_bubble_description))
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(context.getString(R.string.main_allow_drawing_bubble_description)))
                        .setSound(alarmSound)
                        .setContentIntent(pendingLaunchIntent);

        // The fixed notification id means a new alert replaces one that is still showing instead
        // of adding a second.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // mNotificationId is a unique integer for each notification we want to send
        int mNotificationId = 8666;

        // Send the notification
        mNotificationManager.notify(mNotificationId, mBuilder.build());
    }

}
