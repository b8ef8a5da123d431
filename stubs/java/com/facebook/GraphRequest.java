// Stand-in for the Facebook SDK's GraphRequest without Facebook's servers: the signed-in local
// account answers. "me" gives its profile (id, name, picture.data.url) and "my friends" an empty
// list; without a token the answer is an error and a null object. executeAsync calls the callback
// on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.LocalAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private static final String NO_TOKEN = "An active access token must be used to query information about the current user.";

    private final Runnable answer;

    private GraphRequest(Runnable answer) {
        this.answer = answer;
    }

    public static GraphRequest newMeRequest(final AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(new Runnable() {
            @Override public void run() {
                if (accessToken == null) {
                    callback.onCompleted(null, new GraphResponse(null, NO_TOKEN));
                    return;
                }
                try {
                    JSONObject me = new JSONObject()
                            .put("id", accessToken.getUserId())
                            .put("name", LocalAccount.NAME)
                            .put("picture", new JSONObject().put("data", new JSONObject()
                                    .put("url", LocalAccount.pictureUrl(accessToken.getUserId()))));
                    callback.onCompleted(me, new GraphResponse(me.toString(), null));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(final AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(new Runnable() {
            @Override public void run() {
                if (accessToken == null) {
                    callback.onCompleted(null, new GraphResponse(null, NO_TOKEN));
                } else {
                    callback.onCompleted(new JSONArray(), new GraphResponse("[]", null));
                }
            }
        });
    }

    /** The local profile holds every field the app asks for, so the fields asked for change nothing. */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
