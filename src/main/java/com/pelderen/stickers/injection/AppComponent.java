/*
 * Declares the app-wide set of shared objects: accessors that hand out the context, repositories,
 * handlers and many typed preference wrappers, and inject methods that take an already-created
 * object and fill in its dependencies. Code that cannot have fields filled in can pull one
 * dependency through an accessor. The inject overloads cover the listed activities, services,
 * views, dialogs and handlers. The AppModule factories in this package show how some of these
 * objects are built: each takes its inputs from other providers and asks the module for the
 * result.
 */
package com.pelderen.stickers.injection;

import android.content.Context;

import com.pelderen.stickers.component.ChatHeadService;
import com.pelderen.stickers.component.RegisterPushGcmTaskService;
import com.pelderen.stickers.component.StickersAccessibilityService;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.component.StickersFirebaseInstanceIdService;
import com.pelderen.stickers.component.StickersFirebaseMessagingService;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.local.prefs.model.BubblePackagesPref;
import com.pelderen.stickers.data.local.prefs.model.OnboardingRulesPref;
import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;
import com.pelderen.stickers.data.local.prefs.util.GsonPreference;
import com.pelderen.stickers.data.local.prefs.util.IntPreference;
import com.pelderen.stickers.data.local.prefs.util.StringPreference;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.domain.model.DynamicScreen;
import com.pelderen.stickers.domain.model.User;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.handler.BadgeHandler;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment;
import com.pelderen.stickers.presentation.screen.main.RecoverBubbleDialogFragment;
import com.pelderen.stickers.presentation.screen.onboarding.OnboardingActivity;
import com.pelderen.stickers.presentation.screen.popup.DismissBubbleActivity;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.presentation.screen.util.StickerCommonHelper;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;
import com.pelderen.stickers.presentation.screen.web.WebActivity;
import com.pelderen.stickers.presentation.widget.ChatHeadView;
import com.pelderen.stickers.presentation.widget.CountryFlagView;
import com.pelderen.stickers.presentation.widget.GifView;
import com.pelderen.stickers.presentation.widget.RateDialog;
import com.pelderen.stickers.util.AppManager;
import com.pelderen.stickers.util.ForegroundDetector;
import com.pelderen.stickers.util.language.LanguageUtils;

/**
 * Each accessor takes no arguments and returns its declared type. Many accessors share a type,
 * such as BooleanPreference, IntPreference or StringPreference, so only the method name tells them
 * apart. Calling the wrong one still compiles and silently yields whatever is bound to the other
 * name.
 */
public interface AppComponent {

    /**
     * This is a plain Context. The foreground detector factory asks for an Application through its
     * own provider, so the two are separate inputs.
     */
    Context context();

    AppManager appManager();

    ForegroundDetector foregroundDetector();

    BubbleForegroundPackageHandler foregroundPackageNameHandler();

    LanguageUtils languageUtils();

    /**
     * The four shownOnboarding accessors all return BooleanPreference, so pick between them by
     * name, never by type.
     */
    BooleanPreference shownOnboardingPref();

    BooleanPreference shownOnboardingShareTipPref();

    BooleanPreference shownOnboardingTutorialPref();

    BooleanPreference shownOnboardingFacebook();

    StringPreference uuid();

    StringPreference installReferrerPref();

    StringPreference stickersUrlPref();

    StringPreference countryCodePref();

    /**
     * The method name differs from its return type, DataRepository, so search by type when tracing
     * where the repository comes from.
     */
    DataRepository dataManager();

    PrefsRepository prefsRepository();

    /**
     * GsonPreference is generic, and its type argument fixes what it holds. userPref,
     * bubblePackagesPref, dynamicScreenPref and onboardingRulesPref return four differently typed
     * wrappers.
     */
    GsonPreference<User> userPref();

    GsonPreference<BubblePackagesPref> bubblePackagesPref();

    GsonPreference<DynamicScreen> dynamicScreenPref();

    BooleanPreference advertisementIdFetched();

    BooleanPreference shownTooltipEditText();

    BooleanPreference shownLongTapNotificationPref();

    BooleanPreference firstTimePref();

    BooleanPreference chatHeadAlreadyDrawnPref();

    IntPreference bubbleYPositionPref();

    IntPreference bubbleXPositionPref();

    IntPreference bubbleDismissesCountPref();

    BooleanPreference justDismissedDisableBubbleDialogPref();

    IntPreference badgeCountPref();

    IntPreference currentStickersCountPref();

    /**
     * BadgeHandler, AnalyticsHandler and StickerSharer can come from the AppModule factories in
     * this package. Each factory calls the module with values from other providers.
     */
    BadgeHandler badgeHandler();

    AnalyticsHandler analytics();

    StickerSharer stickerSharer();

    BooleanPreference chatHeadPref();

    BooleanPreference shownTutorialTextSlide();

    DatabaseRepository databaseRepository();

    IntPreference inviteFriendsDialogCounterPref();

    IntPreference stickerShareCountPref();

    BooleanPreference accessibilityServiceOnceEnabled();

    BooleanPreference inviteFriendsDialogActionTakenPref();

    BooleanPreference appRatedPref();

    IntPreference versionCodePref();

    /**
     * This is a StringPreference, so the timestamp is read and written as text, not as a number.
     */
    StringPreference lastUpdateTimestamp();

    BooleanPreference confirmedSaveMp4Pref();

    GsonPreference<OnboardingRulesPref> onboardingRulesPref();

    BooleanPreference bubbleTutorialShownPref();

    IntPreference stickersToClaimPref();

    IntPreference claimClountPref();

    StringPreference firebaseToken();

    BooleanPreference detectedDrawDeactivatedPref();

    BooleanPreference fbCommentsFirstTimePref();

    IntPreference countFbCommentsFirstNotificationPref();

    IntPreference onboardingCountPref();

    /**
     * Overload resolution uses the argument's declared type. A value typed only as a supertype
     * matches none of these methods and fails to compile. A subclass of a listed class resolves to
     * its parent's overload.
     */
    void inject(StickersApplication application);

    void inject(OnboardingActivity activity);

    /**
     * PrefsRepository, AnalyticsHandler and BadgeHandler appear both as accessors and as inject
     * targets. An instance obtained some other way can therefore still have its own fields filled
     * in.
     */
    void inject(PrefsRepository prefsRepository);

    void inject(AnalyticsHandler analyticsHandler);

    void inject(PopupActivity popupActivity);

    void inject(DismissBubbleActivity dismissBubbleActivity);

    void inject(WebActivity webActivity);

    void inject(StickerCommonHelper stickerCommonHelper);

    void inject(ChatHeadService chatHeadService);

    void inject(ChatHeadView chatHeadView);

    void inject(CountryFlagView countryFlagView);

    void inject(RegisterPushGcmTaskService registerPushGcmTask);

    void inject(StickersFirebaseInstanceIdService instanceIdService);

    void inject(StickersFirebaseMessagingService messagingService);

    void inject(StickersAccessibilityService accessibilityService);

    void inject(BadgeHandler badgeHandler);

    void inject(ActivateBubbleLargeDialogFragment activateBubbleLargeDialogFragment);

    void inject(ActivateBubbleSmallDialogFragment activateBubbleSmallDialogFragment);

    void inject(RecoverBubbleDialogFragment recoverBubbleDialogFragment);

    void inject(RateDialog rateDialog);

    void inject(GifView gifView);
}
