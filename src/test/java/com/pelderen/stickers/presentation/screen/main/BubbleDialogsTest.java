/*
 * Starts MainActivity with the intent extras that show the bubble help dialogs and checks what
 * each dialog shows and what its button does. The how-to dialog lists only installed messaging
 * apps and launches the chosen one; the recover dialog opens system settings or a manufacturer
 * optimiser screen and schedules a reminder alarm. Device state such as accessibility, overlay
 * permission, installed packages and manufacturer is set through FakeDevice, ShadowBuild and the
 * shadow package manager before the activity is opened.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.presentation.util.NotificationPublisher;
import com.timmystudios.stickchat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.pelderen.stickers.UserActions.click;
import static com.pelderen.stickers.UserActions.startedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BubbleDialogsTest {

    private Context app;

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marking the onboarding tutorial as seen starts every test past onboarding.
        StickersApplication.component().prefsRepository().setCountryCode("ro");
        StickersApplication.component().prefsRepository().saveShownOnboardingTutorial(true);
    }

    // ---- one test per job

    @Test public void howToUseOpensTheChosenApp() {
        // Accessibility service and overlay permission are both on, as for a working bubble.
        FakeDevice.setAccessibilityServiceEnabled(true);
        FakeDevice.setCanDrawOverlays(true);
        // The installed package decides which app rows the how-to dialog shows.
        FakeDevice.installApp("com.facebook.orca");
        // as the activate-bubble dialogs come back from onboarding
        MainActivity main = open(new Intent(app, MainActivity.class).putExtra("show_how_to", true));

        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("SharePopupDialog");
        assertTrue(dialog instanceof HowToUseBubbleDialogFragment);
        View view = view(dialog);
        // Only the installed app's row is visible; the other app, not installed, is hidden.
        assertTrue(view.findViewById(R.id.img_messenger).isShown());
        assertFalse(view.findViewById(R.id.img_whatsapp).isShown());

        click(view.findViewById(R.id.txt_messenger));

        assertTrue(launched(startedActivities(shadowOf(main)), "com.facebook.orca"));
        // After launching the app the dialog has removed itself.
        assertFalse(dialog.isAdded());
    }

    @Test public void recoverSendsToSettingsAndSchedulesTheReminder() {
        MainActivity main = open(MainActivity.getStartIntent(app).putExtra("reactivate_bubble", true));

        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("BubbleNotWorkingDialog");
        assertTrue(dialog instanceof RecoverBubbleDialogFragment);
        // With the default manufacturer the description stays empty.
        assertEquals("", ((TextView) view(dialog).findViewById(R.id.tv_desc)).getText().toString());

        click(view(dialog).findViewById(R.id.enable_accessibility_service));

        // The button sends the user to the system settings screen.
        assertTrue(actions(startedActivities(shadowOf(main))).contains(Settings.ACTION_SETTINGS));
        ShadowAlarmManager.ScheduledAlarm alarm = reminder();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // The reminder fires one minute later: 60000 ms after now, with a 1000 ms tolerance for
        // the time spent running the test.
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.triggerAtTime, 1000);
        // The alarm's pending intent targets NotificationPublisher with notification id 1.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationPublisher.class.getName(), fired.getComponent().getClassName());
        assertEquals(1, fired.getIntExtra("notification-id", 0));
        assertFalse(dialog.isAdded());
    }

    // ---- rules and branches

    @Test public void howToUseNeedsAMessagingApp() {
        FakeDevice.setAccessibilityServiceEnabled(true);
        FakeDevice.setCanDrawOverlays(true);
        MainActivity main = open(new Intent(app, MainActivity.class).putExtra("show_how_to", true));
        // With no messaging app installed the how-to dialog is not shown at all.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SharePopupDialog"));
    }

    @Test public void recoverOnSamsungWithoutOptimiserRemindsAtOnceAndStays() {
        ShadowBuild.setManufacturer("samsung");
        MainActivity main = open(MainActivity.getStartIntent(app).putExtra("reactivate_bubble", true));
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("BubbleNotWorkingDialog");
        // On this manufacturer the description names it through a format argument.
        assertEquals(app.getString(R.string.main_bubble_not_showing_desc_samsung, "samsung"),
                ((TextView) view(dialog).findViewById(R.id.tv_desc)).getText().toString());
        startedActivities(shadowOf(main));

        click(view(dialog).findViewById(R.id.enable_accessibility_service));

        // Without the optimiser screen installed nothing is started, the reminder is due at once
        // and the dialog stays open.
        assertTrue(startedActivities(shadowOf(main)).isEmpty());
        assertEquals(SystemClock.elapsedRealtime(), reminder().triggerAtTime, 1000);
        assertTrue(dialog.isAdded());
    }

    @Test public void recoverOnSamsungOpensTheOptimiser() {
        ShadowBuild.setManufacturer("samsung");
        ComponentName optimiser = new ComponentName("com.samsung.android.sm",
                "com.samsung.android.sm.ui.applocking.AppLockingViewSecureActivity");
        // Registering the optimiser activity lets the intent for it resolve on this device.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(optimiser);
        MainActivity main = open(MainActivity.getStartIntent(app).putExtra("reactivate_bubble", true));
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("BubbleNotWorkingDialog");

        click(view(dialog).findViewById(R.id.enable_accessibility_service));

        boolean opened = false;
        for (Intent intent : startedActivities(shadowOf(main))) {
            opened |= optimiser.equals(intent.getComponent());
        }
        assertTrue(opened);
        // A tip toast accompanies the optimiser screen, and the usual one-minute reminder is set.
        assertEquals(app.getString(R.string.optimizer_tip_samsung), ShadowToast.getTextOfLatestToast());
        assertEquals(SystemClock.elapsedRealtime() + 60000, reminder().triggerAtTime, 1000);
        assertFalse(dialog.isAdded());
    }

    // ---- helpers

    private static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling the main looper runs work posted during setup, such as showing the dialogs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    private static View view(Fragment dialog) {
        // The dialog's decor view is searched because the fragment's own view may not hold the
        // dialog content.
        return ((DialogFragment) dialog).getDialog().getWindow().getDecorView();
    }

    private ShadowAlarmManager.ScheduledAlarm reminder() {
        // The next alarm set on the app's AlarmManager is taken as the reminder.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    private static boolean launched(List<Intent> started, String packageName) {
        for (Intent intent : started) {
            // Implicit intents have no component and are skipped.
            if (intent.getComponent() != null && packageName.equals(intent.getComponent().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private static List<String> actions(List<Intent> started) {
        List<String> actions = new java.util.ArrayList<>();
        // The list can hold null for intents that carry only a component and no action.
        for (Intent intent : started) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
