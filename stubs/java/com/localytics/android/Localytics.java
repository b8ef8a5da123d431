// Stand-in for Localytics: the analytics service can't be had here, so events, dimensions and the
// push id go nowhere.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Map;

public final class Localytics {
    private Localytics() {
    }

    public static void autoIntegrate(Application application) {
    }

    public static void setAnalyticsListener(AnalyticsListener listener) {
    }

    public static void setCustomDimension(int dimension, String value) {
    }

    public static void tagEvent(String event, Map<String, String> attributes) {
    }

    public static void setPushRegistrationId(String registrationId) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }
}
