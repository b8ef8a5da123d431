// Stand-in for the Smooch support chat client: the chat service can't be had here, so init and the
// push token go nowhere.
package io.smooch.core;

import android.app.Application;

public final class Smooch {
    private Smooch() {
    }

    public static void init(Application application, Settings settings) {
    }

    public static void setFirebaseCloudMessagingToken(String token) {
    }
}
