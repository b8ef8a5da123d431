// Stand-in for Smooch's push handling: with no chat service here there is no conversation for the
// push to show.
package io.smooch.core;

import android.content.Context;

import java.util.Map;

public final class FcmService {
    private FcmService() {
    }

    public static void triggerSmoochNotification(Map<String, String> data, Context context) {
    }
}
