/*
 * Drives the settings screen under Robolectric as a user would. Each test sets up device and
 * preference state through FakeDevice and the PrefsRepository it shares with the app, opens
 * SettingsActivity, clicks views, then checks stored preferences, started intents, toasts and
 * which views are shown. openSettings and waitForState hold every interaction until the screen has
 * loaded its bubble state. The sign-in helpers go through the login libraries' own screens and
 * pass their results back by hand. The developer-dialog helper builds a three-pointer touch, and
 * backend effects are read from BackendServer.state().
 */
package com.pelderen.stickers.presentation.screen.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.BubbleComponent;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.screen.web.WebActivity;
import com.pelderen.stickers.util.FacebookLoginManager;
import com.pelderen.stickers.util.GoogleLoginManager;
import com.timmystudios.stickchat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import io.smooch.ui.ConversationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pelderen.stickers.UserActions.chooseCountry;
import static com.pelderen.stickers.UserActions.click;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Taken from the app's component, so what a test writes here is what the screen reads, and
     * what the screen saves is what the assertions read back.
     */
    private PrefsRepository prefs;

    @Before public void setUp() {
        prefs = StickersApplication.component().prefsRepository();
        // Every test starts from country "ro"; the FAQ/Facebook row test and the no-op country
        // choice test both rely on it.
        prefs.setCountryCode("ro");
    }

    // ---- one test per job

    @Test public void bubbleSwitchSavesPreferenceAndShowsPerAppSwitches() throws Exception {
        // Both permissions are granted, so the click takes the direct path with no onboarding
        // dialog.
        FakeDevice.setAccessibilityServiceEnabled(true);
        FakeDevice.setCanDrawOverlays(true);
        // Exactly one messaging app is installed, which is why the per-app list below is expected
        // to hold one entry.
        FakeDevice.installApp("com.facebook.orca");
        // Starts with the bubble off so the click turns it on.
        prefs.saveChatHeadEnabled(false);
        SettingsActivity settings = openSettings();

        click(settings.findViewById(R.id.toggle_chat_head));

        assertTrue(prefs.isChatHeadEnabled());
        // Once the bubble is on, the main switch is hidden and the per-app section takes its
        // place.
        assertFalse(settings.findViewById(R.id.toggle_chat_head).isShown());
        assertTrue(settings.findViewById(R.id.view_bubble_packages).isShown());
        // Counts adapter entries, so no measure or layout pass is needed here, unlike bubbleRows.
        assertEquals(1, ((RecyclerView) settings.findViewById(R.id.recycler_bubble_packages)).getAdapter().getItemCount());
    }

    @Test public void perAppSwitchTurnsTheBubbleOffForThatApp() throws Exception {
        FakeDevice.setAccessibilityServiceEnabled(true);
        FakeDevice.setCanDrawOverlays(true);
        // Only this app is installed, so row 0 is its row.
        FakeDevice.installApp("com.whatsapp");
        SettingsActivity settings = openSettings();

        View row = bubbleRows(settings).get(0);
        assertEquals("WhatsApp", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        SwitchCompat toggle = (SwitchCompat) row.findViewById(R.id.toggle_bubble);
        // Per-app switches start checked, so this click turns WhatsApp off.
        assertTrue(toggle.isChecked());
        click(toggle);

        assertFalse(prefs.bubbleComponents().get(BubbleComponent.WHATSAPP));
        // Messenger's entry stays true, which shows that only the clicked component changed.
        assertTrue(prefs.bubbleComponents().get(BubbleComponent.FACEBOOK_MESSENGER));
        // Also checked through the package/activity lookup, so the map and the per-component query
        // agree.
        assertFalse(prefs.isBubbleEnabledForComponent("com.whatsapp", "com.whatsapp.Conversation"));
        assertEquals("Bubble turned off for WhatsApp", ShadowToast.getTextOfLatestToast());
    }

    @Test public void facebookToggleLogsOut() throws Exception {
        signInWithFacebook();
        // The sign-in must have stored a Facebook id, or the cleared id checked below would prove
        // nothing.
        assertFalse(prefs.getUser().fb_id.isEmpty());
        SettingsActivity settings = openSettings();
        assertTrue(settings.findViewById(R.id.view_login_fb).isShown());
        // Only the signed-in provider's row is shown.
        assertFalse(settings.findViewById(R.id.view_login_google).isShown());

        SwitchCompat toggle = (SwitchCompat) settings.findViewById(R.id.toggle_login_fb);
        assertTrue(toggle.isChecked());
        click(toggle);

        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("", prefs.getUser().fb_id);
        // The token and id are cleared by the time the click returns, but the row hides later, so
        // only this check polls.
        TestSupport.waitUntil(() -> !settings.findViewById(R.id.view_login_fb).isShown());
    }

    @Test public void googleToggleLogsOut() throws Exception {
        signInWithGoogle();
        assertFalse(prefs.getUser().google_id.isEmpty());
        SettingsActivity settings = openSettings();
        assertTrue(settings.findViewById(R.id.view_login_google).isShown());

        SwitchCompat toggle = (SwitchCompat) settings.findViewById(R.id.toggle_login_google);
        assertTrue(toggle.isChecked());
        click(toggle);

        // Google sign-out finishes asynchronously, so even the stored id has to be polled.
        TestSupport.waitUntil(() -> prefs.getUser().google_id.isEmpty());
        TestSupport.waitUntil(() -> !settings.findViewById(R.id.view_login_google).isShown());
        // signed out for the next screen too
        SettingsActivity again = openSettings();
        assertFalse(again.findViewById(R.id.view_login_google).isShown());
    }

    @Test public void tellFriendsSharesTheText() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.tell_friends));

        // getNextStartedActivity removes and returns the oldest intent Robolectric recorded, here
        // the one the click started.
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(settings.getString(R.string.settings_tell_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test public void talkOpensSupportChatWhenRemoteConfigEnablesIt() throws Exception {
        // Remote config is set before the screen opens. The talk row only appears once the screen
        // has fetched the config, hence the wait.
        BackendServer.state().remoteConfig().put("smooch_chat_enabled", "{\"enabled\": true}");
        SettingsActivity settings = openSettings();
        View talk = settings.findViewById(R.id.talk);
        TestSupport.waitUntil(talk::isShown);

        click(talk);

        assertEquals(ConversationActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void faqAndTermsOpenWebScreens() throws Exception {
        SettingsActivity settings = openSettings();

        click(settings.findViewById(R.id.faq));
        // Robolectric only records started intents, so openWeb checks the target and launches
        // WebActivity with the recorded intent.
        WebActivity faq = openWeb(shadowOf(settings).getNextStartedActivity());
        assertEquals("https://app.example/faq", shadowOf((WebView) faq.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(settings.getString(R.string.settings_faq), faq.getSupportActionBar().getTitle());
        // The type extra is checked on the intent the web screen was started with.
        assertEquals(WebActivity.Type.FAQ, faq.getIntent().getSerializableExtra("EXTRA_TYPE"));

        // Same settings screen again; the FAQ intent was already taken off the queue, so the next
        // one is the terms intent.
        click(settings.findViewById(R.id.terms));
        WebActivity terms = openWeb(shadowOf(settings).getNextStartedActivity());
        assertEquals("http://studio.example/privacy-policy.html",
                shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(settings.getString(R.string.settings_terms), terms.getSupportActionBar().getTitle());
        assertEquals(WebActivity.Type.PRIVACY_POLICY, terms.getIntent().getSerializableExtra("EXTRA_TYPE"));
    }

    @Test public void changeLanguageStoresCountryAndRestarts() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.change_language));

        // Picks "mx" in the country chooser that the click opened.
        chooseCountry("mx");

        assertEquals("mx", prefs.getCountryCode());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flag is tested with a mask, so other flags may also be set; only
        // FLAG_ACTIVITY_CLEAR_TASK is required.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Settings finishes itself after starting the restart.
        assertTrue(settings.isFinishing());
    }

    @Test public void rateAppOpensTheStorePage() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.rate_app));

        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", rate.getDataString());
    }

    @Test public void hiddenStickersUrlDialogChangesTheFeedAddress() throws Exception {
        SettingsActivity settings = openSettings();
        // Opened by the three-finger gesture built in openStickersUrlDialog.
        AlertDialog dialog = openStickersUrlDialog(settings);
        EditText input = (EditText) dialog.findViewById(R.id.input_url);
        // The field is prefilled with the current feed URL.
        assertEquals("https://api.example/api/getStickersBySingleTag", input.getText().toString());

        // Entered without a scheme.
        input.setText("backend.example/appv2/api/getStickersBySingleTag");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("http://backend.example/appv2/api/getStickersBySingleTag", prefs.stickersUrl());

        // Takes the count first, so requests to this host made before now cannot satisfy the wait.
        int before = feedRequestsTo("backend.example");
        // A new main screen must request the feed from the saved host. feedRequestsTo matches the
        // same path that was typed in.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitUntil(() -> feedRequestsTo("backend.example") > before);
    }

    // ---- rules and branches

    @Test public void bubbleSwitchAsksForTheMissingPermission() throws Exception {
        // Bubble off and neither permission set through FakeDevice, unlike the tests above.
        prefs.saveChatHeadEnabled(false);
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.toggle_chat_head));
        // no overlay permission: the two-step dialog
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("OnboardingDialog")
                instanceof ActivateBubbleLargeDialogFragment);
        // In this branch the preference is saved as enabled while the dialog asks for permission,
        // and one onboarding showing is counted.
        assertTrue(prefs.isChatHeadEnabled());
        assertEquals(1, prefs.onboardingCount());

        // A second screen with overlays allowed; the preference is still true from the step above.
        FakeDevice.setCanDrawOverlays(true);
        SettingsActivity other = openSettings();
        click(other.findViewById(R.id.toggle_chat_head));
        // overlay allowed, accessibility missing: the small dialog
        assertTrue(other.getSupportFragmentManager().findFragmentByTag("OnboardingSmallDialog")
                instanceof ActivateBubbleSmallDialogFragment);
        // In this branch the main switch stays unchecked while the small dialog asks for
        // accessibility.
        assertFalse(((SwitchCompat) other.findViewById(R.id.toggle_chat_head)).isChecked());
    }

    @Test public void grantingAccessibilityBringsSettingsBackWithTheBubbleOn() throws Exception {
        FakeDevice.addSystemScreen(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        FakeDevice.setCanDrawOverlays(true);
        FakeDevice.installApp("com.whatsapp");
        prefs.saveChatHeadEnabled(false);
        // Keeps the controller, unlike openSettings, so the test can pause, deliver a new intent
        // and resume by hand.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = waitForState(controller.get());
        click(settings.findViewById(R.id.toggle_chat_head));
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("OnboardingSmallDialog");
        // The dialog's button starts the system accessibility settings for a result.
        click(dialog.getDialog().findViewById(R.id.enable_accessibility_service));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(settings).getNextStartedActivityForResult().intent.getAction());

        // the user turns the service on in the system settings
        controller.pause();
        // Flipped while settings is paused, as the user would in the system screen.
        FakeDevice.setAccessibilityServiceEnabled(true);
        // After the service is turned on, the app starts SettingsActivity again. The test delivers
        // that intent through newIntent and resume, as the system would.
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back).resume();

        // After resume the screen picks up the enabled service and shows the per-app list; the
        // checks below expect the dialog to be gone and the main switch hidden.
        TestSupport.waitUntil(() -> settings.findViewById(R.id.view_bubble_packages).isShown());
        assertFalse(dialog.isAdded());
        assertFalse(settings.findViewById(R.id.toggle_chat_head).isShown());
        assertEquals(1, bubbleRows(settings).size());
    }

    @Test public void perAppListIsSortedMessengerFacebookWhatsAppThenOthers() throws Exception {
        FakeDevice.setAccessibilityServiceEnabled(true);
        FakeDevice.setCanDrawOverlays(true);
        // Installed in an order unlike the expected one, so the sort decides the order and not the
        // install order.
        for (String app : new String[]{"org.telegram.messenger", "com.whatsapp", "com.facebook.katana", "com.facebook.orca"}) {
            FakeDevice.installApp(app);
        }
        SettingsActivity settings = openSettings();

        List<String> names = new ArrayList<>();
        for (View row : bubbleRows(settings)) {
            names.add(((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        }
        // Four packages give five rows: the com.facebook.katana package produces both "Facebook"
        // and "Facebook comments".
        assertEquals("[Messenger, Facebook, Facebook comments, WhatsApp, Telegram]", names.toString());
    }

    @Test public void blankStickersUrlIsRejected() throws Exception {
        SettingsActivity settings = openSettings();
        AlertDialog dialog = openStickersUrlDialog(settings);
        ((EditText) dialog.findViewById(R.id.input_url)).setText("  ");
        // The input is whitespace only.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // A blank entry leaves the saved URL unchanged and shows the error toast.
        assertEquals("https://api.example/api/getStickersBySingleTag", prefs.stickersUrl());
        assertEquals(settings.getString(R.string.settings_error_url), ShadowToast.getTextOfLatestToast());

        // Reopened on the same screen; a full URL that has a scheme is saved exactly as typed.
        dialog = openStickersUrlDialog(settings);
        ((EditText) dialog.findViewById(R.id.input_url)).setText("https://api.example/api/v2");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("https://api.example/api/v2", prefs.stickersUrl());
    }

    @Test public void faqAndFacebookRowsOnlyForRomania() throws Exception {
        // Set before the screen opens, since the rows are chosen when it builds.
        prefs.setCountryCode("mx");
        SettingsActivity settings = openSettings();
        assertFalse(settings.findViewById(R.id.faq).isShown());
        assertFalse(settings.findViewById(R.id.facebook).isShown());
        // Terms stays shown for any country.
        assertTrue(settings.findViewById(R.id.terms).isShown());
    }

    @Test public void choosingTheCurrentCountryChangesNothing() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.change_language));
        chooseCountry("ro");

        assertEquals("ro", prefs.getCountryCode());
        // No intent at all: choosing the stored country does not restart the app.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());
    }

    @Test public void closedSettingsAreLetGo() throws Exception {
        // closedSettings runs in its own stack frame, so no local variable in this test holds the
        // activity strongly when collection is checked.
        assertTrue(TestSupport.collected(closedSettings()));
    }

    private static WeakReference<SettingsActivity> closedSettings() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        WeakReference<SettingsActivity> settings = new WeakReference<>(waitForState(controller.get()));
        // Runs the full lifecycle down to destroy; afterwards only the weak reference points at
        // the activity.
        controller.pause().stop().destroy();
        TestSupport.idleFor(100);
        return settings;
    }

    // ---- helpers


    /** Opens Settings and waits until it has loaded the bubble state (the switches then listen). */
    private SettingsActivity openSettings() throws Exception {
        // setup() runs create through resume and makes the window visible, so the views exist when
        // waitForState starts polling.
        return waitForState(Robolectric.buildActivity(SettingsActivity.class).setup().get());
    }

    private static SettingsActivity waitForState(final SettingsActivity settings) throws Exception {
        // CompoundButton has no getter for its checked-change listener, so the wait reads the
        // private mOnCheckedChangeListener field by reflection.
        final SwitchCompat toggle = (SwitchCompat) settings.findViewById(R.id.toggle_chat_head);
        // the switches listen once the state has loaded; with the bubble on, the per-app list shows
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(toggle, "mOnCheckedChangeListener") != null
                || settings.findViewById(R.id.view_bubble_packages).isShown());
        return settings;
    }

    private static WebActivity openWeb(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // Built with the recorded intent, so its extras reach the web screen.
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static List<View> bubbleRows(SettingsActivity settings) {
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.recycler_bubble_packages);
        // A RecyclerView has no row children until it is measured and laid out, so this forces an
        // exact 480x2000 pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        // Only rows that fit in the 2000-pixel height become children and are returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Three fingers on the hidden developer area. */
    private static AlertDialog openStickersUrlDialog(SettingsActivity settings) throws Exception {
        // Three pointers with ids 0, 1 and 2 at x = 10, 30 and 50, all at y = 10.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[3];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[3];
        for (int i = 0; i < 3; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 + 20 * i;
            coords[i].y = 10;
        }
        long now = SystemClock.uptimeMillis();
        View dev = settings.findViewById(R.id.view_dev);
        // ACTION_POINTER_DOWN with pointer index 2 shifted into the action: the third finger goes
        // down while three pointers are reported.
        dev.dispatchTouchEvent(MotionEvent.obtain(now, now,
                MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                3, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // An ACTION_UP with a pointer count of 1 ends the gesture.
        dev.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
        // Runs the main looper's queued tasks so the dialog is actually shown before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }


    /**
     * Counts recorded requests on the feed path whose "host" entry equals the given host; requests
     * to other hosts on the same path are not counted.
     */
    private static int feedRequestsTo(String host) {
        int count = 0;
        for (Map<String, String> r : BackendServer.state().requests("/appv2/api/getStickersBySingleTag")) {
            if (host.equals(r.get("host"))) count++;
        }
        return count;
    }

    /** Signs in through the Facebook stand-in's login screen, as the app's sign-in dialog does. */
    private void signInWithFacebook() throws Exception {
        // after the start's user fetch, whose answer replaces the stored user
        TestSupport.waitUntil(() -> !prefs.getUser().user_token.isEmpty());
        // A bare Activity hosts the login manager, so the login screen is started for a result
        // from it and not from settings.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookLoginManager facebook = new FacebookLoginManager(host, prefs,
                StickersApplication.component().dataManager());
        // A one-element array, because a lambda can only capture effectively final locals but must
        // still report the result.
        final boolean[] done = new boolean[1];
        facebook.login(true, val -> done[0] = val);
        // The login screen the manager started, along with its request code.
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        FacebookActivity screen = Robolectric.buildActivity(FacebookActivity.class, login.intent).setup().get();
        // android.R.id.button1 is the platform's positive-button id.
        click(screen.findViewById(android.R.id.button1));
        // Robolectric does not return results between activities, so the screen's result is handed
        // to the callback manager by hand.
        facebook.callbackManager.onActivityResult(login.requestCode, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        // The login callback runs asynchronously; the helper returns only once it has reported
        // success.
        TestSupport.waitUntil(() -> done[0]);
    }

    /** Signs in through the Google stand-in's sign-in screen. */
    private void signInWithGoogle() throws Exception {
        // after the start's user fetch, whose answer replaces the stored user
        TestSupport.waitUntil(() -> !prefs.getUser().user_token.isEmpty());
        // Same bare host approach as the Facebook helper.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleLoginManager google = new GoogleLoginManager(host, prefs,
                StickersApplication.component().dataManager());
        final boolean[] done = new boolean[1];
        google.signIn(val -> done[0] = val);
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        SignInHubActivity screen = Robolectric.buildActivity(SignInHubActivity.class, login.intent).setup().get();
        click(screen.findViewById(android.R.id.button1));
        // The result is passed straight to the manager's onActivityResult, with the same request
        // code it started with.
        google.onActivityResult(login.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestSupport.waitUntil(() -> done[0]);
    }
}
