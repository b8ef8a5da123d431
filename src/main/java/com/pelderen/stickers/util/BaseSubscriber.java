/*
 * Base RxJava subscriber that ignores values and completion, passes every error to the subclass's
 * onFilteredError, and then logs it at a level chosen by isUnexpectedError.
 */
package com.pelderen.stickers.util;

import com.pelderen.stickers.data.util.DataException;

import java.util.Iterator;

import rx.Subscriber;
import rx.exceptions.CompositeException;

import timber.log.Timber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
  // Receives every error before it is logged
  public abstract void onFilteredError(Throwable e);

  @Override public void onNext(T t) {}
  @Override public void onCompleted() {}

  @Override public void onError(Throwable e) {
    onFilteredError(e);
    if (isUnexpectedError(e)) {
      // A CompositeException is not a DataException, so with the default check its inner errors
      // decide: the composite is logged once if any inner error is unexpected, and not at all if
      // every one is a DataException.
      if (e instanceof CompositeException) {
        for (Throwable throwable : ((CompositeException) e).getExceptions()) {
          if (isUnexpectedError(throwable)) {
            Timber.e(e, "Unexpected composite error: %s", e.getMessage());
            break;
          }
        }
      } else {
        Timber.e(e, "Unexpected error: %s", e.getMessage());
      }
    } else {
      Timber.d(e, "Filtered error: %s", e.getMessage());
    }
  }

  protected boolean isUnexpectedError(Throwable e) {
    return !(e instanceof DataException);
  }
}
