/*
 * Tests the main screen's toolbar menu under Robolectric, with the in-process BackendServer
 * serving remote config. The settings item must start SettingsActivity. The chat item's visibility
 * must follow the value served under one remote-config key. Each test builds MainActivity and
 * waits for the menu or the config to arrive. It then either fires a menu action and looks for the
 * started activity, or checks the item's visibility. The served value is read when the test
 * instance is created and written back after each test, so one test's config does not carry into
 * the next.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.presentation.screen.settings.SettingsActivity;
import com.timmystudios.stickchat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.BackendServer;
import io.smooch.ui.ConversationActivity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's menu: settings, and the support chat that remote config switches on. */
@RunWith(AppTestRunner.class)
public class MainMenuTest {

    private static final String CHAT = "smooch_chat_enabled";
    /**
     * Read when the instance is constructed, before any test calls serve, so restoreRemoteConfig
     * puts back whatever the backend held under this key at the start.
     */
    private final String served = BackendServer.state().remoteConfig().get(CHAT);

    @After public void restoreRemoteConfig() {
        serve(served);
    }

    @Test public void settingsOpensSettingsScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The menu can be inflated after setup returns, so the item is polled for first; acting
        // before it exists would start nothing.
        TestSupport.waitUntil(() -> toolbar.getMenu().findItem(R.id.settings) != null);

        toolbar.getMenu().performIdentifierAction(R.id.settings, 0);
        MainScreen.nextStarted(activity, SettingsActivity.class);
    }

    /** Switched on by remote config, the chat item shows and opens the support chat. */
    @Test public void chatShownByRemoteConfigOpensSupportChat() throws Exception {
        serve("{\"enabled\": true}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Whether the chat item exists and shows depends on the fetched remote config, so the test
        // waits for both before tapping it.
        TestSupport.waitUntil(() -> chat(toolbar) != null && chat(toolbar).isVisible());

        toolbar.getMenu().performIdentifierAction(R.id.chat, 0);
        MainScreen.nextStarted(activity, ConversationActivity.class);
    }

    /** Switched off by remote config, the chat item stays hidden once the config is in. */
    @Test public void chatHiddenWhenRemoteConfigSwitchesItOff() throws Exception {
        serve("{\"enabled\": false}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Waits for the fetched Firebase value, not for the menu item, because a hidden item looks
        // the same before and after the config arrives; idling the main looper then lets the
        // screen apply it.
        TestSupport.waitUntil(() -> FirebaseRemoteConfig.getInstance().getString(CHAT).contains("false"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(chat(toolbar).isVisible());
    }

    private static MenuItem chat(Toolbar toolbar) {
        return toolbar.getMenu().findItem(R.id.chat);
    }

    private static void serve(String value) {
        Map<String, Object> root = BackendServer.state().root;
        // Holds the root map's lock for the write, so the put does not interleave with other code
        // that synchronizes on the same map.
        synchronized (root) {
            BackendServer.state().remoteConfig().put(CHAT, value);
        }
    }
}
