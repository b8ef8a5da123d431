// Stand-in for Firebase's FirebaseInstanceIdService: a Service that runs onTokenRefresh on a
// worker thread when FirebaseInstanceId announces a new token.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && FirebaseInstanceId.ACTION_TOKEN_REFRESH.equals(intent.getAction())) {
            new Thread(new Runnable() {
                @Override public void run() {
                    onTokenRefresh();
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
