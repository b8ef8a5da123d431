// Stand-in for AdWords conversion tracking's install referrer receiver: there is no ads service to
// pass the referrer to.
package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
    }
}
