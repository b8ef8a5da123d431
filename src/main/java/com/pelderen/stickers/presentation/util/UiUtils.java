/*
 * Static UI helpers. They show and hide the soft keyboard through the input method service of the
 * application context, convert dp to pixels, and strip rating stickers from a section in place.
 */
package com.pelderen.stickers.presentation.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;

import java.util.Iterator;

public final class UiUtils {

  public static void hideSoftKeyboard(View view) {
    final InputMethodManager imm = (InputMethodManager) BaseApplication.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // When the service is missing or inactive the call does nothing, so it can run with the
    // keyboard already closed.
    if (imm != null && imm.isActive()) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static void hideSoftKeyboard(Activity activity) {
    final InputMethodManager imm = (InputMethodManager) BaseApplication.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // Without a focused view there is no window token to pass, so nothing is hidden.
    if (imm != null && imm.isActive() && activity.getCurrentFocus() != null) {
      imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
  }

  public static void showSoftKeyboard(View view) {
    final InputMethodManager imm = (InputMethodManager) BaseApplication.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is only requested if the view actually takes focus.
    if (imm != null && view.requestFocus()) {
      imm.showSoftInput(view, 0);
    }
  }

  public static float dpToPixels(float dp) {
    DisplayMetrics displayMetrics = BaseApplication.getContext().getResources().getDisplayMetrics();
    // Scales by density relative to the 160 dpi baseline: at 480 dpi, 16 dp gives 16 * 3 = 48 px.
    return (dp) * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
  }

  public static void removeRateSticker(Section stickerSection) {
    // The iterator's remove allows dropping entries during the walk, and every OPEN_RATING sticker
    // goes, not just the first.
    Iterator<Sticker> iterator = stickerSection.stickers.iterator();
    while (iterator.hasNext()) {
      Sticker sticker = iterator.next();
      if (sticker.action == Sticker.Action.OPEN_RATING) {
        iterator.remove();
      }
    }
  }
}
