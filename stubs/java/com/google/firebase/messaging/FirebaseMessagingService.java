// Stand-in for Firebase's FirebaseMessagingService: a Service that takes a push message the way
// Firebase delivers it (action com.google.firebase.MESSAGING_EVENT, the message in the extras,
// see RemoteMessage) and runs onMessageReceived with it on a worker thread. A caller can also hand
// a message straight to onMessageReceived(new RemoteMessage(extras)).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction()) && intent.getExtras() != null) {
            new Thread(new Runnable() {
                @Override public void run() {
                    onMessageReceived(new RemoteMessage(intent.getExtras()));
                    stopSelf(startId);
                }
            }).start();
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }
}
