package com.pelderen.stickers.presentation.util;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter that keeps its subscriptions: work runs on io and results arrive on the main thread.
 * Detaching drops the view and every subscription.
 */
public abstract class BaseRxPresenter<V> implements Presenter<V> {

  protected V view;
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override public void attachView(V view) {
    this.view = view;
  }

  @Override public void detachView() {
    view = null;
    unsubscribe();
  }

  protected <T> Subscription subscribe(Observable<T> observable, Subscriber<? super T> subscriber) {
    Subscription subscription = observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
    subscriptions.add(subscription);
    return subscription;
  }

  /**
   * Drops the current subscriptions; the presenter can subscribe again afterwards.
   */
  protected void unsubscribe() {
    subscriptions.clear();
  }
}
