/*
 * Runs MainActivity under Robolectric, opens a sticker's share stack with openCard, then taps its
 * controls and checks the outcome through intents recorded on the activity's shadow, toasts, and
 * the DatabaseRepository. openCard sets the activity field that topCard, launcherLabels, launcher
 * and waitForShare read, so each test calls it before them. Database work is Observable based, and
 * await and stickers block on it through TestSupport.waitUntil. Custom stickers are seeded into
 * the database and onto disk before openCard so the app finds them on startup.
 */
package com.pelderen.stickers.presentation.screen.util;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import link.fls.swipestack.SwipeStack;
import rx.Observable;

import static com.pelderen.stickers.UserActions.tapTab;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.cell;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.page;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.sectionNames;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.stickerIds;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share stack of a tapped sticker: sharing to an app, favourites, deleting custom stickers. */
@RunWith(AppTestRunner.class)
public class StickerCommonHelperTest {

    /**
     * Taken from the application component; tests seed custom stickers through it and read
     * favourites and custom stickers back to check results.
     */
    private final DatabaseRepository database = StickersApplication.component().databaseRepository();
    /**
     * Set only by openCard; every helper that reads the stack goes through it.
     */
    private MainActivity activity;

    /** Job: tap a sticker, tap an app in its share stack: the file is written and sent to that app. */
    @Test public void shareStickerToAnApp() throws Exception {
        FakeDevice.installShareApp("com.example.chat", "Chat", "image/*", "video/mp4");
        openCard(0, 1);

        launcher("Chat").performClick();
        Intent sent = waitForShare();
        assertEquals("com.example.chat", sent.getPackage());
        assertEquals("image/*", sent.getType());
        // The GIF is expected under the app's files directory at images/1.gif, handed out as a
        // content URI of the app's file provider, with bytes equal to the stubbed server's 1.gif.
        File file = new File(activity.getFilesDir(), "images/1.gif");
        assertEquals(Uri.parse("content://com.timmystudios.stickchat.fileprovider/images/1.gif"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/media/1.gif").toPath()),
                Files.readAllBytes(file.toPath()));
    }

    /** Job: favourite a sticker from its share stack: it is stored and shows in the Favourites tab. */
    @Test public void favouriteStickerShowsInFavouritesTab() throws Exception {
        openCard(0, 2);
        topCard().findViewById(R.id.favorite_view).performClick();
        // The favourite add is asynchronous; the checks below only hold once its toast has shown.
        TestSupport.waitUntil(() -> activity.getString(R.string.all_sticker_add_favorites)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(2), favouriteIds());
        assertTrue(topCard().findViewById(R.id.img_favorite).isSelected());

        // The stack is closed before the tab tap; tab 1 must then list exactly sticker 2 under one
        // section titled with main_favorite.
        activity.hideSwipeStack();
        tapTab(activity, 1);
        TestSupport.waitUntil(() -> stickerIds(page(activity, 1)).equals(Arrays.asList(2)));
        assertEquals(Arrays.asList(activity.getString(R.string.main_favorite)), sectionNames(page(activity, 1)));
    }

    /** Job: a custom sticker is deleted from its share stack: files, database row and cell go. */
    @Test public void deleteCustomSticker() throws Exception {
        // Custom sticker 13 gets a GIF and a preview PNG copied from stub media, plus a database
        // row pointing at both, before the app starts.
        File gif = customFile("hello_13.gif", "13.gif");
        File png = customFile("hello_13_preview.png", "13.png");
        await(database.saveCustomSticker(13, gif.getAbsolutePath(), png.getAbsolutePath()));
        openCard(1, 13);

        View delete = topCard().findViewById(R.id.delete_gif_view);
        // The delete control must be visible for a custom sticker.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The empty-list message on tab 1 marks the end of the delete; files, stack visibility,
        // toast and database rows are checked after it.
        TestSupport.waitUntil(() -> page(activity, 1).findViewById(R.id.empty_list_message).isShown());
        assertFalse(gif.exists() || png.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.view_stack).getVisibility());
        assertEquals(activity.getString(R.string.all_delete_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(stickers(database.customStickers()).isEmpty());
    }

    /** A second tap on the favourite button takes the sticker out of the favourites again. */
    @Test public void favouriteTogglesOff() throws Exception {
        openCard(0, 2);
        View favourite = topCard().findViewById(R.id.favorite_view);
        favourite.performClick();
        TestSupport.waitUntil(() -> activity.getString(R.string.all_sticker_add_favorites)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(2), favouriteIds());
        // the add's completion, which frees the helper for the next job, follows its toast
        TestSupport.idleFor(300);

        // The same button tapped again must remove rather than add: the toast text changes and the
        // favourites query comes back empty.
        favourite.performClick();
        TestSupport.waitUntil(() -> activity.getString(R.string.all_sticker_remove_favorites)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(favouriteIds().isEmpty());
        assertFalse(topCard().findViewById(R.id.img_favorite).isSelected());
    }

    /** WhatsApp gets the sticker's MP4 as a video, not the GIF. */
    @Test public void whatsAppGetsTheVideo() throws Exception {
        FakeDevice.installShareApp("com.whatsapp", "WhatsApp", "image/*", "video/mp4");
        openCard(0, 1);

        launcher("WhatsApp").performClick();
        Intent sent = waitForShare();
        assertEquals("com.whatsapp", sent.getPackage());
        // The com.whatsapp share carries type video/mp4, and images/1.mp4 must match the stub's
        // MP4 bytes.
        assertEquals("video/mp4", sent.getType());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/media/1.mp4").toPath()),
                Files.readAllBytes(new File(activity.getFilesDir(), "images/1.mp4").toPath()));
    }

    /** Messenger gets the GIF through its SDK, with the sticker's id as metadata. */
    @Test public void messengerGetsTheGifWithItsId() throws Exception {
        FakeDevice.installShareApp("com.facebook.orca", "Messenger", "image/*", "video/mp4");
        openCard(0, 1);

        launcher("Messenger").performClick();
        // This share is started for a result, so it is read from the for-result queue instead of
        // through waitForShare.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1111, sent.requestCode);
        assertEquals("com.facebook.orca", sent.intent.getPackage());
        assertEquals("image/gif", sent.intent.getType());
        // The metadata extra is compared as exact text, so its JSON spacing must match as well as
        // the sticker id 1.
        assertEquals("{ \"sticker_id\" : 1 }", sent.intent.getStringExtra("com.facebook.orca.extra.METADATA"));
    }

    /** Facebook gets the sticker's link rather than the file. */
    @Test public void facebookGetsTheLink() throws Exception {
        FakeDevice.installShareApp("com.facebook.katana", "Facebook", "image/*", "video/mp4");
        openCard(0, 1);

        launcher("Facebook").performClick();
        Intent sent = waitForShare();
        assertEquals("com.facebook.katana", sent.getPackage());
        // com.facebook.katana receives the sticker's backend GIF URL as EXTRA_TEXT.
        assertEquals("https://backend.example/media/1.gif", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A shared sticker is listed under Recent in the Favourites tab. */
    @Test public void sharedStickerListedAsRecent() throws Exception {
        FakeDevice.installShareApp("com.example.chat", "Chat", "image/*", "video/mp4");
        openCard(0, 2);

        launcher("Chat").performClick();
        waitForShare();
        activity.hideSwipeStack();
        tapTab(activity, 1);
        TestSupport.waitUntil(() -> stickerIds(page(activity, 1)).equals(Arrays.asList(2)));
        // The shared sticker shows on tab 1 under a single section titled with main_recent.
        assertEquals(Arrays.asList(activity.getString(R.string.main_recent)), sectionNames(page(activity, 1)));
    }

    /** While one share is being prepared, a second one is refused with a notice. */
    @Test public void oneShareAtATime() throws Exception {
        FakeDevice.installShareApp("com.example.alpha", "Alpha", "image/*", "video/mp4");
        FakeDevice.installShareApp("com.example.beta", "Beta", "image/*", "video/mp4");
        openCard(0, 1);

        launcher("Alpha").performClick();
        // Beta is tapped while Alpha's share is still being prepared, so the refusal toast must
        // already be the latest one on the next line.
        launcher("Beta").performClick();
        assertEquals(activity.getString(R.string.stickers_share_bad_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.alpha", waitForShare().getPackage());
        // A further second of idling must record no second intent, so Beta's tap was dropped, not
        // queued.
        TestSupport.idleFor(1000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The app shared to most often comes first in the share stack's list. */
    @Test public void mostUsedAppListedFirst() throws Exception {
        FakeDevice.installShareApp("com.example.alpha", "Alpha", "image/*", "video/mp4");
        FakeDevice.installShareApp("com.example.beta", "Beta", "image/*", "video/mp4");
        openCard(0, 1);
        // Before any share, Alpha is listed ahead of Beta.
        assertTrue(launcherLabels().indexOf("Alpha") < launcherLabels().indexOf("Beta"));

        launcher("Beta").performClick();
        waitForShare();
        // Lets the finished share's follow-up work settle before the stack is reopened.
        TestSupport.idleFor(500);
        activity.hideSwipeStack();
        // Reopening on another sticker rebuilds the launcher list; one share to Beta, against none
        // to Alpha, must move Beta to the top.
        cell(page(activity, 0), 2).performClick();
        TestSupport.waitUntil(() -> !launcherLabels().isEmpty() && launcherLabels().get(0).equals("Beta"));
    }

    /** A sticker that can't be fetched is not sent; the share error is told instead. */
    @Test public void failedShareIsTold() throws Exception {
        FakeDevice.installShareApp("com.example.chat", "Chat", "image/*", "video/mp4");
        // The row points at files under /gone that do not exist, so preparing this sticker fails.
        await(database.saveCustomSticker(14, "/gone/lost_14.gif", "/gone/lost_14_preview.png"));
        openCard(1, 14);

        launcher("Chat").performClick();
        TestSupport.waitUntil(() -> activity.getString(R.string.all_error_share_notification)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Back closes an open share stack before it leaves the screen. */
    @Test public void backClosesTheStackFirst() throws Exception {
        openCard(0, 1);
        // The first back press hides the stack and keeps the activity; only the second finishes
        // it.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.view_stack).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Starts the app, taps the sticker on that tab and waits for its share stack. */
    private void openCard(int tab, int stickerId) throws Exception {
        // Builds a new MainActivity on each call, replacing any earlier one in the field.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(activity, tab);
        // Waits for the tab's page and the cell, then idles so startup's posted work runs before
        // the queues are drained.
        TestSupport.waitUntil(() -> page(activity, tab) != null && cell(page(activity, tab), stickerId) != null);
        TestSupport.idleFor(100);
        // the started onboarding is not part of these jobs
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        // For-result starts are drained too, so tests see only intents their own taps produce.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
        cell(page(activity, tab), stickerId).performClick();
        // The wait ends once the stack is shown and its launcher list has rows.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.view_stack).isShown() && !launcherLabels().isEmpty());
    }

    private View topCard() {
        // The card currently on top of the swipe stack.
        return ((SwipeStack) activity.findViewById(R.id.swipeStack)).getTopView();
    }

    private List<String> launcherLabels() {
        List<String> labels = new ArrayList<>();
        // Reads only the RecyclerView's attached children, so labels come in on-screen order and
        // rows not laid out are left out.
        RecyclerView list = (RecyclerView) topCard().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return labels;
    }

    private View launcher(String label) {
        RecyclerView list = (RecyclerView) topCard().findViewById(R.id.recycler_view);
        // The index follows launcherLabels' order; for an unknown label indexOf gives -1 and
        // getChildAt returns null.
        return list.getChildAt(launcherLabels().indexOf(label));
    }

    private Intent waitForShare() throws Exception {
        // A one-element array lets the polling lambda hand the intent out.
        final Intent[] sent = new Intent[1];
        TestSupport.waitUntil(() -> {
            // Each poll consumes a recorded intent, so any other intent recorded first would fail
            // the action check below.
            sent[0] = shadowOf(activity).getNextStartedActivity();
            return sent[0] != null;
        });
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        return sent[0];
    }

    private List<Integer> favouriteIds() throws Exception {
        List<Integer> ids = new ArrayList<>();
        // Ids come in the order the favourites query emits them.
        for (Sticker sticker : stickers(database.favoriteStickers())) {
            ids.add(sticker.id);
        }
        return ids;
    }

    private static List<Sticker> stickers(Observable<List<Sticker>> query) throws Exception {
        final List<Sticker> found = new ArrayList<>();
        // Every emitted list is appended; await returns on completion or error, so an error leaves
        // only what arrived before it.
        await(query.doOnNext(found::addAll));
        return found;
    }

    /** A custom sticker's file where the GIF editor writes them. */
    private static File customFile(String name, String media) throws Exception {
        // Placed under images in the external files directory; parent folders are made first, and
        // Files.copy fails if the target already exists.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "images/" + name);
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/media/" + media).toPath(), file.toPath());
        return file;
    }

    private static void await(Observable<?> work) throws Exception {
        final AtomicBoolean done = new AtomicBoolean();
        // Items are ignored, and an error ends the wait just as completion does, so callers can't
        // tell the two apart.
        work.subscribe(next -> { }, error -> done.set(true), () -> done.set(true));
        TestSupport.waitUntil(done::get);
    }
}
