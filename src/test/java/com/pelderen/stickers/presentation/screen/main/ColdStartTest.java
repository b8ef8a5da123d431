package com.pelderen.stickers.presentation.screen.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ColdStartTest {

    /** The app's start fetches and saves the user, stores the country and fills the Feed tab. */
    @Test public void coldStartFetchesUserAndFillsFeed() throws Exception {
        final PrefsRepository prefs = StickersApplication.component().prefsRepository();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestSupport.waitUntil(() -> !prefs.getUser().user_token.isEmpty());
        assertTrue(BackendServer.state().user(prefs.getUser().user_token) != null);
        assertEquals("ro", prefs.getCountryCode());

        TestSupport.waitUntil(() -> stickerCount(activity.findViewById(android.R.id.content)) > 0);
    }

    /** How many sticker images the visible lists show. */
    static int stickerCount(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getAdapter() == null ? 0 : ((RecyclerView) view).getAdapter().getItemCount();
        }
        int count = 0;
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += stickerCount(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
