// Stand-in for Firebase Remote Config. fetch GETs https://firebase.example/remoteconfig (a flat JSON
// object of string values, served by the backend replacement server) on a worker thread and
// completes its Task on the main thread; the fetched values become active on activateFetched.
// getString gives the active value, else the default, else "". A fetch within the cache
// expiration of the last good one reuses it without a request.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    static final String CONFIG_URL = "https://firebase.example/remoteconfig";
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long lastFetchMillis;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** One instance for each running application. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context context = FirebaseApp.getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseRemoteConfig(context);
        }
        return instance;
    }

    /** Developer mode only lifts the real service's fetch throttling, which the stand-in has not. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public Task<Void> fetch(final long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        synchronized (this) {
            if (fetched != null && System.currentTimeMillis() - lastFetchMillis < cacheExpirationSeconds * 1000) {
                source.setResult(null);
                return source.getTask();
            }
        }
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    Map<String, String> values = download();
                    synchronized (FirebaseRemoteConfig.this) {
                        fetched = values;
                        lastFetchMillis = System.currentTimeMillis();
                    }
                    source.setResult(null);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = new HashMap<>(fetched);
        return true;
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    private static Map<String, String> download() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(CONFIG_URL).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("Remote config answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
