// Stand-in for the Facebook SDK's AccessToken: the signed-in user's token, kept in
// SharedPreferences so that a sign-in outlives the process, until logout.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessToken {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    /**
     * Takes only a token and a user id; the SDK's public constructor also needs an application id,
     * permissions, a token source and dates.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    String getUserId() {
        return userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
        SharedPreferences.Editor editor = prefs(FacebookSdk.getApplicationContext()).edit();
        if (accessToken == null) {
            editor.clear();
        } else {
            editor.putString(KEY_TOKEN, accessToken.token).putString(KEY_USER_ID, accessToken.userId);
        }
        editor.commit();
    }

    static synchronized void loadCurrentAccessToken(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        currentAccessToken = token == null ? null : new AccessToken(token, prefs.getString(KEY_USER_ID, null));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("facebook_access_token", Context.MODE_PRIVATE);
    }
}
