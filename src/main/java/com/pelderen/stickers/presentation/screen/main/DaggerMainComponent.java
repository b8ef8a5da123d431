/*
 * Builds the object graph for the main screen on top of an AppComponent. Nearly every shared
 * service and preference comes from AppComponent through a small Factory that forwards one call
 * and rejects null. The only binding built here is the main-screen presenter, which MainModule
 * creates and which is then cached. Builder collects the AppComponent, which is required, and
 * MainModule, which gets a default. build() constructs the component, and the constructor runs
 * initialize once: providers are wired first, then the member injectors that read them. After
 * that, each inject(...) call fills the injected members of an object that already exists, and
 * each getter hands one AppComponent binding to callers.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.content.Context;

import com.pelderen.stickers.component.ChatHeadService;
import com.pelderen.stickers.component.ChatHeadService_MembersInjector;
import com.pelderen.stickers.component.RegisterPushGcmTaskService;
import com.pelderen.stickers.component.RegisterPushGcmTaskService_MembersInjector;
import com.pelderen.stickers.component.StickersAccessibilityService;
import com.pelderen.stickers.component.StickersAccessibilityService_MembersInjector;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.component.StickersApplication_MembersInjector;
import com.pelderen.stickers.component.StickersFirebaseInstanceIdService;
import com.pelderen.stickers.component.StickersFirebaseInstanceIdService_MembersInjector;
import com.pelderen.stickers.component.StickersFirebaseMessagingService;
import com.pelderen.stickers.component.StickersFirebaseMessagingService_MembersInjector;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository_MembersInjector;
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
import com.pelderen.stickers.handler.AnalyticsHandler_MembersInjector;
import com.pelderen.stickers.handler.BadgeHandler;
import com.pelderen.stickers.handler.BadgeHandler_MembersInjector;
import com.pelderen.stickers.injection.AppComponent;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment_MembersInjector;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment_MembersInjector;
import com.pelderen.stickers.presentation.screen.onboarding.OnboardingActivity;
import com.pelderen.stickers.presentation.screen.onboarding.OnboardingActivity_MembersInjector;
import com.pelderen.stickers.presentation.screen.popup.DismissBubbleActivity;
import com.pelderen.stickers.presentation.screen.popup.DismissBubbleActivity_MembersInjector;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity_MembersInjector;
import com.pelderen.stickers.presentation.screen.util.StickerCommonHelper;
import com.pelderen.stickers.presentation.screen.util.StickerCommonHelper_MembersInjector;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;
import com.pelderen.stickers.presentation.screen.web.WebActivity;
import com.pelderen.stickers.presentation.screen.web.WebActivity_MembersInjector;
import com.pelderen.stickers.presentation.widget.ChatHeadView;
import com.pelderen.stickers.presentation.widget.ChatHeadView_MembersInjector;
import com.pelderen.stickers.presentation.widget.CountryFlagView;
import com.pelderen.stickers.presentation.widget.CountryFlagView_MembersInjector;
import com.pelderen.stickers.presentation.widget.GifView;
import com.pelderen.stickers.presentation.widget.GifView_MembersInjector;
import com.pelderen.stickers.presentation.widget.RateDialog;
import com.pelderen.stickers.presentation.widget.RateDialog_MembersInjector;
import com.pelderen.stickers.util.AppManager;
import com.pelderen.stickers.util.ForegroundDetector;
import com.pelderen.stickers.util.language.LanguageUtils;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements MainComponent by delegating each method to a Provider or MembersInjector held in a
 * field. The constructor is private, so instances come only from builder().build(). Fields are
 * assigned only inside initialize and never reassigned afterwards in this class.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Every Provider field that wraps an AppComponent method calls that method again on each get()
   * and caches nothing here. Whether callers receive the same object each time depends on
   * AppComponent. providePresenterProvider is the one field that caches.
   */
  private Provider<AppManager> appManagerProvider;
  private Provider<LanguageUtils> languageUtilsProvider;
  private Provider<PrefsRepository> prefsRepositoryProvider;
  /**
   * Each MembersInjector field holds the providers it was created with and calls get() on them
   * when injectMembers runs. So dependencies are resolved at the moment of each inject call, not
   * when the component is built.
   */
  private MembersInjector<StickersApplication> stickersApplicationMembersInjector;
  private Provider<AnalyticsHandler> analyticsProvider;
  private Provider<BubbleForegroundPackageHandler> foregroundPackageNameHandlerProvider;
  private MembersInjector<ChatHeadService> chatHeadServiceMembersInjector;
  private MembersInjector<PopupActivity> popupActivityMembersInjector;
  private MembersInjector<WebActivity> webActivityMembersInjector;
  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;
  private MembersInjector<StickersAccessibilityService> stickersAccessibilityServiceMembersInjector;
  private MembersInjector<StickersFirebaseInstanceIdService>
      stickersFirebaseInstanceIdServiceMembersInjector;
  private Provider<BadgeHandler> badgeHandlerProvider;
  private MembersInjector<StickersFirebaseMessagingService>
      stickersFirebaseMessagingServiceMembersInjector;
  private MembersInjector<BadgeHandler> badgeHandlerMembersInjector;
  private MembersInjector<AnalyticsHandler> analyticsHandlerMembersInjector;
  /**
   * Typed DataRepository and backed by AppComponent.dataManager(). The field name follows that
   * component method, not the type.
   */
  private Provider<DataRepository> dataManagerProvider;
  private MembersInjector<RegisterPushGcmTaskService> registerPushGcmTaskServiceMembersInjector;
  private MembersInjector<ActivateBubbleSmallDialogFragment>
      activateBubbleSmallDialogFragmentMembersInjector;
  private Provider<StickerSharer> stickerSharerProvider;
  private Provider<DatabaseRepository> databaseRepositoryProvider;
  private MembersInjector<StickerCommonHelper> stickerCommonHelperMembersInjector;
  private MembersInjector<RecoverBubbleDialogFragment> recoverBubbleDialogFragmentMembersInjector;
  /**
   * The preference providers from here through uuidProvider are read only by
   * prefsRepositoryMembersInjector and by the matching getter methods. Many share a type
   * (BooleanPreference, IntPreference, StringPreference), so the compiler cannot catch two of them
   * being swapped in a positional argument list.
   */
  private Provider<BooleanPreference> firstTimePrefProvider;
  private Provider<IntPreference> versionCodePrefProvider;
  private Provider<StringPreference> stickersUrlPrefProvider;
  private Provider<BooleanPreference> chatHeadPrefProvider;
  private Provider<IntPreference> bubbleXPositionPrefProvider;
  private Provider<IntPreference> bubbleYPositionPrefProvider;
  private Provider<BooleanPreference> shownOnboardingPrefProvider;
  private Provider<BooleanPreference> shownLongTapNotificationPrefProvider;
  private Provider<GsonPreference<OnboardingRulesPref>> onboardingRulesPrefProvider;
  private Provider<IntPreference> countFbCommentsFirstNotificationPrefProvider;
  private Provider<BooleanPreference> confirmedSaveMp4PrefProvider;
  private Provider<StringPreference> firebaseTokenProvider;
  private Provider<IntPreference> badgeCountPrefProvider;
  private Provider<IntPreference> currentStickersCountPrefProvider;
  private Provider<BooleanPreference> fbCommentsFirstTimePrefProvider;
  private Provider<BooleanPreference> chatHeadAlreadyDrawnPrefProvider;
  private Provider<IntPreference> onboardingCountPrefProvider;
  private Provider<BooleanPreference> detectedDrawDeactivatedPrefProvider;
  private Provider<BooleanPreference> shownOnboardingTutorialPrefProvider;
  private Provider<BooleanPreference> shownOnboardingShareTipPrefProvider;
  private Provider<IntPreference> stickerShareCountPrefProvider;
  private Provider<BooleanPreference> accessibilityServiceOnceEnabledProvider;
  private Provider<GsonPreference<BubblePackagesPref>> bubblePackagesPrefProvider;
  private Provider<IntPreference> bubbleDismissesCountPrefProvider;
  private Provider<BooleanPreference> shownOnboardingFacebookProvider;
  private Provider<BooleanPreference> shownTutorialTextSlideProvider;
  private Provider<BooleanPreference> shownTooltipEditTextProvider;
  private Provider<BooleanPreference> appRatedPrefProvider;
  private Provider<StringPreference> countryCodePrefProvider;
  private Provider<IntPreference> inviteFriendsDialogCounterPrefProvider;
  private Provider<BooleanPreference> inviteFriendsDialogActionTakenPrefProvider;
  private Provider<GsonPreference<User>> userPrefProvider;
  private Provider<StringPreference> installReferrerPrefProvider;
  private Provider<IntPreference> stickersToClaimPrefProvider;
  /**
   * Name kept exactly as the AppComponent method it forwards, claimClountPref().
   */
  private Provider<IntPreference> claimClountPrefProvider;
  private Provider<BooleanPreference> bubbleTutorialShownPrefProvider;
  private Provider<BooleanPreference> justDismissedDisableBubbleDialogPrefProvider;
  private Provider<GsonPreference<DynamicScreen>> dynamicScreenPrefProvider;
  private Provider<StringPreference> lastUpdateTimestampProvider;
  private Provider<BooleanPreference> advertisementIdFetchedProvider;
  private Provider<StringPreference> uuidProvider;
  /**
   * Fills an existing PrefsRepository with the 41 preference providers. This is separate from
   * prefsRepositoryProvider, which asks AppComponent for a PrefsRepository that is already built.
   */
  private MembersInjector<PrefsRepository> prefsRepositoryMembersInjector;
  private MembersInjector<GifView> gifViewMembersInjector;
  private MembersInjector<CountryFlagView> countryFlagViewMembersInjector;
  private MembersInjector<ChatHeadView> chatHeadViewMembersInjector;
  private MembersInjector<RateDialog> rateDialogMembersInjector;
  private MembersInjector<DismissBubbleActivity> dismissBubbleActivityMembersInjector;
  /**
   * This provider and contextProvider below are read only by the foregroundDetector() and
   * context() getters. No member injector in this class takes them.
   */
  private Provider<ForegroundDetector> foregroundDetectorProvider;
  private Provider<Context> contextProvider;
  /**
   * Built from MainModule rather than borrowed from AppComponent. initialize wraps it so that one
   * presenter instance exists per component.
   */
  private Provider<MainContract.Presenter> providePresenterProvider;
  /**
   * Hands MainActivity the cached presenter provider together with four AppComponent-backed
   * providers.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<ActivateBubbleLargeDialogFragment>
      activateBubbleLargeDialogFragmentMembersInjector;
  private MembersInjector<DynamicScreenActivity> dynamicScreenActivityMembersInjector;

  /**
   * Private so that creation goes through Builder.build(). build() guarantees that appComponent is
   * non-null and that mainModule is set before initialize reads them.
   */
  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new Builder on each call. Two components built from separate builders each hold
   * their own presenter cache.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every field in a single pass. A provider must be assigned before any create(...) call
   * that names it, because create receives the field's current value. Moving an injector above one
   * of its providers would hand it null instead of the provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Every anonymous Factory in this method follows this shape: read the AppComponent from the
    // builder once, then forward get() to one AppComponent method and guard the result against
    // null.
    this.appManagerProvider =
        new Factory<AppManager>() {
          // Read once, when the Factory is created. Later calls to Builder.appComponent do not
          // change which AppComponent this Factory forwards to.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppManager get() {
            // Calls AppComponent on every get(). A null result throws NullPointerException with
            // the message below, so a binding that yields null fails when it is first used, not
            // when build() runs.
            return Preconditions.checkNotNull(
                appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.languageUtilsProvider =
        new Factory<LanguageUtils>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LanguageUtils get() {
            return Preconditions.checkNotNull(
                appComponent.languageUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // PrefsRepository here is the finished object from AppComponent, and most injectors below take
    // it. Filling a PrefsRepository's own preferences is the job of prefsRepositoryMembersInjector
    // further down.
    this.prefsRepositoryProvider =
        new Factory<PrefsRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PrefsRepository get() {
            return Preconditions.checkNotNull(
                appComponent.prefsRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // StickersApplication gets AppManager, LanguageUtils and PrefsRepository. All three providers
    // are assigned above this line because create captures their values now.
    this.stickersApplicationMembersInjector =
        StickersApplication_MembersInjector.create(
            appManagerProvider, languageUtilsProvider, prefsRepositoryProvider);

    // Analytics is the dependency most widely shared by the injectors below, so this provider must
    // stay ahead of every one of them.
    this.analyticsProvider =
        new Factory<AnalyticsHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsHandler get() {
            return Preconditions.checkNotNull(
                appComponent.analytics(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Needed by both ChatHeadService and StickersAccessibilityService, so it is assigned before
    // either injector.
    this.foregroundPackageNameHandlerProvider =
        new Factory<BubbleForegroundPackageHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BubbleForegroundPackageHandler get() {
            return Preconditions.checkNotNull(
                appComponent.foregroundPackageNameHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // ChatHeadService and StickersAccessibilityService take the same three providers in different
    // orders. Each order follows its own create signature and must match it exactly.
    this.chatHeadServiceMembersInjector =
        ChatHeadService_MembersInjector.create(
            analyticsProvider, foregroundPackageNameHandlerProvider, prefsRepositoryProvider);

    // PopupActivity takes only analytics and preferences. The argument order follows
    // PopupActivity_MembersInjector.create.
    this.popupActivityMembersInjector =
        PopupActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);

    // WebActivity needs only the analytics provider.
    this.webActivityMembersInjector = WebActivity_MembersInjector.create(analyticsProvider);

    // OnboardingActivity also receives LanguageUtils, which was assigned near the top for
    // StickersApplication and is reused here.
    this.onboardingActivityMembersInjector =
        OnboardingActivity_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider, languageUtilsProvider);

    this.stickersAccessibilityServiceMembersInjector =
        StickersAccessibilityService_MembersInjector.create(
            foregroundPackageNameHandlerProvider, analyticsProvider, prefsRepositoryProvider);

    // The Firebase instance-id service shares the analytics and preference providers already
    // assigned. No new Factory is needed for it.
    this.stickersFirebaseInstanceIdServiceMembersInjector =
        StickersFirebaseInstanceIdService_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider);

    // This provider hands out a BadgeHandler from AppComponent. badgeHandlerMembersInjector below
    // instead fills a BadgeHandler passed to inject(BadgeHandler). Both paths exist side by side.
    this.badgeHandlerProvider =
        new Factory<BadgeHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BadgeHandler get() {
            return Preconditions.checkNotNull(
                appComponent.badgeHandler(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The messaging service is the only consumer of badgeHandlerProvider among the injectors in
    // this method.
    this.stickersFirebaseMessagingServiceMembersInjector =
        StickersFirebaseMessagingService_MembersInjector.create(
            badgeHandlerProvider, prefsRepositoryProvider);

    // BadgeHandler, and AnalyticsHandler just below, are injected with only the PrefsRepository
    // provider.
    this.badgeHandlerMembersInjector = BadgeHandler_MembersInjector.create(prefsRepositoryProvider);

    this.analyticsHandlerMembersInjector =
        AnalyticsHandler_MembersInjector.create(prefsRepositoryProvider);

    // Assigned before the GCM task service injector and reused later by StickerCommonHelper,
    // MainActivity and the presenter.
    this.dataManagerProvider =
        new Factory<DataRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataRepository get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // RegisterPushGcmTaskService takes only the DataRepository provider.
    this.registerPushGcmTaskServiceMembersInjector =
        RegisterPushGcmTaskService_MembersInjector.create(dataManagerProvider);

    this.activateBubbleSmallDialogFragmentMembersInjector =
        ActivateBubbleSmallDialogFragment_MembersInjector.create(analyticsProvider);

    // StickerSharer and DatabaseRepository are created here because StickerCommonHelper, the next
    // injector, needs both.
    this.stickerSharerProvider =
        new Factory<StickerSharer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StickerSharer get() {
            return Preconditions.checkNotNull(
                appComponent.stickerSharer(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.databaseRepositoryProvider =
        new Factory<DatabaseRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DatabaseRepository get() {
            return Preconditions.checkNotNull(
                appComponent.databaseRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Takes five providers, all backed by AppComponent. Their order is positional and must match
    // StickerCommonHelper_MembersInjector.create.
    this.stickerCommonHelperMembersInjector =
        StickerCommonHelper_MembersInjector.create(
            stickerSharerProvider,
            analyticsProvider,
            prefsRepositoryProvider,
            databaseRepositoryProvider,
            dataManagerProvider);

    // RecoverBubbleDialogFragment and its injector are referenced without an import, so they
    // resolve in this class's own package.
    this.recoverBubbleDialogFragmentMembersInjector =
        RecoverBubbleDialogFragment_MembersInjector.create(analyticsProvider);

    // Start of the preference block. Each Factory from here to uuidProvider forwards exactly one
    // AppComponent preference getter and is later passed, in the same order, to
    // PrefsRepository_MembersInjector.create.
    this.firstTimePrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.firstTimePref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.versionCodePrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.versionCodePref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stickersUrlPrefProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.stickersUrlPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.chatHeadPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.chatHeadPref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The X and Y bubble positions are both IntPreference. Swapping them in the PrefsRepository
    // argument list would still compile but would exchange the two stored coordinates.
    this.bubbleXPositionPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.bubbleXPositionPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.bubbleYPositionPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.bubbleYPositionPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownOnboardingPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownOnboardingPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownLongTapNotificationPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownLongTapNotificationPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Typed GsonPreference<OnboardingRulesPref>. The generic type parameter keeps it from being
    // swapped with the other GsonPreference providers at compile time.
    this.onboardingRulesPrefProvider =
        new Factory<GsonPreference<OnboardingRulesPref>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GsonPreference<OnboardingRulesPref> get() {
            return Preconditions.checkNotNull(
                appComponent.onboardingRulesPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.countFbCommentsFirstNotificationPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.countFbCommentsFirstNotificationPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.confirmedSaveMp4PrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.confirmedSaveMp4Pref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // A StringPreference like stickersUrl, countryCode, installReferrer, lastUpdateTimestamp and
    // uuid. That makes these six interchangeable to the compiler.
    this.firebaseTokenProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.firebaseToken(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.badgeCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.badgeCountPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.currentStickersCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.currentStickersCountPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.fbCommentsFirstTimePrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.fbCommentsFirstTimePref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.chatHeadAlreadyDrawnPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.chatHeadAlreadyDrawnPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.onboardingCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.onboardingCountPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.detectedDrawDeactivatedPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.detectedDrawDeactivatedPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownOnboardingTutorialPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownOnboardingTutorialPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownOnboardingShareTipPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownOnboardingShareTipPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stickerShareCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.stickerShareCountPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.accessibilityServiceOnceEnabledProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.accessibilityServiceOnceEnabled(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // One of four GsonPreference providers; the others hold OnboardingRulesPref, User and
    // DynamicScreen. Each carries a distinct type argument.
    this.bubblePackagesPrefProvider =
        new Factory<GsonPreference<BubblePackagesPref>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GsonPreference<BubblePackagesPref> get() {
            return Preconditions.checkNotNull(
                appComponent.bubblePackagesPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.bubbleDismissesCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.bubbleDismissesCountPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownOnboardingFacebookProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownOnboardingFacebook(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownTutorialTextSlideProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownTutorialTextSlide(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownTooltipEditTextProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownTooltipEditText(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appRatedPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.appRatedPref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.countryCodePrefProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.countryCodePref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.inviteFriendsDialogCounterPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.inviteFriendsDialogCounterPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.inviteFriendsDialogActionTakenPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.inviteFriendsDialogActionTakenPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // GsonPreference<User>: the only user-model binding this component hands out, both to
    // PrefsRepository and through userPref().
    this.userPrefProvider =
        new Factory<GsonPreference<User>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GsonPreference<User> get() {
            return Preconditions.checkNotNull(
                appComponent.userPref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.installReferrerPrefProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.installReferrerPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stickersToClaimPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.stickersToClaimPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.claimClountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.claimClountPref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.bubbleTutorialShownPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.bubbleTutorialShownPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.justDismissedDisableBubbleDialogPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.justDismissedDisableBubbleDialogPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.dynamicScreenPrefProvider =
        new Factory<GsonPreference<DynamicScreen>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GsonPreference<DynamicScreen> get() {
            return Preconditions.checkNotNull(
                appComponent.dynamicScreenPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.lastUpdateTimestampProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.lastUpdateTimestamp(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.advertisementIdFetchedProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.advertisementIdFetched(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Last preference provider. It must be assigned before prefsRepositoryMembersInjector, which
    // is created on the next statement and takes it as its final argument.
    this.uuidProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.uuid(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Passes all 41 preference providers positionally. The order must match
    // PrefsRepository_MembersInjector.create parameter by parameter, and same-typed neighbours can
    // be swapped with no compile error. Adding a preference means adding its Factory above, its
    // field, its getter and its slot here.
    this.prefsRepositoryMembersInjector =
        PrefsRepository_MembersInjector.create(
            firstTimePrefProvider,
            versionCodePrefProvider,
            stickersUrlPrefProvider,
            chatHeadPrefProvider,
            bubbleXPositionPrefProvider,
            bubbleYPositionPrefProvider,
            shownOnboardingPrefProvider,
            shownLongTapNotificationPrefProvider,
            onboardingRulesPrefProvider,
            countFbCommentsFirstNotificationPrefProvider,
            confirmedSaveMp4PrefProvider,
            firebaseTokenProvider,
            badgeCountPrefProvider,
            currentStickersCountPrefProvider,
            fbCommentsFirstTimePrefProvider,
            chatHeadAlreadyDrawnPrefProvider,
            onboardingCountPrefProvider,
            detectedDrawDeactivatedPrefProvider,
            shownOnboardingTutorialPrefProvider,
            shownOnboardingShareTipPrefProvider,
            stickerShareCountPrefProvider,
            accessibilityServiceOnceEnabledProvider,
            bubblePackagesPrefProvider,
            bubbleDismissesCountPrefProvider,
            shownOnboardingFacebookProvider,
            shownTutorialTextSlideProvider,
            shownTooltipEditTextProvider,
            appRatedPrefProvider,
            countryCodePrefProvider,
            inviteFriendsDialogCounterPrefProvider,
            inviteFriendsDialogActionTakenPrefProvider,
            userPrefProvider,
            installReferrerPrefProvider,
            stickersToClaimPrefProvider,
            claimClountPrefProvider,
            bubbleTutorialShownPrefProvider,
            justDismissedDisableBubbleDialogPrefProvider,
            dynamicScreenPrefProvider,
            lastUpdateTimestampProvider,
            advertisementIdFetchedProvider,
            uuidProvider);

    // GifView needs DatabaseRepository, PrefsRepository and analytics. All three were assigned
    // earlier, for StickerCommonHelper.
    this.gifViewMembersInjector =
        GifView_MembersInjector.create(
            databaseRepositoryProvider, prefsRepositoryProvider, analyticsProvider);

    // CountryFlagView, ChatHeadView and RateDialog each take only the PrefsRepository provider.
    this.countryFlagViewMembersInjector =
        CountryFlagView_MembersInjector.create(prefsRepositoryProvider);

    this.chatHeadViewMembersInjector = ChatHeadView_MembersInjector.create(prefsRepositoryProvider);

    this.rateDialogMembersInjector = RateDialog_MembersInjector.create(prefsRepositoryProvider);

    // DismissBubbleActivity takes analytics and preferences, in that order.
    this.dismissBubbleActivityMembersInjector =
        DismissBubbleActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);

    // Assigned late in the method because no injector depends on it. Only the foregroundDetector()
    // getter reads this provider.
    this.foregroundDetectorProvider =
        new Factory<ForegroundDetector>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ForegroundDetector get() {
            return Preconditions.checkNotNull(
                appComponent.foregroundDetector(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same as the provider above: only the context() getter reads it.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck.provider makes the presenter get created on the first get() and returns that
    // same instance on every later get() from this component, guarding creation with
    // double-checked locking. builder.mainModule is never null here because build() substitutes a
    // default. The factory passes the current values of four providers, so those must already be
    // assigned.
    this.providePresenterProvider =
        DoubleCheck.provider(
            MainModule_ProvidePresenterFactory.create(
                builder.mainModule,
                prefsRepositoryProvider,
                analyticsProvider,
                dataManagerProvider,
                stickerSharerProvider));

    // Receives the cached presenter provider, so every MainActivity injected through one component
    // instance gets the same presenter object.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            analyticsProvider,
            prefsRepositoryProvider,
            dataManagerProvider,
            databaseRepositoryProvider,
            providePresenterProvider);

    // The large activation dialog needs only analytics, like the small one earlier.
    this.activateBubbleLargeDialogFragmentMembersInjector =
        ActivateBubbleLargeDialogFragment_MembersInjector.create(analyticsProvider);

    // The last injector. DynamicScreenActivity takes only the PrefsRepository provider.
    this.dynamicScreenActivityMembersInjector =
        DynamicScreenActivity_MembersInjector.create(prefsRepositoryProvider);
  }

  /**
   * Each inject method hands the object to its stored injector, which sets the injected members at
   * call time. The object's injected fields keep their default null until this call has run on it.
   */
  @Override
  public void inject(StickersApplication application) {
    stickersApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(ChatHeadService chatHeadService) {
    chatHeadServiceMembersInjector.injectMembers(chatHeadService);
  }

  @Override
  public void inject(PopupActivity popupActivity) {
    popupActivityMembersInjector.injectMembers(popupActivity);
  }

  @Override
  public void inject(WebActivity webActivity) {
    webActivityMembersInjector.injectMembers(webActivity);
  }

  @Override
  public void inject(OnboardingActivity onboardingActivity) {
    onboardingActivityMembersInjector.injectMembers(onboardingActivity);
  }

  @Override
  public void inject(StickersAccessibilityService stickersAccessibilityService) {
    stickersAccessibilityServiceMembersInjector.injectMembers(stickersAccessibilityService);
  }

  @Override
  public void inject(StickersFirebaseInstanceIdService stickersFirebaseInstanceIdService) {
    // Same pattern as the other inject methods: the injector resolves analytics and preferences at
    // this call.
    stickersFirebaseInstanceIdServiceMembersInjector.injectMembers(
        stickersFirebaseInstanceIdService);
  }

  @Override
  public void inject(StickersFirebaseMessagingService stickersFirebaseMessagingService) {
    stickersFirebaseMessagingServiceMembersInjector.injectMembers(stickersFirebaseMessagingService);
  }

  /**
   * Fills an existing BadgeHandler. It does not affect what badgeHandler() returns, which still
   * comes from AppComponent.
   */
  @Override
  public void inject(BadgeHandler badgeHandler) {
    badgeHandlerMembersInjector.injectMembers(badgeHandler);
  }

  @Override
  public void inject(AnalyticsHandler analyticsHandler) {
    analyticsHandlerMembersInjector.injectMembers(analyticsHandler);
  }

  @Override
  public void inject(RegisterPushGcmTaskService registerPushGcmTaskService) {
    registerPushGcmTaskServiceMembersInjector.injectMembers(registerPushGcmTaskService);
  }

  @Override
  public void inject(ActivateBubbleSmallDialogFragment activateBubbleSmallDialogFragment) {
    activateBubbleSmallDialogFragmentMembersInjector.injectMembers(
        activateBubbleSmallDialogFragment);
  }

  @Override
  public void inject(StickerCommonHelper stickerCommonHelper) {
    stickerCommonHelperMembersInjector.injectMembers(stickerCommonHelper);
  }

  @Override
  public void inject(RecoverBubbleDialogFragment recoverBubbleDialogFragment) {
    recoverBubbleDialogFragmentMembersInjector.injectMembers(recoverBubbleDialogFragment);
  }

  /**
   * Each getter forwards to the matching Factory, so the AppComponent method runs on every call
   * and a null result throws NullPointerException there.
   */
  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  @Override
  public DataRepository dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public ForegroundDetector foregroundDetector() {
    return foregroundDetectorProvider.get();
  }

  @Override
  public DatabaseRepository databaseRepository() {
    return databaseRepositoryProvider.get();
  }

  /**
   * Returns AppComponent's PrefsRepository. It is a different path from inject(PrefsRepository),
   * which populates an instance the caller supplies.
   */
  @Override
  public PrefsRepository prefsRepository() {
    return prefsRepositoryProvider.get();
  }

  /**
   * Exposes AppComponent's Context. Within this class it is read only through this getter.
   */
  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public AnalyticsHandler analytics() {
    return analyticsProvider.get();
  }

  @Override
  public BubbleForegroundPackageHandler foregroundPackageNameHandler() {
    return foregroundPackageNameHandlerProvider.get();
  }

  @Override
  public StickerSharer stickerSharer() {
    return stickerSharerProvider.get();
  }

  @Override
  public BadgeHandler badgeHandler() {
    return badgeHandlerProvider.get();
  }

  @Override
  public LanguageUtils languageUtils() {
    return languageUtilsProvider.get();
  }

  /**
   * The preference getters from here on each return one AppComponent preference through its
   * Factory. They follow the MainComponent method order, not the field order.
   */
  @Override
  public BooleanPreference firstTimePref() {
    return firstTimePrefProvider.get();
  }

  @Override
  public IntPreference versionCodePref() {
    return versionCodePrefProvider.get();
  }

  @Override
  public StringPreference stickersUrlPref() {
    return stickersUrlPrefProvider.get();
  }

  @Override
  public BooleanPreference chatHeadPref() {
    return chatHeadPrefProvider.get();
  }

  @Override
  public IntPreference bubbleXPositionPref() {
    return bubbleXPositionPrefProvider.get();
  }

  @Override
  public IntPreference bubbleYPositionPref() {
    return bubbleYPositionPrefProvider.get();
  }

  @Override
  public BooleanPreference shownOnboardingPref() {
    return shownOnboardingPrefProvider.get();
  }

  @Override
  public BooleanPreference shownLongTapNotificationPref() {
    return shownLongTapNotificationPrefProvider.get();
  }

  @Override
  public GsonPreference<OnboardingRulesPref> onboardingRulesPref() {
    return onboardingRulesPrefProvider.get();
  }

  @Override
  public IntPreference countFbCommentsFirstNotificationPref() {
    return countFbCommentsFirstNotificationPrefProvider.get();
  }

  @Override
  public BooleanPreference confirmedSaveMp4Pref() {
    return confirmedSaveMp4PrefProvider.get();
  }

  /**
   * Gives back the StringPreference holding the Firebase token, looked up through AppComponent on
   * each call.
   */
  @Override
  public StringPreference firebaseToken() {
    return firebaseTokenProvider.get();
  }

  @Override
  public IntPreference badgeCountPref() {
    return badgeCountPrefProvider.get();
  }

  @Override
  public IntPreference currentStickersCountPref() {
    return currentStickersCountPrefProvider.get();
  }

  @Override
  public BooleanPreference fbCommentsFirstTimePref() {
    return fbCommentsFirstTimePrefProvider.get();
  }

  @Override
  public BooleanPreference chatHeadAlreadyDrawnPref() {
    return chatHeadAlreadyDrawnPrefProvider.get();
  }

  @Override
  public IntPreference onboardingCountPref() {
    return onboardingCountPrefProvider.get();
  }

  @Override
  public BooleanPreference detectedDrawDeactivatedPref() {
    return detectedDrawDeactivatedPrefProvider.get();
  }

  @Override
  public BooleanPreference shownOnboardingTutorialPref() {
    return shownOnboardingTutorialPrefProvider.get();
  }

  @Override
  public BooleanPreference shownOnboardingShareTipPref() {
    return shownOnboardingShareTipPrefProvider.get();
  }

  @Override
  public IntPreference stickerShareCountPref() {
    return stickerShareCountPrefProvider.get();
  }

  @Override
  public BooleanPreference accessibilityServiceOnceEnabled() {
    return accessibilityServiceOnceEnabledProvider.get();
  }

  @Override
  public GsonPreference<BubblePackagesPref> bubblePackagesPref() {
    return bubblePackagesPrefProvider.get();
  }

  @Override
  public BooleanPreference shownOnboardingFacebook() {
    return shownOnboardingFacebookProvider.get();
  }

  @Override
  public BooleanPreference shownTutorialTextSlide() {
    return shownTutorialTextSlideProvider.get();
  }

  @Override
  public BooleanPreference shownTooltipEditText() {
    return shownTooltipEditTextProvider.get();
  }

  @Override
  public BooleanPreference appRatedPref() {
    return appRatedPrefProvider.get();
  }

  @Override
  public StringPreference countryCodePref() {
    return countryCodePrefProvider.get();
  }

  /**
   * Placed after countryCodePref here although its field sits earlier. Order among these methods
   * has no effect.
   */
  @Override
  public IntPreference bubbleDismissesCountPref() {
    return bubbleDismissesCountPrefProvider.get();
  }

  @Override
  public IntPreference inviteFriendsDialogCounterPref() {
    return inviteFriendsDialogCounterPrefProvider.get();
  }

  @Override
  public BooleanPreference inviteFriendsDialogActionTakenPref() {
    return inviteFriendsDialogActionTakenPrefProvider.get();
  }

  @Override
  public GsonPreference<User> userPref() {
    return userPrefProvider.get();
  }

  @Override
  public StringPreference installReferrerPref() {
    return installReferrerPrefProvider.get();
  }

  @Override
  public IntPreference stickersToClaimPref() {
    return stickersToClaimPrefProvider.get();
  }

  @Override
  public BooleanPreference justDismissedDisableBubbleDialogPref() {
    return justDismissedDisableBubbleDialogPrefProvider.get();
  }

  /**
   * Name kept as in MainComponent and AppComponent.
   */
  @Override
  public IntPreference claimClountPref() {
    return claimClountPrefProvider.get();
  }

  @Override
  public BooleanPreference bubbleTutorialShownPref() {
    return bubbleTutorialShownPrefProvider.get();
  }

  @Override
  public GsonPreference<DynamicScreen> dynamicScreenPref() {
    return dynamicScreenPrefProvider.get();
  }

  @Override
  public StringPreference lastUpdateTimestamp() {
    return lastUpdateTimestampProvider.get();
  }

  @Override
  public BooleanPreference advertisementIdFetched() {
    return advertisementIdFetchedProvider.get();
  }

  @Override
  public StringPreference uuid() {
    // Last getter. Like the others, it adds no caching on top of AppComponent.
    return uuidProvider.get();
  }

  /**
   * Sets the preference members of the given PrefsRepository from the 41 providers, calling each
   * one's get() during this call.
   */
  @Override
  public void inject(PrefsRepository prefsRepository) {
    prefsRepositoryMembersInjector.injectMembers(prefsRepository);
  }

  /**
   * GifView receives DatabaseRepository, PrefsRepository and analytics at this call.
   */
  @Override
  public void inject(GifView gifView) {
    gifViewMembersInjector.injectMembers(gifView);
  }

  @Override
  public void inject(CountryFlagView countryFlagView) {
    countryFlagViewMembersInjector.injectMembers(countryFlagView);
  }

  @Override
  public void inject(ChatHeadView chatHeadView) {
    chatHeadViewMembersInjector.injectMembers(chatHeadView);
  }

  @Override
  public void inject(RateDialog rateDialog) {
    rateDialogMembersInjector.injectMembers(rateDialog);
  }

  @Override
  public void inject(DismissBubbleActivity dismissBubbleActivity) {
    dismissBubbleActivityMembersInjector.injectMembers(dismissBubbleActivity);
  }

  /**
   * On the first MainActivity injection, the presenter is created from MainModule. Later
   * injections on the same component reuse it.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(ActivateBubbleLargeDialogFragment activateBubbleLargeDialogFragment) {
    // Analytics is resolved from AppComponent during this call.
    activateBubbleLargeDialogFragmentMembersInjector.injectMembers(activateBubbleLargeDialogFragment);
  }

  @Override
  public void inject(DynamicScreenActivity activity) {
    // Fills only the PrefsRepository member of the activity.
    dynamicScreenActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two inputs for DaggerMainComponent. It is created only through
   * DaggerMainComponent.builder(), because its constructor is private.
   */
  public static final class Builder {
    /**
     * Optional. If it is never set, build() uses a MainModule created with its no-argument
     * constructor.
     */
    private MainModule mainModule;
    /**
     * Required. build() refuses to proceed while this is null.
     */
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fills in the default module before checking appComponent, then hands this builder to the
     * constructor. For example, builder().appComponent(app).build() works without any mainModule
     * call, while builder().build() throws.
     */
    public MainComponent build() {
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      // The exception message names AppComponent's canonical class name followed by " must be
      // set".
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() call creates a new component with its own presenter cache, even when it
      // reuses the same builder.
      return new DaggerMainComponent(this);
    }

    /**
     * Rejects null with a NullPointerException right away, so passing null explicitly never
     * silently falls back to the default module. Returns this so calls can be chained.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * Null is rejected the same way. If this is called more than once, the last value wins,
     * because it is only read when build() runs.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
