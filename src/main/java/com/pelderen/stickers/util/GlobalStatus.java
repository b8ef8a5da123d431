/*
 * Holds one process-wide static flag that any code can read or write.
 */
package com.pelderen.stickers.util;

public class GlobalStatus {
  public static boolean isMessengerReplyFlow;
}
