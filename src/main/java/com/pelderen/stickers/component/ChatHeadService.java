/*
 * Service that draws a floating chat head over other apps and a message strip below it, and opens
 * PopupActivity when the head is tapped. onCreate quits at once without overlay permission.
 * Otherwise it injects dependencies, publishes itself in the static instance used by the static
 * entry points, builds the views and subscribes to foreground-screen changes. A comment screen
 * starts the bouncing onboarding prompt, and any other screen clears the message. Taps switch
 * between maximize, which opens the popup after a delay, and minimize; clearScreen is the shared
 * reset that removes the message, closes the popup and ends onboarding.
 */
package com.pelderen.stickers.component;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.popup.DismissBubbleActivity;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.presentation.widget.ChatHeadView;
import com.pelderen.stickers.util.BaseSubscriber;
import com.pelderen.stickers.util.StickersUtils;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class ChatHeadService extends Service {

    @SuppressLint("StaticFieldLeak")
    private static ChatHeadService instance;

    private WindowManager windowManager;
    private ChatHeadView chatHeadView;
    /**
     * Message view currently attached to the window manager, or null when none is shown;
     * showBubbleMessage and removeBubbleMessage keep it in step with the window.
     */
    private View chatHeadMessage;
    private LayoutInflater inflater;
    /**
     * True from openPopupActivity until clearScreen or closePopupActivity; decides whether a tap
     * minimizes or maximizes.
     */
    private boolean isPopupActivityVisible;
    /**
     * Set by continueOnboardingFacebook; the next clearScreen resets it and records the onboarding
     * as shown in prefs.
     */
    private boolean isOnboardingFacebook;
    /**
     * Kept so onDestroy can unsubscribe; it stays null when onCreate stopped early.
     */
    private Subscription foregroundSubscription;

    @Inject AnalyticsHandler analyticsHandler;
    @Inject BubbleForegroundPackageHandler chatHeadForegroundPackageHandler;
    @Inject PrefsRepository prefsRepository;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ChatHeadService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without overlay permission no window can be added, so the service stops before injection
        // and setup; the null checks in onDestroy and destroyBubble cover the fields left unset.
        if (!StickersUtils.canDrawOverlays()) {
            stopSelf();
            return;
        }
        Timber.d("Created chat head service");
        StickersApplication.component().inject(this);
        instance = this;
        setup();

        // distinctUntilChanged drops an Info equal to the previous one, by whatever equality Info
        // defines, so repeated window events for the same screen do not replay the prompts.
        foregroundSubscription = chatHeadForegroundPackageHandler.notifier()
                .distinctUntilChanged()
                .subscribe(new ForegroundPackageSubscriber());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("Destroyed chat head service");
        instance = null;
        // The handler outlives this service, so a stopped service must stop listening to it.
        if (foregroundSubscription != null) {
            foregroundSubscription.unsubscribe();
        }
        // The message and popup are cleared before the head itself is destroyed.
        clearScreen();
        destroyBubble();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void setup() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Inflating through a themed wrapper makes theme attributes in the message layout resolve
        // against AppTheme.
        Context context = new ContextThemeWrapper(this, R.style.AppTheme);
        inflater = LayoutInflater.from(context);
        chatHeadView = new ChatHeadView(getApplicationContext());
        chatHeadView.addListener(chatHeadViewListener);
    }

    /**
     * Only move, click and dismiss act; the other gestures just log. Moving the head clears the
     * message and closes the popup.
     */
    private ChatHeadView.ChatHeadListener chatHeadViewListener = new ChatHeadView.ChatHeadListener() {

        @Override
        public void onPress(int x, int y) {
            Timber.d("Bubble: onPress");
        }

        @Override
        public void onMove(int x, int y) {
            Timber.d("Bubble: onMove");
            clearScreen();
        }

        @Override
        public void onClick(int x, int y) {
            Timber.d("Bubble: onClick");
            onClickBubble();
        }

        @Override
        public void onLongPress(int x, int y) {
            Timber.d("Bubble: onLongPress");
        }

        @Override
        public void onSuperLongPress(int x, int y) {
            Timber.d("Bubble: onSuperLongPress");
        }

        @Override
        public void onRelease(int x, int y) {
            Timber.d("Bubble: onRelease");
        }

        @Override
        public void onDismiss(int x, int y) {
            Timber.d("Bubble: onDismiss");
            onDismissBubble();
        }
    };

    /**
     * A tap while bouncing also stops the bounce and records in prefs that the head was drawn. The
     * popup flag then picks the action: visible minimizes, hidden maximizes.
     */
    private void onClickBubble() {
        if (chatHeadView.isBouncing()) {
            chatHeadView.stopBouncing();
            prefsRepository.saveChatHeadAlreadyDrawn(true);
        }
        if (isPopupActivityVisible) {
            minimize(null);
        } else {
            maximize();
        }
    }

    private void onDismissBubble() {
        destroyBubble();
        prefsRepository.incrementBubbleDismissesCount();
        // After 4 dismisses time, request disable bubble
        BubbleForegroundPackageHandler.Info info = chatHeadForegroundPackageHandler.getCurrentInfo();
        // Equality is tested after the increment, so only the fourth dismiss opens the prompt:
        // counts 1 to 3 and 5 onward do nothing. A current Info is also needed for its package
        // name.
        if (info != null && prefsRepository.countBubbleDismisses() == 4) {
            startActivity(DismissBubbleActivity.getStartIntent(getApplicationContext(),
                    info.packageName));
        }
    }

    /**
     * Errors from the notifier are swallowed by the empty onFilteredError.
     */
    private class ForegroundPackageSubscriber extends BaseSubscriber<BubbleForegroundPackageHandler.Info> {

        @Override
        public void onFilteredError(Throwable e) {}

        @Override
        public void onNext(BubbleForegroundPackageHandler.Info info) {
            // On comment screens the onboarding path shows the message straight away. Otherwise
            // the prompt appears after the head expands, and only while the stored count is below
            // 2: with count 0 it shows and becomes 1, with 1 it shows and becomes 2, and with 2
            // nothing happens.
            if (info.foregroundType == BubbleForegroundPackageHandler.ForegroundType.FACEBOOK_COMMENTS) {
                if (isOnboardingFacebook) {
                    chatHeadView.startBouncing();
                    showBubbleMessage(getString(R.string.chat_head_use_facebook_comments), -1);
                    prefsRepository.incrementCountFacebookCommentsFirstNotification();
                } else if (prefsRepository.countFacebookCommentsFirstNotification() < 2) {
                    chatHeadView.startBouncing();
                    showFacebookCommentsOnboardingMessageInternal();
                }
                // The flag is persisted as false right after logging, so the onboarding-start
                // event fires once across launches.
                if (prefsRepository.facebookCommentsFirstTime()) {
                    analyticsHandler.logFacebookCommentsOnboardingStart();
                    prefsRepository.saveFacebookCommentsFirstTime(false);
                }

            } else {
                // On any other screen, an open message also minimizes the head, which through
                // clearScreen closes a visible popup. removeBubbleMessage is then a no-op if
                // minimize already removed the message.
                if (chatHeadMessage != null) {
                    minimize(null);
                }
                removeBubbleMessage();
            }
        }
    }

    /**
     * Static entry point for other components. It marks the popup as gone without sending the
     * finish broadcast, then replaces the message with the camera prompt.
     */
    public static void showFacebookCommentsCameraMessage() {
        if (instance != null) {
            instance.isPopupActivityVisible = false;
            instance.showFacebookCommentsCameraMessageInternal();
        }
    }

    private void showFacebookCommentsOnboardingMessageInternal() {
        // ShowBubbleMessage delays the text until the expand spring comes to rest.
        chatHeadView.startBouncing();
        chatHeadView.maximize(new ShowBubbleMessage(getString(R.string.chat_head_use_facebook_comments)));
        prefsRepository.incrementCountFacebookCommentsFirstNotification();
    }

    private void showFacebookCommentsCameraMessageInternal() {
        // Removing first makes showBubbleMessage inflate and add a new view instead of reusing the
        // old one.
        removeBubbleMessage();
        showBubbleMessage(getString(R.string.chat_head_attach_comment), R.drawable.ic_camera_alt_black_24dp_indirect);
    }

    /**
     * Marks onboarding as active, so the next clearScreen, from a move, tap or minimize, saves it
     * as shown.
     */
    public static void continueOnboardingFacebook(String message) {
        if (instance != null) {
            instance.isPopupActivityVisible = false;
            instance.isOnboardingFacebook = true;
            instance.showBubbleMessage(message, -1);
        }
    }

    /**
     * True only when a current Info exists, its package equals the fixed package name and its type
     * is not FACEBOOK_COMMENTS; openPopupActivity uses this to decide on onboarding.
     */
    private boolean isFacebookOtherThanComments() {
        BubbleForegroundPackageHandler.Info info = chatHeadForegroundPackageHandler.getCurrentInfo();
        return info != null &&
                "com.facebook.katana".equals(info.packageName) &&
                info.foregroundType != BubbleForegroundPackageHandler.ForegroundType.FACEBOOK_COMMENTS;
    }

    private class ShowBubbleMessage extends SimpleSpringListener {

        private String message;

        ShowBubbleMessage(String message) {
            this.message = message;
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            // The listener detaches itself first, so later rests of the same spring do not show
            // the message again.
            spring.removeListener(this);
            if (chatHeadView != null) {
                showBubbleMessage(message, -1);
            }
        }
    }

    /**
     * Lazily adds a full-width, non-focusable, translucent overlay at the top left, then sets the
     * text and replays the scale-out animation. A drawableEnd of -1 leaves the compound drawables
     * as they are, so an icon set earlier stays on a reused view.
     */
    private void showBubbleMessage(String message, int drawableEnd) {
        if (chatHeadMessage == null) {
            chatHeadMessage = inflater.inflate(R.layout.view_bubble_message, null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.START | Gravity.TOP;
            params.x = 0;
            // The strip is offset down by the chat-head size dimension so that it sits beneath the
            // head.
            params.y = getResources().getDimensionPixelSize(R.dimen.size_chat_head_with_extra);
            windowManager.addView(chatHeadMessage, params);
        }

        TextView textView = (TextView) chatHeadMessage.findViewById(R.id.tv_message);
        textView.setText(message);
        if (drawableEnd != -1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableEnd, 0);
        }
        Animation popOutAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_out);
        textView.startAnimation(popOutAnimation);
        textView.invalidate();
    }

    private void removeBubbleMessage() {
        // Does nothing when no message is attached; nulling the field makes the next show inflate
        // again.
        if (chatHeadMessage != null) {
            windowManager.removeView(chatHeadMessage);
            chatHeadMessage = null;
        }
    }

    /**
     * The listener is handed to the head's minimize; every caller in this class passes null.
     */
    private void minimize(SimpleSpringListener listener) {
        clearScreen();
        chatHeadView.minimize(listener);
    }

    private void maximize() {
        clearScreen();
        chatHeadView.maximize(null);
        // The popup opens 400 ms after the head starts expanding. new Handler() binds to the
        // calling thread's looper, so maximize must run on a looper thread such as the main one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openPopupActivity();
            }
        }, 400);
        BubbleForegroundPackageHandler.Info info = chatHeadForegroundPackageHandler.getCurrentInfo();
        // The open is logged with the package name only when a current Info exists.
        if (info != null) {
            analyticsHandler.logOpenBubble(info.packageName);
        }
    }

    /**
     * Static hook for when the popup returns; minimizing runs clearScreen, which sends the finish
     * broadcast only if the popup is still marked visible.
     */
    public static void returnFromPopupActivity() {
        if (instance != null) {
            instance.minimize(null);
        }
    }

    /**
     * Shared reset used by move, tap, minimize, maximize and onDestroy. Ending onboarding here
     * persists it, so openPopupActivity stops requesting onboarding from then on.
     */
    private void clearScreen() {
        if (isOnboardingFacebook) {
            isOnboardingFacebook = false;
            prefsRepository.saveShownOnboardingFacebook(true);
        }
        removeBubbleMessage();
        if (isPopupActivityVisible) {
            closePopupActivity();
        }
        isPopupActivityVisible = false;
    }

    private void openPopupActivity() {
        // Open system dialogs, such as the notification shade, are dismissed before the popup
        // starts.
        Intent closeDialogsIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        sendBroadcast(closeDialogsIntent);
        boolean shouldShowFacebookOnBoarding = !prefsRepository.shownOnboardingFacebook() &&
                isFacebookOtherThanComments();
        startActivity(PopupActivity.getStartIntent(this, shouldShowFacebookOnBoarding));
        // The flag is set right after startActivity, before the activity has actually appeared.
        isPopupActivityVisible = true;
    }

    private void closePopupActivity() {
        isPopupActivityVisible = false;
        // The popup is finished through a local broadcast. sendBroadcastSync runs any matching
        // receivers before it returns, so the activity is told to finish before clearScreen goes
        // on.
        Intent intent = new Intent("action_finish_activity");
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
    }

    /**
     * Public so that other code can remove the head without stopping the service; the null check
     * covers a service that stopped in onCreate before setup.
     */
    public void destroyBubble() {
        if (chatHeadView != null) {
            chatHeadView.destroy(null);
        }
    }
}
