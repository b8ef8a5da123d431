/*
 * Receives the install referrer broadcast and hands the same intent to three SDK receivers in
 * turn. It then stores the referrer string in the prefs_utils preferences and sends an intent with
 * action install_referrer_received so listeners can read the stored value.
 */
package com.pelderen.stickers.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.conversiontracking.InstallReceiver;
import com.localytics.android.ReferralReceiver;

import io.branch.referral.InstallListener;

import timber.log.Timber;

public class InstallReferrerGodReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {

    // Each SDK receiver is created fresh and called directly, in this fixed order, with the
    // unchanged intent.
    new ReferralReceiver().onReceive(context, intent);

    new InstallListener().onReceive(context, intent);

    new InstallReceiver().onReceive(context, intent);

    //getting the install referrer and saving it.
    String referrer = "";
    // Without extras the referrer stays empty; with extras but no referrer key, getString yields
    // null, and putting null removes the key.
    Bundle extras = intent.getExtras();
    if (extras != null) {
      referrer = extras.getString("referrer");
    }

    Timber.e("The referrer is: " + referrer);

    SharedPreferences prefs =
        context.getSharedPreferences("prefs_utils", Context.MODE_PRIVATE);
    // apply updates the in-memory preferences at once and writes to disk in the background, so
    // readers in this process see the value before the broadcast goes out.
    prefs.edit().putString("install_referrer", referrer).apply();

    Intent resultIntent = new Intent();
    resultIntent.setAction("install_referrer_received");
    context.sendBroadcast(resultIntent);
  }
}
