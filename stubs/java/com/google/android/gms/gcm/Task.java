// Stand-in for GCM Network Manager's Task: what to run (a GcmTaskService), under which tag and
// with which extras.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {
    final String serviceName;
    final String tag;
    final Bundle extras;

    Task(String serviceName, String tag, Bundle extras) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.extras = extras;
    }
}
