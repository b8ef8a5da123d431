/*
 * Supplies a new BubbleForegroundPackageHandler on every call to its provider method.
 */
package com.pelderen.stickers.domain;

public class DomainModule {

  BubbleForegroundPackageHandler provideForegroundPackageNameHandler() {
    return new BubbleForegroundPackageHandler();
  }
}
