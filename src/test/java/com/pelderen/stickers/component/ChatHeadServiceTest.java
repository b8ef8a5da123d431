package com.pelderen.stickers.component;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.domain.model.BubbleComponent;
import com.pelderen.stickers.presentation.screen.popup.DismissBubbleActivity;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.presentation.widget.ChatHeadCloseButton;
import com.pelderen.stickers.presentation.widget.ChatHeadView;
import com.timmystudios.stickchat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ChatHeadServiceTest {

    private static final String WHATSAPP = "com.whatsapp";
    private static final String CONVERSATION = "com.whatsapp.Conversation";

    private Application app;
    private ShadowApplication shadowApp;
    private PrefsRepository prefs;

    @Before public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        prefs = StickersApplication.component().prefsRepository();
    }

    @After public void tearDown() {
        Bubble.stopService();
    }

    /** A messaging app coming to the front starts the bubble service, which shows the bubble. */
    @Test public void windowOfEnabledAppStartsBubble() {
        StickersAccessibilityService a11y = Bubble.connectAccessibility();
        Bubble.windowChanged(a11y, WHATSAPP, CONVERSATION);

        Intent started = shadowApp.getNextStartedService();
        assertEquals(ChatHeadService.class.getName(), started.getComponent().getClassName());
        Bubble.runStartedService(started);
        assertNotNull(Bubble.bubble());
        assertEquals(WHATSAPP, foreground().getCurrentInfo().packageName);
    }

    /** The bubble follows the finger and, let go, docks to the side it was flung to; the place is saved. */
    @Test public void draggedBubbleDocksAndSavesPosition() {
        ChatHeadView bubble = startBubble();
        int width = screenWidth();

        Bubble.drag(bubble, width / 3, 300, width / 2, 500, width - 100, 700);
        Bubble.animate(3000);

        assertTrue(prefs.bubbleX() > width / 2);
        assertTrue(prefs.bubbleY() > 0);
        assertEquals(prefs.bubbleX(), Bubble.position(bubble).x);
        assertEquals(prefs.bubbleY(), Bubble.position(bubble).y);
    }

    /** Dropped on the close target, the bubble goes away and the dismissal is counted. */
    @Test public void bubbleDroppedOnCloseTargetIsDismissed() {
        ChatHeadView bubble = startBubble();
        dropOnCloseTarget(bubble);
        Bubble.animate(2000);

        assertNull(Bubble.bubble());
        assertNull(Bubble.closeButton());
        assertEquals(1, prefs.countBubbleDismisses());
        assertNull(shadowApp.getNextStartedActivity());
    }

    /** A tap on the bubble expands it and opens the popup over the app in front. */
    @Test public void tappedBubbleOpensPopup() {
        ChatHeadView bubble = startBubble();
        Bubble.tap(bubble);
        Bubble.animate(1000);

        Intent popup = shadowApp.getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        // the first tap also ends the bubble's bouncing for good
        assertTrue(prefs.chatHeadAlreadyDrawn());
        assertFalse(bubble.isBouncing());
    }

    // ---- the rules the bubble rests on

    /** The fourth dismissal asks whether to turn the bubble off for the app in front. */
    @Test public void fourthDismissalAsksToTurnBubbleOff() {
        for (int i = 0; i < 3; i++) {
            prefs.incrementBubbleDismissesCount();
        }
        dropOnCloseTarget(startBubble());

        Intent ask = shadowApp.getNextStartedActivity();
        assertEquals(DismissBubbleActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(WHATSAPP, ask.getStringExtra("current_app_pkg"));
    }

    /** An app whose bubble the user turned off stops the bubble service. */
    @Test public void windowOfDisabledAppStopsBubble() {
        prefs.saveBubbleEnabledForComponent(BubbleComponent.WHATSAPP, false);
        Bubble.windowChanged(Bubble.connectAccessibility(), WHATSAPP, CONVERSATION);

        assertNull(shadowApp.getNextStartedService());
        assertEquals(ChatHeadService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
    }

    /** Without the overlay permission the bubble is stopped, and a started service draws nothing. */
    @Test public void noOverlayPermissionNoBubble() {
        ShadowSettings.setCanDrawOverlays(false);
        Bubble.windowChanged(Bubble.connectAccessibility(), WHATSAPP, CONVERSATION);

        assertNull(shadowApp.getNextStartedService());
        assertEquals(ChatHeadService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        Bubble.runStartedService(ChatHeadService.getStartIntent(app));
        assertNull(Bubble.bubble());
    }

    /** The app's own popup and a keyboard neither start nor stop the bubble. */
    @Test public void ownPopupAndKeyboardLeaveBubbleAlone() {
        StickersAccessibilityService a11y = Bubble.connectAccessibility();
        Bubble.windowChanged(a11y, app.getPackageName(), PopupActivity.class.getName());
        Bubble.windowChanged(a11y, "com.google.android.inputmethod.latin", "android.inputmethodservice.SoftInputWindow");

        assertNull(shadowApp.getNextStartedService());
        assertNull(shadowApp.getNextStoppedService());
        assertNull(foreground().getCurrentInfo());
    }

    /** Right after the turn-off question was answered the bubble stays away for one window change. */
    @Test public void answeredTurnOffQuestionSkipsOneStart() {
        prefs.setJustDismissedDisableBubbleDialog(true);
        StickersAccessibilityService a11y = Bubble.connectAccessibility();

        Bubble.windowChanged(a11y, WHATSAPP, CONVERSATION);
        assertNull(shadowApp.getNextStartedService());
        assertEquals(WHATSAPP, foreground().getCurrentInfo().packageName);

        Bubble.windowChanged(a11y, WHATSAPP, CONVERSATION);
        assertNotNull(shadowApp.getNextStartedService());
    }

    /** Facebook's comments window is told apart, and the bubble shows how to use it there. */
    @Test public void facebookCommentsShowHint() {
        StickersAccessibilityService a11y = Bubble.connectAccessibility();
        Bubble.windowChanged(a11y, "com.facebook.katana", "com.facebook.widget.popover.PopoverFragment$PopoverDialog");
        assertEquals(BubbleForegroundPackageHandler.ForegroundType.FACEBOOK_COMMENTS, foreground().getCurrentInfo().foregroundType);

        Bubble.runStartedService(shadowApp.getNextStartedService());
        Bubble.animate(3000);

        TextView hint = (TextView) Bubble.window(LinearLayout.class).findViewById(R.id.tv_message);
        assertEquals(app.getString(R.string.chat_head_use_facebook_comments), hint.getText().toString());
        assertEquals(1, prefs.countFacebookCommentsFirstNotification());
    }

    /** A bubble service that was stopped no longer reacts to the app in front. */
    @Test public void stoppedServiceNoLongerReacts() {
        Bubble.runStartedService(ChatHeadService.getStartIntent(app));
        Bubble.stopService();
        Bubble.animate(2000);

        foreground().notifyListeners(new BubbleForegroundPackageHandler.Info(
                "com.facebook.katana", BubbleForegroundPackageHandler.ForegroundType.FACEBOOK_COMMENTS));
        Bubble.animate(2000);

        assertEquals(0, prefs.countFacebookCommentsFirstNotification());
        assertNull(Bubble.window(LinearLayout.class));
    }

    private ChatHeadView startBubble() {
        Bubble.windowChanged(Bubble.connectAccessibility(), WHATSAPP, CONVERSATION);
        Bubble.runStartedService(shadowApp.getNextStartedService());
        Bubble.animate(500);
        return Bubble.bubble();
    }

    private void dropOnCloseTarget(ChatHeadView bubble) {
        ChatHeadCloseButton close = Bubble.closeButton();
        int centre = (screenWidth() - Bubble.position(bubble).width) / 2;
        Bubble.drag(bubble, centre, close.getChatHeadY() - 300, centre, close.getChatHeadY());
    }

    private int screenWidth() {
        Point size = new Point();
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size.x;
    }

    private static BubbleForegroundPackageHandler foreground() {
        return StickersApplication.component().foregroundPackageNameHandler();
    }
}
