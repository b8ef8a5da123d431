// Stand-in for ReactiveNetwork: emits the connectivity status read from the ConnectivityManager,
// once on subscribe and again on each connectivity broadcast when it changes. The receiver is
// registered on subscribe and unregistered on unsubscribe.
package com.github.pwittchen.reactivenetwork.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class ReactiveNetwork {

    public Observable<ConnectivityStatus> observeNetworkConnectivity(final Context context) {
        return Observable.create(new Observable.OnSubscribe<ConnectivityStatus>() {
            @Override public void call(final Subscriber<? super ConnectivityStatus> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override public void onReceive(Context receiverContext, Intent intent) {
                        subscriber.onNext(status(context));
                    }
                };
                context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override public void call() {
                        context.unregisterReceiver(receiver);
                    }
                }));
                subscriber.onNext(status(context));
            }
        }).distinctUntilChanged();
    }

    private static ConnectivityStatus status(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectivityStatus.OFFLINE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectivityStatus.WIFI_CONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectivityStatus.MOBILE_CONNECTED;
        }
        return ConnectivityStatus.UNKNOWN;
    }
}
