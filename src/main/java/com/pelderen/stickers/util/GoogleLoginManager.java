/*
 * Wraps Google Sign-In through a GoogleApiClient that starts connecting as soon as the manager is
 * built. signIn opens the sign-in screen, and its result has to be forwarded to onActivityResult.
 * On success the profile is stored in PrefsRepository, then uploadUser sends it and reports to the
 * listener. signInStatus is static, so every instance shares it, and silentSignIn, the result
 * handler and logout all write it. A logout asked for before the client connects is deferred
 * through shouldLogout and replayed from the connection callbacks.
 */
package com.pelderen.stickers.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.remote.response.LoginUserResponse;
import com.pelderen.stickers.domain.model.User;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class GoogleLoginManager implements GoogleApiClient.OnConnectionFailedListener {
  /*
    Sign in status maps the following:

    0 -> disconnected / signed out
    1 -> sign in started / waiting for the silent sign in result
    2 -> sign in successful
  */
  public static int signInStatus = 0;
  Activity context;
  PrefsRepository prefsRepository;
  DataRepository dataRepository;
  GoogleApiClient apiClient;
  GoogleSignInOptions signInOptions;
  /**
   * Listener of the latest signIn or logout call; each call replaces it, and later results,
   * uploadUser's included, go to whichever listener is stored then.
   */
  OnFinishListener callbackListener;
  /**
   * Set when logout is called while disconnected; the connection callbacks and onConnectionFailed
   * clear it.
   */
  boolean shouldLogout = false;

  public GoogleLoginManager(Activity context, PrefsRepository prefsRepository,
                            DataRepository dataRepository) {
    this.context = context;
    this.prefsRepository = prefsRepository;
    this.dataRepository = dataRepository;

    signInOptions = new GoogleSignInOptions
        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestProfile()
        .build();

    apiClient = new GoogleApiClient.Builder(context)
        .addOnConnectionFailedListener(this)
        .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
        .build();

    apiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
      @Override
      public void onConnected(Bundle bundle) {
        // A deferred logout runs once the client connects, now able to revoke access.
        if (shouldLogout) {
          shouldLogout = false;
          logout(callbackListener);
        }
      }

      @Override
      public void onConnectionSuspended(int i) {
        // With a logout pending, a suspended connection reports true without revoking access.
        if (shouldLogout) {
          shouldLogout = false;
          if (callbackListener != null) {
            callbackListener.callback(true);
          }
        }
      }
    });
    // connect is asynchronous, so right after construction the client may not be connected yet,
    // and a logout then is deferred.
    apiClient.connect();
  }

  public void signIn(OnFinishListener callbackListener) {
    this.callbackListener = callbackListener;
    signInStatus = 1;
    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
    // 101 is the request code that onActivityResult checks for; the two must stay equal.
    context.startActivityForResult(signInIntent, 101);
  }

  public boolean silentSignIn() {
    OptionalPendingResult<GoogleSignInResult> pendingResult =
        Auth.GoogleSignInApi.silentSignIn(apiClient);

    // The status is reset before the result is known, so an earlier 2 drops to 0 or 1 here.
    signInStatus = 0;

    // When a result is already available, it is used at once: the status becomes 2 or 0 and
    // success is returned.
    if (pendingResult.isDone()) {
      // There's an immediate result available.
      GoogleSignInResult result = pendingResult.get();
      signInStatus = result.isSuccess() ? 2 : 0;
      return result.isSuccess();
    } else {
      // There's no immediate result ready, waits for the async callback.
      signInStatus = 1;
      pendingResult.setResultCallback(new ResultCallback<GoogleSignInResult>() {
        @Override
        public void onResult(GoogleSignInResult googleSignInResult) {
          signInStatus = googleSignInResult.isSuccess() ? 2 : 0;
        }
      });
      // While pending, this returns false and the status stays 1 until the callback sets 2 or 0,
      // so isLoggedIn can answer false for a user later found to be signed in.
      return false;
    }
  }

  public boolean isLoggedIn() {
    // A stored 2 answers without a sign-in attempt; otherwise a silent sign-in starts and only its
    // immediate result counts.
    return signInStatus == 2 || silentSignIn();
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    // A failed connection is treated as a logout. With no connection, a pending logout ends here
    // and its listener is told it did not complete.
    boolean logoutPending = shouldLogout;
    logout(callbackListener);
    shouldLogout = false;
    if (logoutPending && callbackListener != null) {
      callbackListener.callback(false);
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 101) {
      // Other request codes are ignored, so this can receive every activity result alongside the
      // Facebook manager.
      GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      handleSignInResult(result);
    }
  }

  void handleSignInResult(GoogleSignInResult result) {
    Timber.e("handleSignInResult:" + result.isSuccess());
    if (result.isSuccess()) {
      // Signed in successfully.
      signInStatus = 2;

      GoogleSignInAccount acct = result.getSignInAccount();

      User user = new User();

      if (acct != null) {
        user.google_id = acct.getId();
        user.google_name = acct.getDisplayName();
        user.google_email = acct.getEmail();

        // Only the path part of the photo URI is stored, and only when the account has one.
        if (acct.getPhotoUrl() != null && acct.getPhotoUrl().getPath() != null) {
          user.google_picture_url = acct.getPhotoUrl().getPath();
        }
      }

      // Google fields are merged into the stored user through copyGoogleInfo; the listener waits
      // until uploadUser finishes.
      prefsRepository.saveUser(prefsRepository.getUser()
          .copyGoogleInfo(user));

      uploadUser();
    } else {
      // Sign in failed.
      if (callbackListener != null) {
        // signInStatus keeps the 1 set by signIn; only the listener learns of the failure.
        callbackListener.callback(false);
      }
    }
  }

  /**
   * Revokes the app's access rather than only signing out. On the result it merges a blank User's
   * Google fields into the stored user, resets the status to 0 and reports true whatever the
   * Status says.
   */
  public void logout(final OnFinishListener callbackListener) {
    Timber.e("GOOGLE LOG OUT");
    this.callbackListener = callbackListener;
    if (apiClient.isConnected()) {
      Auth.GoogleSignInApi.revokeAccess(apiClient).setResultCallback(
          new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
              prefsRepository.saveUser(prefsRepository.getUser()
                  .copyGoogleInfo(new User()));
              signInStatus = 0;
              if (GoogleLoginManager.this.callbackListener != null) {
                GoogleLoginManager.this.callbackListener.callback(true);
              }
            }
          });
    } else {
      Timber.e("CLIENT not CONNECTED - logout");
      shouldLogout = true;
    }
  }

  /**
   * A successful response stores user_token, an error reports false and completion true; with no
   * dataRepository the listener is told false at once.
   */
  public void uploadUser() {
    if (dataRepository != null) {
      Timber.e("Data repository not null");
      dataRepository.loginUser()
          .subscribeOn(Schedulers.io())
          .subscribe(new Action1<LoginUserResponse>() {
                       @Override
                       public void call(LoginUserResponse loginUserResponse) {
                         if (loginUserResponse != null && loginUserResponse.success && loginUserResponse.data != null) {
                           User user = prefsRepository.getUser();
                           user.user_token = loginUserResponse.data.user_token;
                           prefsRepository.saveUser(user);
                         }
                       }
                     }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                         if (callbackListener != null) {
                           callbackListener.callback(false);
                         }
                       }
                     }, new Action0() {
                       @Override
                       public void call() {
                         Timber.e("SET USER *** completed");
                         if (callbackListener != null) {
                           callbackListener.callback(true);
                         }
                       }
                     }
          );
    } else {
      if (callbackListener != null) {
        callbackListener.callback(false);
      }
    }
  }

  public interface OnFinishListener {
    void callback(boolean val);
  }
}
