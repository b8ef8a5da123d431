/*
 * Drives the app's Firebase messaging service with hand-built RemoteMessage payloads under
 * Robolectric and checks what each payload leaves behind. The checks cover notifications posted
 * through the shadow NotificationManager, the claim and badge counts kept in PrefsRepository,
 * launcher badge broadcasts, and services started for forwarding. Each test builds a payload with
 * message(), calls onMessageReceived directly, and reads the results back through
 * onlyNotification, title, text and lastBadgeBroadcast. setUp collects the application, the prefs
 * repository, the notification shadow and a created service before every test.
 */
package com.pelderen.stickers.component;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.localytics.android.GcmListenerService;
import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.timmystudios.stickchat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StickersFirebaseMessagingServiceTest {

    private Context app;
    private PrefsRepository prefs;
    /**
     * Robolectric's shadow of the system NotificationManager, whose size() and
     * getAllNotifications() report what the service has posted.
     */
    private ShadowNotificationManager notifications;
    private StickersFirebaseMessagingService service;

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = StickersApplication.component().prefsRepository();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // setupService builds the service and runs its onCreate, so onMessageReceived can be
        // called on it as the platform would.
        service = Robolectric.setupService(StickersFirebaseMessagingService.class);
    }

    /** Stickers to claim: the count grows and a notification leads to their collection. */
    @Test public void claimMessagePostsNotificationToCollection() {
        // A daily claim for 3 stickers tied to collection 1. The count check below expects these 3
        // to be added to a count that starts at 0.
        service.onMessageReceived(message("claimNotification", "true", "type", "daily", "stickers", "3",
                "EXTRA_COLLECTION_ID", "1"));

        assertEquals(3, prefs.getStickersToClaimCount());
        Notification posted = onlyNotification();
        // The daily title resource takes the sticker count as its format argument, given as the
        // string "3" straight from the payload.
        assertEquals(app.getString(R.string.claim_stickers_notification_title_daily, "3"), title(posted));
        assertEquals(app.getString(R.string.claim_stickers_notification_body), text(posted));
        // getSavedIntent reads back the Intent wrapped in the notification's PendingIntent without
        // sending it.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("1", opens.getStringExtra("EXTRA_COLLECTION_ID"));
    }

    // ---- the rules push messages rest on

    /** The title tells the kind of claim in any letter case, and counts add up. */
    @Test public void claimTitleByTypeAndCountsAddUp() {
        service.onMessageReceived(message("claimNotification", "true", "type", "exchange", "stickers", "4"));
        assertEquals(app.getString(R.string.claim_stickers_notification_title_exchange_accepted, "4"), title(onlyNotification()));

        // Type "INVITATION_REWARD" in capitals still maps to the invitation title.
        // onlyNotification still finds a single notification, so the second claim replaced the
        // first. The counts 4 plus 5 give the 9 asserted below.
        service.onMessageReceived(message("claimNotification", "true", "type", "INVITATION_REWARD", "stickers", "5"));
        assertEquals(app.getString(R.string.claim_stickers_notification_title_invitation_reward, "5"), title(onlyNotification()));
        assertEquals(9, prefs.getStickersToClaimCount());
    }

    /** A claim of an unknown kind shows nothing and counts nothing. */
    @Test public void claimOfUnknownTypeShowsNothing() {
        // An unrecognised type gives neither a notification nor an addition, so the claim count
        // stays at 0.
        service.onMessageReceived(message("claimNotification", "true", "type", "lottery", "stickers", "2"));

        assertEquals(0, notifications.size());
        assertEquals(0, prefs.getStickersToClaimCount());
    }

    /** A custom collection message shows the server's title and text and opens that collection. */
    @Test public void customCollectionMessage() {
        // The title and body come straight from the payload keys, not from string resources.
        service.onMessageReceived(message("custom_server_collection_notification", "true",
                "title", "Rings are back", "body", "Collect them today", "EXTRA_COLLECTION_ID", "2"));

        Notification posted = onlyNotification();
        assertEquals("Rings are back", title(posted));
        assertEquals("Collect them today", text(posted));
        assertEquals("2", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("EXTRA_COLLECTION_ID"));
    }

    /** A second push replaces the shown notification; tapping it opens the second push's collection. */
    @Test public void tapOpensTheCollectionOfTheLatestPush() throws Exception {
        // Round one: a claim for collection 2, then a custom message for collection 1. One
        // notification remains, and sending it must open collection 1, the latest push's.
        service.onMessageReceived(message("claimNotification", "true", "type", "daily", "stickers", "3",
                "EXTRA_COLLECTION_ID", "2"));
        service.onMessageReceived(message("custom_server_collection_notification", "true",
                "title", "Stars are back", "body", "Collect them today", "EXTRA_COLLECTION_ID", "1"));

        // send() fires the PendingIntent for real, so the started activity is read from the
        // application shadow rather than from the saved intent.
        onlyNotification().contentIntent.send();

        Intent opens = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("1", opens.getStringExtra("EXTRA_COLLECTION_ID"));

        // Round two: a claim for collection 2, then a claim without a collection. The final tap
        // must carry no collection id at all, so nothing is kept over from the earlier push.
        service.onMessageReceived(message("claimNotification", "true", "type", "daily", "stickers", "3",
                "EXTRA_COLLECTION_ID", "2"));
        service.onMessageReceived(message("claimNotification", "true", "type", "daily", "stickers", "3"));
        onlyNotification().contentIntent.send();

        opens = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull(opens.getStringExtra("EXTRA_COLLECTION_ID"));
    }

    /** A plain notification payload is shown as the app's own notification. */
    @Test public void notificationPayloadIsShown() {
        // These are RemoteMessage's own notification keys, so the message carries a notification
        // payload rather than the app's data keys.
        service.onMessageReceived(message(RemoteMessage.KEY_NOTIFICATION_TITLE, "New stickers",
                RemoteMessage.KEY_NOTIFICATION_BODY, "Come and see"));

        Notification posted = onlyNotification();
        assertEquals("New stickers", title(posted));
        assertEquals("Come and see", text(posted));
        assertNull(shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("EXTRA_COLLECTION_ID"));
    }

    /** The server's sticker count beyond what the app has becomes the launcher badge. */
    @Test public void serverCountSetsLauncherBadge() {
        // Registers a stand-alone receiver for BADGE_COUNT_UPDATE, so the package manager reports
        // a launcher able to take badge broadcasts.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher,
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        prefs.saveCurrentStickersCount(4);

        // With 4 stickers saved and a server_count of 10, the badge is 10 - 4 = 6. It is both
        // stored and broadcast, and no notification is posted.
        service.onMessageReceived(message("ll", "{}", "server_count", "10"));

        assertEquals(6, prefs.badgeCount());
        assertEquals(6, lastBadgeBroadcast().getIntExtra("badge_count", -1));
        assertEquals(0, notifications.size());
    }

    /** A marketing message the server wants shown goes on to the marketing library; its timestamp is kept. */
    @Test public void marketingMessageIsForwarded() {
        // The value "TRUE" is upper case, and the forwarded intent must keep it unchanged.
        // last_write_timestamp must be stored in prefs exactly as given.
        service.onMessageReceived(message("ll", "{}", "show_notification", "TRUE", "last_write_timestamp", "2024-01-01 10:00:00"));

        // The forward shows up as a service start aimed at GcmListenerService, carrying the
        // payload's keys as extras.
        Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GcmListenerService.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("TRUE", forwarded.getStringExtra("show_notification"));
        assertEquals("2024-01-01 10:00:00", prefs.getLastUpdateTimestamp());
        assertEquals(0, notifications.size());
    }

    /**
     * keyValues must have an even length, because an odd count makes keyValues[i + 1] run past the
     * end. KEY_FROM gives the message a sender, as a delivered message has.
     */
    private static RemoteMessage message(String... keyValues) {
        Bundle extras = new Bundle();
        extras.putString(RemoteMessage.KEY_FROM, "sender");
        for (int i = 0; i < keyValues.length; i += 2) {
            extras.putString(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(extras);
    }

    /**
     * Asserts that exactly one notification is shown, which also proves each later push replaced
     * the earlier one rather than adding to it.
     */
    private Notification onlyNotification() {
        assertEquals(1, notifications.size());
        return notifications.getAllNotifications().get(0);
    }

    /**
     * Scans the broadcasts newest first, so the badge from the latest message is the one returned.
     * The test fails if no badge was ever sent.
     */
    private Intent lastBadgeBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no badge sent to the launcher");
    }

    /**
     * String.valueOf turns a missing title into the text "null", so a mismatch fails as an
     * assertion rather than a NullPointerException.
     */
    private static String title(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
