/*
 * Turns activity start and stop callbacks into app-wide foreground and background events through a
 * counter of started activities; the other lifecycle callbacks are ignored.
 */
package com.pelderen.stickers.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelderen.stickers.component.ActivityStatusSubject.ActivityStatus;
import com.pelderen.stickers.component.BaseApplication;

/**
 * Counts started activities and tells BaseApplication FOREGROUND when the first one starts and
 * BACKGROUND when the last one stops. It registers itself on construction.
 */
public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    private final BaseApplication application;
    /**
     * Activities started and not yet stopped; starts at 0.
     */
    private int startedActivities;

    public ForegroundDetector(Application application) {
        // The application must be a BaseApplication, or this cast throws during construction.
        this.application = (BaseApplication) application;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the step from 0 to 1 reports
        // FOREGROUND; when one activity replaces another, the new one starts before the old one
        // stops, so the count stays above 0 and no event fires.
        if (startedActivities++ == 0) {
            application.onActivityStatusChanged(ActivityStatus.FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            application.onActivityStatusChanged(ActivityStatus.BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
