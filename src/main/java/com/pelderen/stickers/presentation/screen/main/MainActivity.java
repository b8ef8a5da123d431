/*
 * Runs the main sticker screen, which holds the channels view, a swipe stack and the toolbar. It
 * builds a Dagger component that fills its fields and supplies an MVP presenter. It turns intent
 * extras from notifications, the bubble and Messenger into screen actions, and it listens to
 * Firebase remote config to show or hide a chat menu item and to show a dynamic screen. On create
 * it binds views, injects and attaches the presenter. Each resume passes Messenger metadata and
 * the share flag to the presenter and handles notification extras. Handled extras are removed so
 * they act once.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.messenger.MessengerThreadParams;
import com.facebook.messenger.MessengerUtils;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.domain.model.DynamicScreen;
import com.pelderen.stickers.domain.model.SmoochChat;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.channels.ChannelsView;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment;
import com.pelderen.stickers.presentation.screen.onboarding.OnboardingActivity;
import com.pelderen.stickers.presentation.screen.settings.SettingsActivity;
import com.pelderen.stickers.presentation.util.BaseSwipeStackActivity;
import com.pelderen.stickers.presentation.util.Features;
import com.pelderen.stickers.presentation.util.Toasts;
import com.pelderen.stickers.presentation.widget.DynamicScreenDialogFragment;
import com.pelderen.stickers.util.AndroidAppUtils;
import com.pelderen.stickers.util.FirebaseRemoteConfigManager;
import com.pelderen.stickers.util.FirebaseRemoteConfigParameterParsedListener;
import com.pelderen.stickers.util.GlobalStatus;
import com.pelderen.stickers.util.LoginManager;
import com.pelderen.stickers.util.StickersUtils;
import com.pelderen.stickers.util.Strings;

import io.smooch.ui.ConversationActivity;

import link.fls.swipestack.SwipeStack;

import timber.log.Timber;

public class MainActivity extends BaseSwipeStackActivity implements MainContract.View {

    /**
     * Kept so a later remote config value can check whether a dynamic screen dialog is already
     * showing, and with which id.
     */
    private DynamicScreenDialogFragment dynamicScreenDialogFragment;
    /**
     * Kept so dynamic screens are held back while this tutorial dialog is on screen.
     */
    private HowToUseBubbleDialogFragment howToUseBubbleDialogFragment;
    /**
     * Package-private so the members injector can assign it; it stays null until component.inject
     * runs in onCreate.
     */
    MainContract.Presenter presenter;
    private MainComponent component;
    /**
     * Set by stickerWasShared and passed to the presenter on every resume; nothing in this class
     * resets it to false.
     */
    private boolean stickerShared;
    public LoginManager loginManager;
    /**
     * Written by SmoochChatConfigListener and read when the options menu is built.
     */
    private boolean showSmoochChatMenuItem;
    /**
     * Both listeners are held in fields so the same instances registered in onCreate can be
     * removed in onDestroy.
     */
    private DynamicScreenConfigListener dynamicScreenConfigListener = new DynamicScreenConfigListener();
    private SmoochChatConfigListener smoochChatConfigListener = new SmoochChatConfigListener();

    @BindView(R.id.view_channels) ChannelsView channelsView;
    @BindView(R.id.swipeStack) SwipeStack swipeStack;
    @BindView(R.id.view_stack) ViewGroup viewStack;
    @BindView(R.id.txtShareStickers) TextView tvShareStickersHint;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * NEW_TASK together with CLEAR_TASK clears any existing task, so this activity starts as the
     * root of a fresh task.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Order matters here: the layout must be set before ButterKnife binds. Injection must come
     * before attachView and before any use of analyticsHandler or prefsRepository, which are null
     * until then. channelsView must be bound before the tab is selected. super.onCreate runs only
     * after all of that.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        // bind ButterKnife
        ButterKnife.bind(this);

        // inject dagger
        component = DaggerMainComponent.builder()
                .appComponent(StickersApplication.component())
                .mainModule(new MainModule())
                .build();
        component.inject(this);

        // attach the presenter
        presenter.attachView(this);

        setSupportActionBar(toolbar);

        // check if the user has come from Messenger or not
        if (Intent.ACTION_PICK.equals(getIntent().getAction())) {
            GlobalStatus.isMessengerReplyFlow = true;
            analyticsHandler.logMessengerComeFromReply();
            analyticsHandler.logOpenMainApp(AnalyticsHandler.Source.MESSENGER_REPLY);
        }
        // Needs prefsRepository and dataRepository, so it can only be created after injection.
        loginManager = new LoginManager(this, prefsRepository, dataRepository);
        manageClaimNotificationClicked();
        manageCollectionsTabClickedFromBubble();
        // Both listeners are registered before the activated parameters are fetched, so values
        // parsed from that fetch can reach them.
        FirebaseRemoteConfigManager.getInstance()
                .addListener(dynamicScreenConfigListener);
        FirebaseRemoteConfigManager.getInstance()
                .addListener(smoochChatConfigListener);
        FirebaseRemoteConfigManager.getInstance().fetchActivatedParameters();
        super.onCreate(savedInstanceState);
    }

    private void manageClaimNotificationClicked() {
        // An empty default stands for "no collection"; a non-empty id opens that collection, and
        // the extra is removed so it is not opened again.
        if (getIntent().getExtras() != null) {
            String collectionId = getIntent().getExtras().getString("EXTRA_COLLECTION_ID", "");
            if (collectionId != null && !collectionId.equals("")) {
                Intent intent = new Intent(this, CollectionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_COLLECTION_ID", collectionId);
                intent.putExtras(bundle);
                startActivity(intent);
                getIntent().removeExtra("EXTRA_COLLECTION_ID");
            }
            // The count arrives as a string, and "-1" is used when it is absent. A non-numeric
            // value makes parseInt throw. For example, a stored count of 3 and an extra of "5"
            // saves 8. The extra is removed before the sum so the same claim is not added twice.
            int stickersClaimed = Integer.parseInt(
                    getIntent().getExtras().getString("stickers", "-1"));
            getIntent().removeExtra("stickers");
            if (stickersClaimed != -1) {
                int stickerQuantityClaim = prefsRepository.getStickersToClaimCount()
                        + stickersClaimed;
                prefsRepository.saveStickersToClaimCount(stickerQuantityClaim);
            }
        }
    }

    private void manageCollectionsTabClickedFromBubble() {
        // Tab 0 is used when there are no extras or no selected_tab key.
        int tab = 0;
        if (getIntent().getExtras() != null) {
            tab = getIntent().getExtras().getInt("selected_tab", 0);
        }
        channelsView.showTab(tab);
    }

    @Override protected SwipeStack getSwipeStack() {
        return swipeStack;
    }

    @Override protected ViewGroup getViewStack() {
        return viewStack;
    }

    @Override protected TextView getTvShareStickersHint() {
        return tvShareStickersHint;
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume, the notification logic and the bubble
        // tutorial read the new extras instead of the launch ones.
        setIntent(intent);
        analyticsHandler.logMainScreenFromNotification(this, intent);
        manageCollectionsTabClickedFromBubble();
    }

    /**
     * Reads show_how_to and removes it, so the tutorial is offered once. It shows only when
     * dialogs are allowed, the bubble permissions are granted, and Messenger or WhatsApp is
     * installed.
     */
    private void manageBubbleTutorial() {
        Timber.d("coming from onboarding ? %b",
                getIntent().getBooleanExtra("show_how_to",
                        false));
        if (getIntent().getBooleanExtra("show_how_to", false)) {
            getIntent().removeExtra("show_how_to");
            if (canShowDialogs() &&
                    StickersUtils.allNeededPermissionsForBubbleEnabled() && (
                    AndroidAppUtils.appInstalled(
                            "com.facebook.orca") || AndroidAppUtils.appInstalled(
                            "com.whatsapp"))) {
                // The reference lets DynamicScreenConfigListener see that this dialog is added and
                // hold back its own.
                howToUseBubbleDialogFragment = new HowToUseBubbleDialogFragment();
                howToUseBubbleDialogFragment.show(getSupportFragmentManager(), "SharePopupDialog");
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Shows or hides the item at index 0 according to the remote config flag;
        // invalidateOptionsMenu in the listener re-runs this method when the flag changes.
        if (showSmoochChatMenuItem) {
            menu.getItem(0).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings and chat are consumed here and logged; any other item falls through to the base
        // class.
        switch (id) {
            case R.id.settings:
                startActivity(SettingsActivity.getStartIntent(MainActivity.this));
                analyticsHandler.logMenuSettings();
                return true;
            case R.id.chat:
                ConversationActivity.show(MainActivity.this);
                analyticsHandler.logOpenSmooch();
                analyticsHandler.logMenuChat();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override protected void onActivityResult(int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // go to the favorites tab after a successful result
        if (requestCode == 11 && resultCode == RESULT_OK) {
            channelsView.onClickBack();
            channelsView.goToFavoritesTab();
        }
    }

    @Override protected void onResume() {
        super.onResume();

        Timber.d("resume main");

        // Onboarding starts only when bubble features are not hidden, the tutorial has not been
        // shown yet and the accessibility service is off.
        if (!Features.hideBubbleRelatedStuff()) {
            // check if user has not seen the onboarding and show it
            if (!prefsRepository.shownOnboardingTutorial()
                    && !StickersUtils.isAccessibilityServiceEnabled()) {
                startActivity(OnboardingActivity.getStartIntent(this));
            }
        }

        // Called on every resume, but it acts only while show_how_to is still in the intent.
        manageBubbleTutorial();

        String metadata = null;
        if (Intent.ACTION_PICK.equals(getIntent().getAction())) {
            // Resetting the action means the Messenger thread params are read only on the first
            // resume after a pick. metadata stays null on other resumes, or when no params are
            // found.
            getIntent().setAction("");
            MessengerThreadParams threadParams =
                    MessengerUtils.getMessengerThreadParamsForIntent(getIntent());
            if (threadParams != null) {
                metadata = threadParams.metadata;
            }
        }

        // The presenter gets null metadata when the launch did not come from Messenger, plus
        // whether a sticker has been shared.
        presenter.onResume(metadata, stickerShared);
        comingFromNotificationLogic();
        channelsView.updateBubbleToggleState();
        channelsView.updateTabBadges();
        // New parameters are fetched on each resume; the registered listeners then update the menu
        // and the dynamic screen.
        FirebaseRemoteConfigManager.getInstance().fetchNewParameters();
    }

    @Override protected void onPause() {
        super.onPause();

        // Limits the Messenger reply flag to the time the screen is in front after an ACTION_PICK
        // launch.
        GlobalStatus.isMessengerReplyFlow = false;
    }

    @Override public void onBackPressed() {
        // Back first leaves search mode; only outside search does it reach the default back
        // handling.
        if (channelsView.isInSearchMode()) {
            channelsView.exitSearchMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the listeners removed so later config callbacks do not
        // touch a destroyed activity.
        presenter.detachView();
        FirebaseRemoteConfigManager.getInstance().removeListener(dynamicScreenConfigListener);
        FirebaseRemoteConfigManager.getInstance().removeListener(smoochChatConfigListener);
    }

    @Override
    public void showActivateBubbleLargeDialog(boolean isOnboarding,
            AnalyticsHandler.Source source) {
        // Dialogs appear only when canShowDialogs allows it; otherwise the request is dropped.
        if (canShowDialogs()) {
            ActivateBubbleLargeDialogFragment.newInstance(isOnboarding, source)
                    .show(getSupportFragmentManager(), "OnboardingDialog");
        }
    }

    @Override public void showActivateBubbleSmallDialog(AnalyticsHandler.Source source) {
        if (canShowDialogs()) {
            ActivateBubbleSmallDialogFragment.newInstance(source)
                    .show(getSupportFragmentManager(), "OnboardingSmallDialog");
        }
    }

    @Override public void enterSearchModeWithQuery(String query) {
        channelsView.enterSearchModeWithQuery(query);
    }

    @Override
    public void enterSearchModeWithQueryAndPreview(String query, int stickerId) {
        channelsView.enterSearchModeWithQuery(query);
        // The preview is opened only after search mode has been entered with the query.
        channelsView.showStickerPreview(stickerId);
    }

    @Override public void showStickerPreview(int stickerId) {
        // Switches to stickers mode first so the preview is shown in that mode.
        channelsView.enterStickersMode();
        channelsView.showStickerPreview(stickerId);
    }

    public void onActivateBubbleDialogsDismiss() {
        channelsView.updateBubbleToggleState();
    }

    public void onToggleChatHead() {
        presenter.onToggleChatHead();
    }

    public MainComponent component() {
        return component;
    }

    public void stickerWasShared() {
        // Read on the next onResume and passed to the presenter.
        stickerShared = true;
    }

    public void enterSearchMode() {
        channelsView.enterSearchMode();
    }

    // user has pressed the notification
    private void comingFromNotificationLogic() {
        // Handles one of three keys, in priority order: type, reactivate_bubble, then
        // redirect_accessibility. Only the first key present is handled on this resume, and its
        // extra is removed so it acts once.
        if (getIntent().getExtras() != null) {
            // check if there is a deep link or special deep link
            if (getIntent().getExtras().containsKey("type")) {
                String type = getIntent().getExtras().getString("type");
                // followed once, like the other notification extras below, not on every resume
                getIntent().removeExtra("type");
                if (!Strings.isBlank(type)) {
                    // -1 and "" are the values the presenter receives when no sticker id or no
                    // query is supplied.
                    int stickerId = -1;
                    String query = "";
                    // For preview and preview_query, sticker_id is trimmed and parsed. A blank
                    // value leaves -1, and an unparsable one is logged and also leaves -1.
                    if ("preview".equalsIgnoreCase(type)
                            || "preview_query".equalsIgnoreCase(
                            type)) {
                        try {
                            String stickerIdString =
                                    getIntent().getExtras().getString("sticker_id");
                            if (!Strings.isBlank(stickerIdString)) {
                                stickerId = Integer.parseInt(stickerIdString.trim());
                            }
                        } catch (Throwable t) {
                            Timber.w(t, "Sticker id not valid number");
                        }
                    }

                    // For query and preview_query, the query comes from the extras;
                    // Bundle.getString returns null when the key is absent.
                    if ("query".equalsIgnoreCase(type)
                            || "preview_query".equalsIgnoreCase(
                            type)) {
                        query = getIntent().getExtras().getString("query");
                    }

                    // Example: type "preview_query", sticker_id " 42 " and query "cat" reach the
                    // presenter as ("preview_query", 42, "cat").
                    presenter.onReceivedNotificationWithDeepLink(type, stickerId, query);
                }
                // bubble reactivation requested: show a dialog to recover it
            } else if (getIntent().getExtras()
                    .containsKey("reactivate_bubble")) {
                getIntent().removeExtra("reactivate_bubble");
                // The recover dialog shows when dialogs are allowed and the feature is on.
                // Otherwise a Samsung device with no optimiser intent goes straight to the
                // accessibility settings. In any other case nothing happens.
                if (canShowDialogs() && Features.showRecoverBubbleDialog()) {
                    RecoverBubbleDialogFragment.newInstance()
                            .show(getSupportFragmentManager(), "BubbleNotWorkingDialog");
                    // Samsung devices without an optimiser screen go to the accessibility settings
                } else if (AndroidAppUtils.isSamsungDevice()
                        && AndroidAppUtils.getSamsungOptimiserIntent() == null) {
                    openAccessibilityScreen();
                }
            } else if (getIntent().getExtras()
                    .containsKey("redirect_accessibility")) {
                // Opens the settings first and then removes the key.
                openAccessibilityScreen();
                getIntent().removeExtra("redirect_accessibility");
            }
        }
    }

    private void openAccessibilityScreen() {
        // When no accessibility settings intent is available, the user gets a toast instead of an
        // activity start.
        Intent intent = AndroidAppUtils.getAccessibilitySettingsIntent();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(intent);
            Toasts.showLong(R.string.optimizer_notification_toast);
        } else {
            Toasts.show(R.string.all_no_accessibility_settings_screen);
        }
    }

    private class SmoochChatConfigListener
            implements FirebaseRemoteConfigParameterParsedListener<SmoochChat> {

        @Override public void firebaseRemoteConfigParameterParsed(SmoochChat parsedValue) {
            // The enabled value becomes the menu flag, and invalidateOptionsMenu rebuilds the menu
            // so onCreateOptionsMenu applies it.
            if (parsedValue.enabled) {
                showSmoochChatMenuItem = true;
            } else {
                showSmoochChatMenuItem = false;
            }
            invalidateOptionsMenu();
        }
    }

    private class DynamicScreenConfigListener
            implements FirebaseRemoteConfigParameterParsedListener<DynamicScreen> {

        @Override public void firebaseRemoteConfigParameterParsed(DynamicScreen parsedValue) {
            // If the cached screen has the same id, compared without regard to case, the cached
            // copy is used because it keeps state such as displayed. Otherwise the new value, null
            // included, is stored.
            DynamicScreen cacheValue = prefsRepository.getDynamicScreen();

            if (parsedValue != null && cacheValue != null && cacheValue.id.equalsIgnoreCase(
                    parsedValue.id)) {
                // if we already have a cache version of this use the cache version (since it keeps fields like .displayed)
                parsedValue = cacheValue;
            } else {
                // new value
                prefsRepository.setDynamicScreen(parsedValue);
            }

            // Shows a screen only if dialogs are allowed, the id is non-empty, the language is
            // empty or matches the stored country code, the screen has not been displayed and the
            // activity is not finishing.
            if (canShowDialogs()
                    && parsedValue != null
                    && parsedValue.id != null
                    && parsedValue.id.length() > 0
                    && (parsedValue.language.equals("") || parsedValue.language.equals(
                    prefsRepository.getCountryCode()))
                    && !parsedValue.displayed
                    && !isFinishing()) {
                boolean canShow = true;

                // if there is a dialog displayed with same id then we dont want to display ours
                if (dynamicScreenDialogFragment != null
                        && dynamicScreenDialogFragment.isAdded()) {
                    if (dynamicScreenDialogFragment.getModel().id.equals(parsedValue.id)) {
                        canShow = false;
                    } else {
                        dynamicScreenDialogFragment.dismiss();
                    }
                }

                // do not display dialogs/videos if the user has not passed the onboarding
                if (!prefsRepository.shownOnboardingTutorial()) {
                    canShow = false;
                }

                // do not display dialogs/videos while the bubble tutorial dialog is shown
                if (howToUseBubbleDialogFragment != null
                        && howToUseBubbleDialogFragment.isAdded()) {
                    canShow = false;
                }

                if (canShow) {
                    // A non-empty videoUrl starts DynamicScreenActivity; without one, a dialog is
                    // built from the value and the prefs.
                    if (parsedValue.videoUrl != null && parsedValue.videoUrl.length() > 0) {
                        Intent videoActivity = new Intent(MainActivity.this,
                                DynamicScreenActivity.class);
                        startActivity(videoActivity);
                    } else {
                        dynamicScreenDialogFragment =
                                DynamicScreenDialogFragment.newInstance(MainActivity.this,
                                        parsedValue,
                                        prefsRepository);
                        // This dialog goes through the framework fragment manager, unlike the
                        // other dialogs here, which use the support manager.
                        dynamicScreenDialogFragment.show(getFragmentManager(),
                                "DynamicScreenDialogFragment");
                    }
                }
            }
        }
    }
}
