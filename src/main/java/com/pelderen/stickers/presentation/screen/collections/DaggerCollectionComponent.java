/*
 * Builds a dependency-injection component for the collection screen on top of a parent
 * AppComponent, which must be handed to the Builder before build() is called. During construction,
 * initialize wraps each parent lookup in a Factory whose get() asks the parent again and rejects a
 * null result. It then combines those factories into one Dagger MembersInjector per injectable
 * type. Each inject(...) method passes its target to the matching injector, and each provision
 * method such as appManager() returns the matching factory's get(). This component keeps no
 * instances of its own, so whether two requests see the same object depends entirely on the
 * parent.
 */
package com.pelderen.stickers.presentation.screen.collections;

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
import com.pelderen.stickers.presentation.screen.main.RecoverBubbleDialogFragment;
import com.pelderen.stickers.presentation.screen.main.RecoverBubbleDialogFragment_MembersInjector;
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
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * All provider and injector fields are written only inside initialize, during construction, and
 * are only read after that. An instance is therefore fully wired before any inject or provision
 * call can reach it.
 */
public final class DaggerCollectionComponent implements CollectionComponent {
  /**
   * Read only by context(). No members injector built in initialize receives this provider.
   */
  private Provider<Context> contextProvider;

  /**
   * Handed to more injectors than any other provider here: sixteen of them, from
   * StickersApplication down to CollectionActivity. A change to how PrefsRepository is obtained
   * therefore touches nearly every injected type.
   */
  private Provider<PrefsRepository> prefsRepositoryProvider;

  private Provider<DatabaseRepository> databaseRepositoryProvider;

  /**
   * Like contextProvider, this is consumed only by its provision method, foregroundDetector(), and
   * not by any injector.
   */
  private Provider<ForegroundDetector> foregroundDetectorProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<LanguageUtils> languageUtilsProvider;

  /**
   * Each MembersInjector field is created once and reused for every inject call of its type. One
   * injector therefore serves any number of target instances, and the instances share the
   * providers it was built with.
   */
  private MembersInjector<StickersApplication> stickersApplicationMembersInjector;

  /**
   * Supplies AnalyticsHandler instances from the parent. This is separate from
   * analyticsHandlerMembersInjector, which only fills the fields of an AnalyticsHandler that the
   * caller already holds.
   */
  private Provider<AnalyticsHandler> analyticsProvider;

  /**
   * The field name says package name handler, but the type and the parent method it calls are both
   * those of BubbleForegroundPackageHandler. Go by the type when tracing it.
   */
  private Provider<BubbleForegroundPackageHandler> foregroundPackageNameHandlerProvider;

  private MembersInjector<ChatHeadService> chatHeadServiceMembersInjector;

  private MembersInjector<PopupActivity> popupActivityMembersInjector;

  private MembersInjector<WebActivity> webActivityMembersInjector;

  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

  private MembersInjector<StickersAccessibilityService>
      stickersAccessibilityServiceMembersInjector;

  private MembersInjector<StickersFirebaseInstanceIdService>
      stickersFirebaseInstanceIdServiceMembersInjector;

  private Provider<BadgeHandler> badgeHandlerProvider;

  private MembersInjector<StickersFirebaseMessagingService>
      stickersFirebaseMessagingServiceMembersInjector;

  /**
   * Paired with badgeHandlerProvider. The provider fetches a BadgeHandler from the parent, and
   * this injector fills the fields of one passed to inject(BadgeHandler), using only
   * prefsRepositoryProvider.
   */
  private MembersInjector<BadgeHandler> badgeHandlerMembersInjector;

  private MembersInjector<AnalyticsHandler> analyticsHandlerMembersInjector;

  /**
   * Despite the field name, this provides a DataRepository, through the parent's dataManager()
   * method. The provision method below keeps the same dataManager name.
   */
  private Provider<DataRepository> dataManagerProvider;

  private MembersInjector<RegisterPushGcmTaskService> registerPushGcmTaskServiceMembersInjector;

  private MembersInjector<ActivateBubbleSmallDialogFragment>
      activateBubbleSmallDialogFragmentMembersInjector;

  private MembersInjector<ActivateBubbleLargeDialogFragment>
      activateBubbleLargeDialogFragmentMembersInjector;

  private Provider<StickerSharer> stickerSharerProvider;

  private MembersInjector<StickerCommonHelper> stickerCommonHelperMembersInjector;

  private MembersInjector<RecoverBubbleDialogFragment> recoverBubbleDialogFragmentMembersInjector;

  private MembersInjector<GifView> gifViewMembersInjector;

  private MembersInjector<CountryFlagView> countryFlagViewMembersInjector;

  private MembersInjector<ChatHeadView> chatHeadViewMembersInjector;

  private MembersInjector<RateDialog> rateDialogMembersInjector;

  private MembersInjector<DismissBubbleActivity> dismissBubbleActivityMembersInjector;

  /**
   * Fills the preference fields of a PrefsRepository from the preference providers declared below.
   * It is built last in initialize because its create call reads every one of those providers.
   */
  private MembersInjector<PrefsRepository> prefsRepositoryMembersInjector;

  /**
   * From here to uuidProvider, each field wraps the parent method of the same base name. Each is
   * used only by prefsRepositoryMembersInjector and by the same-named provision method on this
   * component.
   */
  private Provider<BooleanPreference> firstTimePrefProvider;

  private Provider<IntPreference> versionCodePrefProvider;

  private Provider<StringPreference> stickersUrlPrefProvider;

  private Provider<BooleanPreference> chatHeadPrefProvider;

  private Provider<IntPreference> bubbleXPositionPrefProvider;

  private Provider<IntPreference> bubbleYPositionPrefProvider;

  private Provider<BooleanPreference> shownOnboardingPrefProvider;

  private Provider<BooleanPreference> shownLongTapNotificationPrefProvider;

  /**
   * GsonPreference fields such as this one are typed by the model they hold, so the Factory for
   * each is declared with the full generic type to match the parent's method signature.
   */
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

  private Provider<BooleanPreference> shownOnboardingFacebookProvider;

  private Provider<BooleanPreference> shownTutorialTextSlideProvider;

  private Provider<BooleanPreference> shownTooltipEditTextProvider;

  private Provider<BooleanPreference> appRatedPrefProvider;

  private Provider<StringPreference> countryCodePrefProvider;

  private Provider<IntPreference> bubbleDismissesCountPrefProvider;

  private Provider<IntPreference> inviteFriendsDialogCounterPrefProvider;

  private Provider<BooleanPreference> inviteFriendsDialogActionTakenPrefProvider;

  private Provider<GsonPreference<User>> userPrefProvider;

  private Provider<StringPreference> installReferrerPrefProvider;

  private Provider<IntPreference> stickersToClaimPrefProvider;

  private Provider<BooleanPreference> justDismissedDisableBubbleDialogPrefProvider;

  private Provider<IntPreference> claimClountPrefProvider;

  private Provider<BooleanPreference> bubbleTutorialShownPrefProvider;

  private Provider<GsonPreference<DynamicScreen>> dynamicScreenPrefProvider;

  private Provider<StringPreference> lastUpdateTimestampProvider;

  private Provider<BooleanPreference> advertisementIdFetchedProvider;

  private Provider<StringPreference> uuidProvider;

  /**
   * Serves the collection screen's own activity. It receives analytics, prefs, the data
   * repository, the database repository and the sticker sharer, the same five providers
   * StickerCommonHelper gets, but passed in a different order.
   */
  private MembersInjector<CollectionActivity> collectionActivityMembersInjector;

  /**
   * Private, so it is reached only through Builder.build(). build() has already rejected a missing
   * AppComponent, which lets initialize read builder.appComponent without checking it again.
   */
  private DaggerCollectionComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers, for example
   * DaggerCollectionComponent.builder().appComponent(parent).build(). Each call returns a new
   * Builder with no parent set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. Each provider must be assigned before any create(...)
   * call that names it, because create receives the field's value at that moment. Reading an
   * unassigned field would pass null rather than a provider. The unchecked suppression covers the
   * generic Factory types built here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.appComponent into its own final field when it is
    // constructed. Calling appComponent(other) on the same builder afterwards does not redirect
    // this component. It only affects components built later from that builder.
    this.appManagerProvider =
        new Factory<AppManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppManager get() {
            // checkNotNull throws NullPointerException carrying this message when the parent
            // returns null. The failure appears on the first request for AppManager, during an
            // inject or provision call, not when build() runs.
            return Preconditions.checkNotNull(
                appComponent.appManager(),
                "Cannot return null from a non-@Nullable component method");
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

    this.prefsRepositoryProvider =
        new Factory<PrefsRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PrefsRepository get() {
            return Preconditions.checkNotNull(
                appComponent.prefsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stickersApplicationMembersInjector =
        StickersApplication_MembersInjector.create(
            appManagerProvider, languageUtilsProvider, prefsRepositoryProvider);

    // The analytics factory is placed ahead of the first injector that uses it, the
    // ChatHeadService one, and is then shared by twelve more injectors.
    this.analyticsProvider =
        new Factory<AnalyticsHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsHandler get() {
            return Preconditions.checkNotNull(
                appComponent.analytics(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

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

    // Arguments follow create's parameter order: analytics, foreground package handler, prefs. The
    // three provider types differ, so swapping two of them fails to compile instead of misrouting
    // a dependency.
    this.chatHeadServiceMembersInjector =
        ChatHeadService_MembersInjector.create(
            analyticsProvider, foregroundPackageNameHandlerProvider, prefsRepositoryProvider);

    // PopupActivity receives analytics and prefs only, in that order.
    this.popupActivityMembersInjector =
        PopupActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);

    // WebActivity needs nothing but the analytics provider.
    this.webActivityMembersInjector = WebActivity_MembersInjector.create(analyticsProvider);

    this.onboardingActivityMembersInjector =
        OnboardingActivity_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider, languageUtilsProvider);

    // Same three dependency kinds as ChatHeadService, but create here takes the foreground package
    // handler first. Each injector's argument order follows its own create signature, not a shared
    // convention.
    this.stickersAccessibilityServiceMembersInjector =
        StickersAccessibilityService_MembersInjector.create(
            foregroundPackageNameHandlerProvider, analyticsProvider, prefsRepositoryProvider);

    this.stickersFirebaseInstanceIdServiceMembersInjector =
        StickersFirebaseInstanceIdService_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider);

    // Declared immediately before its only consumer, the Firebase messaging injector below, and
    // also exposed through badgeHandler().
    this.badgeHandlerProvider =
        new Factory<BadgeHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BadgeHandler get() {
            return Preconditions.checkNotNull(
                appComponent.badgeHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The messaging service gets the badge handler and prefs. badgeHandlerProvider must already be
    // set at this point, which the statement just above ensures.
    this.stickersFirebaseMessagingServiceMembersInjector =
        StickersFirebaseMessagingService_MembersInjector.create(
            badgeHandlerProvider, prefsRepositoryProvider);

    // Fills an existing BadgeHandler's fields from prefs alone. It does not use
    // badgeHandlerProvider, so no handler is fetched from the parent here.
    this.badgeHandlerMembersInjector =
        BadgeHandler_MembersInjector.create(prefsRepositoryProvider);

    // Likewise fills a caller-held AnalyticsHandler from prefs only, independent of
    // analyticsProvider.
    this.analyticsHandlerMembersInjector =
        AnalyticsHandler_MembersInjector.create(prefsRepositoryProvider);

    // First needed by the task service injector right after it, then reused by StickerCommonHelper
    // and CollectionActivity.
    this.dataManagerProvider =
        new Factory<DataRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataRepository get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.registerPushGcmTaskServiceMembersInjector =
        RegisterPushGcmTaskService_MembersInjector.create(dataManagerProvider);

    // The small and large bubble dialog fragments are wired identically, each from analytics
    // alone.
    this.activateBubbleSmallDialogFragmentMembersInjector =
        ActivateBubbleSmallDialogFragment_MembersInjector.create(analyticsProvider);

    this.activateBubbleLargeDialogFragmentMembersInjector =
        ActivateBubbleLargeDialogFragment_MembersInjector.create(analyticsProvider);

    // Together with the databaseRepositoryProvider that follows, this must be assigned before the
    // StickerCommonHelper injector and the CollectionActivity injector, both of which take it.
    this.stickerSharerProvider =
        new Factory<StickerSharer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StickerSharer get() {
            return Preconditions.checkNotNull(
                appComponent.stickerSharer(),
                "Cannot return null from a non-@Nullable component method");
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

    this.stickerCommonHelperMembersInjector =
        StickerCommonHelper_MembersInjector.create(
            stickerSharerProvider,
            analyticsProvider,
            prefsRepositoryProvider,
            databaseRepositoryProvider,
            dataManagerProvider);

    this.recoverBubbleDialogFragmentMembersInjector =
        RecoverBubbleDialogFragment_MembersInjector.create(analyticsProvider);

    // GifView receives the database repository first, then prefs, then analytics, matching its
    // create signature.
    this.gifViewMembersInjector =
        GifView_MembersInjector.create(
            databaseRepositoryProvider, prefsRepositoryProvider, analyticsProvider);

    // CountryFlagView, ChatHeadView and RateDialog each receive prefs only.
    this.countryFlagViewMembersInjector =
        CountryFlagView_MembersInjector.create(prefsRepositoryProvider);

    this.chatHeadViewMembersInjector =
        ChatHeadView_MembersInjector.create(prefsRepositoryProvider);

    this.rateDialogMembersInjector = RateDialog_MembersInjector.create(prefsRepositoryProvider);

    // The dismiss activity gets analytics and prefs, the same pair as PopupActivity.
    this.dismissBubbleActivityMembersInjector =
        DismissBubbleActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);

    // Only foregroundDetector() reads this provider, so moving it earlier or later in initialize
    // changes nothing for the injectors.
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

    // The parent's Context is wrapped like every other dependency. A null Context from the parent
    // surfaces as a NullPointerException on context(), not at build time.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.firstTimePrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.firstTimePref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.versionCodePrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.versionCodePref(),
                "Cannot return null from a non-@Nullable component method");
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
                appComponent.chatHeadPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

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

    // Returns a GsonPreference holding OnboardingRulesPref, unlike the plain Boolean, Int and
    // String preference wrappers around it.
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
                appComponent.appRatedPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.countryCodePrefProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.countryCodePref(),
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

    // Holds the User model through GsonPreference. Like the others, each get() fetches the
    // preference object from the parent anew.
    this.userPrefProvider =
        new Factory<GsonPreference<User>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GsonPreference<User> get() {
            return Preconditions.checkNotNull(
                appComponent.userPref(),
                "Cannot return null from a non-@Nullable component method");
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

    this.claimClountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.claimClountPref(),
                "Cannot return null from a non-@Nullable component method");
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

    // Last preference factory and the last provider assigned. After this point only the two
    // injectors that depend on providers defined late in the method remain.
    this.uuidProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.uuid(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Placed after every provider it names, the latest being stickerSharerProvider and
    // databaseRepositoryProvider.
    this.collectionActivityMembersInjector =
        CollectionActivity_MembersInjector.create(
            analyticsProvider,
            prefsRepositoryProvider,
            dataManagerProvider,
            databaseRepositoryProvider,
            stickerSharerProvider);

    // Providers are passed by position in create's parameter order, which differs from the field
    // order above; for example, bubbleDismissesCountPrefProvider follows
    // bubblePackagesPrefProvider here. Many arguments share a type. Swapping
    // shownOnboardingPrefProvider with shownLongTapNotificationPrefProvider, both
    // BooleanPreference providers, would still compile, but each field would receive the other's
    // preference.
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
  }

  /**
   * Hands the application to its injector, which fills its dependencies from the app manager,
   * language utils and prefs providers. Each of those fetches from the parent at injection time.
   */
  @Override
  public void inject(StickersApplication stickersApplication) {
    stickersApplicationMembersInjector.injectMembers(stickersApplication);
  }

  /**
   * Supplies the chat head service with analytics, the foreground package handler and prefs, all
   * looked up through the parent when this runs.
   */
  @Override
  public void inject(ChatHeadService chatHeadService) {
    chatHeadServiceMembersInjector.injectMembers(chatHeadService);
  }

  @Override
  public void inject(PopupActivity popupActivity) {
    popupActivityMembersInjector.injectMembers(popupActivity);
  }

  /**
   * The only dependency WebActivity receives here is analytics.
   */
  @Override
  public void inject(WebActivity webActivity) {
    webActivityMembersInjector.injectMembers(webActivity);
  }

  @Override
  public void inject(OnboardingActivity onboardingActivity) {
    onboardingActivityMembersInjector.injectMembers(onboardingActivity);
  }

  /**
   * Same dependency kinds as ChatHeadService, routed through a separately built injector.
   */
  @Override
  public void inject(StickersAccessibilityService stickersAccessibilityService) {
    stickersAccessibilityServiceMembersInjector.injectMembers(stickersAccessibilityService);
  }

  @Override
  public void inject(StickersFirebaseInstanceIdService stickersFirebaseInstanceIdService) {
    stickersFirebaseInstanceIdServiceMembersInjector.injectMembers(stickersFirebaseInstanceIdService);
  }

  /**
   * Fills the messaging service's badge handler and prefs. The badge handler comes from the
   * parent, not from inject(BadgeHandler).
   */
  @Override
  public void inject(StickersFirebaseMessagingService stickersFirebaseMessagingService) {
    stickersFirebaseMessagingServiceMembersInjector.injectMembers(stickersFirebaseMessagingService);
  }

  /**
   * Fills fields on a BadgeHandler the caller already has, using prefs. Compare badgeHandler(),
   * which fetches one from the parent instead.
   */
  @Override
  public void inject(BadgeHandler badgeHandler) {
    badgeHandlerMembersInjector.injectMembers(badgeHandler);
  }

  @Override
  public void inject(AnalyticsHandler analyticsHandler) {
    analyticsHandlerMembersInjector.injectMembers(analyticsHandler);
  }

  /**
   * The GCM task service gets only the DataRepository, fetched through the parent's dataManager().
   */
  @Override
  public void inject(RegisterPushGcmTaskService registerPushGcmTaskService) {
    registerPushGcmTaskServiceMembersInjector.injectMembers(registerPushGcmTaskService);
  }

  @Override
  public void inject(ActivateBubbleSmallDialogFragment activateBubbleSmallDialogFragment) {
    activateBubbleSmallDialogFragmentMembersInjector.injectMembers(activateBubbleSmallDialogFragment);
  }

  @Override
  public void inject(ActivateBubbleLargeDialogFragment activateBubbleLargeDialogFragment) {
    activateBubbleLargeDialogFragmentMembersInjector.injectMembers(activateBubbleLargeDialogFragment);
  }

  /**
   * Injects StickerCommonHelper with the same five dependency kinds as CollectionActivity, each
   * fetched from the parent at call time.
   */
  @Override
  public void inject(StickerCommonHelper stickerCommonHelper) {
    stickerCommonHelperMembersInjector.injectMembers(stickerCommonHelper);
  }

  @Override
  public void inject(RecoverBubbleDialogFragment recoverBubbleDialogFragment) {
    recoverBubbleDialogFragmentMembersInjector.injectMembers(recoverBubbleDialogFragment);
  }

  /**
   * GifView injection reads the database repository, prefs and analytics from the parent at the
   * moment this is called.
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

  /**
   * The dismiss activity receives analytics and prefs, exactly as PopupActivity does.
   */
  @Override
  public void inject(DismissBubbleActivity dismissBubbleActivity) {
    dismissBubbleActivityMembersInjector.injectMembers(dismissBubbleActivity);
  }

  /**
   * Provision methods like this one re-expose parent dependencies. Each call goes through the
   * factory, so it returns whatever the parent's appManager() returns at that moment, after the
   * null check.
   */
  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  /**
   * Returns the parent's DataRepository under the dataManager name.
   */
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
   * Returns the parent's PrefsRepository. inject(PrefsRepository) can fill the preference fields
   * of this same object, since both draw from the same parent.
   */
  @Override
  public PrefsRepository prefsRepository() {
    return prefsRepositoryProvider.get();
  }

  /**
   * Returns the parent's Context, or throws NullPointerException if the parent returns null.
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
   * The preference provision methods from here through uuid() each return the same-named parent
   * preference, subject to the same null check as the factories.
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

  /**
   * Returns the Gson-backed OnboardingRulesPref preference from the parent.
   */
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

  /**
   * Returns the Gson-backed User preference. A new request to the parent is made on each call.
   */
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
    // Last preference provision method. It delegates to uuidProvider like the others.
    return uuidProvider.get();
  }

  /**
   * Injects the collection activity with analytics, prefs, the data repository, the database
   * repository and the sticker sharer, each fetched from the parent now.
   */
  @Override
  public void inject(CollectionActivity collectionActivity) {
    collectionActivityMembersInjector.injectMembers(collectionActivity);
  }

  /**
   * Fills a PrefsRepository's preference fields, one from each preference provider. A null from
   * any parent preference method throws NullPointerException during this call.
   */
  @Override
  public void inject(PrefsRepository prefsRepository) {
    prefsRepositoryMembersInjector.injectMembers(prefsRepository);
  }

  /**
   * Collects the single required input, the parent AppComponent, before a component can exist. The
   * private constructor means a Builder is obtained only through
   * DaggerCollectionComponent.builder().
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called. build() checks this field.
     */
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Returns the CollectionComponent interface type, so callers reach only the inject and
     * provision methods.
     */
    public CollectionComponent build() {
      // Without a parent, none of the factories could work, so a missing parent fails here with
      // IllegalStateException naming AppComponent, rather than later on the first get().
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor runs initialize, which reads appComponent from this builder into every
      // factory it creates.
      return new DaggerCollectionComponent(this);
    }

    /**
     * Returns this for chaining. Calling it again replaces the stored parent, but that only
     * affects components built after the change.
     */
    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws NullPointerException immediately, so build() sees either a real
      // parent or the field still unset.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
