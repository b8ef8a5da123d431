// Stand-in for Localytics' install referrer receiver: there is no analytics service to pass the
// referrer to.
package com.localytics.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferralReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
    }
}
