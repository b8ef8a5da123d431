/*
 * Each test builds a DynamicScreen with screen(), then either publishes it as JSON under the
 * remote-config key "dynamic__screen" on the test backend through serve() or stores it straight in
 * prefs. It then starts MainActivity or DynamicScreenActivity under Robolectric and checks the
 * dialog fragment, the started intents, the media player state and the prefs' displayed flag.
 * Before each test, freshProcess clears the config manager and marks onboarding as done. After
 * each test, restoreConfig puts back the config value found beforehand. Video tests register media
 * info with ShadowMediaPlayer and advance the main looper's clock to drive preparing, playing and
 * completion.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.DynamicScreen;
import com.pelderen.stickers.presentation.widget.DynamicScreenDialogFragment;
import com.pelderen.stickers.util.FirebaseRemoteConfigManager;
import com.timmystudios.stickchat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promo screen that remote config turns on: a dialog with an image, or a video screen. */
@RunWith(AppTestRunner.class)
public class DynamicScreenTest {

    /**
     * The same string is registered with ShadowMediaPlayer and set as the screen's videoUrl, so
     * the player the activity creates gets the registered duration, preparation delay and errors.
     */
    private static final String VIDEO = "https://backend.example/media/1.mp4";

    /**
     * The tests and the screens under test share these prefs: what a test stores is what the
     * screens read, and what the screens mark is what the asserts see.
     */
    private final PrefsRepository prefs = StickersApplication.component().prefsRepository();
    private String configBefore;

    @Before public void freshProcess() throws Exception {
        // The value is kept so restoreConfig can put it back once the test is over.
        configBefore = BackendServer.state().remoteConfig().get("dynamic__screen");
        // The manager is a process-wide singleton; each test's app starts as a fresh process.
        Field instance = FirebaseRemoteConfigManager.class.getDeclaredField("instance");
        // setAccessible lets the test write the field whatever its access modifier; set(null,
        // null) writes the static field and clears the held instance.
        instance.setAccessible(true);
        instance.set(null, null);
        // The screen is withheld until onboarding is done, as noScreenBeforeTheOnboardingIsDone
        // shows, so every other test starts with it done.
        prefs.saveShownOnboardingTutorial(true);
    }

    @After public void restoreConfig() {
        BackendServer.state().remoteConfig().put("dynamic__screen", configBefore);
    }

    @Test public void promoDialogShowsTheImageAndItsButtonOpensTheLink() throws Exception {
        // An image URL with an empty videoUrl gives the dialog form of the screen rather than the
        // video activity.
        serve(screen("promo-1", "https://backend.example/media/1.png", "", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        DynamicScreenDialogFragment dialog = shownDialog(main);
        View button = dialog.getDialog().findViewById(R.id.submitBtn);
        // The test waits for the button to be visible instead of clicking it right away.
        TestSupport.waitUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();

        // getNextStartedActivity consumes the intent the click started; it must be a view intent
        // for the screen's link. Because actionRequired is true, displayed only becomes true
        // through this click.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app.example/promo", link.getDataString());
        assertTrue(prefs.getDynamicScreen().displayed);
    }

    @Test public void promoVideoPlaysOnItsScreenAndOpensTheLinkAtTheEnd() throws Exception {
        // MediaInfo(3000, 0) means a 3000 ms video with no preparation delay. After 500 ms the
        // player has started; by 3500 ms it has completed, which opens the link and finishes the
        // screen.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(3000, 0));
        serve(screen("promo-2", "", VIDEO, "Watch"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With a videoUrl, MainActivity starts DynamicScreenActivity instead of showing a dialog.
        // Robolectric does not launch it, so the test builds it from the captured intent.
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicScreenActivity.class.getName(), intent.getComponent().getClassName());
        DynamicScreenActivity video = Robolectric.buildActivity(DynamicScreenActivity.class, intent).setup().get();
        assertEquals("Watch", video.submitBtn.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video.mediaPlayer).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals("https://app.example/promo", shadowOf(video).getNextStartedActivity().getDataString());
        assertTrue(video.isFinishing());
        assertTrue(prefs.getDynamicScreen().displayed);
    }

    /** A slow video loads without holding up the screen: the loading overlay shows meanwhile, then it plays. */
    @Test public void aSlowVideoLoadsWhileTheScreenShowsLoading() throws Exception {
        // This time preparation takes 2000 ms. At 500 ms the player is still PREPARING and the
        // loading overlay shows; after 2000 ms more (2500 in all) it has prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(3000, 2000));
        // The screen is stored in prefs and the activity is built without an intent, so the
        // activity reads the screen from prefs.
        prefs.setDynamicScreen(screen("promo-8", "", VIDEO, "Watch"));
        DynamicScreenActivity video = Robolectric.buildActivity(DynamicScreenActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(video.mediaPlayer).getState());
        assertTrue(video.loadingContainer.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video.mediaPlayer).getState());
    }

    /** A video whose stream fails is not taken as watched: no link opens and the screen stays. */
    @Test public void aVideoThatFailsIsNotCountedAsWatched() throws Exception {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
        // The error fires 500 ms into playback. The 3500 ms idle then passes the full 3000 ms
        // length, yet no link opens, the screen stays and displayed stays false.
        info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), info);
        prefs.setDynamicScreen(screen("promo-9", "", VIDEO, "Watch"));
        DynamicScreenActivity video = Robolectric.buildActivity(DynamicScreenActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull(shadowOf(video).getNextStartedActivity());
        assertFalse(video.isFinishing());
        assertFalse(prefs.getDynamicScreen().displayed);
    }

    @Test public void aScreenNeedingNoActionCountsAsDisplayedOnceShown() throws Exception {
        DynamicScreen notice = screen("promo-7", "https://backend.example/media/1.png", "", "");
        // Without a required action, showing the dialog alone sets displayed; nothing is clicked.
        notice.actionRequired = false;
        serve(notice);

        shownDialog(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(prefs.getDynamicScreen().displayed);
    }

    @Test public void aDisplayedScreenIsNotShownAgain() throws Exception {
        DynamicScreen seen = screen("promo-3", "https://backend.example/media/1.png", "", "");
        seen.displayed = true;
        prefs.setDynamicScreen(seen);
        // The served copy has the same id but displayed false. The stored flag still wins: neither
        // a dialog nor the video activity appears.
        serve(screen("promo-3", "https://backend.example/media/1.png", "", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(decidedDialog(main));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test public void aScreenForAnotherLanguageIsNotShown() throws Exception {
        DynamicScreen other = screen("promo-4", "https://backend.example/media/1.png", "", "");
        // The screen is still saved to prefs, as the id assertion shows; only the showing is
        // skipped.
        other.language = "mx";
        serve(other);

        assertNull(decidedDialog(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertEquals("promo-4", prefs.getDynamicScreen().id);
    }

    @Test public void noScreenBeforeTheOnboardingIsDone() throws Exception {
        prefs.saveShownOnboardingTutorial(false);
        serve(screen("promo-5", "https://backend.example/media/1.png", "", ""));

        assertNull(decidedDialog(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test public void anImageThatFailsToLoadClosesTheDialogWithAnError() throws Exception {
        // This image URL does not load, so the screen shows the general error toast and removes
        // the dialog fragment.
        serve(screen("promo-6", "https://backend.example/media/none.png", "", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestSupport.waitUntil(() -> main.getString(R.string.general_error_message)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(main.getFragmentManager().findFragmentByTag("DynamicScreenDialogFragment"));
    }

    /**
     * Every screen gets the same link and actionRequired true. Whichever of image or video is
     * empty decides between the dialog and the video activity.
     */
    private static DynamicScreen screen(String id, String image, String video, String button) {
        DynamicScreen screen = new DynamicScreen();
        screen.id = id;
        screen.imageUrl = image;
        screen.videoUrl = video;
        screen.buttonText = button;
        screen.link = "https://app.example/promo";
        screen.actionRequired = true;
        return screen;
    }

    private static void serve(DynamicScreen screen) {
        // Gson writes the screen's fields as JSON, which is the form the app reads back from
        // remote config.
        BackendServer.state().remoteConfig().put("dynamic__screen", new Gson().toJson(screen));
    }

    private static DynamicScreenDialogFragment shownDialog(MainActivity main) throws Exception {
        // The tag must match the one the app uses when it adds the dialog.
        TestSupport.waitUntil(() -> main.getFragmentManager().findFragmentByTag("DynamicScreenDialogFragment") != null);
        return (DynamicScreenDialogFragment) main.getFragmentManager().findFragmentByTag("DynamicScreenDialogFragment");
    }

    /** The promo dialog once the fetched config has reached the screen (null when not shown). */
    private static Object decidedDialog(MainActivity main) throws Exception {
        // This first waits until the fetched config has reached FirebaseRemoteConfig, then idles
        // 300 ms so the screen can act on it. A null result then means the screen chose not to
        // show the dialog, not that it had not decided yet.
        TestSupport.waitUntil(() -> !FirebaseRemoteConfig.getInstance().getString("dynamic__screen").isEmpty());
        TestSupport.idleFor(300);
        return main.getFragmentManager().findFragmentByTag("DynamicScreenDialogFragment");
    }
}
