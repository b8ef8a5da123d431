package com.pelderen.stickers.component;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class InstallReferrerTest {

    private Application app;
    private PrefsRepository prefs;

    @Before public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = StickersApplication.component().prefsRepository();
        // the app's start has fetched its user
        TestSupport.waitUntil(() -> !prefs.getUser().user_token.isEmpty());
    }

    /** The store's referrer is saved and goes to the server with the user. */
    @Test public void referrerIsSentWithUser() throws Exception {
        install("utm_source=friend");
        assertEquals("utm_source=friend", savedReferrer());

        TestSupport.waitUntil(() -> "utm_source=friend".equals(serverReferrer()));
        // sent once: the app forgets it afterwards
        TestSupport.waitUntil(() -> "".equals(savedReferrer()));
    }

    /** The store tells the app about its install, as Android delivers INSTALL_REFERRER. */
    private void install(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer);
        new InstallReferrerGodReceiver().onReceive(app, intent);
    }

    private String savedReferrer() {
        return app.getSharedPreferences("prefs_utils", Context.MODE_PRIVATE).getString("install_referrer", null);
    }

    private String serverReferrer() {
        return (String) BackendServer.state().user(prefs.getUser().user_token).get("referrer");
    }
}
