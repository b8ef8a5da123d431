/*
 * Callback for receiving a foreground or background status change.
 */
package com.pelderen.stickers.component;

public interface ActivityStatusObserver {
  void onActivityStatusChanged(ActivityStatusSubject.ActivityStatus status);
}
