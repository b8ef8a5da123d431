/*
 * Shows a dialog that lets the user turn the floating bubble off for the app named in the launch
 * intent, off for all apps, or leave it on. onCreate binds the views, injects preferences and
 * analytics, listens for a local finish broadcast and builds a BubbleComponent from the package
 * extra. onClick stores the chosen setting and logs it. Each click and the finish broadcast end in
 * closeGracefully, which records the dismissal before finishing.
 */
package com.pelderen.stickers.presentation.screen.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.BubbleComponent;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.util.BaseStickersActivity;
import com.pelderen.stickers.util.StickersUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class DismissBubbleActivity extends BaseStickersActivity {
    @Inject PrefsRepository prefsRepository;
    @Inject AnalyticsHandler analyticsHandler;

    private BubbleComponent component;

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Received finish activity broadcast");
            closeGracefully();
        }
    };

    public static Intent getStartIntent(Context context, String currentAppPkg) {
        Intent intent = new Intent(context, DismissBubbleActivity.class);
        // NEW_TASK lets a context that is not an activity start this screen, and
        // EXCLUDE_FROM_RECENTS keeps the dialog off the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("current_app_pkg", currentAppPkg);
        return intent;
    }

    /////////////
    //  Stack  //
    /////////////

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The flag exists only from Lollipop on, hence the version check, and it is cleared before
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_disable_bubble);

        ButterKnife.bind(this);
        StickersApplication.component().inject(this);

        IntentFilter filter = new IntentFilter("action_finish_activity");
        // The receiver stays registered for the whole lifetime and is removed in onDestroy, so a
        // finish broadcast closes the dialog even while it is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);

        // The component is built once from the launch extra, and the current-app button disables
        // the bubble for exactly this component.
        component = StickersUtils.bubbleComponent(
            getIntent().getStringExtra("current_app_pkg"), "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        analyticsHandler.logScreen("bubble_disable_screen");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * The temporary, close and outside-touch buttons change no setting and only fall through to
     * closeGracefully.
     */
    @OnClick({R.id.all_apps_disable_button, R.id.current_app_disable_button, R.id.temporary_disable_button, R.id.dialog_close, R.id.touch_outside_view}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.current_app_disable_button:
                prefsRepository.saveBubbleEnabledForComponent(component, false);
                analyticsHandler.logBubbleDeactivateForApp(component);
                break;
            case R.id.all_apps_disable_button:
                prefsRepository.saveChatHeadEnabled(false);
                analyticsHandler.logBubbleDeactivate(AnalyticsHandler.Source.BUBBLE);
                break;
            case R.id.temporary_disable_button:
            case R.id.dialog_close:
            case R.id.touch_outside_view:
                // nothing to do
                break;
        }

        closeGracefully();
    }

    public void closeGracefully() {
        // This flag is set on every close that goes through here, including the finish broadcast,
        // and the zero animations then make the dialog vanish without a transition.
        prefsRepository.setJustDismissedDisableBubbleDialog(true);
        finish();
        overridePendingTransition(0, 0);
    }
}
