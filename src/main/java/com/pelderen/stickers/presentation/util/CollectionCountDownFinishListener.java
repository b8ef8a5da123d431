/*
 * Callback that CollectionCountDownTimer calls when its countdown ends.
 */
package com.pelderen.stickers.presentation.util;

public interface CollectionCountDownFinishListener {
  void collectionCountDownFinished();
}
