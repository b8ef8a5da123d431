// Stand-in for Firebase Instance ID: one token per install, kept in SharedPreferences. A newly
// made token is announced to the app's FirebaseInstanceIdService (action INSTANCE_ID_EVENT), as
// Firebase does; deleteInstanceId drops the token so the next getToken makes a new one.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private final Context context;
    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
    }

    /** One instance for each running application. */
    public static synchronized FirebaseInstanceId getInstance() {
        Context context = FirebaseApp.getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseInstanceId(context);
        }
        return instance;
    }

    public String getToken() {
        String token;
        synchronized (this) {
            token = prefs.getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        context.startService(new Intent(ACTION_TOKEN_REFRESH).setPackage(context.getPackageName()));
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        prefs.edit().remove(KEY_TOKEN).commit();
    }
}
