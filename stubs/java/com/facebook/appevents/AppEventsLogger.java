// Stand-in for the Facebook SDK's app events logger: Facebook's servers can't be had here, so
// events go nowhere.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
    }

    public void logEvent(String eventName, Bundle parameters) {
    }
}
