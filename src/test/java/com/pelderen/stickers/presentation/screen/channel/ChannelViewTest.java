/*
 * Opens MainActivity under Robolectric against the BackendServer test backend and checks the
 * channel pages. The checks cover what the Feed, Love and Favourites tabs list, the cached Feed
 * when the server fails, the refresh error toast, dropping the rate sticker, the empty Favourites
 * message and the cards a tap opens. Database state is seeded first through await(), which
 * subscribes to an Observable change and waits for it to end; served() builds stickers shaped like
 * the server's. Pages and their sticker cells are read with ChannelScreens, and every check waits
 * through TestSupport.waitUntil because the pages load asynchronously.
 */
package com.pelderen.stickers.presentation.screen.channel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import rx.Observable;

import static com.pelderen.stickers.UserActions.tapTab;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.cell;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.page;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.sectionNames;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.stickerIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel pages: Feed and Love from the server, Favourites/Recent/Custom from the database. */
@RunWith(AppTestRunner.class)
public class ChannelViewTest {

    private final DatabaseRepository database = StickersApplication.component().databaseRepository();
    private final PrefsRepository prefs = StickersApplication.component().prefsRepository();

    /** Job: browse the Feed, Love and Favourites tabs. */
    @Test public void browseFeedLoveAndFavouritesTabs() throws Exception {
        // Seeds one favourite (5), one recent (9) and one custom sticker (13) before the activity
        // starts. The Favourites tab then lists one id per section, 5, 9, 13, in section order.
        await(database.saveFavoriteSticker(served(5)));
        await(database.saveRecentSticker(served(9)));
        await(database.saveCustomSticker(13, "/custom/hello_13.gif", "/custom/hello_13_preview.png"));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Feed: the server's sections, the special stickers placed at their x positions
        TestSupport.waitUntil(() -> page(activity, 0) != null && stickerIds(page(activity, 0)).size() >= 4);
        // Only the first two section names and the first four ids are checked. 901 is the third
        // cell, between the ordinary stickers 2 and 3.
        assertEquals(Arrays.asList("Popular", "New"), sectionNames(page(activity, 0)).subList(0, 2));
        assertEquals(Arrays.asList(1, 2, 901, 3), stickerIds(page(activity, 0)).subList(0, 4));

        tapTab(activity, 3);
        TestSupport.waitUntil(() -> page(activity, 3) != null && !stickerIds(page(activity, 3)).isEmpty());
        // Tab 3 is Love. 905 is the one id that is not a multiple of four, and
        // rateStickerDroppedOnceRated expects this same list without it.
        assertEquals(Arrays.asList(4, 905, 8, 12, 16, 20, 24), stickerIds(page(activity, 3)));

        tapTab(activity, 1);
        TestSupport.waitUntil(() -> !stickerIds(page(activity, 1)).isEmpty());
        assertEquals(Arrays.asList("Favourites", "Recent", "Custom"), sectionNames(page(activity, 1)));
        assertEquals(Arrays.asList(5, 9, 13), stickerIds(page(activity, 1)));
    }

    /** A closed main screen's channel pages are let go, not kept for the database's changes. */
    @Test public void closedScreenIsLetGo() throws Exception {
        // The presenter of a destroyed screen must no longer be reachable; TestSupport.collected
        // decides that from the weak reference.
        assertTrue(TestSupport.collected(feedPresenterOfAClosedScreen()));
    }

    /**
     * Kept in its own method so that no local in the test holds the activity or presenter strongly
     * once it returns. Only the WeakReference leaves.
     */
    private static WeakReference<ChannelPresenter> feedPresenterOfAClosedScreen() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitUntil(() -> page(screen.get(), 0) != null && !stickerIds(page(screen.get(), 0)).isEmpty());
        WeakReference<ChannelPresenter> presenter = new WeakReference<>(page(screen.get(), 0).getPresenter());
        screen.pause().stop().destroy();
        TestSupport.idleFor(100);
        return presenter;
    }

    /** The Feed is cached; when the server then fails, the cached Feed stays on show. */
    @Test public void cachedFeedShownWhenServerFails() throws Exception {
        // A first screen loads the Feed successfully and is destroyed, so a Feed has been cached
        // before the server starts failing.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitUntil(() -> page(first.get(), 0) != null && !stickerIds(page(first.get(), 0)).isEmpty());
        first.pause().stop().destroy();

        // Points the stickers URL at a path the backend does not serve, so every Feed request
        // fails from here on.
        prefs.saveStickersUrl("https://api.example/api/gone");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the first try and the retries all fail
        TestSupport.waitUntil(() -> BackendServer.state().requests("/api/gone").size() >= 3);
        // An extra idle after the third failed request, so any later retry or error handling has
        // run before the Feed is read.
        TestSupport.idleFor(1500);
        assertEquals(Arrays.asList(1, 2, 901, 3), stickerIds(page(activity, 0)).subList(0, 4));
    }

    /** A Feed that can't be had from the server nor the cache tells the refresh error. */
    @Test public void unloadableFeedTellsTheError() throws Exception {
        // The same failing URL, but no earlier screen cached a Feed. The refresh error toast is
        // the outcome, and the Feed stays empty.
        prefs.saveStickersUrl("https://api.example/api/gone");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> activity.getString(R.string.all_error_refresh_notification)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stickerIds(page(activity, 0)).isEmpty());
    }

    /** Once the app is rated, the rate sticker is left out. */
    @Test public void rateStickerDroppedOnceRated() throws Exception {
        // With the rated flag set, Love must list 4, 8 … 24 without 905, compared with
        // browseFeedLoveAndFavouritesTabs.
        prefs.saveAppRated(true);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(activity, 3);
        TestSupport.waitUntil(() -> page(activity, 3) != null && !stickerIds(page(activity, 3)).isEmpty());
        assertEquals(Arrays.asList(4, 8, 12, 16, 20, 24), stickerIds(page(activity, 3)));
    }

    /** With nothing favourite, recent or custom, the Favourites tab says so. */
    @Test public void emptyFavouritesTabShowsMessage() throws Exception {
        // Nothing favourite, recent or custom is seeded here, so the empty-list message must
        // become visible with its text.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(activity, 1);
        TestSupport.waitUntil(() -> page(activity, 1).findViewById(R.id.empty_list_message).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.main_no_favorite_recent_message),
                ((TextView) page(activity, 1).findViewById(R.id.empty_list_message)).getText().toString());
    }

    /** A Feed sticker that is stored as favourite opens with its favourite mark on. */
    @Test public void favouriteFeedStickerIsMarked() throws Exception {
        // Only sticker 2 is stored as favourite; sticker 1 serves below as the unmarked case.
        await(database.saveFavoriteSticker(served(2)));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> page(activity, 0) != null && cell(page(activity, 0), 2) != null);

        cell(page(activity, 0), 2).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.view_stack).getVisibility() == View.VISIBLE);
        assertTrue(topCard(activity).findViewById(R.id.img_favorite).isSelected());

        // The card stack is hidden between the taps, so the second tap opens a new card rather
        // than finding the first still on top.
        activity.hideSwipeStack();
        cell(page(activity, 0), 1).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.view_stack).getVisibility() == View.VISIBLE);
        assertFalse(topCard(activity).findViewById(R.id.img_favorite).isSelected());
    }

    /** A sticker of a collection not yet started opens a card that starts that collection. */
    @Test public void notStartedCollectionStickerOffersToStartIt() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> page(activity, 0) != null && !stickerIds(page(activity, 0)).isEmpty());
        final RecyclerView feed = (RecyclerView) page(activity, 0).findViewById(R.id.recycler_view);
        // the Stars collection is the fourth section of the Feed
        feed.scrollToPosition(7);
        TestSupport.waitUntil(() -> cell(feed, 101) != null);
        // Drains every activity started so far, so the getNextStartedActivity below returns the
        // one the card's button starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { }

        cell(feed, 101).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.view_stack).isShown());
        assertTrue(((TextView) topCard(activity).findViewById(R.id.message)).getText().toString().contains("Stars"));
        // Submitting must start CollectionActivity for collection 1 with EXTRA_START_COLLECTION
        // set, and then hide the card stack.
        topCard(activity).findViewById(R.id.submitBtn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("EXTRA_COLLECTION_ID"));
        assertTrue(started.getBooleanExtra("EXTRA_START_COLLECTION", false));
        assertEquals(View.GONE, activity.findViewById(R.id.view_stack).getVisibility());
    }

    /**
     * The card on top of the SwipeStack, which is the card of the sticker just tapped.
     */
    static View topCard(MainActivity activity) {
        return ((link.fls.swipestack.SwipeStack) activity.findViewById(R.id.swipeStack)).getTopView();
    }

    /** A sticker as the server serves it. */
    static Sticker served(int id) {
        // Every URL is derived from the id: id 5 yields …/media/5.png, 5.gif and 5.mp4, with
        // urlRaw equal to the GIF URL. The action is the default and the type is normal.
        Sticker sticker = new Sticker();
        sticker.id = id;
        sticker.urlPng = "https://backend.example/media/" + id + ".png";
        sticker.urlGif = "https://backend.example/media/" + id + ".gif";
        sticker.urlMp4 = "https://backend.example/media/" + id + ".mp4";
        sticker.urlRaw = sticker.urlGif;
        sticker.action = Sticker.Action.DEFAULT;
        sticker.type = Sticker.Type.NORMAL;
        return sticker;
    }

    /** Runs a database change through to its end. */
    static void await(Observable<?> change) throws Exception {
        final AtomicBoolean done = new AtomicBoolean();
        // done is set on error as well as on completion, so a failed change ends the wait instead
        // of hanging; the error itself is not rethrown. An AtomicBoolean carries the flag because
        // the callbacks may run off the test thread.
        change.subscribe(next -> { }, error -> done.set(true), () -> done.set(true));
        TestSupport.waitUntil(done::get);
    }
}
