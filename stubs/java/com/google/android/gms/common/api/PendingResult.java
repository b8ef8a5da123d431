// Stand-in for Play services' PendingResult. The stand-in's calls finish at once, so the result is
// already there; a callback set on it is called on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {
    final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                callback.onResult(result);
            }
        });
    }
}
