/*
 * Runs the settings screen, where the user turns the chat-head bubble on and off, picks the apps
 * it shows for, logs out of Facebook or Google, changes country, and opens the help, share, rate
 * and policy entries. onCreate binds the views, builds the Dagger SettingsComponent, injects the
 * fields, attaches the SettingsPresenter and subscribes to Firebase Remote Config for the talk
 * entry. setup and update shape the bubble section from the state they are given. Switch changes
 * arrive in onCheckedChanged and clicks arrive in onClick, and each action is logged through
 * AnalyticsHandler. onDestroy detaches the presenter and the config listener.
 */
package com.pelderen.stickers.presentation.screen.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.ChatHeadService;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.SmoochChat;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment;
import com.pelderen.stickers.presentation.screen.web.WebActivity;
import com.pelderen.stickers.presentation.util.BaseStickersActivity;
import com.pelderen.stickers.presentation.util.Features;
import com.pelderen.stickers.presentation.widget.CountrySelectorDialog;
import com.pelderen.stickers.util.FirebaseRemoteConfigManager;
import com.pelderen.stickers.util.FirebaseRemoteConfigParameterParsedListener;
import com.pelderen.stickers.util.IntentUtils;
import com.pelderen.stickers.util.LoginManager;
import com.pelderen.stickers.util.StickersUtils;
import com.pelderen.stickers.util.language.CountryEnum;
import com.pelderen.stickers.util.language.LanguageUtils;

import io.smooch.ui.ConversationActivity;

import java.util.List;

import javax.inject.Inject;

public class SettingsActivity extends BaseStickersActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The start intent carries no extras; the screen reads everything it needs from injected
     * repositories.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    /**
     * Built in onCreate and cleared in onDestroy, so component() returns null before onCreate and
     * after onDestroy.
     */
    private SettingsComponent component;

    @Inject SettingsPresenter presenter;
    @Inject AnalyticsHandler analyticsHandler;
    @Inject PrefsRepository prefsRepository;
    @Inject LanguageUtils langUtils;
    @Inject DataRepository dataRepository;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.view_dev) View viewDev;
    @BindView(R.id.toggle_chat_head) SwitchCompat toggleChatHead;
    @BindView(R.id.view_bubble_packages) ViewGroup viewBubblePackages;
    @BindView(R.id.recycler_bubble_packages) RecyclerView recyclerBubblePackages;
    @BindView(R.id.tv_chat_head) TextView tvChatHead;
    @BindView(R.id.faq) TextView tvFaq;
    @BindView(R.id.facebook) TextView tvfacebook;
    @BindView(R.id.faq_divider) View divFaq;
    @BindView(R.id.facebook_divider) View divFacebook;
    @BindView(R.id.view_activate_bubble) ViewGroup viewActivateBubble;
    @BindView(R.id.toggle_login_fb) SwitchCompat toggleLoginFb;
    @BindView(R.id.toggle_login_google) SwitchCompat toggleLoginGoogle;
    @BindView(R.id.view_login_fb) LinearLayout viewLoginFb;
    @BindView(R.id.view_login_google) LinearLayout viewLoginGoogle;
    @BindView(R.id.talk) TextView talkTextView;
    private LoginManager loginManager;
    /**
     * Created together with the activity, so the same instance that onCreate adds can be removed
     * in onDestroy.
     */
    private SmoochChatConfigListener smoochChatConfigListener = new SmoochChatConfigListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // ButterKnife.bind must follow setContentView because it looks up the @BindView ids in the
        // inflated layout.
        ButterKnife.bind(this);

        /*
        setup dagger
         */
        component = DaggerSettingsComponent.builder()
                .appComponent(StickersApplication.component())
                .settingsModule(new SettingsModule())
                .build();
        // inject fills the @Inject fields. presenter, prefsRepository and the others are null
        // until this line, so nothing above it may use them.
        component.inject(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just given the
        // bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.all_settings);

        presenter.attachView(this);

        // The FAQ and Facebook entries and their dividers stay visible only for Romania's country
        // code and are hidden for every other code. equals is called on the stored code, so that
        // code must not be null.
        if (!prefsRepository.getCountryCode().equals(CountryEnum.ROMANIA.getCountryCode())) {
            tvFaq.setVisibility(View.GONE);
            tvfacebook.setVisibility(View.GONE);
            divFaq.setVisibility(View.GONE);
            divFacebook.setVisibility(View.GONE);
        }

        // LoginManager needs the injected repositories, so it can only be created after inject.
        loginManager = new LoginManager(this, prefsRepository, dataRepository);

        // The listener is added before fetchActivatedParameters so that it is already registered
        // when the activated values are handed out.
        FirebaseRemoteConfigManager.getInstance().addListener(smoochChatConfigListener);
        FirebaseRemoteConfigManager.getInstance().fetchActivatedParameters();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        analyticsHandler.logScreen("settings_screen");

        // Each login row is visible only while that login is active, and its switch mirrors the
        // same state. Both are re-read on every resume. If update has already attached this
        // activity as listener, setting a switch to true reaches onCheckedChanged, but that method
        // only acts on unchecked login switches.
        viewLoginFb.setVisibility(loginManager.isUserFacebookLoggedIn() ? View.VISIBLE : View.GONE);
        toggleLoginFb.setChecked(loginManager.isUserFacebookLoggedIn());
        viewLoginGoogle.setVisibility(loginManager.isUserGoogleLoggedIn() ? View.VISIBLE : View.GONE);
        toggleLoginGoogle.setChecked(loginManager.isUserGoogleLoggedIn());

        // fetch new parameters
        FirebaseRemoteConfigManager.getInstance().fetchNewParameters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        FirebaseRemoteConfigManager.getInstance().removeListener(smoochChatConfigListener);
        component = null;
    }

    /**
     * Handles the chat-head switch and the two login switches, which get this activity as listener
     * only in update's bubble-off branch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.toggle_chat_head) {
            // Turning the bubble on checks permissions in a fixed order. Without the overlay
            // permission, the large onboarding dialog is shown. With overlay but without the
            // accessibility service, the small one is shown. With both, no dialog appears. A shown
            // dialog bumps the onboarding count and logs the start, and the enable event is logged
            // in all three cases.
            if (isChecked) {
                boolean enabled = StickersUtils.isAccessibilityServiceEnabled();
                boolean canDrawOverlays = StickersUtils.canDrawOverlays();
                if (!canDrawOverlays) { // SYSTEM_ALERT permission disabled.
                    if (canShowDialogs()) {
                        ActivateBubbleLargeDialogFragment
                                .newInstance(false, AnalyticsHandler.Source.APP_SETTINGS)
                                .show(getSupportFragmentManager(), "OnboardingDialog");
                        prefsRepository.incrementOnboardingCount();
                        analyticsHandler.logBubbleOnboardingStart(AnalyticsHandler.Source.APP_SETTINGS);
                    }
                } else if (!enabled) { // ACCESSIBILITY permission disabled.
                    if (canShowDialogs()) {
                        ActivateBubbleSmallDialogFragment
                                .newInstance(AnalyticsHandler.Source.APP_SETTINGS)
                                .show(getSupportFragmentManager(), "OnboardingSmallDialog");
                        prefsRepository.incrementOnboardingCount();
                        analyticsHandler.logBubbleOnboardingStart(AnalyticsHandler.Source.APP_SETTINGS);
                    }
                }
                analyticsHandler.logEnableBubbleFromSettings();
            } else {
                // Turning the bubble off stops ChatHeadService with the same intent its start
                // uses, then logs both the disable and the deactivate events.
                stopService(ChatHeadService.getStartIntent(this));
                analyticsHandler.logDisableBubble();
                analyticsHandler.logBubbleDeactivate(AnalyticsHandler.Source.APP_SETTINGS);
            }
            // Reached for both on and off, including when a permission dialog was shown instead of
            // the bubble starting.
            presenter.onChatHeadSettingChanged(isChecked);
        } else if (id == R.id.toggle_login_fb && !isChecked) {
            loginManager.logout();
            toggleLoginFb.setChecked(false);
            hideView(viewLoginFb);
        } else if (id == R.id.toggle_login_google && !isChecked) {
            toggleLoginGoogle.setChecked(false);
            loginManager.logout();
            hideView(viewLoginGoogle);
        }
    }

    /**
     * Fades the view from fully opaque to transparent over 500 ms with accelerating speed. The
     * view is set GONE only when the animation ends, so its row keeps its space until the fade
     * finishes.
     */
    public void hideView(View view) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }

    /**
     * Dispatches on the clicked view's id for the seven entries wired through ButterKnife. Each
     * branch opens its target and then logs that entry's label through logSettings.
     */
    @OnClick({R.id.faq, R.id.facebook, R.id.talk, R.id.tell_friends, R.id.rate_app, R.id.change_language, R.id.terms})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tell_friends) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // This flag marks the point in the task where the launched share activity, and
            // anything above it, is cleared when the task is reset.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.settings_tell_text));
            startActivity(intent);
            analyticsHandler.logSettings(getString(R.string.settings_tell_friends));
        } else if (id == R.id.talk) {
            ConversationActivity.show(this);
            analyticsHandler.logOpenSmooch();
            analyticsHandler.logSettings(getString(R.string.settings_talk));
        } else if (id == R.id.faq) {
            startActivity(WebActivity.getStartIntent(this, "https://app.example/faq", getString(R.string.settings_faq), WebActivity.Type.FAQ));
            analyticsHandler.logSettings(getString(R.string.settings_faq));
        } else if (id == R.id.terms) {
            startActivity(WebActivity.getStartIntent(this, "http://studio.example/privacy-policy.html", getString(R.string.settings_terms), WebActivity.Type.PRIVACY_POLICY));
            analyticsHandler.logSettings(getString(R.string.settings_terms));
        } else if (id == R.id.change_language) {
            CountrySelectorDialog.create(this, new CountrySelectorDialog.Callback() {
                @Override
                public void onSelected(String countryCode) {
                    // Only a different country code, compared ignoring case, changes anything. The
                    // new code is then saved, cached stickers are removed and restartApp runs.
                    // Picking the current country closes the dialog with no effect.
                    if (!countryCode.equalsIgnoreCase(langUtils.getCountry().getCountryCode())) {
                        langUtils.setCountryCode(SettingsActivity.this, countryCode);
                        dataRepository.removeStickersFromCache();
                        restartApp();
                    }
                }
            }).show();
            analyticsHandler.logSettings(getString(R.string.settings_change_language));
        } else if (id == R.id.rate_app) {
            startActivity(IntentUtils.newWebIntent("https://play.google.com/store/apps/details?id=com.example.app"));
            analyticsHandler.logSettings(getString(R.string.settings_rate_app));
        } else if (id == R.id.facebook) {
            startActivity(IntentUtils.newWebIntent("https://www.facebook.com/examplepage/"));
            analyticsHandler.logSettings(getString(R.string.settings_facebook));
        }
    }

    public SettingsComponent component() {
        return component;
    }

    /**
     * The dialog is shown only while canShowDialogs allows it; otherwise the request is dropped,
     * not queued.
     */
    public void showUrlDialog(String url) {
        if (canShowDialogs()) {
            StickersUrlDialogFragment
                    .newInstance(url)
                    .show(getSupportFragmentManager(), "StickersUrlDialog");
        }
    }

    /**
     * Passes the dismissal of either activate-bubble dialog on to the presenter.
     */
    public void onActivateBubbleDialogsDismiss() {
        presenter.onActivateBubbleDialogsDismiss();
    }

    /**
     * Returns at once when bubble features are hidden. The bubble counts as on only when the given
     * flag, the accessibility service and the overlay permission all hold. For example,
     * chatHeadEnabled true with the overlay permission revoked takes the else branch and shows an
     * unchecked switch.
     */
    public void update(boolean chatHeadEnabled, List<BubbleComponentViewModel> packagesViewModel) {
        if (Features.hideBubbleRelatedStuff()) {
            return;
        }

        boolean hasChatHeadEnabled = chatHeadEnabled && StickersUtils.isAccessibilityServiceEnabled()
                && StickersUtils.canDrawOverlays();

        if (hasChatHeadEnabled) {
            toggleChatHead.setVisibility(View.GONE);
            toggleLoginFb.setVisibility(View.GONE);
            toggleLoginGoogle.setVisibility(View.GONE);
            tvChatHead.setVisibility(View.VISIBLE);
            viewBubblePackages.setVisibility(View.VISIBLE);

            // A new layout manager and adapter are installed on every call where the bubble is on,
            // so the list always shows the view models passed in this time.
            recyclerBubblePackages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            BubbleComponentAdapter adapter = new BubbleComponentAdapter(this, packagesViewModel, presenter);
            recyclerBubblePackages.setAdapter(adapter);
        } else {
            toggleChatHead.setVisibility(View.VISIBLE);
            // The listener is removed while the switch is forced off, so that this does not run
            // onCheckedChanged, stop the service or log a disable. The login switches get their
            // listener only in this branch, so while the bubble is on their changes are not
            // handled here.
            toggleChatHead.setOnCheckedChangeListener(null);
            toggleChatHead.setChecked(false);
            toggleChatHead.setOnCheckedChangeListener(this);
            toggleLoginFb.setOnCheckedChangeListener(this);
            toggleLoginGoogle.setOnCheckedChangeListener(this);
            tvChatHead.setVisibility(View.GONE);
            viewBubblePackages.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bubble sections when the feature flag says so, and arms a hidden gesture on
     * viewDev. The first touch event with exactly three pointers calls presenter.on3Click once,
     * and the gesture re-arms only when a single-pointer ACTION_UP arrives.
     */
    public void setup() {
        if (Features.hideBubbleRelatedStuff()) {
            viewActivateBubble.setVisibility(View.GONE);
            viewBubblePackages.setVisibility(View.GONE);
        }
        viewDev.setOnTouchListener(new View.OnTouchListener() {
            // Set after on3Click fires, so the later events of the same three-finger touch do not
            // fire it again.
            private boolean ignore;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a single-pointer ACTION_UP re-arms the gesture. Lifting one finger out of
                // three sends ACTION_POINTER_UP, which does not match.
                boolean upAction = event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP;
                if (upAction) {
                    ignore = false;
                    return true;
                }
                if (!ignore) {
                    // For example, putting down a third finger yields events with a pointer count
                    // of 3, and only the first of them reaches on3Click.
                    boolean shouldProcess = event.getPointerCount() == 3;
                    if (shouldProcess) {
                        presenter.on3Click();
                        ignore = true;
                    }
                }
                // Every event is consumed, so viewDev keeps receiving the rest of the touch
                // sequence after ACTION_DOWN.
                return true;
            }
        });
    }

    /**
     * Shows the talk entry when the parsed remote config value is enabled and hides it otherwise.
     */
    private class SmoochChatConfigListener implements FirebaseRemoteConfigParameterParsedListener<SmoochChat> {

        @Override
        public void firebaseRemoteConfigParameterParsed(SmoochChat object) {
            if (object.enabled) {
                talkTextView.setVisibility(View.VISIBLE);
            } else {
                talkTextView.setVisibility(View.GONE);
            }
        }
    }
}
