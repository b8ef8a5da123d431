// Stand-in for FirebaseApp, as far as the other Firebase stand-ins need it: the running
// Application's context, taken from the framework (the real SDK gets it from its init provider).
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
