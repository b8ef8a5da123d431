/*
 * Drives the rate sticker, cell 905 on tab 3 of the main screen, and checks three outcomes: two
 * stars open a feedback dialog whose comment goes to the server, five stars are sent and then
 * offer the store and remove the sticker, and a cancelled three-star feedback sends nothing. Each
 * test opens the dialog with openRateDialog and taps a star with rate. It then reads the result
 * through ratings, which keeps only the /api/save_rating requests the test backend recorded with
 * this user's token, and through the shared prefs' app-rated flag.
 */
package com.pelderen.stickers.presentation.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.UserActions;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.screen.util.SpecialStickers;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Love tab's rate sticker: its dialog, the rating sent to the server, the store page. */
@RunWith(AppTestRunner.class)
public class RateDialogTest {

    /**
     * One repository serves the whole test: it gives both the user token that ratings filters on
     * and the app-rated flag the tests assert.
     */
    private final PrefsRepository prefs = StickersApplication.component().prefsRepository();

    @Test public void lowRatingIsSentWithTheComment() throws Exception {
        openRateDialog();
        rate(2);

        // After two stars the latest dialog is expected to be the feedback one, holding the
        // comment field and review button, not the rating bar.
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.et_comment)).setText("more cats");
        feedback.findViewById(R.id.btn_review).performClick();

        // The rating reaches the server asynchronously, so the test polls until a request with
        // this user's token shows up before reading it.
        TestSupport.waitUntil(() -> !ratings().isEmpty());
        // Recorded request fields are strings, so the rating is compared as "2", not as the number
        // 2.
        assertEquals("2", ratings().get(0).get("rating"));
        assertEquals("more cats", ratings().get(0).get("text"));
        assertTrue(prefs.isAppRated());
        assertFalse(feedback.isShowing());
    }

    @Test public void highRatingIsSentOffersTheStoreAndDropsTheRateSticker() throws Exception {
        MainActivity main = openRateDialog();
        rate(5);

        // Five stars send the rating with no comment step, before the store prompt is answered.
        TestSupport.waitUntil(() -> !ratings().isEmpty());
        assertEquals("5", ratings().get(0).get("rating"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Robolectric's shadow records the activities main starts; the next one should be the
        // store page view.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        // The sticker is dropped asynchronously, so this waits until cell 905 is no longer listed
        // in the main screen's views.
        TestSupport.waitUntil(() -> !SpecialStickers.listed(main.getWindow().getDecorView(), 905));
    }

    @Test public void cancelledFeedbackSendsNothing() throws Exception {
        openRateDialog();
        rate(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        // Half a second gives a send, had one been made, time to reach the server, so an empty
        // list means nothing was sent rather than nothing yet.
        TestSupport.idleFor(500);
        assertTrue(ratings().isEmpty());
        assertFalse(prefs.isAppRated());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private MainActivity openRateDialog() throws Exception {
        MainActivity main = SpecialStickers.mainScreen().get();
        // ratings compares each request's token with this one, so the user must be registered with
        // a non-empty token before anything is rated.
        TestSupport.waitUntil(() -> !prefs.getUser().user_token.isEmpty());
        UserActions.tapTab(main, 3);
        SpecialStickers.cell(main, 905).performClick();
        // Checks that the rating dialog is the one shown before rate looks up its bar.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.simple_rating_bar) instanceof SimpleRatingBar);
        return main;
    }

    /** Lifts the finger on the given star of the shown dialog's bar. */
    private static void rate(int stars) throws Exception {
        SimpleRatingBar bar = (SimpleRatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.simple_rating_bar);
        // Before layout the width is 0, which would put every tap at x 0.
        TestSupport.waitUntil(() -> bar.getWidth() > 0);
        // Centre of star n when the bar is five equal slices: width × (2n − 1) / 10; for a 500 px
        // bar and 2 stars, 500 × 3 / 10 = 150, the middle of the 100–200 slice.
        float x = bar.getWidth() * (2 * stars - 1) / 10f;
        long now = SystemClock.uptimeMillis();
        // Down then up at the same point and time form a single tap on that star.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** The ratings the server recorded from this user. */
    private List<Map<String, String>> ratings() {
        List<Map<String, String>> found = BackendServer.state().requests("/api/save_rating");
        // Drops requests carrying any other user_token, so ratings recorded for other users on the
        // same test server don't count.
        found.removeIf(r -> !prefs.getUser().user_token.equals(r.get("user_token")));
        return found;
    }
}
