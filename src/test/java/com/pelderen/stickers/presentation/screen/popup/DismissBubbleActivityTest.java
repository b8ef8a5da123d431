/*
 * Tests the three buttons of DismissBubbleActivity, each started with the intent from
 * getStartIntent for the com.whatsapp package. Every button finishes the activity. The prefs then
 * show whether the bubble is off for that package only, off altogether, or unchanged. Idling the
 * main looper after the click lets posted work finish before the prefs are read.
 */
package com.pelderen.stickers.presentation.screen.popup;

import android.os.Looper;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.timmystudios.stickchat.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DismissBubbleActivityTest {

    /**
     * The same prefs the activity writes, read back after each click.
     */
    private final PrefsRepository prefs = StickersApplication.component().prefsRepository();

    /** "Not in this app" turns the bubble off for the app in front only. */
    @Test public void offForThisAppOnly() {
        DismissBubbleActivity ask = open("com.whatsapp");
        ask.findViewById(R.id.current_app_disable_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ask.isFinishing());
        assertFalse(prefs.isBubbleEnabledForComponent("com.whatsapp", ""));
        // A second package, com.viber.voip, stays enabled, and the global chat-head flag stays on,
        // showing the switch-off is per package.
        assertTrue(prefs.isBubbleEnabledForComponent("com.viber.voip", ""));
        assertTrue(prefs.isChatHeadEnabled());
        // The pref records that the dialog was just dismissed through this button.
        assertTrue(prefs.getJustDismissedDisableBubbleDialog());
    }

    /** "In all apps" turns the bubble off altogether. */
    @Test public void offEverywhere() {
        DismissBubbleActivity ask = open("com.whatsapp");
        ask.findViewById(R.id.all_apps_disable_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ask.isFinishing());
        // Only the global flag is checked; turning it off disables the bubble everywhere.
        assertFalse(prefs.isChatHeadEnabled());
    }

    /** "Not now" changes nothing but closes. */
    @Test public void notNowKeepsBubble() {
        DismissBubbleActivity ask = open("com.whatsapp");
        ask.findViewById(R.id.temporary_disable_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ask.isFinishing());
        assertTrue(prefs.isChatHeadEnabled());
        // Neither the global flag nor the per-package entry has changed.
        assertTrue(prefs.isBubbleEnabledForComponent("com.whatsapp", ""));
    }

    private static DismissBubbleActivity open(String pkg) {
        return Robolectric.buildActivity(DismissBubbleActivity.class,
                DismissBubbleActivity.getStartIntent(RuntimeEnvironment.getApplication(), pkg)).setup().get();
    }
}
