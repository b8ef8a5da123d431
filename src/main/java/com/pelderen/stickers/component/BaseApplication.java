/*
 * Application base that keeps a static application context and passes activity status changes on
 * to registered observers. onCreate must run before getContext or getInstance return anything but
 * null, and it also initialises Joda time data. A status arriving through onActivityStatusChanged
 * is stored first and then sent to each observer in registration order. getActivityStatus
 * therefore reports the last status pushed, or null before any.
 */
package com.pelderen.stickers.component;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

public abstract class BaseApplication extends Application implements ActivityStatusObserver, ActivityStatusSubject {

    // Global static reference to the application context
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * Observers are kept in registration order and duplicates are allowed, so an observer added
     * twice is called twice. remove drops only its first occurrence.
     */
    private List<ActivityStatusObserver> activityStatusObservers = new ArrayList<>();
    private ActivityStatus activityStatus;

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getInstance() {
        // The cast relies on the application context being this Application object; before
        // onCreate this returns null.
        return (BaseApplication) getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        JodaTimeAndroid.init(this);
    }

    @Override
    public void onActivityStatusChanged(ActivityStatus status) {
        notifyActivityStatusObservers(status);
    }

    public void addActivityStatusObserver(ActivityStatusObserver activityStatusObserver) {
        activityStatusObservers.add(activityStatusObserver);
    }

    public void removeActivityStatusObserver(ActivityStatusObserver activityStatusObserver) {
        activityStatusObservers.remove(activityStatusObserver);
    }

    public void notifyActivityStatusObservers(ActivityStatus activityStatus) {
        // The status is stored before the loop, so an observer that reads getActivityStatus inside
        // its callback already sees the new value.
        this.activityStatus = activityStatus;
        for (ActivityStatusObserver observer : activityStatusObservers) {
            observer.onActivityStatusChanged(activityStatus);
        }
    }

    public ActivityStatus getActivityStatus() {
        return activityStatus;
    }
}
