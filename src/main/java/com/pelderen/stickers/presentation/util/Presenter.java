/*
 * Contract for presenters that are attached to a view and later detached.
 */
package com.pelderen.stickers.presentation.util;

public interface Presenter<V> {
  void attachView(V view);

  void detachView();
}
