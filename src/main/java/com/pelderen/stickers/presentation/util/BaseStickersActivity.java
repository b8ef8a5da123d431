package com.pelderen.stickers.presentation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.screen.main.MainActivity;

/**
 * Base of the sticker screens: network state, error notices, app restart, and whether a
 * dialog-like panel (the share swipe stack) is on screen.
 */
public class BaseStickersActivity extends BaseActivity {

  private boolean dialogShown;

  /**
   * Starts the app again from the main screen in a fresh task, so the content is loaded anew for
   * the country and language just chosen.
   */
  public void restartApp() {
    startActivity(MainActivity.getStartIntent(this));
    finish();
  }

  public boolean isConnected() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnected();
  }

  public void showErrorShareNotification() {
    Toasts.show(R.string.all_error_share_notification);
  }

  public void showErrorRefreshNotification() {
    Toasts.show(R.string.all_error_refresh_notification);
  }

  public void dialogShown() {
    dialogShown = true;
  }

  public void dialogHidden() {
    dialogShown = false;
  }

  public boolean isDialogShown() {
    return dialogShown;
  }
}
