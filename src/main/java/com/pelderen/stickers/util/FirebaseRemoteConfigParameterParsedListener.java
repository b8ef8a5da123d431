/*
 * Callback for a parsed remote config value of type T.
 */
package com.pelderen.stickers.util;

public interface FirebaseRemoteConfigParameterParsedListener<T> {
  void firebaseRemoteConfigParameterParsed(T parameter);
}
