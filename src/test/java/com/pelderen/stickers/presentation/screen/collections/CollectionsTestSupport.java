package com.pelderen.stickers.presentation.screen.collections;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The app's user, other users' phones talking to the server, and reading the collection screen. */
final class CollectionsTestSupport {

    private CollectionsTestSupport() {
    }

    /** The user token the app got from the server at its start. */
    static String appUser() throws Exception {
        final PrefsRepository prefs = StickersApplication.component().prefsRepository();
        TestSupport.waitUntil(() -> !prefs.getUser().user_token.isEmpty());
        return prefs.getUser().user_token;
    }

    /** The app's user signed in with Facebook, as a sign-in kept from an earlier run leaves it. */
    static void signedIn() {
        AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(), "42"));
    }

    /** A call to the server as another phone or the app's user would send it (identity in query). */
    static void call(String pathAndQuery) throws Exception {
        InputStream in = new URL("http://backend.example/appv2/api/" + pathAndQuery).openStream();
        try {
            while (in.read() != -1) {
                // the answer is read and dropped; the state tells the rest
            }
        } finally {
            in.close();
        }
    }

    /** Another user, with Stars started on their own phone; returns their user map. */
    static Map<String, Object> friendWithStars() throws Exception {
        String device = UUID.randomUUID().toString();
        call("startCollection?collection_id=1&device_id=" + device);
        for (Map<String, Object> u : BackendServer.state().users().values()) {
            if (device.equals(u.get("device_id"))) return u;
        }
        throw new AssertionError("the friend was not created");
    }

    /** Claims every open claim of that user in Stars; returns how many were claimed. */
    static int claimAll(String userToken) throws Exception {
        List<String> tokens = new ArrayList<>();
        synchronized (BackendServer.state().root) {
            for (Map<String, Object> c : BackendServer.state().claims()) {
                if (userToken.equals(c.get("user")) && !(Boolean) c.get("claimed")) tokens.add((String) c.get("claim_token"));
            }
        }
        for (String token : tokens) {
            call("claimStickers?claim_token=" + token + "&user_token=" + userToken);
        }
        return tokens.size();
    }

    /** The collection screen as CollectionsChannelView, a notification or a link opens it. */
    static ActivityController<CollectionActivity> open(String collectionId, String token) {
        Intent intent = new Intent(StickersApplication.component().context(), CollectionActivity.class)
                .putExtra(CollectionActivity.EXTRA_COLLECTION_ID, collectionId);
        if (token != null) intent.putExtra(CollectionActivity.EXTRA_TOKEN, token);
        return Robolectric.buildActivity(CollectionActivity.class, intent).setup();
    }

    /** Runs the main looper's clock on, for the app's delayed work (animations, timers). */
    static void advanceClock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many items the shown lists with exactly that adapter class hold. */
    static int items(View view, Class<?> adapterClass) {
        if (!view.isShown()) return 0;
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            if (adapter != null && adapter.getClass() == adapterClass) return adapter.getItemCount();
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += items(((ViewGroup) view).getChildAt(i), adapterClass);
            }
        }
        return count;
    }
}
