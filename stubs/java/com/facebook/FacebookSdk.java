// Stand-in for the Facebook SDK's entry point: keeps the application context and loads the saved
// access token, if any.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        AccessToken.loadCurrentAccessToken(applicationContext);
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
