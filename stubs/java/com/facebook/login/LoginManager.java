// Stand-in for the Facebook SDK's LoginManager without Facebook's servers: logInWithReadPermissions
// opens the stand-in login screen (FacebookActivity) for result REQUEST_CODE. When the host passes
// that result to the CallbackManager, RESULT_OK signs in the install's local account (a new
// AccessToken, then onSuccess) and anything else is a cancel (onCancel).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.LocalAccount;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    String userId = LocalAccount.id(FacebookSdk.getApplicationContext());
                    AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(), userId));
                    callback.onSuccess(new LoginResult());
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
