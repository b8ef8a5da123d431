// Stand-in for Localytics' push listener service: it would show the pushes sent from the Localytics
// dashboard; with no such service here it takes the message and stops.
package com.localytics.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GcmListenerService extends Service {

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }
}
