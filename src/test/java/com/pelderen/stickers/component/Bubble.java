package com.pelderen.stickers.component;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.pelderen.stickers.presentation.widget.ChatHeadCloseButton;
import com.pelderen.stickers.presentation.widget.ChatHeadView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The bubble as the system drives it: window changes, the overlay windows and touches on them. */
public final class Bubble {

    private static ServiceController<ChatHeadService> running;

    private Bubble() {
    }

    /** The accessibility service as the system binds it once the user enables it. */
    public static StickersAccessibilityService connectAccessibility() {
        StickersAccessibilityService service = Robolectric.setupService(StickersAccessibilityService.class);
        service.onServiceConnected();
        return service;
    }

    /** Tells the service that a window of that app came to the front. */
    public static void windowChanged(StickersAccessibilityService service, String pkg, String cls) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(cls);
        service.onAccessibilityEvent(event);
    }

    /**
     * Runs the service the app asked to start, as the system would. Frames are drawn only as the
     * clock moves ({@link #animate}), for the bouncing bubble's spring never rests.
     */
    public static ServiceController<ChatHeadService> runStartedService(Intent intent) {
        ShadowChoreographer.setPaused(true);
        running = Robolectric.buildService(ChatHeadService.class, intent).create().startCommand(0, 1);
        return running;
    }

    /** Stops the service last run, so that no later test reaches it through its static entry points. */
    public static void stopService() {
        if (running != null) {
            running.destroy();
            running = null;
        }
    }

    /** The overlay window of that type, or null. */
    public static <T extends View> T window(Class<T> type) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm);
        for (View view : shadow.getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    public static ChatHeadView bubble() {
        return window(ChatHeadView.class);
    }

    public static ChatHeadCloseButton closeButton() {
        return window(ChatHeadCloseButton.class);
    }

    /** Where the bubble's window is. */
    public static WindowManager.LayoutParams position(View bubble) {
        return (WindowManager.LayoutParams) bubble.getLayoutParams();
    }

    /** A finger goes down on the bubble, moves through the points given and lifts at the last. */
    public static void drag(View bubble, int... xy) {
        long down = SystemClock.uptimeMillis();
        WindowManager.LayoutParams at = position(bubble);
        touch(bubble, MotionEvent.ACTION_DOWN, down, down, at.x, at.y);
        for (int i = 0; i < xy.length; i += 2) {
            touch(bubble, MotionEvent.ACTION_MOVE, down, down + 20 * (i + 1), xy[i], xy[i + 1]);
        }
        touch(bubble, MotionEvent.ACTION_UP, down, down + 20 * (xy.length + 1), xy[xy.length - 2], xy[xy.length - 1]);
    }

    /** A short tap on the bubble. */
    public static void tap(View bubble) {
        long down = SystemClock.uptimeMillis();
        WindowManager.LayoutParams at = position(bubble);
        touch(bubble, MotionEvent.ACTION_DOWN, down, down, at.x, at.y);
        touch(bubble, MotionEvent.ACTION_UP, down, down + 50, at.x, at.y);
    }

    private static void touch(View view, int action, long down, long time, int x, int y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the bubble's springs and delayed work run for that long on the main looper's clock, frame by frame. */
    public static void animate(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
