/*
 * Tests start MainActivity under Robolectric from intents other than the launcher's: a Messenger
 * ACTION_PICK reply, notification extras (the preview, query and preview_query types and
 * collection claims), a new intent with selected_tab, the GIF creator's result and a tab tapped in
 * PopupActivity. They act through UserActions and read the screen through the MainScreen helpers,
 * checking started intents, the activity result, the tab position, search mode and the claim
 * badge. GlobalStatus.isMessengerReplyFlow is static state shared across tests, so leaveReplyFlow
 * resets it after each one. Tests whose notifications name a sticker call cacheFeedAndLove first
 * so the id resolves from cached channels.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.facebook.messenger.MessengerUtils;
import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.UserActions;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.presentation.screen.channels.ChannelsView;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.creator.GifCreatorActivity;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.util.GlobalStatus;
import com.timmystudios.stickchat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ways into the main screen besides the launcher. */
@RunWith(AppTestRunner.class)
public class MainActivityEntryTest {

    /**
     * The application context, used to build the intents that start the screens.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After public void leaveReplyFlow() {
        // The static flag outlives a test in the same process, and a test can fail before the flow
        // clears it, so it is reset here.
        GlobalStatus.isMessengerReplyFlow = false;
    }

    /** Picked from Messenger: a tapped sticker goes straight back to the thread, and the screen closes. */
    @Test public void messengerReplySharesTappedStickerBackToTheThread() throws Exception {
        // ACTION_PICK with Messenger's thread token and metadata is what puts the screen into the
        // reply flow, as the assert right after setup checks.
        Intent reply = new Intent(Intent.ACTION_PICK).setClass(app, MainActivity.class)
                .putExtra(MessengerUtils.EXTRA_THREAD_TOKEN, "thread-7")
                .putExtra(MessengerUtils.EXTRA_METADATA, "from-thread");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, reply).setup().get();
        assertTrue(GlobalStatus.isMessengerReplyFlow);

        // Page 0 is the Feed tab; in the reply flow, tapping its first sticker finishes the screen
        // instead of opening the share stack.
        UserActions.click(MainScreen.firstSticker(MainScreen.page(activity, 0)));
        TestSupport.waitUntil(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("thread-7", result.getStringExtra(MessengerUtils.EXTRA_THREAD_TOKEN));
        // The thread token comes back unchanged, but the metadata is replaced by the tapped
        // sticker's id, which is 1 for the first Feed sticker.
        assertEquals("{ \"sticker_id\" : 1 }", result.getStringExtra(MessengerUtils.EXTRA_METADATA));
        assertEquals("image/gif", result.getType());
        // The data is a content URI from the app's file provider, and its last path segment names
        // a non-empty file under files/images.
        assertEquals("com.timmystudios.stickchat.fileprovider", result.getData().getAuthority());
        assertTrue(new File(activity.getFilesDir(), "images/" + result.getData().getLastPathSegment()).length() > 0);
        assertFalse(GlobalStatus.isMessengerReplyFlow);
    }

    /** A sticker preview notification opens that sticker, taken from the cached channels, in the share stack. */
    @Test public void previewNotificationOpensCachedSticker() throws Exception {
        // Both channels are cached first so that sticker 20 can be found from the cache.
        cacheFeedAndLove();
        // The extras are strings, so "20" must be parsed into the numeric id 20.
        Intent notification = MainActivity.getStartIntent(app).putExtra("type", "preview").putExtra("sticker_id", "20");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, notification).setup().get();

        assertEquals(20, MainScreen.editedStickerId(activity));
    }

    /** A claim notification opens its collection and adds its stickers to the Collections tab badge. */
    @Test public void claimNotificationOpensCollectionAndAddsToBadge() throws Exception {
        // Two stickers already wait to be claimed; the notification adds 3, so the badge shows 5.
        StickersApplication.component().prefsRepository().saveStickersToClaimCount(2);
        Intent notification = MainActivity.getStartIntent(app)
                .putExtra("EXTRA_COLLECTION_ID", "1").putExtra("stickers", "3");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, notification).setup().get();

        Intent collection = MainScreen.nextStarted(activity, CollectionActivity.class);
        assertEquals("1", collection.getStringExtra("EXTRA_COLLECTION_ID"));
        assertEquals("5", MainScreen.collectionsBadge(activity));
    }

    /** Turned after opening from a claim notification: the stickers are not added again, the collection not reopened. */
    @Test public void claimNotificationCountsOnceAcrossRecreation() throws Exception {
        StickersApplication.component().prefsRepository().saveStickersToClaimCount(2);
        Intent notification = MainActivity.getStartIntent(app)
                .putExtra("EXTRA_COLLECTION_ID", "1").putExtra("stickers", "3");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, notification).setup();
        MainScreen.nextStarted(controller.get(), CollectionActivity.class);

        // recreate rebuilds the activity with the same intent, as a rotation does. The badge must
        // stay 5, not 8 (2 + 3 + 3).
        MainActivity turned = controller.recreate().get();
        assertEquals("5", MainScreen.collectionsBadge(turned));
        // This drains every intent the new instance started and checks that none targets
        // CollectionActivity.
        for (Intent started; (started = shadowOf(turned).getNextStartedActivity()) != null; ) {
            assertFalse(CollectionActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** A main screen closed after the remote settings reached it is let go. */
    @Test public void closedScreenIsLetGo() throws Exception {
        // closedScreen returns only a WeakReference, so no local variable in this frame keeps the
        // activity strongly reachable while collection is checked.
        assertTrue(TestSupport.collected(closedScreen()));
    }

    private static WeakReference<MainActivity> closedScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WeakReference<MainActivity> screen = new WeakReference<>(controller.get());
        // The screen goes through its full lifecycle down to destroy. The 100 ms idle lets queued
        // main-thread work run before the reference is checked.
        controller.pause().stop().destroy();
        TestSupport.idleFor(100);
        return screen;
    }

    /** The Collections tab tapped in the bubble's popup opens the main screen on that tab. */
    @Test public void popupCollectionsTabOpensMainScreenOnIt() throws Exception {
        // The popup's tab 2 is Collections; tapping it starts MainActivity, which the test builds
        // from the captured intent.
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, PopupActivity.getStartIntent(app, false))
                .setup().get();
        UserActions.tapTab(popup, 2);

        Intent main = MainScreen.nextStarted(popup, MainActivity.class);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestSupport.waitUntil(() -> MainScreen.currentTab(activity) == 2);
        // The TabLayout must agree with the page shown, not just the pager.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    /** selected_tab handed to the running screen switches it to that tab. */
    @Test public void newIntentWithSelectedTabShowsThatTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // The test waits for Feed to load so the screen is fully up before the new intent reaches
        // the running instance.
        MainScreen.page(activity, 0);

        // newIntent delivers the intent to the existing activity instead of creating a new one.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("selected_tab", 3));
        TestSupport.waitUntil(() -> MainScreen.currentTab(activity) == 3);
    }

    /** The GIF creator's success brings the user to the Favourites tab. */
    @Test public void gifCreatorSuccessOpensFavourites() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping a sticker opens its card in the share stack, and the card's edit button starts
        // GifCreatorActivity.
        UserActions.click(MainScreen.firstSticker(MainScreen.page(activity, 0)));
        UserActions.click(MainScreen.topCard(activity).findViewById(R.id.edit_gif_view));
        Intent editor = MainScreen.nextStarted(activity, GifCreatorActivity.class);

        // The editor's own intent is fed back as the request with RESULT_OK; tab 1 is Favourites.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent());
        TestSupport.waitUntil(() -> MainScreen.currentTab(activity) == 1);
    }

    /** Back first leaves the search, and only then leaves the screen. */
    @Test public void backLeavesSearchModeFirst() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelsView channels = (ChannelsView) activity.findViewById(R.id.view_channels);
        UserActions.click(MainScreen.page(activity, 0).findViewById(R.id.view_input_search));
        assertTrue(channels.isInSearchMode());

        // The first back only leaves search mode; the second finishes the screen.
        activity.onBackPressed();
        assertFalse(channels.isInSearchMode());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Once the screen has paused, the reply flow is over: a tap opens the share stack instead. */
    @Test public void replyFlowEndsWhenScreenPauses() throws Exception {
        // This intent carries no metadata extra, unlike the full reply intent above.
        Intent reply = new Intent(Intent.ACTION_PICK).setClass(app, MainActivity.class)
                .putExtra(MessengerUtils.EXTRA_THREAD_TOKEN, "thread-8");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, reply).setup();
        // Pausing alone clears the flag, before any sticker is tapped.
        controller.pause();
        assertFalse(GlobalStatus.isMessengerReplyFlow);

        MainActivity activity = controller.resume().get();
        UserActions.click(MainScreen.firstSticker(MainScreen.page(activity, 0)));
        // A top card appears, meaning the tap went to the share stack; the screen is not finishing
        // as it would in the reply flow.
        MainScreen.topCard(activity);
        assertFalse(activity.isFinishing());
    }

    /** A query notification opens the search with that query, and the served results. */
    @Test public void queryNotificationOpensSearchWithQuery() throws Exception {
        Intent notification = MainActivity.getStartIntent(app).putExtra("type", "query").putExtra("query", "happy");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, notification).setup().get();

        ChannelsView channels = (ChannelsView) activity.findViewById(R.id.view_channels);
        assertTrue(channels.isInSearchMode());
        assertEquals("happy", ((EditText) channels.findViewById(R.id.input_query)).getText().toString());
        // Waiting for a first sticker in the search list shows that the served results for "happy"
        // arrived.
        MainScreen.firstSticker(channels.findViewById(R.id.recycler_stickers));
    }

    /** A notification's link is followed once: coming back to the screen later does not open it again. */
    @Test public void notificationLinkIsFollowedOnce() throws Exception {
        Intent notification = MainActivity.getStartIntent(app).putExtra("type", "query").putExtra("query", "happy");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, notification).setup();
        ChannelsView channels = (ChannelsView) controller.get().findViewById(R.id.view_channels);
        // Back leaves the search the notification opened. After pause and resume, search mode must
        // not return even though the activity still holds the same intent.
        controller.get().onBackPressed();

        controller.pause().resume();
        assertFalse(channels.isInSearchMode());
    }

    /** preview_query opens both: the search with the query, and the sticker's preview over it. */
    @Test public void previewQueryNotificationOpensSearchAndPreview() throws Exception {
        cacheFeedAndLove();
        // The padded id " 3 " must still resolve to sticker 3, and the search opens alongside the
        // preview.
        Intent notification = MainActivity.getStartIntent(app)
                .putExtra("type", "preview_query").putExtra("sticker_id", " 3 ").putExtra("query", "party");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, notification).setup().get();

        assertTrue(((ChannelsView) activity.findViewById(R.id.view_channels)).isInSearchMode());
        assertEquals(3, MainScreen.editedStickerId(activity));
    }

    /** Opening the Collections tab clears the stickers-to-claim badge. */
    @Test public void openingCollectionsTabClearsClaimBadge() throws Exception {
        StickersApplication.component().prefsRepository().saveStickersToClaimCount(4);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The badge shows the stored count of 4. Tapping tab 2 both empties the badge and writes 0
        // back to prefs.
        assertEquals("4", MainScreen.collectionsBadge(activity));

        UserActions.tapTab(activity, 2);
        assertEquals("", MainScreen.collectionsBadge(activity));
        assertEquals(0, StickersApplication.component().prefsRepository().getStickersToClaimCount());
    }

    /** The user has seen the Feed and the Love tabs, so both channels are in the cache. */
    private static void cacheFeedAndLove() throws Exception {
        // A separate instance builds the cache. Waiting for a first sticker on page 0 (Feed) and
        // page 3 (Love) makes sure both channels have loaded before the test goes on.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreen.firstSticker(MainScreen.page(first, 0));
        UserActions.tapTab(first, 3);
        MainScreen.firstSticker(MainScreen.page(first, 3));
    }
}
