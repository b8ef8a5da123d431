/*
 * Enumerates messaging and social app identifiers used for bubble components.
 */
package com.pelderen.stickers.domain.model;

public enum BubbleComponent {
  FACEBOOK_MESSENGER, FACEBOOK, FACEBOOK_COMMENTS, WHATSAPP, VIBER, SLACK, WOWAPP, ALLO, TELEGRAM, LINE
}
