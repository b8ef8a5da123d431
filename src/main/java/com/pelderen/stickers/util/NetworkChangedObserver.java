/*
 * Callback taking one flag for whether an internet connection is available.
 */
package com.pelderen.stickers.util;

public interface NetworkChangedObserver {
  void onNetworkChanged(boolean hasInternetConnection);
}
