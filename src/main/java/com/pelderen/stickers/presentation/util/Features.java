package com.pelderen.stickers.presentation.util;

/**
 * Build-time feature switches.
 */
public final class Features {

  private Features() {
  }

  // true would build the app without the bubble (no onboarding, activation dialogs or settings)
  public static boolean hideBubbleRelatedStuff() {
    return false;
  }

  public static boolean showRecoverBubbleDialog() {
    return true;
  }

  // false: WhatsApp gets the sticker's mp4, except for custom stickers
  public static boolean useGifForWhatsApp() {
    return false;
  }

  public static boolean useAccessibilityServiceCheckDetection() {
    return true;
  }
}
