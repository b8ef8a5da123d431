/*
 * Drives Facebook login for an activity and stores the profile in PrefsRepository. With isFullFlow
 * true the steps chain asynchronously: login's success starts updateUserInfo, whose success starts
 * getFriends, whose end starts uploadUser. The listener is called by the last step reached or by
 * the first failure. With isFullFlow false each step reports to the listener itself and stops.
 * Results from the login screen reach the SDK only if the owning activity forwards
 * onActivityResult into callbackManager.
 */
package com.pelderen.stickers.util;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.remote.response.LoginUserResponse;
import com.pelderen.stickers.domain.model.User;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FacebookLoginManager {

  Activity context;
  PrefsRepository prefsRepository;
  DataRepository dataRepository;

  /**
   * Public so the host can pass activity results to it; without that, login's callbacks never
   * fire.
   */
  public CallbackManager callbackManager;

  public FacebookLoginManager(Activity context, PrefsRepository prefsRepository,
                              DataRepository dataRepository) {
    this.context = context;
    this.prefsRepository = prefsRepository;
    this.dataRepository = dataRepository;

    callbackManager = CallbackManager.Factory.create();
  }

  /**
   * True only when the SDK holds a current token whose string is non-empty; no server check is
   * made.
   */
  public boolean isLoggedIn() {
    return AccessToken.getCurrentAccessToken() != null &&
        AccessToken.getCurrentAccessToken().getToken().length() > 0;
  }

  public void login(final boolean isFullFlow, final OnFinishListener listener) {
    // The callback is registered on the SDK's shared LoginManager on every call to login, before
    // the login screen opens, so that screen's result arrives here.
    com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager,
        new FacebookCallback<LoginResult>() {
          @Override
          public void onSuccess(LoginResult loginResult) {
            if (isFullFlow) {
              updateUserInfo(true, listener);
            } else if (listener != null) {
              listener.callback(true);
            }
          }

          @Override
          public void onCancel() {
            // Cancel and error both log out of the SDK, clearing any current token so isLoggedIn
            // turns false, and then report false.
            com.facebook.login.LoginManager.getInstance().logOut();
            if (listener != null) {
              listener.callback(false);
            }
          }

          @Override
          public void onError(FacebookException error) {
            com.facebook.login.LoginManager.getInstance().logOut();
            if (listener != null) {
              listener.callback(false);
            }
          }
        });

    com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(context,
        Arrays.asList("public_profile"));
  }

  public void updateUserInfo(final boolean isFullFlow, final OnFinishListener listener) {
    GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
      @Override
      public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        Timber.e("FB ME REQUEST = " + response.toString());
        try {
          User user = new User();
          // A missing key becomes an empty string; the request below asks only for id, name and
          // picture, so email, gender and birthday stay empty unless the response carries them.
          user.fb_id = jsonObject.has("id") ? jsonObject.getString("id") : "";
          user.fb_name = jsonObject.has("name") ? jsonObject.getString("name") : "";
          user.fb_email = jsonObject.has("email") ? jsonObject.getString("email") : "";
          user.fb_gender = jsonObject.has("gender") ? jsonObject.getString("gender") : "";
          user.fb_birthday = jsonObject.has("birthday") ? jsonObject.getString("birthday") : "";
          // The URL is nested as picture.data.url; a picture object without those keys throws,
          // which lands in the catch and reports false.
          user.fb_picture_url = jsonObject.has("picture") ?
              jsonObject.getJSONObject("picture").getJSONObject("data").getString("url") : "";

          // The new fields go through copyFacebookInfo on the user already stored, and its result
          // is what gets saved.
          prefsRepository.saveUser(prefsRepository.getUser()
              .copyFacebookInfo(user));

          if (isFullFlow) {
            getFriends(true, listener);
          } else if (listener != null) {
            listener.callback(true);
          }
        } catch (Exception e) {
          Timber.e("FB user info exception *** " + e.getLocalizedMessage());
          if (listener != null) {
            listener.callback(false);
          }
        }
      }
    });
    Bundle parameters = new Bundle();
    parameters.putString("fields", "id,name,picture.type(large)");
    request.setParameters(parameters);
    request.executeAsync();
  }

  public void getFriends(final boolean isFullFlow, final OnFinishListener listener) {
    GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
      @Override
      public void onCompleted(JSONArray jsonArray, GraphResponse response) {
        Timber.e("FB friends " + jsonArray);
        try {
          // Only friend ids are kept, and they replace the stored list; a null array leaves the
          // stored friends as they were, but the chain still continues.
          User user = prefsRepository.getUser();
          if (jsonArray != null) {
            if (user.fbFriends == null) {
              user.fbFriends = new ArrayList<>();
            } else {
              user.fbFriends.clear();
            }

            int length = jsonArray.length();
            for (int i = 0; i < length; ++i) {
              JSONObject friend = jsonArray.getJSONObject(i);
              // Entries without an id are skipped, so the list can be shorter than the array.
              if (friend.has("id")) {
                user.fbFriends.add(friend.getString("id"));
              }
            }

            prefsRepository.saveUser(user);
          }

          if (isFullFlow) {
            uploadUser(listener);
          } else if (listener != null) {
            listener.callback(true);
          }
        } catch (Exception E) {
          Timber.e("FB get friends exception *** " + E.getLocalizedMessage());
          if (listener != null) {
            listener.callback(false);
          }
        }
      }
    });
    request.executeAsync();
  }

  /**
   * Sends the stored user to the backend on the io scheduler. A successful response with data
   * stores the returned user_token. The listener hears false on error or true on completion, and
   * Rx delivers at most one of those, so it is called once.
   */
  public void uploadUser(final OnFinishListener listener) {
    if (dataRepository != null) {
      dataRepository.loginUser()
          .subscribeOn(Schedulers.io())
          .subscribe(new Action1<LoginUserResponse>() {
                       @Override
                       public void call(LoginUserResponse loginUserResponse) {
                         // A null, unsuccessful or data-less response changes nothing stored, and
                         // completion still reports true.
                         if (loginUserResponse != null && loginUserResponse.success && loginUserResponse.data != null) {
                           User user = prefsRepository.getUser();
                           user.user_token = loginUserResponse.data.user_token;
                           prefsRepository.saveUser(user);
                         }
                       }
                     }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                         if (listener != null) {
                           listener.callback(false);
                         }
                       }
                     }, new Action0() {
                       @Override
                       public void call() {
                         Timber.e("SET USER *** completed");
                         if (listener != null) {
                           listener.callback(true);
                         }
                       }
                     }
          );
    }
  }

  /**
   * Logs out of the SDK, then merges a blank User's Facebook fields into the stored user.
   */
  public void logout() {
    com.facebook.login.LoginManager.getInstance().logOut();
    if (prefsRepository != null) {
      prefsRepository.saveUser(prefsRepository.getUser()
          .copyFacebookInfo(new User()));
    }
  }

  /**
   * Receives the single outcome of a login step or chain: true on success, false on cancel or
   * failure.
   */
  public interface OnFinishListener {
    void callback(boolean val);
  }
}
