// Stand-in for Firebase's RemoteMessage: a push message as Firebase hands it to the app, built
// from the extras Firebase delivers: "from", the notification part under "gcm.notification.title"
// and "gcm.notification.body", and every other key (not "google."/"gcm." ones) as data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final String KEY_FROM = "from";
    public static final String KEY_NOTIFICATION_TITLE = "gcm.notification.title";
    public static final String KEY_NOTIFICATION_BODY = "gcm.notification.body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        from = extras.getString(KEY_FROM);
        for (String key : extras.keySet()) {
            if (!key.equals(KEY_FROM) && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        String title = extras.getString(KEY_NOTIFICATION_TITLE);
        String body = extras.getString(KEY_NOTIFICATION_BODY);
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null when the message has no notification part. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
