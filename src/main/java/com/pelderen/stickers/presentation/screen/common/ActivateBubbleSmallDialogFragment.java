/*
 * Shows a small dialog that cannot be cancelled and asks the user to turn on the app's
 * accessibility service, then reacts once the service is on. onCreateDialog inflates the layout
 * and binds its close and enable buttons. Each onResume checks the service: if it is on, the
 * dialog dismisses; if not, it logs a show event and registers a listener with the system
 * AccessibilityManager. When that listener sees the service enabled, it reopens the right host
 * screen. analyticsHandler is injected in onActivityCreated, and the listener is removed on
 * dismiss.
 */
package com.pelderen.stickers.presentation.screen.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.screen.onboarding.OnboardingActivity;
import com.pelderen.stickers.presentation.screen.settings.SettingsActivity;
import com.pelderen.stickers.presentation.util.Toasts;
import com.pelderen.stickers.util.AndroidAppUtils;
import com.pelderen.stickers.util.StickersUtils;

public class ActivateBubbleSmallDialogFragment extends DialogFragment {

    /**
     * This is null until onActivityCreated injects it, so nothing may use it earlier. onResume and
     * the click handlers run after that point.
     */
    @Inject AnalyticsHandler analyticsHandler;

    /**
     * Ensures logActivateBubble fires at most once per fragment instance. It is a plain field, so
     * a recreated fragment starts again at false.
     */
    private boolean alreadyTrackedActivateBubbleEvent;

    /**
     * The source is stored under "source" and read back by trackActivateBubbleEvent.
     * setCancelable(false) means back presses and outside taps do not close the dialog; only the
     * close button or an enabled service does.
     */
    public static ActivateBubbleSmallDialogFragment newInstance(final AnalyticsHandler.Source source) {
        final ActivateBubbleSmallDialogFragment fragment = new ActivateBubbleSmallDialogFragment();
        fragment.setCancelable(false);

        Bundle args = new Bundle();
        args.putSerializable("source", source);
        fragment.setArguments(args);

        return fragment;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StickersApplication.component().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with no parent because the AlertDialog supplies the container.
        // ButterKnife.bind then wires the close and enable buttons through the ViewBinder.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View rootView = getActivity().getLayoutInflater()
                                           .inflate(R.layout.dialog_activate_bubble_small,
                                                    null, false);
        ButterKnife.bind(this, rootView);
        setup();
        builder.setView(rootView);
        return builder.create();
    }

    private void setup() {

    }

    /**
     * update runs on every resume, including the return from the accessibility settings screen. If
     * the user enabled the service there, the dialog dismisses itself at that point.
     */
    @Override public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // getContext is null once the fragment is detached. Only the three listed host types are
        // told about the dismissal; any other host gets no callback.
        if (getContext() != null) {
            if (getContext() instanceof OnboardingActivity) {
                ((OnboardingActivity) getContext()).onActivateBubbleDialogsDismiss();
            } else if (getContext() instanceof SettingsActivity) {
                ((SettingsActivity) getContext()).onActivateBubbleDialogsDismiss();
            } else if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).onActivateBubbleDialogsDismiss();
            }
        }

        // Called even when the listener was never added, for example when the service was already
        // on at the first resume.
        clearAccessibilityServiceStateListener();
    }

    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        analyticsHandler.logBubbleOnboardingViewPagerDismissPopup();
    }

    @OnClick(R.id.view_close)
    public void onClickClose() {
        // Using the state-loss variant means a tap that arrives after the host saved its state
        // dismisses the dialog instead of throwing.
        dismissAllowingStateLoss();
        analyticsHandler.logBubbleOnboardingViewPagerDismissPopup();
    }

    @OnClick(R.id.enable_accessibility_service)
    public void onClickEnableService() {
        // The toast gives the user instructions just before the settings screen covers the dialog.
        Toast.makeText(getContext(), getString(R.string.onboarding_press_accessibility), Toast.LENGTH_LONG).show();
        enableAccessibilityService();
        analyticsHandler.logBubbleOnboardingViewPagerPopupGoToSettings();
    }

    private void update() {
        trackActivateBubbleEvent();
        // When the service is off, the listener is registered again on each resume.
        // listenForAccessibilityServiceStateChange removes it first, so it is never registered
        // twice.
        if (StickersUtils.isAccessibilityServiceEnabled()) {
            dismiss();
        } else {
            analyticsHandler.logBubbleOnboardingViewPagerShowPopup();
            listenForAccessibilityServiceStateChange();
        }
    }

    private boolean isSettingsScreen() {
        return getActivity() instanceof SettingsActivity;
    }

    private boolean isMainScreen() {
        return getActivity() instanceof MainActivity;
    }

    private boolean isOnboardingActivity() {
        return getActivity() instanceof OnboardingActivity;
    }

    /**
     * Logs only when both the accessibility service and overlay drawing are allowed. For example,
     * if the service is on but overlays are off, nothing is logged and the flag stays false, so a
     * later call can still log.
     */
    private void trackActivateBubbleEvent() {
        if (alreadyTrackedActivateBubbleEvent) return;
        if (StickersUtils.isAccessibilityServiceEnabled() && StickersUtils.canDrawOverlays()) {
            analyticsHandler.logActivateBubble((AnalyticsHandler.Source) getArguments().getSerializable("source"));
            alreadyTrackedActivateBubbleEvent = true;
        }
    }

    private void enableAccessibilityService() {
        final Intent intent = AndroidAppUtils.getAccessibilitySettingsIntent();

        // The helper can return null; in that case the user only sees a toast and no screen opens.
        if (intent != null) {
            startActivityForResult(intent, 1233);
        } else {
            Toasts.show(R.string.all_no_accessibility_settings_screen);
        }
    }

    /**
     * Kept in a field so the same instance is passed to both add and remove. The enabled argument
     * is ignored, and the service state is checked again through StickersUtils. The destination
     * depends on the host: Settings reopens Settings, Main reopens Main, and Onboarding goes to
     * Main with "show_how_to". CLEAR_TOP with SINGLE_TOP brings an existing instance to the front.
     * The ACTIVATE event is logged whenever the service is on, even if the context is gone.
     */
    private AccessibilityManager.AccessibilityStateChangeListener accessibilityStateChangeListener = new AccessibilityManager.AccessibilityStateChangeListener() {
        @Override
        public void onAccessibilityStateChanged(boolean enabled) {
            trackActivateBubbleEvent();
            if (StickersUtils.isAccessibilityServiceEnabled()) {
                if (getContext() != null) {
                    Intent intent = null;

                    if (isSettingsScreen()) {
                        intent = new Intent(getContext(), SettingsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else if (isMainScreen()) {
                        intent = new Intent(getContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else if (isOnboardingActivity()) {
                        intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("show_how_to", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }

                    if (intent != null) {
                        // Onboarding is finished before MainActivity starts, so it is not left in
                        // the back stack.
                        if (getContext() instanceof OnboardingActivity) {
                            ((OnboardingActivity) getContext()).finishOnboarding();
                        }
                        startActivity(intent);
                    }
                }

                analyticsHandler.logBubbleOnboardingOption1(AnalyticsHandler.Action.ACTIVATE);
            }
        }
    };

    private void listenForAccessibilityServiceStateChange() {
        // The AccessibilityManager comes from the application context rather than the host
        // activity.
        clearAccessibilityServiceStateListener();
        ((AccessibilityManager) BaseApplication.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE))
                .addAccessibilityStateChangeListener(accessibilityStateChangeListener);
    }

    private void clearAccessibilityServiceStateListener() {
        ((AccessibilityManager) BaseApplication.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE))
                .removeAccessibilityStateChangeListener(accessibilityStateChangeListener);
    }

}
