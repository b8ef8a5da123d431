/*
 * Accessibility service that watches window-state changes to decide whether the chat head is shown
 * and which screen type it is told about. On connect it injects its fields and limits itself to
 * window-state events. For an enabled screen it starts ChatHeadService and reports the screen type
 * to BubbleForegroundPackageHandler. It stops the service when the bubble is disabled or overlay
 * permission is missing. The app's own bubble windows and keyboards leave everything as it is.
 */
package com.pelderen.stickers.component;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.util.AndroidAppUtils;
import com.pelderen.stickers.util.StickersUtils;
import com.pelderen.stickers.util.Strings;

import javax.inject.Inject;

import timber.log.Timber;

public class StickersAccessibilityService extends AccessibilityService {

    @Inject BubbleForegroundPackageHandler bubbleForegroundPackageHandler;
    @Inject AnalyticsHandler analyticsHandler;
    @Inject PrefsRepository prefsRepository;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();

        // Fields are injected here, so they are null until the service connects;
        // onAccessibilityEvent depends on connection having come first.
        StickersApplication.component().inject(this);

        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // FLAG_INCLUDE_NOT_IMPORTANT_VIEWS needs Jelly Bean; below it the flags stay 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        }
        setServiceInfo(info);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

        // Repeats the filter set in onServiceConnected, so any other event type is ignored.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            String packageName = "";
            if (!Strings.isBlank(event.getPackageName())) {
                packageName = event.getPackageName().toString();
            }

            String className = "";
            if (!Strings.isBlank(event.getClassName())) {
                className = event.getClassName().toString();
            }

            Timber.d("Foreground package name: [" + packageName + "]");
            Timber.d("Foreground class name: [" + className + "]");

            if (prefsRepository.isChatHeadEnabled() && StickersUtils.canDrawOverlays()) {
                // The app's own bubble, popup and notification windows and the keyboard are
                // ignored, so opening the popup or typing neither stops the head nor changes the
                // reported type.
                if (AndroidAppUtils.isStickchatBubble(packageName, className) ||
                        AndroidAppUtils.isStickchatBubblePopup(packageName, className) ||
                        AndroidAppUtils.isStickchatBubbleNotification(packageName, className)) {
                    Timber.d("Gotcha bubble or bubble popup");
                } else if (AndroidAppUtils.isKeyboard(packageName, className)) {
                    Timber.d("Gotcha open keyboard");
                } else {
                    if (prefsRepository.isBubbleEnabledForComponent(packageName, className)) {
                        // Right after the disable dialog is dismissed the service is not started,
                        // but the screen type is still reported below.
                        if (!prefsRepository.getJustDismissedDisableBubbleDialog()) {
                            startChatHeadService();
                        }

                        // The comments check comes before the messenger check. Any other enabled
                        // screen is reported as STANDARD, which makes ChatHeadService clear its
                        // message.
                        if (AndroidAppUtils.isFacebookComments(packageName, className)) {
                            bubbleForegroundPackageHandler.notifyListeners(new BubbleForegroundPackageHandler.Info(
                                    packageName, BubbleForegroundPackageHandler.ForegroundType.FACEBOOK_COMMENTS));
                            Timber.d("Gotcha facebook comments");

                        } else if (AndroidAppUtils.isMessengerBubble(packageName, className)) {
                            bubbleForegroundPackageHandler.notifyListeners(new BubbleForegroundPackageHandler.Info(
                                    packageName, BubbleForegroundPackageHandler.ForegroundType.MESSENGER_BUBBLE));

                            Timber.d("Gotcha messenger bubble");

                        } else {
                            bubbleForegroundPackageHandler.notifyListeners(new BubbleForegroundPackageHandler.Info(
                                    packageName, BubbleForegroundPackageHandler.ForegroundType.STANDARD));
                        }

                    } else {
                        // stopService on a service that is not running does nothing, so repeated
                        // events are harmless.
                        stopChatHeadService();
                    }
                }
            } else {
                // Turning the head off or losing overlay permission stops the service at the next
                // window change.
                stopChatHeadService();
            }
        }
    }

    @Override
    public void onInterrupt() {

    }

    private void startChatHeadService() {
        Timber.d("Start chat head service");
        // startService on a running service does not create it again; its onCreate setup and
        // subscription happen once per start.
        startService(ChatHeadService.getStartIntent(this));
    }

    private void stopChatHeadService() {
        Timber.d("Stop chat head service");
        stopService(ChatHeadService.getStartIntent(this));
    }
}
