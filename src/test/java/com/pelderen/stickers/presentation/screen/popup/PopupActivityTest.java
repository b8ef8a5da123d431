/*
 * Tests PopupActivity as the bubble opens it. The Bubble helper reports a window of a given
 * package and class to the accessibility connection, runs the service this starts, and taps the
 * bubble. The intent that tap starts is then used to build the popup. Bubble.animate is called
 * between steps and inside polling loops, with larger values where a longer animation must finish.
 * Assertions read intents started through the application, files written to storage, and the hint
 * in the bubble's message window. The overlay permission is granted before each test, and the
 * bubble service is stopped after each one.
 */
package com.pelderen.stickers.presentation.screen.popup;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.Bubble;
import com.pelderen.stickers.component.StickersApplication;
import com.timmystudios.stickchat.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;

import static com.pelderen.stickers.UserActions.firstStickerCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PopupActivityTest {

    private ShadowApplication shadowApp;

    @Before public void setUp() {
        // Grants drawing over other apps through Robolectric's settings shadow before any test
        // opens the bubble.
        ShadowSettings.setCanDrawOverlays(true);
        shadowApp = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After public void tearDown() {
        // Stops the bubble service so its windows and state do not carry into the next test.
        Bubble.stopService();
    }

    /** The bubble over WhatsApp opens the stickers; a tapped sticker goes straight to WhatsApp. */
    @Test public void tappedStickerIsSharedIntoAppInFront() throws Exception {
        PopupActivity popup = openPopupOver("com.whatsapp", "com.whatsapp.Conversation");

        TestSupport.waitUntil(() -> {
            // Each poll moves the animations on, so the sticker list can load and show its first
            // cell.
            Bubble.animate(50);
            return firstStickerCell(popup.findViewById(R.id.view_channels)) != null;
        });
        firstStickerCell(popup.findViewById(R.id.view_channels)).performClick();

        Intent[] shared = new Intent[1];
        TestSupport.waitUntil(() -> {
            Bubble.animate(50);
            // The share is started on the application rather than on the popup, so it is read from
            // the application shadow.
            shared[0] = shadowApp.getNextStartedActivity();
            return shared[0] != null;
        });
        assertEquals("com.whatsapp", shared[0].getPackage());
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        Uri stream = shared[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's last path segment names the file under files/images, which must be
        // non-empty.
        File file = new File(new File(popup.getFilesDir(), "images"), stream.getLastPathSegment());
        assertTrue(file.length() > 0);
        assertTrue(popup.isFinishing());
    }

    // ---- the rules the popup rests on

    /** A tap beside the stickers closes the popup and the bubble goes back to its side. */
    @Test public void tapOutsideClosesPopupAndDocksBubble() {
        PopupActivity popup = openPopupOver("com.whatsapp", "com.whatsapp.Conversation");
        // The bubble's x is positive while the popup is open and negative once docked; the test
        // compares only the sign.
        assertTrue(Bubble.position(Bubble.bubble()).x > 0);

        popup.findViewById(R.id.view_outside1).performClick();
        Bubble.animate(2000);

        assertTrue(popup.isFinishing());
        assertTrue(Bubble.position(Bubble.bubble()).x < 0);
    }

    /** A second tap on the bubble closes the popup it opened. */
    @Test public void secondBubbleTapClosesPopup() {
        PopupActivity popup = openPopupOver("com.whatsapp", "com.whatsapp.Conversation");

        Bubble.tap(Bubble.bubble());
        Bubble.animate(1000);

        assertTrue(popup.isFinishing());
        // The second tap only closes the popup: no other activity is started.
        assertNull(shadowApp.getNextStartedActivity());
    }

    /** Over Facebook the popup first asks where the sticker goes; comments leads the user there. */
    @Test public void overFacebookPopupAsksPageOrComment() {
        PopupActivity popup = openPopupOver("com.facebook.katana", "com.facebook.katana.LoginActivity");
        ViewFlipper flipper = (ViewFlipper) popup.findViewById(R.id.flipper);
        // Child 1 of the flipper is the question about where the sticker goes, shown instead of
        // the sticker list.
        assertEquals(1, flipper.getDisplayedChild());

        popup.findViewById(R.id.radio_comment).performClick();
        Bubble.animate(500);

        assertTrue(popup.isFinishing());
        // The hint lives in the bubble's own LinearLayout window, not in the popup, which has
        // finished by now.
        TextView hint = (TextView) Bubble.window(LinearLayout.class).findViewById(R.id.tv_message);
        assertEquals(popup.getString(R.string.chat_head_enter_comments_section), hint.getText().toString());
    }

    /** Over Facebook comments a sticker is saved as a video, once the user agreed, for the camera button. */
    @Test public void overFacebookCommentsStickerIsSavedAfterConsent() throws Exception {
        // This window class is the one the popup treats as the comments section.
        PopupActivity popup = openPopupOver("com.facebook.katana", "com.facebook.widget.popover.PopoverFragment$PopoverDialog");
        TestSupport.waitUntil(() -> {
            Bubble.animate(50);
            return firstStickerCell(popup.findViewById(R.id.view_channels)) != null;
        });
        firstStickerCell(popup.findViewById(R.id.view_channels)).performClick();
        Bubble.animate(50);
        // The consent overlay shows before anything is saved.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.view_overlay).getVisibility());

        // Storage permission is granted before the consent click, so the save into the public
        // Pictures/stickchat folder can go ahead.
        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup.findViewById(R.id.btn_i_understand).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "stickchat");
        TestSupport.waitUntil(() -> {
            Bubble.animate(50);
            return popup.isFinishing();
        });

        assertTrue(StickersApplication.component().prefsRepository().confirmedSaveMp4());
        File[] files = saved.listFiles();
        // Exactly one non-empty mp4 is expected, so the folder must hold nothing else when the
        // test runs.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4") && files[0].length() > 0);
        TextView hint = (TextView) Bubble.window(LinearLayout.class).findViewById(R.id.tv_message);
        assertEquals(popup.getString(R.string.chat_head_attach_comment), hint.getText().toString());
    }

    /** Opens the popup the way the bubble does: a window of that app in front, then a tap on the bubble. */
    static PopupActivity openPopupOver(String pkg, String cls) {
        // The reported window makes the app start the bubble service, which Robolectric only
        // records, so the next line runs it by hand.
        Bubble.windowChanged(Bubble.connectAccessibility(), pkg, cls);
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        Bubble.runStartedService(shadowApp.getNextStartedService());
        Bubble.animate(500);
        // Tapped only after animate lets the bubble appear; the second animate lets the tap's work
        // start the popup.
        Bubble.tap(Bubble.bubble());
        Bubble.animate(1000);
        Intent intent = shadowApp.getNextStartedActivity();
        // The tap's intent must target PopupActivity; building the activity with it passes on
        // whatever extras the bubble set.
        assertEquals(PopupActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
    }
}
