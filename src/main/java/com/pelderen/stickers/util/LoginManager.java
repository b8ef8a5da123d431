/*
 * Front for Facebook and Google login in one activity. It builds both managers at construction,
 * shows a single reused authentication dialog and forwards activity results to both. It sends an
 * in-process LOGIN_FINISHED broadcast when the dialog is dismissed or a logout ends.
 */
package com.pelderen.stickers.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.presentation.widget.AuthenticationDialogFragment;

public class LoginManager {
  private FacebookLoginManager facebookLoginManager;
  private GoogleLoginManager googleLoginManager;

  private PrefsRepository prefsRepository;
  private DataRepository dataRepository;

  private Activity context;
  private AuthenticationDialogFragment authenticationDialog;

  public LoginManager(Activity context, PrefsRepository prefsRepository,
                      DataRepository dataRepository) {
    this.context = context;
    this.prefsRepository = prefsRepository;
    this.dataRepository = dataRepository;

    createSocialLoginManagers();
  }

  private void createSocialLoginManagers() {
    facebookLoginManager = new FacebookLoginManager(context, prefsRepository, dataRepository);
    // Building the Google manager starts its client connection right away.
    googleLoginManager = new GoogleLoginManager(context, prefsRepository, dataRepository);
  }

  public void showAuthenticationDialog() {
    // The dialog is created once and reused, so the dismiss listener is set once; show is skipped
    // while it is visible.
    if (authenticationDialog == null) {
      authenticationDialog = new AuthenticationDialogFragment();
      authenticationDialog.setup(facebookLoginManager, googleLoginManager);

      authenticationDialog.setOnDismissListener(new AuthenticationDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss() {
          sendLoginFinishedBroadcast();
        }
      });
    }

    if (!authenticationDialog.isVisible()) {
      authenticationDialog.show(context.getFragmentManager(), "AuthDialog");
    }
  }

  public boolean userIsLoggedIn() {
    // Facebook is checked first; the Google check runs only when that is false, and it may start a
    // silent sign-in.
    return facebookLoginManager.isLoggedIn() || googleLoginManager.isLoggedIn();
  }

  public void logout() {
    // Only one provider is logged out, Facebook first. Facebook broadcasts at once, Google after
    // its logout callback whatever the result, and with neither logged in nothing is sent.
    if (isUserFacebookLoggedIn()) {
      facebookLoginManager.logout();
      sendLoginFinishedBroadcast();
    } else if (isUserGoogleLoggedIn()) {
      googleLoginManager.logout(new GoogleLoginManager.OnFinishListener() {
        @Override
        public void callback(boolean val) {
          sendLoginFinishedBroadcast();
        }
      });
    }
  }

  public boolean isUserFacebookLoggedIn() {
    return facebookLoginManager.isLoggedIn();
  }

  public boolean isUserGoogleLoggedIn() {
    return googleLoginManager.isLoggedIn();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Both receive every result; the Google manager filters by its own request code.
    facebookLoginManager.callbackManager.onActivityResult(requestCode, resultCode, data);
    googleLoginManager.onActivityResult(requestCode, resultCode, data);
  }

  private void sendLoginFinishedBroadcast() {
    Intent intent = new Intent("LOGIN_FINISHED");
    // LocalBroadcastManager delivers only to receivers registered in this process.
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }
}
