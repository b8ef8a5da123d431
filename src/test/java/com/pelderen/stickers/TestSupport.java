package com.pelderen.stickers;

import android.os.Looper;

import android.support.v4.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.pelderen.stickers.util.GoogleLoginManager;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Waiting for the app's work in tests: the main looper runs while background threads go on. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Android gives each start of the app a new process; the tests of one sandbox share statics, so
     * what libraries and the app keep per process is set back:
     * - FileProvider's roots, read in the data folders of an earlier test's app;
     * - ButterKnife's click debouncing, switched on again by a message an earlier test left unrun;
     * - Glide, whose loads cut off by the looper reset would hold up the same image's next load;
     * - the Google sign-in state that GoogleLoginManager keeps statically.
     */
    public static void freshProcess() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        GoogleLoginManager.signInStatus = 0;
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

    /** Whether the garbage collector frees what the reference points at, once nothing else holds it. */
    public static boolean collected(java.lang.ref.Reference<?> reference) throws InterruptedException {
        for (int i = 0; i < 40 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        return reference.get() == null;
    }
}
