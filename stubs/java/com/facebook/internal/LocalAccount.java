// Part of the Facebook SDK stand-in: the install's local account that sign-in completes for,
// as Facebook's servers can't be had here. Its id is made once and kept in SharedPreferences.
package com.facebook.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public final class LocalAccount {
    public static final String NAME = "Local User";
    private static final String KEY_ID = "local_id";

    private LocalAccount() {
    }

    public static synchronized String id(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("facebook_local_account", Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = Long.toString(new Random().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    public static String pictureUrl(String id) {
        return "https://graph.facebook.com/" + id + "/picture?type=large";
    }
}
