package com.pelderen.stickers.presentation.screen.collections;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.remote.mapper.CollectionResponseMapper;
import com.pelderen.stickers.data.remote.response.CollectionResponse;
import com.pelderen.stickers.domain.model.collection.Collection;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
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
    static String call(String pathAndQuery) throws Exception {
        try (Scanner in = new Scanner(new URL("http://backend.example/appv2/api/" + pathAndQuery).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The collection as the app on that friend's phone reads it, with the links it shares. */
    static Collection friendsCollection(Map<String, Object> friend, int collectionId) throws Exception {
        String answer = call("getCollection?collection_id=" + collectionId + "&user_token=" + friend.get("user_token"));
        return CollectionResponseMapper.instance().call(new Gson().fromJson(answer, CollectionResponse.class));
    }

    /** The screen that a tap on a shared link opens, resolved through the manifest as Android does. */
    static ActivityController<CollectionActivity> openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = StickersApplication.component().context().getPackageManager()
                .resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(CollectionActivity.class.getName(), target.name);
        return Robolectric.buildActivity(CollectionActivity.class, view.setClassName(target.packageName, target.name)).setup();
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

    /** The collection screen as CollectionsChannelView or a notification opens it. */
    static ActivityController<CollectionActivity> open(String collectionId) {
        Intent intent = new Intent(StickersApplication.component().context(), CollectionActivity.class)
                .putExtra(CollectionActivity.EXTRA_COLLECTION_ID, collectionId);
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
