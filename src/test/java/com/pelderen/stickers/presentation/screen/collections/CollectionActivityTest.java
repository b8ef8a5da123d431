/*
 * Robolectric tests of CollectionActivity across the life of a collection: opening it from the
 * Collections tab, beginning with and without a signed-in user, the completed-collection reward,
 * failed and cancelled starts, rotation and the EXTRA_START_COLLECTION intent. Each test sets up
 * server state through call and BackendServer.state(), builds the screen, waits on views or tagged
 * fragments, then checks both the screen and the requests the server recorded. Sign-in goes
 * through the dialog tagged AuthDialog, which lives in the framework fragment manager; the reward
 * dialog lives in the support one. signInScreenAnswers completes the Facebook screen that the host
 * started for a result.
 */
package com.pelderen.stickers.presentation.screen.collections;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.presentation.screen.channel.OneSectionAdapter;
import com.pelderen.stickers.presentation.screen.channel.OneSectionDuplicatesAdapter;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.widget.CompletedCollectionDialogFragment;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static com.pelderen.stickers.TestSupport.idleFor;
import static com.pelderen.stickers.TestSupport.waitUntil;
import static com.pelderen.stickers.UserActions.shownTexts;
import static com.pelderen.stickers.UserActions.tapTab;
import static com.pelderen.stickers.presentation.screen.collections.CollectionsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CollectionActivityTest {

    /** Stars, begun and its first pack [101, 102, 101] claimed, opened from the Collections tab. */
    @Test public void openFromListShowsStickersAndDuplicates() throws Exception {
        String token = appUser();
        call("startCollection?collection_id=1&user_token=" + token);
        // After claimAll the first pack [101, 102, 101] is owned, which gives the "2/6" progress
        // and one duplicate.
        claimAll(token);
        signedIn();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, 2);
        waitUntil(() -> main.findViewById(R.id.mainList) != null && ((ListView) main.findViewById(R.id.mainList)).getCount() == 3);
        ListView list = (ListView) main.findViewById(R.id.mainList);
        assertEquals("2/6", ((TextView) list.getChildAt(0).findViewById(R.id.collection_progress)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The collection id travels as the string "1", not as an int.
        assertEquals("1", next.getStringExtra(CollectionActivity.EXTRA_COLLECTION_ID));
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, next).setup().get();

        View channel = activity.findViewById(R.id.collection_channel_view);
        // the six stars and the advertisement sticker the server places among them
        waitUntil(() -> items(channel, OneSectionAdapter.class) == 7);
        assertEquals("Stars", activity.getTitle().toString());
        // One duplicates row, as 101 is the only sticker owned twice.
        assertEquals(1, items(channel, OneSectionDuplicatesAdapter.class));
        assertTrue(shownTexts(channel).contains(activity.getString(R.string.collection_duplicates)));
        // The "2" is the shown count for 101, which is owned twice.
        assertTrue(shownTexts(channel).contains("2"));
    }

    /** Begin with nobody signed in: Facebook sign-in first, then the start, then the timer. */
    @Test public void beginSignsInFirstThenShowsTimer() throws Exception {
        // No signedIn() call, so Begin has to go through sign-in first.
        String token = appUser();
        CollectionActivity activity = open("1").get();
        View begin = activity.findViewById(R.id.begin_collection_button);
        // button1 is the Facebook screen's confirming answer; cancelledSignInStartsNothing passes
        // button2 instead.
        beginWithFacebookSignIn(activity, android.R.id.button1);

        View timer = activity.findViewById(R.id.collection_timer_layout);
        waitUntil(timer::isShown);
        // The timer counts down from one hour. Seconds may pass before the read, so both 01:00:00
        // and any 00:59:ss are accepted.
        assertTrue(((TextView) activity.findViewById(R.id.collection_timer_text)).getText().toString().matches("(00:59:\\d\\d|01:00:00)"));
        assertTrue(!begin.isShown());
        // The stored token equals appUser's token, showing that Facebook sign-in resolved to that
        // same server user.
        assertEquals(token, StickersApplication.component().prefsRepository().getUser().user_token);
        Map<String, Object> user = BackendServer.state().user(token);
        assertEquals("Local User", user.get("fb_name"));
        // Exactly one loginUser and one startCollection for this token: the start waited for
        // sign-in, and neither request was repeated.
        assertEquals(1, BackendServer.state().requests("/appv2/api/loginUser").stream()
                .filter(r -> token.equals(r.get("user_token"))).count());
        assertEquals(1, BackendServer.state().requests("/appv2/api/startCollection").stream()
                .filter(r -> token.equals(r.get("user_token"))).count());
    }

    /** All six stars owned: the screen shows the reward the server gives for Stars. */
    @Test public void completedCollectionShowsRewardDialog() throws Exception {
        String token = appUser();
        call("startCollection?collection_id=1&user_token=" + token);
        // Two hours on the server; the getCollection that follows comes after that advance, before
        // any claims.
        BackendServer.state().advance(2 * 3600);
        call("getCollection?collection_id=1&user_token=" + token);
        // claimAll returns the number of packs claimed. Three packs of [101, 102, 101]-sized
        // claims complete all six stars here.
        assertEquals(3, claimAll(token));
        signedIn();

        CollectionActivity activity = open("1").get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CompletedCollectionDialogFragment") != null);
        CompletedCollectionDialogFragment dialog = (CompletedCollectionDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("CompletedCollectionDialogFragment");
        waitUntil(() -> dialog.getDialog() != null);
        assertTrue(shownTexts(dialog.getDialog().getWindow().getDecorView()).contains("You collected every star!"));
        // A completed collection shows neither Begin nor the timer.
        assertTrue(!activity.findViewById(R.id.begin_collection_button).isShown());
        assertTrue(!activity.findViewById(R.id.collection_timer_layout).isShown());
    }

    /** Turned while the reward is shown, the screen comes back with the dialog, which OK closes. */
    @Test public void rewardDialogSurvivesRotation() throws Exception {
        String token = appUser();
        call("startCollection?collection_id=1&user_token=" + token);
        BackendServer.state().advance(2 * 3600);
        call("getCollection?collection_id=1&user_token=" + token);
        claimAll(token);
        signedIn();

        // The controller, not the activity, is kept so that recreate() can stand in for a
        // rotation.
        ActivityController<CollectionActivity> controller = open("1");
        waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CompletedCollectionDialogFragment") != null);
        // recreate() builds a new activity instance, and the reward dialog comes back from saved
        // state under the same tag.
        CollectionActivity rotated = controller.recreate().get();
        CompletedCollectionDialogFragment dialog = (CompletedCollectionDialogFragment)
                rotated.getSupportFragmentManager().findFragmentByTag("CompletedCollectionDialogFragment");
        dialog.getDialog().findViewById(R.id.dialog_completed_collection_button).performClick();
        waitUntil(() -> !dialog.isAdded());
        // OK dismisses only the dialog; the screen stays open.
        assertTrue(!rotated.isFinishing());
    }

    /** Begin while the server fails the start: the app does not crash and nothing is begun. */
    @Test public void failedStartDoesNotCrash() throws Exception {
        String token = appUser();
        signedIn();
        CollectionActivity activity = open("1").get();
        View begin = activity.findViewById(R.id.begin_collection_button);
        // Waiting for Begin first ensures the screen loaded before the failure is switched on, so
        // loading itself is not failed.
        waitUntil(begin::isShown);
        // The server state is shared with the app's request threads, so the root map is changed
        // under its lock.
        synchronized (BackendServer.state().root) {
            BackendServer.state().root.put("failing", "/appv2/api/startCollection");
        }

        // a crash on the main thread reaches its uncaught-exception handler
        List<Throwable> crashes = new ArrayList<>();
        // Replacing the main thread's handler turns a crash into a recorded Throwable instead of a
        // test error.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            begin.performClick();
            // the first try and its three retries, a second apart
            waitUntil(() -> BackendServer.state().requests("/appv2/api/startCollection").stream()
                    .filter(r -> token.equals(r.get("user_token"))).count() == 4);
            // Extra idle time lets whatever runs after the last failed retry happen before the
            // checks.
            idleFor(500);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
            synchronized (BackendServer.state().root) {
                BackendServer.state().root.remove("failing");
            }
        }
        // List equality compares elements, so an empty ArrayList equals Collections.emptyList().
        assertEquals(Collections.emptyList(), crashes);
        assertTrue(BackendServer.state().owned(token, 1).isEmpty());
    }

    /** A cancelled sign-in after Begin leaves the collection unbegun, its Begin button back. */
    @Test public void cancelledSignInStartsNothing() throws Exception {
        String token = appUser();
        CollectionActivity activity = open("1").get();
        View begin = activity.findViewById(R.id.begin_collection_button);
        // button2 makes the Facebook screen answer with a cancel.
        DialogFragment auth = beginWithFacebookSignIn(activity, android.R.id.button2);

        // The idle after the dialog closes gives any start that a cancel might trigger time to
        // reach the server before the zero count is checked.
        waitUntil(() -> !auth.isAdded());
        idleFor(500);
        assertTrue(begin.isShown());
        assertTrue(!activity.isFinishing());
        assertEquals(0, BackendServer.state().requests("/appv2/api/startCollection").stream()
                .filter(r -> token.equals(r.get("user_token"))).count());
        assertTrue(BackendServer.state().owned(token, 1).isEmpty());
    }

    /** A begun collection needs a signed-in user: closing the sign-in dialog closes the screen. */
    @Test public void begunCollectionWithNobodySignedInAsksThenCloses() throws Exception {
        String token = appUser();
        // The collection is begun but nobody is signed in. The AuthDialog then appears without any
        // tap on Begin.
        call("startCollection?collection_id=1&user_token=" + token);
        CollectionActivity activity = open("1").get();

        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("AuthDialog") != null);
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("AuthDialog")).getDialog().cancel();
        waitUntil(activity::isFinishing);
    }

    /** Turned while the sign-in is asked for, the screen comes back with the sign-in dialog. */
    @Test public void signInDialogSurvivesRotation() throws Exception {
        String token = appUser();
        call("startCollection?collection_id=1&user_token=" + token);
        ActivityController<CollectionActivity> controller = open("1");
        waitUntil(() -> controller.get().getFragmentManager().findFragmentByTag("AuthDialog") != null);

        CollectionActivity rotated = controller.recreate().get();
        // After recreate the AuthDialog is restored and still showing, not merely added.
        assertTrue(((DialogFragment) rotated.getFragmentManager().findFragmentByTag("AuthDialog")).getDialog().isShowing());
    }

    /** The share stack's start-collection card opens the screen with EXTRA_START_COLLECTION: it begins at once. */
    @Test public void startCollectionExtraBeginsAtOnce() throws Exception {
        String token = appUser();
        signedIn();
        // Collection 2 with EXTRA_START_COLLECTION set: the screen begins it without Begin being
        // tapped.
        Intent intent = new Intent(StickersApplication.component().context(), CollectionActivity.class)
                .putExtra(CollectionActivity.EXTRA_COLLECTION_ID, "2")
                .putExtra(CollectionActivity.EXTRA_START_COLLECTION, true);
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();

        waitUntil(() -> activity.findViewById(R.id.collection_timer_layout).isShown());
        assertTrue(!activity.findViewById(R.id.begin_collection_button).isShown());
        // One startCollection for collection 2, so the extra started it exactly once.
        assertEquals(1, BackendServer.state().requests("/appv2/api/startCollection").stream()
                .filter(r -> token.equals(r.get("user_token")) && "2".equals(r.get("collection_id"))).count());
    }

    /** Begin, with nobody signed in: the sign-in dialog's Facebook, whose screen answers with that button. */
    private static DialogFragment beginWithFacebookSignIn(CollectionActivity activity, int button) throws Exception {
        View begin = activity.findViewById(R.id.begin_collection_button);
        waitUntil(begin::isShown);
        // With nobody signed in, Begin opens the AuthDialog instead of starting the collection.
        begin.performClick();
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("AuthDialog") != null);
        DialogFragment auth = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AuthDialog");
        auth.getDialog().findViewById(R.id.authentication_facebook_button).performClick();
        // The Facebook button starts FacebookActivity for a result, and that screen is answered
        // here.
        signInScreenAnswers(activity, button);
        return auth;
    }

    /** The sign-in screen the app started for result answers with the button pressed on it. */
    static void signInScreenAnswers(Activity host, int button) {
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // Fails the test if the Facebook button did not start any activity for result.
        assertNotNull(request);
        // The recorded intent is used to build FacebookActivity, because Robolectric does not
        // launch it on its own.
        Activity screen = Robolectric.buildActivity(FacebookActivity.class, request.intent).setup().get();
        screen.findViewById(button).performClick();
        // The screen's result code and data go back to the host, as Android would deliver
        // onActivityResult.
        shadowOf(host).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
