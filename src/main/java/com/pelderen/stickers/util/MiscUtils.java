/*
 * Static helpers for a persisted random id, the first install time of a fixed package, and
 * converting dimensions to pixels.
 */
package com.pelderen.stickers.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import java.util.UUID;

import org.joda.time.LocalDateTime;

public final class MiscUtils {
  public static String getUuid(PrefsRepository prefsRepository) {
    String uuid = prefsRepository.getUuid();

    // An empty stored value means no id yet: a random UUID is made and saved, so later calls
    // return that same value.
    if (uuid.equals("")) {
      UUID uniqueId = UUID.randomUUID();
      uuid = uniqueId.toString();
      prefsRepository.setUuid(uuid);
    }

    return uuid;
  }

  public static LocalDateTime getFirstInstallDateTime() {
    Context context = BaseApplication.getContext();
    LocalDateTime firstInstallDateTime;
    try {
      // If the named package is not installed, the current local time is returned instead.
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
            "com.timmystudios.stickchat", 0);
      firstInstallDateTime = new LocalDateTime(packageInfo.firstInstallTime);
    } catch (PackageManager.NameNotFoundException e) {
      firstInstallDateTime = new LocalDateTime();
    }
    return firstInstallDateTime;
  }

  // Returns -1 when the theme has no action bar size
  public static int getToolbarHeight(Context context) {
    final TypedValue styledAttributes = new TypedValue();
    if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, styledAttributes, true)) {
      // The attribute holds a complex dimension, converted to whole pixels with this context's
      // display metrics.
      return TypedValue.complexToDimensionPixelSize(styledAttributes.data, context.getResources().getDisplayMetrics());
    }
    return -1;
  }

  public static float getPixels(int unit, float size) {
    // Uses the system display metrics, not a context's; for example, unit COMPLEX_UNIT_DIP with
    // size 16 gives 32.0 on a density 2.0 screen.
    return TypedValue.applyDimension(unit, size, Resources.getSystem().getDisplayMetrics());
  }
}
