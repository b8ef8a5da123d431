// Stand-in for Play services' Task: the outcome of an asynchronous operation. Its listeners are
// called on the main thread once it completes (at once, posted, if it already has).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    Task() {
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        mainHandler.post(new Runnable() {
            @Override public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /**
     * A second call here just overwrites the outcome, whereas Play services throws when a Task is
     * completed twice.
     */
    void complete(boolean successful) {
        final List<OnCompleteListener<TResult>> toCall;
        synchronized (this) {
            this.complete = true;
            this.successful = successful;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        mainHandler.post(new Runnable() {
            @Override public void run() {
                for (OnCompleteListener<TResult> listener : toCall) {
                    listener.onComplete(Task.this);
                }
            }
        });
    }
}
