/*
 * Declares the two-value status that observers receive and subjects pass along.
 */
package com.pelderen.stickers.component;

public interface ActivityStatusSubject {
  enum ActivityStatus {
    BACKGROUND, FOREGROUND
  }
}
