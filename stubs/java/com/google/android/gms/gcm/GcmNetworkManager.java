// Stand-in for GCM Network Manager: schedule starts the task's GcmTaskService with the task's tag
// and extras (action ACTION_TASK_READY, extras EXTRA_TAG and EXTRA_EXTRAS), and the service runs
// onRunTask on a worker thread.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    public static final String ACTION_TASK_READY = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_EXTRAS = "extras";

    private final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static GcmNetworkManager getInstance(Context context) {
        return new GcmNetworkManager(context.getApplicationContext());
    }

    public void schedule(Task task) {
        context.startService(new Intent(ACTION_TASK_READY)
                .setClassName(context, task.serviceName)
                .putExtra(EXTRA_TAG, task.tag)
                .putExtra(EXTRA_EXTRAS, task.extras));
    }
}
