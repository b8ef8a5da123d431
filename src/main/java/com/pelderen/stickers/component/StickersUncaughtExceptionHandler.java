package com.pelderen.stickers.component;

import android.content.Context;

import timber.log.Timber;

/**
 * Logs an uncaught exception, then hands it on to the default handler that was set before, so the
 * process still ends as it normally would.
 */
public class StickersUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previousHandler;

    public StickersUncaughtExceptionHandler(Context context) {
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Timber.e(throwable, "Uncaught exception in thread %s", thread.getName());
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
