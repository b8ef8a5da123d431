/*
 * Runs a dialog that walks the user through two system grants the bubble needs: turning on the
 * app's accessibility service, then, on API 23 and up, allowing it to draw over other apps.
 * onCreateDialog binds the views and setup configures the parts that do not change. On every
 * resume, update redraws the step indicators from the current grant state and closes the dialog
 * once both grants are held. Each step opens a system settings screen. An accessibility state
 * listener and a one-second overlay poll notice the grant and call
 * comeBackFromSettingsOSWithFullPermissions to bring an app screen back to the front. onDismiss
 * releases the video and the listener.
 */
package com.pelderen.stickers.presentation.screen.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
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

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ActivateBubbleLargeDialogFragment extends DialogFragment {

    @BindView(R.id.video) VideoView video;
    @BindView(R.id.img_accessibility_service_status) ImageView imgServiceStatus;
    @BindView(R.id.img_allow_drawing_bubble_status) ImageView imgAllowBubble;
    @BindView(R.id.enable_accessibility_service) TextView tvEnableService;
    @BindView(R.id.enable_accessibility_service_description) TextView tvEnableServiceDescription;
    @BindView(R.id.allow_drawing_bubble_description) TextView tvAllowBubbleDescription;
    @BindView(R.id.allow_drawing_bubble) TextView tvAllowBubble;
    @BindView(R.id.view_allow_drawing_bubble) View viewAllowDrawing;
    @BindView(R.id.enable_accessibility_service_container) View viewAccessibilityContainer;
    @BindView(R.id.check_never_show_onboarding) CheckBox checkNeverShow;

    /**
     * Set in onActivityCreated only when the host is a SettingsActivity, MainActivity or
     * OnboardingActivity; every logging call in this class relies on that.
     */
    @Inject AnalyticsHandler analyticsHandler;

    /**
     * Holds the overlay poll so its onCompleted can unsubscribe it.
     */
    private Subscription subscriptionListener;
    /**
     * Limits logActivateBubble to one call per fragment instance, even though update, the
     * accessibility listener and the poll all reach trackActivateBubbleEvent.
     */
    private boolean alreadyTrackedActivateBubbleEvent;

    /**
     * The two argument keys are read back by setup and trackActivateBubbleEvent. source is stored
     * as a Serializable and cast back to AnalyticsHandler.Source when it is logged.
     */
    public static ActivateBubbleLargeDialogFragment newInstance(boolean showNeverAgainOption,
            AnalyticsHandler.Source source) {
        ActivateBubbleLargeDialogFragment fragment = new ActivateBubbleLargeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showNeverAgainMessage", showNeverAgainOption);
        bundle.putSerializable("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Settings and main screens inject through their own activity components; onboarding uses
        // the application-wide component.
        if (isSettingsScreen()) {
            ((SettingsActivity) getActivity()).component().inject(this);
        } else if (isMainScreen()) {
            ((MainActivity) getActivity()).component().inject(this);
        } else if (isOnboardingActivity()) {
            StickersApplication.component().inject(this);
        }
    }

    /**
     * The layout is inflated with no parent because the AlertDialog supplies the container.
     * ButterKnife.bind must come before setup, because setup works only on the bound views.
     */
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_activate_bubble_large, null, false);
        ButterKnife.bind(this, view);
        setup();
        builder.setView(view);
        return builder.create();
    }

    @Override public void onResume() {
        super.onResume();
        // Re-checking on every resume is how the dialog picks up grants the user made in system
        // settings before returning.
        update();
    }

    @OnClick(R.id.enable_accessibility_service_container)
    public void enableAccessibilityServiceContainer() {
        // Opens accessibility settings and shows a long toast telling the user what to press
        // there, then logs the tap as option 1.
        enableAccessibilityService();
        Toast.makeText(getContext(),
                getString(R.string.onboarding_press_accessibility), Toast.LENGTH_LONG).show();
        analyticsHandler.logEnableBubbleGoToPermissionScreen();
        analyticsHandler.logBubbleOnboardingOption1(AnalyticsHandler.Action.TAP);
    }

    @OnClick(R.id.view_allow_drawing_bubble)
    public void enableAllowDrawing() {
        // The tap does nothing until step 1 is done, which enforces the order of the steps. The
        // row is visible only on API 23 and up, so the M-only overlay intent is reached only
        // there.
        if (!StickersUtils.isAccessibilityServiceEnabled()) return;
        Toasts.showLong(R.string.onboarding_press_draw_over);
        requestPermissionOverlay();
        analyticsHandler.logEnableBubbleGoToPermissionScreen();
        analyticsHandler.logBubbleOnboardingOption2(AnalyticsHandler.Action.TAP);
    }

    @OnClick(R.id.check_never_show_onboarding)
    public void checkNeverShowDrawing() {
        // Tapping the checkbox only closes the dialog. dismissAllowingStateLoss does not throw if
        // the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The host activity is told first. Playback is then stopped and the completion listener
        // removed so the loop set in setup cannot restart the video, and the accessibility
        // listener is unregistered.
        super.onDismiss(dialog);
        if (getContext() != null) {
            if (getContext() instanceof OnboardingActivity) {
                ((OnboardingActivity) getContext()).onActivateBubbleDialogsDismiss();
            } else if (getContext() instanceof SettingsActivity) {
                ((SettingsActivity) getContext()).onActivateBubbleDialogsDismiss();
            } else if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).onActivateBubbleDialogsDismiss();
            }
        }
        video.stopPlayback();
        video.setOnCompletionListener(null);
        clearAccessibilityServiceStateListener();
    }

    @Override public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or an outside touch logs the same close event as the close button.
        analyticsHandler.logEnableBubbleCloseDialog();
    }

    @OnClick(R.id.view_close)
    public void onClickClose(){
        dismissAllowingStateLoss();
        analyticsHandler.logEnableBubbleCloseDialog();
    }

    /**
     * Example: API 26, service on, overlay not granted. The first branch is skipped, step 1 shows
     * step_done with a dimmed title, and step 2 shows step_2_normal with the action color.
     */
    private void update() {
        trackActivateBubbleEvent();
        // With both grants held, the user gets a confirmation toast and the dialog closes. The
        // finish event is logged only when the host is MainActivity.
        if (StickersUtils.isAccessibilityServiceEnabled()
                && StickersUtils.canDrawOverlays()) {
            Toast.makeText(getContext(),
                    getString(R.string.all_bubble_activated_confirmation),
                    Toast.LENGTH_LONG).show();
            dismiss();
            if (getActivity() instanceof MainActivity) {
                analyticsHandler.logFinishEnableBubbleFromOnboarding();
            }
            // Returning right after dismiss keeps the view updates below from running.
            return;
        }
        if (!StickersUtils.isAccessibilityServiceEnabled()) {
            // The listener is registered only while the service is off. Removing it before adding
            // it keeps a single registration across repeated resumes.
            listenForAccessibilityServiceStateChange();
            // Two steps show step_1_normal; below API 23 only one step exists, so it shows
            // step_single_normal.
            imgServiceStatus.setImageResource(showAllowDrawing() ? R.drawable.step_1_normal :
                    R.drawable.step_single_normal);
            tvEnableService.setText(R.string.main_activate_stickchat_service);
            tvEnableService.setTextColor(getResources().getColor(R.color.text_onboarding_action));
            // The pending step gets full-strength description colors and the other step the alpha
            // variant; the else branch swaps them once step 1 is done.
            tvEnableServiceDescription.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.text_primary));
            tvAllowBubbleDescription.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.text_primary_alpha));
            if (showAllowDrawing()) {
                imgAllowBubble.setImageResource(R.drawable.step_2_inactive);
                tvAllowBubble.setText(R.string.main_allow_drawing_bubble);
                tvAllowBubble
                        .setTextColor(getResources()
                                .getColor(R.color.text_onboarding_action_alpha));
            }
        } else {
            imgServiceStatus.setImageResource(R.drawable.step_done);
            tvEnableService.setText(R.string.main_activate_stickchat_service_done);
            tvEnableService
                    .setTextColor(getResources().getColor(R.color.text_onboarding_action_alpha));
            tvAllowBubbleDescription.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.text_primary));
            tvEnableServiceDescription.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.text_primary_alpha));
            // Removes the binder's listener from the finished step, so tapping it no longer
            // reopens settings.
            viewAccessibilityContainer.setOnClickListener(null);
            if (showAllowDrawing()) {
                if (!StickersUtils.canDrawOverlays()) {
                    imgAllowBubble.setImageResource(R.drawable.step_2_normal);
                    tvAllowBubble.setText(R.string.main_allow_drawing_bubble);
                    tvAllowBubble
                            .setTextColor(getResources().getColor(R.color.text_onboarding_action));
                } else {
                    imgAllowBubble.setImageResource(R.drawable.step_done);
                    tvAllowBubble.setText(R.string.main_allow_drawing_bubble_done);
                    tvAllowBubble
                            .setTextColor(getResources()
                                    .getColor(R.color.text_onboarding_action_alpha));
                    // With both grants held, step 2 loses its click listener too.
                    viewAllowDrawing.setOnClickListener(null);
                }
            }
        }
        // Reached only when at least one grant is still missing, because the both-granted branch
        // returns earlier.
        video.stopPlayback();
        video.start();
    }

    private void setup() {
        if (showAllowDrawing()) {
            viewAllowDrawing.setVisibility(View.VISIBLE);
        } else {
            viewAllowDrawing.setVisibility(View.GONE);
        }
        // The android.resource URI points at the raw demo clip by its resource id.
        video.setVideoURI(Uri.parse("android.resource://com.timmystudios.stickchat/" + R.raw.activate_bubble_demo));
        // Restarting on completion makes the clip loop until onDismiss removes this listener.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mediaPlayer) {
                video.start();
            }
        });
        // Puts the video surface above the dialog window so the dialog does not cover it.
        video.setZOrderOnTop(true);
        if (getArguments().getBoolean("showNeverAgainMessage")) {
            checkNeverShow.setVisibility(View.VISIBLE);
        } else {
            checkNeverShow.setVisibility(View.GONE);
        }
    }

    /**
     * The two-step layout is used only from API 23, where drawing over apps became a separate user
     * grant.
     */
    private boolean showAllowDrawing() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M) private void requestPermissionOverlay() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:com.timmystudios.stickchat"));
        startActivityForResult(intent, 1234);
        // The poll starts at the moment the overlay settings screen opens, because return from
        // that screen is detected by polling.
        listenPermissionDrawingOverApps();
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

    private void trackActivateBubbleEvent() {
        // Logs only once both grants are held and nothing has been logged yet. The source comes
        // from the arguments set in newInstance.
        if (!alreadyTrackedActivateBubbleEvent &&
                StickersUtils.isAccessibilityServiceEnabled() &&
                StickersUtils.canDrawOverlays()) {
            analyticsHandler.logActivateBubble((AnalyticsHandler.Source) getArguments().getSerializable(
                    "source"));
            alreadyTrackedActivateBubbleEvent = true;
        }
    }

    private void enableAccessibilityService() {
        Intent accessibilitySettingsIntent = AndroidAppUtils.getAccessibilitySettingsIntent();
        // If the helper finds no accessibility settings intent, the user gets a short toast
        // instead.
        if (accessibilitySettingsIntent != null) {
            startActivityForResult(accessibilitySettingsIntent, 1233);
        } else {
            Toasts.show(R.string.all_no_accessibility_settings_screen);
        }
    }

    private AccessibilityManager.AccessibilityStateChangeListener accessibilityStateChangeListener =
            new AccessibilityManager.AccessibilityStateChangeListener() {
                @Override
                public void onAccessibilityStateChanged(final boolean enabled) {
                    if (StickersUtils.isAccessibilityServiceEnabled()) {
                        if (StickersUtils.canDrawOverlays()) {
                            comeBackFromSettingsOSWithFullPermissions();
                        }
                        analyticsHandler
                                .logBubbleOnboardingOption1(AnalyticsHandler.Action.ACTIVATE);
                    }
                }
            };

    private void listenForAccessibilityServiceStateChange() {
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) BaseApplication.getContext()
                        .getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityManager
                .removeAccessibilityStateChangeListener(accessibilityStateChangeListener);
        accessibilityManager
                .addAccessibilityStateChangeListener(accessibilityStateChangeListener);
    }

    private void clearAccessibilityServiceStateListener() {
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) BaseApplication.getContext()
                        .getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityManager
                .removeAccessibilityStateChangeListener(accessibilityStateChangeListener);
    }

    private void listenPermissionDrawingOverApps() {
        // interval emits 0 after 1 s, 1 after 2 s, and so on. takeUntil passes on the item that
        // meets its condition and then completes, so at most 21 ticks arrive, values 0 to 20,
        // about 21 s. Ticks are counted on the computation scheduler and delivered on the main
        // thread.
        subscriptionListener = Observable.interval(1, TimeUnit.SECONDS)
                .takeUntil(new Func1<Long, Boolean>() {
                    @Override public Boolean call(final Long elapsedSeconds) {
                        return elapsedSeconds >= 20 || StickersUtils.canDrawOverlays();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override public void onCompleted() {
                        if (subscriptionListener != null) {
                            Timber.d("Completed listen for permission drawing over apps");
                            // Unsubscribing after completion releases the interval chain.
                            subscriptionListener.unsubscribe();
                        }
                    }

                    @Override public void onError(final Throwable e) {

                    }

                    @Override public void onNext(final Long aLong) {
                        // takeUntil also emits the tick where the grant is first seen, so that
                        // tick reaches here and triggers navigation.
                        if (StickersUtils.canDrawOverlays()) {
                            comeBackFromSettingsOSWithFullPermissions();
                        }
                    }
                });
    }

    private void comeBackFromSettingsOSWithFullPermissions() {
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target activity and finishes
        // the activities above it in its task.
        trackActivateBubbleEvent();
        if (getContext() != null) {
            try {
                Intent intent = null;
                if (isSettingsScreen()) {
                    intent = new Intent(getContext(), SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (isMainScreen()) {
                    intent = new Intent(getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (isOnboardingActivity()) {
                    // An onboarding host is sent to the main screen with show_how_to set, and
                    // onboarding is finished before the launch.
                    intent = new Intent(getContext(), MainActivity.class);
                    intent.putExtra("show_how_to", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                // A host of any other type leaves everything unchanged.
                if (intent == null) return;
                if (getContext() instanceof OnboardingActivity) {
                    ((OnboardingActivity) getContext()).finishOnboarding();
                }
                // Any Throwable from building or starting the intent is caught and dropped. No
                // failure here reaches the accessibility callback or the poll subscriber.
                startActivity(intent);
            } catch (Throwable t) {
                //Ignore
            }
        }
    }
}
