/*
 * Builds the dependency graph for the channel screen on top of an AppComponent, from which it
 * pulls every object except the ChannelPresenter. A caller gets a Builder from builder(), must
 * give it the AppComponent, may give it a ChannelModule, and calls build(); the private
 * constructor then runs initialize once, which fills every Provider and MembersInjector field
 * before any other method can run. After that, each inject overload hands its target to the
 * matching MembersInjector, which sets that object's injected members from the providers. Each
 * accessor method returns its provider's get(). The only state kept after construction is the
 * ChannelPresenter, which is cached the first time it is requested.
 */
package com.pelderen.stickers.presentation.screen.channel;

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
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field below is written once, inside initialize, and only read afterwards. Provider fields
 * answer get() with an object; MembersInjector fields fill the injected members of an object
 * someone else has already created. The fields cannot be final, because initialize, not the
 * constructor itself, assigns them.
 */
public final class DaggerChannelComponent implements ChannelComponent {
  /**
   * Backs appManager() and the StickersApplication injector. Like every Factory built in
   * initialize, it does no caching of its own: each get() calls the AppComponent again, so whether
   * callers share one AppManager depends entirely on the AppComponent.
   */
  private Provider<AppManager> appManagerProvider;

  private Provider<LanguageUtils> languageUtilsProvider;

  /**
   * The most widely shared provider in this class. It feeds many of the injectors, the presenter
   * factory and prefsRepository(). Each get() returns whatever AppComponent.prefsRepository()
   * returns at that moment.
   */
  private Provider<PrefsRepository> prefsRepositoryProvider;

  /**
   * Fills a StickersApplication from the AppManager, LanguageUtils and PrefsRepository providers.
   * It is only used by inject(StickersApplication).
   */
  private MembersInjector<StickersApplication> stickersApplicationMembersInjector;

  /**
   * Named after the AppComponent method analytics() rather than its type. It is passed to most
   * injectors here and to analytics(), so changing what it returns affects every screen and
   * service listed in the inject overloads that use it.
   */
  private Provider<AnalyticsHandler> analyticsProvider;

  /**
   * Named after AppComponent.foregroundPackageNameHandler() although its type is
   * BubbleForegroundPackageHandler. It is shared by the ChatHeadService and
   * StickersAccessibilityService injectors.
   */
  private Provider<BubbleForegroundPackageHandler> foregroundPackageNameHandlerProvider;

  private MembersInjector<ChatHeadService> chatHeadServiceMembersInjector;

  private MembersInjector<PopupActivity> popupActivityMembersInjector;

  private MembersInjector<WebActivity> webActivityMembersInjector;

  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

  private MembersInjector<StickersAccessibilityService> stickersAccessibilityServiceMembersInjector;

  private MembersInjector<StickersFirebaseInstanceIdService> stickersFirebaseInstanceIdServiceMembersInjector;

  /**
   * Holds the BadgeHandler that the Firebase messaging service receives. BadgeHandler can also be
   * passed to inject(BadgeHandler) through badgeHandlerMembersInjector, and that injector only
   * supplies a PrefsRepository.
   */
  private Provider<BadgeHandler> badgeHandlerProvider;

  private MembersInjector<StickersFirebaseMessagingService> stickersFirebaseMessagingServiceMembersInjector;

  private MembersInjector<BadgeHandler> badgeHandlerMembersInjector;

  private MembersInjector<AnalyticsHandler> analyticsHandlerMembersInjector;

  /**
   * Typed as DataRepository but named after AppComponent.dataManager(). The push-registration task
   * service, StickerCommonHelper, the presenter factory and dataManager() all read it.
   */
  private Provider<DataRepository> dataManagerProvider;

  private MembersInjector<RegisterPushGcmTaskService> registerPushGcmTaskServiceMembersInjector;

  private MembersInjector<ActivateBubbleSmallDialogFragment> activateBubbleSmallDialogFragmentMembersInjector;

  private MembersInjector<ActivateBubbleLargeDialogFragment> activateBubbleLargeDialogFragmentMembersInjector;

  private Provider<StickerSharer> stickerSharerProvider;

  /**
   * Shared by the StickerCommonHelper and GifView injectors, the presenter factory and
   * databaseRepository().
   */
  private Provider<DatabaseRepository> databaseRepositoryProvider;

  private MembersInjector<StickerCommonHelper> stickerCommonHelperMembersInjector;

  private MembersInjector<RecoverBubbleDialogFragment> recoverBubbleDialogFragmentMembersInjector;

  /**
   * This provider and every field down to uuidProvider each hand out one preference object from
   * the AppComponent. Only prefsRepositoryMembersInjector and the matching accessor methods read
   * them; no other injector here takes a preference directly.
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
   * Unlike the boolean, int and string preferences around it, this one and the other
   * GsonPreference fields carry a type argument. The caller therefore gets an
   * OnboardingRulesPref-typed preference with no cast needed.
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

  private Provider<IntPreference> claimClountPrefProvider;

  private Provider<BooleanPreference> bubbleTutorialShownPrefProvider;

  private Provider<BooleanPreference> justDismissedDisableBubbleDialogPrefProvider;

  private Provider<GsonPreference<DynamicScreen>> dynamicScreenPrefProvider;

  private Provider<StringPreference> lastUpdateTimestampProvider;

  private Provider<BooleanPreference> advertisementIdFetchedProvider;

  private Provider<StringPreference> uuidProvider;

  /**
   * Fills a PrefsRepository with every preference provider declared above. Inside that repository,
   * each preference is an object fetched from the AppComponent, not a new instance created here.
   */
  private MembersInjector<PrefsRepository> prefsRepositoryMembersInjector;

  private MembersInjector<GifView> gifViewMembersInjector;

  private MembersInjector<CountryFlagView> countryFlagViewMembersInjector;

  private MembersInjector<ChatHeadView> chatHeadViewMembersInjector;

  private MembersInjector<RateDialog> rateDialogMembersInjector;

  private MembersInjector<DismissBubbleActivity> dismissBubbleActivityMembersInjector;

  /**
   * Read only by foregroundDetector(). No injector in this class receives it.
   */
  private Provider<ForegroundDetector> foregroundDetectorProvider;

  /**
   * Read only by context(). No injector or factory in this class takes a Context.
   */
  private Provider<Context> contextProvider;

  /**
   * The only provider that is not a plain pass-through to the AppComponent. It is wrapped in
   * DoubleCheck, so one ChannelPresenter is created on first use and then returned for the life of
   * this component.
   */
  private Provider<ChannelPresenter> providePresenterProvider;

  /**
   * Used by inject(ChannelView). It gives the view the cached presenter plus the analytics
   * handler.
   */
  private MembersInjector<ChannelView> channelViewMembersInjector;

  /**
   * Reachable only through Builder.build(), which has already checked that appComponent is set and
   * filled in a default channelModule. initialize therefore never sees a null module, and never
   * sees a null AppComponent when it is reached this way.
   */
  private DaggerChannelComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * A fresh Builder starts with neither field set. Calling build() before appComponent(...) throws
   * an IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The annotation silences unchecked-conversion warnings for the whole of initialize. Statement
   * order in the body matters: each create call receives the current value of a provider field,
   * not the field itself. So every provider must be assigned above the first injector or factory
   * that takes it, or that injector would keep null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Every anonymous Factory in this method follows one pattern. It copies the AppComponent
    // reference once, and on each get() calls one AppComponent method and rejects a null result.
    // No value is computed or stored here.
    this.appManagerProvider =
        new Factory<AppManager>() {
          // The field initializer runs when initialize creates this object, so the Factory
          // captures the Builder's AppComponent at build time. Later calls on that Builder do not
          // change which parent component this Factory uses.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppManager get() {
            // A null from AppComponent.appManager() makes Preconditions.checkNotNull throw a
            // NullPointerException with this message. That happens at get() time, for example
            // during an inject call, not when the component is built.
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

    // This injector comes after all three providers it takes. Moving it above, say,
    // prefsRepositoryProvider would pass a null field value that is captured for good.
    this.stickersApplicationMembersInjector =
        StickersApplication_MembersInjector.create(
            appManagerProvider, languageUtilsProvider, prefsRepositoryProvider);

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

    // The ChatHeadService injector needs analytics, the foreground package handler and prefs, so
    // both new providers above must already be set. The argument order must match the parameter
    // order of ChatHeadService_MembersInjector.create.
    this.chatHeadServiceMembersInjector =
        ChatHeadService_MembersInjector.create(
            analyticsProvider, foregroundPackageNameHandlerProvider, prefsRepositoryProvider);

    // Takes two providers positionally, analytics first and then prefs. Both are set above.
    this.popupActivityMembersInjector =
        PopupActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);

    this.webActivityMembersInjector = WebActivity_MembersInjector.create(analyticsProvider);

    // OnboardingActivity takes analytics, prefs and LanguageUtils, in that order. The
    // LanguageUtils provider was set near the top of this method.
    this.onboardingActivityMembersInjector =
        OnboardingActivity_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider, languageUtilsProvider);

    // The argument order differs from the ChatHeadService injector: here the foreground package
    // handler comes before analytics. Each create call must keep its own parameter order.
    this.stickersAccessibilityServiceMembersInjector =
        StickersAccessibilityService_MembersInjector.create(
            foregroundPackageNameHandlerProvider, analyticsProvider, prefsRepositoryProvider);

    this.stickersFirebaseInstanceIdServiceMembersInjector =
        StickersFirebaseInstanceIdService_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider);

    // Placed before the Firebase messaging service injector because that injector is the first
    // reader of this field.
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

    this.stickersFirebaseMessagingServiceMembersInjector =
        StickersFirebaseMessagingService_MembersInjector.create(
            badgeHandlerProvider, prefsRepositoryProvider);

    // BadgeHandler and AnalyticsHandler are both handed out by the AppComponent and accepted by
    // inject overloads here. Their injectors supply only the PrefsRepository provider.
    this.badgeHandlerMembersInjector = BadgeHandler_MembersInjector.create(prefsRepositoryProvider);

    this.analyticsHandlerMembersInjector =
        AnalyticsHandler_MembersInjector.create(prefsRepositoryProvider);

    // Assigned ahead of its three readers in this method: the push-registration task service
    // injector, the StickerCommonHelper injector and the presenter factory.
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

    // The push-registration task service takes only the data repository. No prefs or analytics
    // reach it through this component.
    this.registerPushGcmTaskServiceMembersInjector =
        RegisterPushGcmTaskService_MembersInjector.create(dataManagerProvider);

    // Both bubble-activation dialog fragments, and the recover-bubble fragment further down, take
    // analytics alone.
    this.activateBubbleSmallDialogFragmentMembersInjector =
        ActivateBubbleSmallDialogFragment_MembersInjector.create(analyticsProvider);

    this.activateBubbleLargeDialogFragmentMembersInjector =
        ActivateBubbleLargeDialogFragment_MembersInjector.create(analyticsProvider);

    // Only StickerCommonHelper and stickerSharer() read this provider.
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

    // The widest injector after the PrefsRepository one. It takes five providers positionally, and
    // all of them must already be assigned: the sharer and database repository providers just
    // above, plus three set earlier.
    this.stickerCommonHelperMembersInjector =
        StickerCommonHelper_MembersInjector.create(
            stickerSharerProvider,
            analyticsProvider,
            prefsRepositoryProvider,
            databaseRepositoryProvider,
            dataManagerProvider);

    this.recoverBubbleDialogFragmentMembersInjector =
        RecoverBubbleDialogFragment_MembersInjector.create(analyticsProvider);

    // From here to uuidProvider, each preference provider is created only so that the
    // PrefsRepository injector below can take it. Adding a preference means adding a field, a
    // Factory here, an argument in the matching position below and an accessor method.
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

    // The bubble's X and Y positions come from two separate int preference providers. The
    // PrefsRepository injector takes them as adjacent arguments of the same type, so swapping them
    // would still compile.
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

    // The Factory's type argument must match the GsonPreference type that
    // AppComponent.onboardingRulesPref() declares. Otherwise this assignment does not compile.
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

    // Named firebaseToken rather than ending in Pref, yet it returns a StringPreference like its
    // neighbours. Its name as it stands must match the AppComponent method and the accessor
    // further down.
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

    // A second GsonPreference, this time parameterized by BubblePackagesPref. It is read by the
    // PrefsRepository injector and by bubblePackagesPref().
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

    // The stored User object is reached as a GsonPreference<User>. Callers get the preference
    // wrapper from userPref(), not a User.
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

    // The name claimClountPref is used as it stands in three places: this field, the AppComponent
    // call and the accessor. A rename must change all three together.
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

    // The last preference provider. It must be set before the PrefsRepository injector just below,
    // which is its only reader apart from uuid().
    this.uuidProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.uuid(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Arguments are matched to PrefsRepository_MembersInjector.create by position only. Many
    // neighbours share a type, for example consecutive BooleanPreference providers, so swapping
    // two of them still compiles but makes the repository read and write the wrong preference.
    // This list must follow the order of create's parameters exactly.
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

    // GifView is the only widget injector here that takes more than prefs: it takes the database
    // repository, prefs and analytics, in that order.
    this.gifViewMembersInjector =
        GifView_MembersInjector.create(
            databaseRepositoryProvider, prefsRepositoryProvider, analyticsProvider);

    // CountryFlagView, ChatHeadView and RateDialog each get only the PrefsRepository provider.
    this.countryFlagViewMembersInjector =
        CountryFlagView_MembersInjector.create(prefsRepositoryProvider);

    this.chatHeadViewMembersInjector =
        ChatHeadView_MembersInjector.create(prefsRepositoryProvider);

    this.rateDialogMembersInjector = RateDialog_MembersInjector.create(prefsRepositoryProvider);

    // DismissBubbleActivity takes the same two providers as PopupActivity, in the same order.
    this.dismissBubbleActivityMembersInjector =
        DismissBubbleActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);

    // This provider is created late because nothing earlier in initialize reads it. Its only
    // reader is foregroundDetector().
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

    // Forwards to AppComponent.context(), with the same null rejection as the other factories. The
    // Context is therefore whatever the parent component supplies.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // ChannelModule_ProvidePresenterFactory asks builder.channelModule for a presenter, using the
    // data repository, database repository and prefs providers. DoubleCheck.provider makes only
    // the first get() build it; it uses locking so that concurrent first calls still share one
    // instance. Every later get() returns that same ChannelPresenter.
    this.providePresenterProvider =
        DoubleCheck.provider(
            ChannelModule_ProvidePresenterFactory.create(
                builder.channelModule,
                dataManagerProvider,
                databaseRepositoryProvider,
                prefsRepositoryProvider));

    // Must come last, since it reads providePresenterProvider, which is assigned just above. Every
    // ChannelView injected by this component gets the same cached presenter.
    this.channelViewMembersInjector =
        ChannelView_MembersInjector.create(providePresenterProvider, analyticsProvider);
  }

  /**
   * The inject overloads do no work of their own. Each forwards its argument to the
   * MembersInjector built for that type in initialize. The target object must already exist,
   * because only its injected members are set here.
   */
  @Override
  public void inject(StickersApplication app) {
    stickersApplicationMembersInjector.injectMembers(app);
  }

  /**
   * Gives the service its analytics handler, foreground package handler and prefs, each taken
   * fresh from the AppComponent at this call.
   */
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
    stickersFirebaseInstanceIdServiceMembersInjector.injectMembers(stickersFirebaseInstanceIdService);
  }

  /**
   * The messaging service gets a BadgeHandler and PrefsRepository, each fetched from the
   * AppComponent at the moment of injection.
   */
  @Override
  public void inject(StickersFirebaseMessagingService stickersFirebaseMessagingService) {
    stickersFirebaseMessagingServiceMembersInjector.injectMembers(stickersFirebaseMessagingService);
  }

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
    activateBubbleSmallDialogFragmentMembersInjector.injectMembers(activateBubbleSmallDialogFragment);
  }

  @Override
  public void inject(ActivateBubbleLargeDialogFragment activateBubbleLargeDialogFragment) {
    activateBubbleLargeDialogFragmentMembersInjector.injectMembers(activateBubbleLargeDialogFragment);
  }

  /**
   * Sets all five of the helper's injected members in one call. Each value is pulled from its
   * provider at that moment, so a second call may give different objects if the AppComponent does
   * not cache them.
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
   * Fills a PrefsRepository, which may be the one prefsRepository() returns, with every preference
   * object the AppComponent exposes. Each preference provider is read once per call.
   */
  @Override
  public void inject(PrefsRepository prefsRepository) {
    prefsRepositoryMembersInjector.injectMembers(prefsRepository);
  }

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
   * The accessor methods from here on satisfy ChannelComponent by calling get() on the matching
   * provider. Except for the presenter, which has no accessor, nothing is cached here: every call
   * reaches the AppComponent again and fails with NullPointerException if it returns null.
   */
  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  /**
   * Returns the object from AppComponent.dataManager(), typed as DataRepository. The presenter was
   * built with this same provider.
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

  @Override
  public PrefsRepository prefsRepository() {
    return prefsRepositoryProvider.get();
  }

  /**
   * Exists only to pass the parent's Context through. Nothing inside this class uses
   * contextProvider.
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
   * Each preference accessor below returns the preference object itself, not its stored value.
   * Reading or writing the stored value is up to the returned wrapper.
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
   * The accessor keeps the AppComponent's name firebaseToken and returns the StringPreference
   * wrapper, not a token string.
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
   * This accessor sits out of the field declaration order, which is harmless because these methods
   * are matched to ChannelComponent by name, not by position.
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
   * Forwards to the provider built from AppComponent.claimClountPref(). The accessor name must
   * match the one ChannelComponent declares.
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
    return uuidProvider.get();
  }

  /**
   * The ChannelView overload, unlike the others, hands over the DoubleCheck-cached presenter.
   * Injecting two views from one component therefore gives both the same ChannelPresenter.
   */
  @Override
  public void inject(ChannelView channelView) {
    channelViewMembersInjector.injectMembers(channelView);
  }

  /**
   * Collects the two inputs that initialize needs. A Builder can call build() more than once, and
   * each call makes a separate component with its own cached presenter.
   */
  public static final class Builder {
    /**
     * Required. build() refuses to proceed while this is null, and each Factory in initialize
     * copies it.
     */
    private AppComponent appComponent;

    /**
     * Optional. A null value here is replaced with a new ChannelModule inside build().
     */
    private ChannelModule channelModule;

    /**
     * Private so that instances come only from DaggerChannelComponent.builder().
     */
    private Builder() {
    }

    /**
     * Returns the interface type, so callers see only ChannelComponent's methods. Each call
     * constructs and fully initializes a new DaggerChannelComponent.
     */
    public ChannelComponent build() {
      // A default ChannelModule is used when none was given. This happens before the AppComponent
      // check, so a failed build still leaves that default module on the Builder.
      if (channelModule == null) {
        this.channelModule = new ChannelModule();
      }
      // Without a parent there is nothing for the factories to read from, so build() fails fast.
      // The exception message starts with the AppComponent's canonical class name.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the Builder itself; initialize reads both fields from it immediately.
      return new DaggerChannelComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null module. To get the default
     * module, skip this call rather than passing null.
     */
    public Builder channelModule(ChannelModule channelModule) {
      this.channelModule = Preconditions.checkNotNull(channelModule);
      return this;
    }

    /**
     * A null AppComponent is rejected here with NullPointerException. Only the later build()
     * reports a missing one with IllegalStateException.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
