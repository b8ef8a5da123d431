package com.pelderen.stickers.presentation.screen.main;

import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.presentation.screen.onboarding.OnboardingActivity;
import com.pelderen.stickers.util.MiscUtils;
import com.pelderen.stickers.util.language.CountryEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ColdStartTest {

    /**
     * The app's start fetches and saves the user, stores the country and fills the Feed tab. With no
     * SIM and the unsupported en-US locale the country is what the IP lookup answers (the server: RO).
     */
    @Test public void coldStartFetchesUserAndFillsFeed() throws Exception {
        final PrefsRepository prefs = StickersApplication.component().prefsRepository();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestSupport.waitUntil(() -> !prefs.getUser().user_token.isEmpty());
        assertTrue(BackendServer.state().user(prefs.getUser().user_token) != null);
        TestSupport.waitUntil(() -> "ro".equals(prefs.getCountryCode()));
        assertFalse(ipLookups(prefs).isEmpty());

        TestSupport.waitUntil(() -> stickerCount(activity.findViewById(android.R.id.content)) > 0);
    }

    // ---- where a fresh install's country comes from

    /** The SIM's country is taken at the start without a lookup; the onboarding shows its samples. */
    @Test @Config(application = WithSpanishSim.class)
    public void simCountryIsTakenFirst() throws Exception {
        PrefsRepository prefs = StickersApplication.component().prefsRepository();
        assertEquals("es", prefs.getCountryCode());
        assertTrue(ipLookups(prefs).isEmpty());

        int before = BackendServer.state().requests("/assets/es/1.gif").size();
        Robolectric.buildActivity(OnboardingActivity.class).setup();
        TestSupport.waitUntil(() -> BackendServer.state().requests("/assets/es/1.gif").size() > before);
    }

    /** A lookup that fails after its retries leaves the default country. */
    @Test @Config(application = WithFailingLookup.class)
    public void failedLookupGivesTheDefaultCountry() throws Exception {
        PrefsRepository prefs = StickersApplication.component().prefsRepository();
        try {
            TestSupport.waitUntil(() -> !prefs.getCountryCode().isEmpty());
            assertEquals(CountryEnum.getDefaultCountry().getCountryCode(), prefs.getCountryCode());
            assertEquals(4, ipLookups(prefs).size());
        } finally {
            BackendServer.state().root.remove("failing");
        }
    }

    /** The app on a phone with a Spanish SIM. */
    public static class WithSpanishSim extends StickersApplication {
        @Override public void onCreate() {
            shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setSimCountryIso("es");
            super.onCreate();
        }
    }

    /** The app on a phone with no SIM, whose IP lookup fails. */
    public static class WithFailingLookup extends StickersApplication {
        @Override public void onCreate() {
            BackendServer.state().root.put("failing", "/json/");
            super.onCreate();
        }
    }

    /** The IP lookups this install of the app asked for. */
    private static List<Map<String, String>> ipLookups(PrefsRepository prefs) {
        return BackendServer.state().requests("/json/").stream()
                .filter(r -> MiscUtils.getUuid(prefs).equals(r.get("device_id"))).collect(Collectors.toList());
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
