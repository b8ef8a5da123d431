/*
 * Shows a dialog that sends the user to system settings to restore the bubble. It also sets an
 * alarm that later fires NotificationPublisher as a reminder. ButterKnife binds tvDesc and the two
 * click handlers in onCreateDialog. Dagger fills analyticsHandler in onActivityCreated, and only
 * the settings click handler reads it.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.util.NotificationPublisher;
import com.pelderen.stickers.presentation.util.Toasts;
import com.pelderen.stickers.util.AndroidAppUtils;

import javax.inject.Inject;

public class RecoverBubbleDialogFragment extends DialogFragment {

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @Inject
    AnalyticsHandler analyticsHandler;

    public static RecoverBubbleDialogFragment newInstance() {
        RecoverBubbleDialogFragment fragment = new RecoverBubbleDialogFragment();
        // Back presses and outside taps do not close this dialog. It closes only through the close
        // view or after settings are launched.
        fragment.setCancelable(false);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // analyticsHandler stays null until this line runs; the settings click handler is its only
        // reader.
        StickersApplication.component().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_recover_bubble, null, false);
        ButterKnife.bind(this, view);
        setup();

        builder.setView(view);
        return builder.create();
    }

    @OnClick(R.id.view_close)
    public void onClickClose() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.enable_accessibility_service)
    public void onClickEnableService() {
        // Starts from the general settings screen and swaps it for the optimiser intent when
        // isSamsungDevice() is true. If that intent is null, a reminder alarm is set for now and
        // the method returns with the dialog still open and nothing logged.
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        boolean isSamsung = AndroidAppUtils.isSamsungDevice();
        if (isSamsung) {
            intent = AndroidAppUtils.getSamsungOptimiserIntent();
            if (intent == null) {
                scheduleNotification(0);
                return;
            } else {
                Toasts.showLong(R.string.optimizer_tip_samsung);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);
        // The delay comes from an integer resource in seconds: a value of 30 schedules the
        // reminder 30000 ms from now.
        int delayInSecs = getContext().getResources().getInteger(R.integer.accessibility_reminder_delay_seconds);
        scheduleNotification(delayInSecs * 1000);
        dismissAllowingStateLoss();
        analyticsHandler.logBubbleForceGoToSettings();
    }

    private void setup() {
        // tvDesc gets the device-specific text, formatted with Build.MANUFACTURER, only when
        // isSamsungDevice() is true.
        String desc = AndroidAppUtils.isSamsungDevice() ? getString(R.string.main_bubble_not_showing_desc_samsung, Build.MANUFACTURER) : "";
        tvDesc.setText(desc);
    }

    private void scheduleNotification(int delayInMs) {
        Intent notificationIntent = new Intent(getContext(), NotificationPublisher.class);
        notificationIntent.putExtra("notification-id", 1);
        // Request code 0 with FLAG_UPDATE_CURRENT yields an equal PendingIntent on every call.
        // AlarmManager.set therefore replaces any pending reminder instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Elapsed-realtime scheduling ignores wall-clock changes, and the WAKEUP type fires even
        // while the device sleeps.
        long futureInMillis = SystemClock.elapsedRealtime() + delayInMs;

        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }
}
