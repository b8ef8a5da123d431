package com.pelderen.stickers.component;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.localytics.android.GcmListenerService;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.collection.ToClaimType;
import com.pelderen.stickers.handler.BadgeHandler;
import com.pelderen.stickers.presentation.screen.main.DaggerMainComponent;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.screen.main.MainModule;
import com.pelderen.stickers.util.Strings;

import io.smooch.core.FcmService;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Routes FCM data messages. Localytics messages are forwarded, Smooch messages go to Smooch, and
 * claim or custom-collection messages become local notifications. A notification payload is then
 * shown as well.
 */
public class StickersFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * One fixed id, so each notification replaces the previous one.
     */
    private static final int STICKER_BADGE_NOTIFICATION_ID = 8634;

    @Inject BadgeHandler badgeHandler;
    @Inject PrefsRepository prefsRepository;

    /**
     * Injects through StickersApplication.component(), so the application must have built its
     * graph before this service is constructed.
     */
    public StickersFirebaseMessagingService() {
        DaggerMainComponent.builder()
                .appComponent(StickersApplication.component())
                .mainModule(new MainModule())
                .build()
                .inject(this);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("Push message from: %s", remoteMessage.getFrom());

        // check for data messages
        final Map<String, String> data = remoteMessage.getData();
        if (null != data) {
            Timber.d("Push data:");
            for (String key : data.keySet()) {
                Timber.d("%s -> %s", key, data.get(key));
            }

            // Checked before any routing, so even Localytics messages update the stored timestamp,
            // kept as the raw string.
            if (data.containsKey("last_write_timestamp")) {
                prefsRepository.setLastUpdateTimestamp(data.get("last_write_timestamp"));
            }

            // if the message was sent from the localytics dashboard, then redirect it
            if (data.containsKey("ll")) {
                // A non-numeric server_count throws before any prefs change, leaving the badge
                // untouched.
                int currentBadgeCount = 0;
                if (data.containsKey("server_count")) {
                    try {
                        currentBadgeCount = Integer.parseInt(data.get("server_count"));
                        StickersApplication.component().inject(this);

                        int badgeCount = 0;
                        // the badge shows the difference between the server- and local-count
                        if (currentBadgeCount > prefsRepository.currentStickersCount()) {
                            badgeCount = currentBadgeCount - prefsRepository.currentStickersCount();
                        }

                        prefsRepository.saveBadgeCount(badgeCount);
                        badgeHandler.updateLauncherBadge();
                    } catch (NumberFormatException ignored) {
                    }
                }

                // only show notification if server wants it
                if (data.containsKey("show_notification")) {
                    String show = data.get("show_notification");
                    if ("true".equalsIgnoreCase(show)) {
                        // Only "true" in any case forwards. The whole data map goes to the
                        // Localytics GCM listener as extras under the GCM receive action.
                        Intent intent = new Intent(getApplicationContext(), GcmListenerService.class);
                        intent.setAction("com.google.android.c2dm.intent.RECEIVE");
                        intent.putExtras(convertMap(data));
                        getApplicationContext().startService(intent);
                    }
                }

                // nothing more to do, already dispatched to localytics library
                return;

            }

            // check if the message is coming from Smooch
            if (data.containsKey("smoochNotification") && Strings.areEqual(data.get("smoochNotification"), "true")) {

                // After this branch, control still reaches the notification-payload check below.
                FcmService.triggerSmoochNotification(data, this);
                // if message is claims related, then send a notification and add the data to the local saved data!
            } else if (data.containsKey("claimNotification") && Strings.areEqual(data.get("claimNotification"), "true")) {

                // Carries only the collection id, if present. Otherwise the bundle is empty.
                final Bundle goToCollectionBundle = createGoToCollectionBundle(data);

                String title = "";
                String body = "";

                if (data.containsKey("type")) {
                    // Upper-cased with Locale.US so lowercase values match the enum names. A
                    // missing or other type leaves title and body empty, and sendNotification then
                    // shows nothing.
                    String type = data.get("type").toUpperCase(Locale.US);

                    // check stickers sent
                    if (type.equals(ToClaimType.DAILY.toString())
                            || type.equals(ToClaimType.INVITATION_REWARD.toString())
                            || type.equals(ToClaimType.EXCHANGE.toString())) {

                        // generate title for type
                        if (type.equals(ToClaimType.DAILY.toString())) {
                            title = getApplicationContext().getString(R.string.claim_stickers_notification_title_daily);
                        } else if (type.equals(ToClaimType.INVITATION_REWARD.toString())) {
                            title = getApplicationContext().getString(R.string.claim_stickers_notification_title_invitation_reward);
                        } else if (type.equals(ToClaimType.EXCHANGE.toString())) {
                            title = getApplicationContext().getString(R.string.claim_stickers_notification_title_exchange_accepted);
                        }

                        if (data.containsKey("stickers")) {
                            // The title is used as a format pattern with the count as its
                            // argument. The to-claim count accumulates, e.g. a stored 4 plus 5
                            // gives 9.
                            int stickers = Integer.parseInt(data.get("stickers"));
                            // add number to the title text
                            title = String.format(title, "" + stickers);

                            // save to local prefs
                            int increasedCount = prefsRepository.getStickersToClaimCount() + stickers;
                            prefsRepository.saveStickersToClaimCount(increasedCount);
                        }

                        // set the same body for all cases
                        body = getApplicationContext().getString(R.string.claim_stickers_notification_body);
                    }
                }

                // send the notification
                sendNotification(title, body, goToCollectionBundle);
            } else if (data.containsKey("custom_server_collection_notification")) {
                final Bundle goToCollectionBundle = createGoToCollectionBundle(data);

                String title = "";
                String body = "";

                // If title or body is missing, the empty string suppresses the notification.
                if (data.containsKey("title")) {
                    title = data.get("title");
                }

                if (data.containsKey("body")) {
                    body = data.get("body");
                }

                sendNotification(title, body, goToCollectionBundle);
            }
        }

        // Check if message contains a notification payload.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A message with both a handled data part and a notification payload calls
        // sendNotification twice. The second replaces the first because the id is the same.
        if (notification != null) {
            Timber.d("Push Notification Message Body: %s", notification.getBody());
        } else {
            // don't send a notification if no notification payload is present
            return;
        }

        // show the notification payload as our own notification
        sendNotification(notification.getTitle(), notification.getBody(), null);
    }

    /**
     * Copies only EXTRA_COLLECTION_ID. Every other data key is dropped.
     */
    private Bundle createGoToCollectionBundle(Map<String, String> data) {
        final Bundle goToCollectionBundle = new Bundle();
        if (data.containsKey("EXTRA_COLLECTION_ID")) {
            goToCollectionBundle.putString("EXTRA_COLLECTION_ID", data.get("EXTRA_COLLECTION_ID"));
        }
        return goToCollectionBundle;
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title   FCM message title received.
     * @param message FCM message body received.
     * @param extras  extras added to the start intent, may be null
     */
    private void sendNotification(final String title, String message, Bundle extras) {
        // Null or empty title or message means nothing is shown.
        if (null == title || title.equals("") ||
                null == message || message.equals("")) {
            // notification without content,don't send it
            return;
        }

        Intent intent = MainActivity.getStartIntent(this);
        if (null != extras) {
            intent.putExtras(extras);
        }
        // Request code is always 0. FLAG_ONE_SHOT lets the intent be sent only once;
        // FLAG_CANCEL_CURRENT replaces a pending one not sent yet, so only this message's extras go.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.status_icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(STICKER_BADGE_NOTIFICATION_ID, notificationBuilder.build());
    }

    private Bundle convertMap(Map<String, String> data) {
        // A null map yields an empty bundle. Capacity matches the map size.
        final Bundle bundle = new Bundle(null != data ? data.size() : 0);
        if (null != data) {
            for (Map.Entry<String, String> value : data.entrySet()) {
                bundle.putString(value.getKey(), value.getValue());
            }
        }
        return bundle;
    }
}
