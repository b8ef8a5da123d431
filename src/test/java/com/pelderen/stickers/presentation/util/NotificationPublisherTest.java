/*
 * Fires NotificationPublisher with an explicit broadcast, reads the notification it posts, and
 * opens MainActivity with that notification's content intent to check where a tap leads.
 * fireReminder and tap idle the main looper after each step, so the receiver and the activity's
 * posted work have run before any assertion. Whether an accessibility settings screen was added
 * through FakeDevice decides between starting that screen and a toast saying there is none.
 */
package com.pelderen.stickers.presentation.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.timmystudios.stickchat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.pelderen.stickers.UserActions.startedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NotificationPublisherTest {

    private Context app;

    @Before public void setUp() {
        // Prefs are written before any MainActivity is built, so the activity reads them at setup.
        app = RuntimeEnvironment.getApplication();
        StickersApplication.component().prefsRepository().setCountryCode("ro");
        StickersApplication.component().prefsRepository().saveShownOnboardingTutorial(true);
    }

    @Test public void reminderIsPostedAndItsTapOpensTheAccessibilitySettings() {
        FakeDevice.addSystemScreen(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        Notification reminder = fireReminder();
        assertEquals(app.getString(R.string.notification_reminder_accessibility_title),
                reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        MainActivity main = tap(reminder);

        assertTrue(startedActivities(shadowOf(main)).stream()
                .anyMatch(i -> Settings.ACTION_ACCESSIBILITY_SETTINGS.equals(i.getAction())));
        assertEquals(app.getString(R.string.optimizer_notification_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test public void tapWithoutAnAccessibilityScreenOnlySaysSo() {
        MainActivity main = tap(fireReminder());

        assertFalse(startedActivities(shadowOf(main)).stream()
                .anyMatch(i -> Settings.ACTION_ACCESSIBILITY_SETTINGS.equals(i.getAction())));
        assertEquals(app.getString(R.string.all_no_accessibility_settings_screen), ShadowToast.getTextOfLatestToast());
    }

    /** The alarm RecoverBubbleDialogFragment sets goes off. */
    private Notification fireReminder() {
        // The explicit component delivers straight to NotificationPublisher; notification-id 1 is
        // also the id read back from the manager below.
        app.sendBroadcast(new Intent(app, NotificationPublisher.class).putExtra("notification-id", 1));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getNotification(1);
        // The reminder must dismiss itself once tapped.
        assertTrue((reminder.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        return reminder;
    }

    private static MainActivity tap(Notification reminder) {
        // The PendingIntent's saved intent is what a tap would deliver; it must target
        // MainActivity with redirect_accessibility set.
        Intent intent = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("redirect_accessibility", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
