/*
 * Shortcuts for short toasts from a resource, a formatted resource or plain text, and for a long
 * toast from a resource.
 */
package com.pelderen.stickers.presentation.util;

import android.content.Context;
import android.widget.Toast;

import com.pelderen.stickers.component.BaseApplication;

/**
 * Toasts through the application context, so views and helpers can show them without an activity.
 */
public final class Toasts {

  private Toasts() {
  }

  /**
   * An int is always taken as a resource id here, so a number to show must be turned into a String
   * first so that show(String) is chosen.
   */
  public static void show(int resId) {
    Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
  }

  /**
   * formatArgs fill the placeholders of the resource string through Context.getString.
   */
  public static void show(int resId, Object... formatArgs) {
    Context context = BaseApplication.getContext();
    Toast.makeText(context, context.getString(resId, formatArgs), Toast.LENGTH_SHORT).show();
  }

  public static void show(String text) {
    Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
  }

  public static void showLong(int resId) {
    Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_LONG).show();
  }
}
