package com.pelderen.stickers;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Waiting for the app's work in tests: the main looper runs while background threads go on. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (background threads get time meanwhile). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            idleFor(50);
        }
    }

    /** Lets the main looper and the app's background work run for about that many milliseconds. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
