// Stand-in for GCM Network Manager's GcmTaskService: started by GcmNetworkManager.schedule, it runs
// onRunTask with the task's tag and extras on a worker thread and stops when it is done.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    @Override public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !GcmNetworkManager.ACTION_TASK_READY.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final TaskParams params = new TaskParams(intent.getStringExtra(GcmNetworkManager.EXTRA_TAG),
                intent.getBundleExtra(GcmNetworkManager.EXTRA_EXTRAS));
        new Thread(new Runnable() {
            @Override public void run() {
                onRunTask(params);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }
}
