/*
 * Tests OnboardingActivity: its five-page pager with step texts and samples, sharing a sample to
 * an installed app, changing the country, and the activation dialogs. Those dialogs send the user
 * to the accessibility and overlay system settings and then start MainActivity. Each test builds
 * the activity through open, which idles the main looper so posted work settles. FakeDevice sets
 * the installed apps and permission states, and the in-process BackendServer records requests for
 * sample assets. setUp fixes the country to "ro", so asset paths and the flag are known. Every way
 * out of onboarding is checked together with the shownOnboardingTutorial pref.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.widget.CountryFlagView;
import com.timmystudios.stickchat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pelderen.stickers.UserActions.chooseCountry;
import static com.pelderen.stickers.UserActions.click;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class OnboardingTest {

    /**
     * Assigned in setUp from the application component, which every test and its assertions share.
     */
    private PrefsRepository prefs;

    @Before public void setUp() {
        prefs = StickersApplication.component().prefsRepository();
        // The country chooses the asset folder, here /assets/ro/, and the flag shown at start.
        prefs.setCountryCode("ro");
        // Makes the accessibility settings action resolvable on the fake device, since several
        // tests below expect the dialogs to start it.
        FakeDevice.addSystemScreen(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    }

    // ---- one test per job

    @Test public void pagesShowTheStepsAndTheirSamples() throws Exception {
        // The step-2 sample may already be cached from an earlier test, so the request count is
        // taken first; the wait below accepts either a new request or a Glide drawable already in
        // the view.
        int before = BackendServer.state().requests("/assets/ro/2.gif").size();
        OnboardingActivity onboarding = open().get();
        ViewPager pager = (ViewPager) onboarding.findViewById(R.id.container);
        // Five pages: step texts at positions 0 and 1 are checked here, and position 4 is the
        // final page.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(onboarding.getString(R.string.onboarding_step1), text(page(pager, 0)));

        pager.setCurrentItem(1);
        // Idling after the page change lets the pager create and tag the new page before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(onboarding.getString(R.string.onboarding_step2), text(page(pager, 1)));
        // the step's sample, fetched from the server or, once fetched, from the image cache
        TestSupport.waitUntil(() -> BackendServer.state().requests("/assets/ro/2.gif").size() > before
                || ((ImageView) page(pager, 1).findViewById(R.id.img_sticker)).getDrawable() instanceof GlideDrawable);

        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last position holds the final view with the activate-bubble button.
        assertTrue(page(pager, 4) instanceof OnboardingStepFinalView);
        assertTrue(page(pager, 4).findViewById(R.id.btn_activate_bubble).isShown());
    }

    @Test public void sampleSharesToMessenger() throws Exception {
        // The share button shows only when this package is installed;
        // shareButtonsHiddenWithoutTheApps covers the opposite case.
        FakeDevice.installApp("com.facebook.orca");
        OnboardingActivity onboarding = open().get();
        ViewPager pager = (ViewPager) onboarding.findViewById(R.id.container);

        click(page(pager, 0).findViewById(R.id.img_messenger));

        // This share is started for result, unlike the video share in the next test, so it is read
        // from the for-result queue.
        ShadowActivity.IntentForResult share = waitForShare(onboarding);
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("com.facebook.orca", share.intent.getPackage());
        assertEquals("image/gif", share.intent.getType());
        Uri uri = share.intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream goes through the app's FileProvider authority, and the copied file under
        // files/images must begin with the GIF signature bytes.
        assertEquals("com.timmystudios.stickchat.fileprovider", uri.getAuthority());
        assertEquals("GIF8", header(new File(onboarding.getFilesDir(), "images/1.gif")));
    }

    @Test public void sampleSharesToWhatsAppAsVideo() throws Exception {
        FakeDevice.installApp("com.whatsapp");
        OnboardingActivity onboarding = open().get();
        ViewPager pager = (ViewPager) onboarding.findViewById(R.id.container);
        // With only the other package installed, this button stays hidden.
        assertFalse(page(pager, 0).findViewById(R.id.img_messenger).isShown());

        click(page(pager, 0).findViewById(R.id.img_whatsapp));

        // Peeking leaves the intent in the queue, so the following getNextStartedActivity still
        // takes it.
        TestSupport.waitUntil(() -> shadowOf(onboarding).peekNextStartedActivity() != null);
        Intent share = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getType().startsWith("video/"));
        // The video share writes its own mp4 next to the GIF sample; only a non-empty file passes.
        assertTrue(new File(onboarding.getFilesDir(), "images/1.mp4").length() > 0);
    }

    @Test public void countryFlagChangesCountryAndRestarts() throws Exception {
        OnboardingActivity onboarding = open().get();
        CountryFlagView flag = (CountryFlagView) onboarding.findViewById(R.id.country_flag_view);
        assertEquals("ro", flag.getCountry());

        click(flag);
        // Picks "mx" in the chooser opened by the flag; the pref, the flag, a MainActivity restart
        // and finishing are all expected.
        chooseCountry("mx");

        assertEquals("mx", prefs.getCountryCode());
        assertEquals("mx", flag.getCountry());
        Intent restart = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }

    @Test public void activateBubbleOpensTheAccessibilitySettings() throws Exception {
        OnboardingActivity onboarding = open().get();
        click(finalPage(onboarding).findViewById(R.id.btn_activate_bubble));

        Fragment dialog = onboarding.getSupportFragmentManager().findFragmentByTag("OnboardingDialog");
        assertTrue(dialog instanceof ActivateBubbleLargeDialogFragment);
        // On the large dialog the accessibility row starts the system settings for result.
        click(dialogView(dialog).findViewById(R.id.enable_accessibility_service_container));

        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(onboarding).getNextStartedActivityForResult().intent.getAction());
    }

    // ---- rules and branches

    @Test public void overlayStepFollowsTheAccessibilityStepThenGoesToMain() throws Exception {
        ActivityController<OnboardingActivity> controller = open();
        OnboardingActivity onboarding = controller.get();
        click(finalPage(onboarding).findViewById(R.id.btn_activate_bubble));
        Fragment dialog = onboarding.getSupportFragmentManager().findFragmentByTag("OnboardingDialog");
        View view = dialogView(dialog);

        // the overlay step waits for the accessibility step
        click(view.findViewById(R.id.view_allow_drawing_bubble));
        // While the accessibility service is off, the overlay row starts nothing.
        assertNull(shadowOf(onboarding).getNextStartedActivityForResult());

        // back from the system settings with the service on
        controller.pause();
        // Switched on while paused, as if in the system settings; the resume and idle that follow
        // refresh the dialog.
        FakeDevice.setAccessibilityServiceEnabled(true);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The accessibility row now shows the done text, yet onboarding stays open because the
        // overlay is still missing.
        assertEquals(onboarding.getString(R.string.main_activate_stickchat_service_done),
                ((TextView) view.findViewById(R.id.enable_accessibility_service)).getText().toString());
        assertFalse(onboarding.isFinishing());

        click(view.findViewById(R.id.view_allow_drawing_bubble));
        // Now the overlay row starts the overlay settings scoped to this package through a
        // "package:" URI.
        Intent overlay = shadowOf(onboarding).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + onboarding.getPackageName(), overlay.getDataString());

        // the grant is noticed while the user is still in the system settings
        FakeDevice.setCanDrawOverlays(true);
        // No lifecycle call follows the grant, so the activity has to notice it while running; the
        // wait polls until it finishes.
        TestSupport.waitUntil(onboarding::isFinishing);
        assertTrue(prefs.shownOnboardingTutorial());
        Intent main = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Leaving by activation asks MainActivity to show its how-to via this extra.
        assertTrue(main.getBooleanExtra("show_how_to", false));
    }

    @Test public void withOverlayAllowedOnlyAccessibilityIsAskedAndItsGrantGoesToMain() throws Exception {
        FakeDevice.setCanDrawOverlays(true);
        OnboardingActivity onboarding = open().get();
        click(finalPage(onboarding).findViewById(R.id.btn_activate_bubble));

        // With the overlay already allowed, the small dialog appears under its own tag.
        Fragment dialog = onboarding.getSupportFragmentManager().findFragmentByTag("OnboardingSmallDialog");
        assertTrue(dialog instanceof ActivateBubbleSmallDialogFragment);
        click(dialogView(dialog).findViewById(R.id.enable_accessibility_service));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(onboarding).getNextStartedActivityForResult().intent.getAction());

        FakeDevice.setAccessibilityServiceEnabled(true);
        // Here idling the looper, with no pause or resume, is enough for the grant to be seen and
        // onboarding to end.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onboarding.isFinishing());
        assertTrue(prefs.shownOnboardingTutorial());
        Intent main = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("show_how_to", false));
    }

    @Test public void closingOrGoingBackEndsTheOnboardingForGood() throws Exception {
        OnboardingActivity onboarding = open().get();
        // Closing from the final page ends onboarding and records it as shown.
        click(finalPage(onboarding).findViewById(R.id.view_close));
        assertTrue(onboarding.isFinishing());
        assertTrue(prefs.shownOnboardingTutorial());

        // Clears the pref, so the second run can show that the back press sets it again.
        prefs.saveShownOnboardingTutorial(false);
        OnboardingActivity again = open().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertTrue(prefs.shownOnboardingTutorial());
    }

    @Test public void leavesAtOnceWhenTheBubbleIsAlreadyAllowed() throws Exception {
        FakeDevice.setAccessibilityServiceEnabled(true);
        FakeDevice.setCanDrawOverlays(true);
        OnboardingActivity onboarding = open().get();
        // Both permissions are on before start, so the activity finishes during setup.
        assertTrue(onboarding.isFinishing());
        assertTrue(prefs.shownOnboardingTutorial());
    }

    @Test public void shareButtonsHiddenWithoutTheApps() throws Exception {
        OnboardingActivity onboarding = open().get();
        View page = page((ViewPager) onboarding.findViewById(R.id.container), 0);
        assertFalse(page.findViewById(R.id.img_messenger).isShown());
        assertFalse(page.findViewById(R.id.img_whatsapp).isShown());
    }

    // ---- helpers

    private static ActivityController<OnboardingActivity> open() {
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        // Idling runs work the activity posted during setup, so pages exist and a finish decided
        // at start is visible.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(ViewPager pager, int position) {
        // Pages are tagged with their position, so only pages the pager has created are found; any
        // other position gives null.
        return pager.findViewWithTag(position);
    }

    private static View finalPage(OnboardingActivity onboarding) {
        ViewPager pager = (ViewPager) onboarding.findViewById(R.id.container);
        // Moves to the last page and idles, so the pager creates it before it is looked up.
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        return page(pager, 4);
    }

    private static String text(View page) {
        return ((TextView) page.findViewById(R.id.tv_text)).getText().toString();
    }

    private static View dialogView(Fragment dialog) {
        // The decor view holds the whole dialog content, so rows can be found by id.
        return ((android.support.v4.app.DialogFragment) dialog).getDialog().getWindow().getDecorView();
    }


    private static ShadowActivity.IntentForResult waitForShare(OnboardingActivity onboarding) throws Exception {
        final ShadowActivity.IntentForResult[] share = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes the intent it returns, so the lambda keeps it in
        // a one-slot array; calling it again after the wait would give the next intent or null.
        TestSupport.waitUntil(() -> (share[0] = shadowOf(onboarding).getNextStartedActivityForResult()) != null);
        return share[0];
    }

    private static String header(File file) throws Exception {
        byte[] bytes = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole four-byte header must come back from this one read, or the test fails
            // here.
            assertEquals(4, in.read(bytes));
        }
        // Decoded as ASCII so sampleSharesToMessenger can compare it with "GIF8".
        return new String(bytes, "US-ASCII");
    }

}
