/*
 * Tests when MainActivity, through its presenter, shows the bubble-activation dialog, and which
 * analytics source and arguments that dialog carries. The install date is faked by rewriting the
 * package's firstInstallTime in Robolectric's package manager. A pause/resume cycle stands for the
 * user coming back, so the check runs again on each return. Prefs and FakeDevice permissions set
 * before the activity is built decide the outcome: no prompt, the large dialog, or the small one
 * that asks only for the accessibility service. Dialogs are found by fragment tag, so a dismissed
 * one reads as null.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.UserActions;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment;
import com.timmystudios.stickchat.R;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** When the main screen asks the user to activate the bubble (MainPresenter through MainActivity). */
@RunWith(AppTestRunner.class)
public class MainPresenterTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The application-wide prefs; tests write the onboarding and chat-head flags here before
     * building the activity, so the presenter reads them on its first check.
     */
    private final PrefsRepository prefs = StickersApplication.component().prefsRepository();

    /** After the first share, coming back to the screen asks for the bubble once. */
    @Test public void firstShareThenReturnAsksToActivateBubble() throws Exception {
        FakeDevice.installShareApp("org.example.chat", "Chat", "image/*");
        // On install day 0 no day rule applies, so any prompt here can only come from the share.
        installedDaysAgo(0);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        assertNull(prompt(activity));

        UserActions.click(MainScreen.firstSticker(MainScreen.page(activity, 0)));
        // Tapping a sticker brings up the share stack; the row labelled "Chat" is the fake share
        // app installed above, looked up once the list has bound it.
        UserActions.click(row((RecyclerView) MainScreen.topCard(activity).findViewById(R.id.recycler_view), "Chat"));
        // The share may be started asynchronously, so the started-activity queue is polled until
        // one intent targets the fake app's package; intents met on the way are consumed.
        TestSupport.waitUntil(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            return started != null && "org.example.chat".equals(started.getPackage());
        });

        controller.pause().resume();
        assertPrompt(activity, ActivateBubbleLargeDialogFragment.class, AnalyticsHandler.Source.AUTO_AFTER_SHARE);
        // The after-share prompt carries no "never again" message, whereas the day-based prompts
        // below do.
        assertFalse(prompt(activity).getArguments().getBoolean("showNeverAgainMessage"));

        dismiss(activity);
        // A second return after dismissing shows nothing, so the after-share prompt comes only
        // once.
        controller.pause().resume();
        assertNull(prompt(activity));
    }

    /** Once the first prompt is past, it comes again on the second and on the fifth day from install, once each. */
    @Test public void asksAgainOnSecondAndFifthDayFromInstall() throws Exception {
        // Marks the first prompt as already shown, so only the day-since-install rules can trigger
        // one.
        prefs.saveShownOnboardingDialog(true);
        installedDaysAgo(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertNull(prompt(activity));

        // Moving the install time back makes today count as day 2 without rebuilding the activity;
        // resume alone picks it up.
        installedDaysAgo(2);
        controller.pause().resume();
        assertPrompt(activity, ActivateBubbleLargeDialogFragment.class, AnalyticsHandler.Source.AUTO_DAY_2);
        assertTrue(prompt(activity).getArguments().getBoolean("showNeverAgainMessage"));
        dismiss(activity);
        controller.pause().resume();
        assertNull(prompt(activity));

        // Jumping straight from day 2 to day 5 still yields the AUTO_DAY_5 source.
        installedDaysAgo(5);
        controller.pause().resume();
        assertPrompt(activity, ActivateBubbleLargeDialogFragment.class, AnalyticsHandler.Source.AUTO_DAY_5);
    }

    /** With both permissions given, the screen never asks, and the sticky bar is gone. */
    @Test public void noPromptWhenBubbleHasItsPermissions() throws Exception {
        FakeDevice.setCanDrawOverlays(true);
        FakeDevice.setAccessibilityServiceEnabled(true);
        prefs.saveShownOnboardingDialog(true);
        // Day 5 would otherwise prompt, as the previous test shows; here the two permissions set
        // above keep it away.
        installedDaysAgo(5);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(prompt(activity));
        // isShown is false when the bar or any of its ancestors is not visible, so either way
        // passes.
        assertFalse(MainScreen.page(activity, 0).findViewById(R.id.view_activate_bubble).isShown());
    }

    /** The sticky bar's toggle asks for the overlay first, and switches the bubble on. */
    @Test public void stickyToggleAsksForOverlayAndSwitchesBubbleOn() throws Exception {
        // Chat head off in prefs and no overlay permission set here, so the toggle must both ask
        // for the overlay and turn the pref on.
        prefs.saveChatHeadEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        UserActions.click(MainScreen.page(activity, 0).findViewById(R.id.toggle_chat_head));
        assertPrompt(activity, ActivateBubbleLargeDialogFragment.class, AnalyticsHandler.Source.STICKY_SCROLL);
        assertTrue(prefs.isChatHeadEnabled());
    }

    /** With the overlay allowed, the toggle asks only for the accessibility service. */
    @Test public void stickyToggleWithOverlayAllowedAsksForAccessibilityOnly() throws Exception {
        // With only the overlay granted, the same click must lead to the small dialog instead of
        // the large one.
        FakeDevice.setCanDrawOverlays(true);
        prefs.saveChatHeadEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        UserActions.click(MainScreen.page(activity, 0).findViewById(R.id.toggle_chat_head));
        assertPrompt(activity, ActivateBubbleSmallDialogFragment.class, AnalyticsHandler.Source.STICKY_SCROLL);
    }

    private static Fragment prompt(MainActivity activity) {
        // Dialogs are added by fragment transaction; running the pending ones first makes a
        // just-shown dialog findable by tag at once.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment large = activity.getSupportFragmentManager().findFragmentByTag("OnboardingDialog");
        // The large dialog's tag is tried first, then the small one's; null when neither is
        // attached.
        return large != null ? large : activity.getSupportFragmentManager().findFragmentByTag("OnboardingSmallDialog");
    }

    private static void assertPrompt(MainActivity activity, Class<?> dialog, AnalyticsHandler.Source source) {
        Fragment shown = prompt(activity);
        assertTrue(dialog.isInstance(shown));
        Bundle arguments = shown.getArguments();
        // The source enum travels in the arguments bundle under "source" and is compared as a
        // Serializable.
        assertEquals(source, arguments.getSerializable("source"));
    }

    /** Closes the prompt with its close button. */
    private static void dismiss(MainActivity activity) {
        // Clicks the dialog's own close view, then checks that the fragment is gone under both
        // tags.
        UserActions.click(((DialogFragment) prompt(activity)).getDialog().findViewById(R.id.view_close));
        assertNull(prompt(activity));
    }

    private static View row(final RecyclerView shareApps, final String name) throws Exception {
        // Rows exist only once the adapter has bound them, so the lookup is polled before the row
        // is returned.
        TestSupport.waitUntil(() -> findRow(shareApps, name) != null);
        return findRow(shareApps, name);
    }

    private static View findRow(RecyclerView shareApps, String name) {
        // Only children currently laid out are searched, so a row the list has not bound yet gives
        // null.
        for (int i = 0; i < shareApps.getChildCount(); i++) {
            TextView label = (TextView) shareApps.getChildAt(i).findViewById(R.id.name);
            // contentEquals compares the label's characters, so it matches whatever CharSequence
            // type the TextView holds.
            if (name.contentEquals(label.getText())) {
                return shareApps.getChildAt(i);
            }
        }
        return null;
    }

    private void installedDaysAgo(int days) {
        // Set to local midnight that many days back, so the age counts in whole calendar days
        // whatever the time of day; for example, days = 2 at any hour today gives the start of the
        // day before yesterday.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                new LocalDate().minusDays(days).toDateTimeAtStartOfDay().getMillis();
    }
}
