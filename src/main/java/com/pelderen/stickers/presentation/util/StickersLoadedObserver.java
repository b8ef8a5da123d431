/*
 * Callback for code that waits until stickers have been loaded.
 */
package com.pelderen.stickers.presentation.util;

public interface StickersLoadedObserver {
  void onStickersLoaded();
}
