// Stand-in for Play services' advertising id client: one random id per install, kept in
// SharedPreferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String KEY_ID = "advertising_id";

    /**
     * This stub makes a random id for each app and answers on any thread. Play services returns
     * the device-wide id and throws when called on the main thread.
     */
    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("advertising_id_client", Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return new Info(id);
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
