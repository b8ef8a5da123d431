/*
 * Drives the share stack with synthetic swipe gestures. A favourite sticker is stored, opened from
 * tab 1, and swiped off card by card while the invite counter in PrefsRepository and the stack's
 * visibility are checked. swipe sends a full touch sequence, then advances the main looper so each
 * card's fly-out finishes before the next assertion.
 */
package com.pelderen.stickers.presentation.util;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import link.fls.swipestack.SwipeStack;

import static com.pelderen.stickers.UserActions.tapTab;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.cell;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share stack as it is swiped through. */
@RunWith(AppTestRunner.class)
public class SwipeStackHelperTest {

    /** The app invite card is counted when it comes up, and the stack closes after its last card. */
    @Test public void swipedThroughStackCountsInviteAndCloses() throws Exception {
        PrefsRepository prefs = StickersApplication.component().prefsRepository();
        Sticker favourite = new Sticker();
        favourite.id = 3;
        favourite.urlGif = "https://backend.example/media/3.gif";
        favourite.urlPng = "https://backend.example/media/3.png";
        favourite.action = Sticker.Action.DEFAULT;
        final AtomicBoolean saved = new AtomicBoolean();
        // Errors are ignored, so the wait ends only when the save completes.
        StickersApplication.component().databaseRepository().saveFavoriteSticker(favourite)
                .subscribe(next -> { }, error -> { }, () -> saved.set(true));
        TestSupport.waitUntil(saved::get);

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(activity, 1);
        TestSupport.waitUntil(() -> page(activity, 1) != null && cell(page(activity, 1), 3) != null);
        cell(page(activity, 1), 3).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.view_stack).isShown());
        SwipeStack stack = (SwipeStack) activity.findViewById(R.id.swipeStack);
        // The activity reports a dialog as shown while the stack is open.
        assertTrue(activity.isDialogShown());

        // the sticker, then the app invite card
        swipe(stack);
        // The first swipe brings up the invite card, which sets the counter to 1 and keeps the
        // stack open.
        assertEquals(1, prefs.getInviteFriendsDialogCounter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_stack).getVisibility());
        swipe(stack);
        // Swiping off the last card closes the stack and clears the dialog flag.
        assertEquals(View.GONE, activity.findViewById(R.id.view_stack).getVisibility());
        assertFalse(activity.isDialogShown());
    }

    private static void swipe(SwipeStack stack) {
        long now = SystemClock.uptimeMillis();
        // Starts at the stack's centre; distances scale with its laid-out width, so the stack must
        // already be measured.
        float x = stack.getWidth() / 2f;
        float y = stack.getHeight() / 2f;
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // All events share one down time; the pointer moves left by a quarter, then half the
        // width, 10 ms apart, and lifts at the half-width point, e.g. width 400 takes x from 200
        // to 100, then 0.
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x - stack.getWidth() / 4f, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x - stack.getWidth() / 2f, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x - stack.getWidth() / 2f, y, 0));
        // the card flies out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
