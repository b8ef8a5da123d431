// Stand-in for Play services' GoogleApiClient. Play services can't be had here; connect always
// succeeds and tells the connection callbacks on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private boolean connected;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * In this stub, registering on a client that is already connected does not call onConnected;
     * only a later connect does. Play services calls it at once in that case.
     */
    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                connected = true;
                for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Connecting never fails here, so the listener is never needed. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        /**
         * This stub builds even when addApi was never called, where Play services throws.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
