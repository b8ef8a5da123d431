/*
 * Builds and posts one reminder per broadcast, using the id taken from the intent both as the
 * notification id and as the PendingIntent request code.
 */
package com.pelderen.stickers.presentation.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.screen.main.MainActivity;

/**
 * Fired by the alarm that RecoverBubbleDialogFragment sets: reminds the user to turn the bubble's
 * accessibility service back on. Tapping it opens the main screen, which goes on to the
 * accessibility settings.
 */
public class NotificationPublisher extends BroadcastReceiver {

  /**
   * Key of the extra that carries the id; an intent without it gives id 0.
   */
  private static final String NOTIFICATION_ID = "notification-id";

  @Override public void onReceive(Context context, Intent intent) {
    int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);

    Intent launcherIntent = MainActivity.getStartIntent(context);
    launcherIntent.putExtra("redirect_accessibility", true);
    // Using the notification id as the request code keeps pending intents for different ids apart,
    // and FLAG_UPDATE_CURRENT refreshes the extras of one already held under the same id.
    PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, launcherIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    String text = context.getString(R.string.notification_reminder_accessibility_text);
    // BigTextStyle repeats the text so the expanded notification shows all of it, and auto cancel
    // removes the notification when it is tapped.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.status_icon)
        .setContentTitle(context.getString(R.string.notification_reminder_accessibility_title))
        .setContentText(text)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
        .setAutoCancel(true)
        .setContentIntent(contentIntent);

    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Posting again with an id already on screen replaces that notification instead of adding a
    // second one.
    notificationManager.notify(notificationId, builder.build());
  }
}
